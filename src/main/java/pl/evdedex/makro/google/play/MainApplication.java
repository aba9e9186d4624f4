package pl.evdedex.makro.google.play;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import dagger.ObjectGraph;

import pl.evdedex.makro.google.play.utils.DpsActivity;

/**
 * The application: builds the object graph that the app's classes are injected from.
 */
public class MainApplication extends Application {
    private static MainApplication _instance = null;
    private static DpsActivity _currentActivity = null;

    private ObjectGraph _applicationGraph = null;

    public static MainApplication getApplication() {
        return _instance;
    }

    public static Context getAppContext() {
        return _instance.getApplicationContext();
    }

    /**
     * @return the activity that was resumed last and is not yet paused, or null
     */
    public static Activity getCurrentActivity() {
        return _currentActivity;
    }

    public static void setCurrentActivity(DpsActivity activity) {
        _currentActivity = activity;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        _instance = this;
        _applicationGraph = ObjectGraph.create(new ApplicationModule(this));
        _applicationGraph.injectStatics();
    }

    public ObjectGraph getApplicationGraph() {
        return _applicationGraph;
    }
}
