package pl.evdedex.makro.google.play.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

import pl.evdedex.makro.google.play.debug.log.DpsLog;
import pl.evdedex.makro.google.play.debug.log.DpsLogCategory;

/**
 * A service that gives pages one update when they start and handles no actions.
 */
public abstract class PlainApiService extends JsApiService {

    @Override
    protected JSONObject getInitJson() {
        JSONObject json = null;

        try {
            json = new JSONObject();
            json.put("path", getName());
            json.put("update", getUpdateJson());
        } catch (JSONException e) {
            json = null;
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }

        return json;
    }

    /**
     * @return what pages are told; nothing unless a service overrides it
     */
    protected JSONObject getUpdateJson() throws JSONException {
        return new JSONObject();
    }
}
