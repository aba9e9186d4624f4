package pl.evdedex.makro.google.play.utils;

import android.app.Activity;

import pl.evdedex.makro.google.play.MainApplication;

/**
 * Base of the app's activities: reports itself to the application as the current activity while
 * it is resumed.
 */
public class DpsActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        if (MainApplication.getCurrentActivity() == this) {
            MainApplication.setCurrentActivity(null);
        }
        super.onPause();
    }
}
