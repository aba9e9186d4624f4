package pl.evdedex.makro.google.play.configuration;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import pl.evdedex.makro.google.play.debug.log.DpsLog;
import pl.evdedex.makro.google.play.debug.log.DpsLogCategory;

/**
 * The app's settings, read once from the settings file in the assets. A key is the path of nested
 * elements below the root, such as "Endpoints/DirectEntitlement"; its value is the element's text.
 */
@Singleton
public class SettingsService {
    private static final String SETTINGS_FILE = "settings.xml";

    private final Map<String, String> _settings = new HashMap<String, String>();

    @Inject
    public SettingsService(Context context) {
        try {
            InputStream stream = context.getAssets().open(SETTINGS_FILE);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(stream, null);
                String path = null;
                StringBuilder text = new StringBuilder();
                for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG) {
                        // the root element is not part of a key
                        path = parser.getDepth() == 1 ? null : (path == null ? parser.getName() : path + "/" + parser.getName());
                        text.setLength(0);
                    } else if (event == XmlPullParser.TEXT) {
                        text.append(parser.getText());
                    } else if (event == XmlPullParser.END_TAG && path != null) {
                        if (!_settings.containsKey(path)) {
                            _settings.put(path, text.toString().trim());
                        }
                        int parent = path.lastIndexOf('/');
                        path = parent < 0 ? null : path.substring(0, parent);
                        text.setLength(0);
                    }
                }
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            DpsLog.e(DpsLogCategory.SETTINGS, e);
        } catch (XmlPullParserException e) {
            DpsLog.e(DpsLogCategory.SETTINGS, e);
        }
    }

    /**
     * @return the setting's text, or null when there is no such setting
     */
    public String getString(String key) {
        return _settings.get(key);
    }

    /**
     * @return the setting as a number, or 0 when it is missing or not a number
     */
    public int getInteger(String key) {
        try {
            return Integer.parseInt(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * @return whether the library content comes from the distribution service ("ContentViewer")
     */
    public boolean isAdobeContentViewer() {
        return Boolean.parseBoolean(getString("ContentViewer"));
    }
}
