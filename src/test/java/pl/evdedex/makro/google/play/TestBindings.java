package pl.evdedex.makro.google.play;

import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;

import pl.evdedex.makro.google.play.auth.AuthenticationProvider;
import pl.evdedex.makro.google.play.configuration.SettingsService;
import pl.evdedex.makro.google.play.library.operation.DownloadManager;
import pl.evdedex.makro.google.play.persistence.ApplicationOpenHelper;

/**
 * A test module added to the running application's graph: it injects itself with the bindings
 * that the application module provides but lists no entry point for.
 */
public class TestBindings {
    @Inject ImageLoader imageLoader;
    @Inject ScheduledExecutorService scheduledExecutor;
    @Inject DownloadManager downloadManager;
    @Inject ApplicationOpenHelper openHelper;
    @Inject ConnectivityManager connectivityManager;
    @Inject Resources resources;
    @Inject AuthenticationProvider authenticationProvider;

    public static TestBindings fromApplicationGraph() {
        TestBindings bindings = new TestBindings();
        MainApplication.getApplication().getApplicationGraph().plus(bindings).inject(bindings);
        return bindings;
    }

    /**
     * Changes a setting of the running application, as an edit of its settings file would.
     */
    @SuppressWarnings("unchecked")
    public static void setSetting(String key, String value) throws Exception {
        SettingsService settings = MainApplication.getApplication().getApplicationGraph().get(SettingsService.class);
        Field field = SettingsService.class.getDeclaredField("_settings");
        field.setAccessible(true);
        ((Map<String, String>) field.get(settings)).put(key, value);
    }

    /**
     * Closes the database a test wrote to. The database helper is one for the whole process, and
     * Robolectric runs the tests in one: without this the next test's application would find it.
     */
    public static void closeDatabase() {
        OpenHelperManager.getHelper(MainApplication.getAppContext()).close();
        OpenHelperManager.setHelper(null);
    }
}
