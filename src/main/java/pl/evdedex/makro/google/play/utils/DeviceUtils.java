package pl.evdedex.makro.google.play.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.provider.Settings;

import javax.inject.Inject;
import javax.inject.Singleton;

import pl.evdedex.makro.google.play.debug.log.DpsLog;
import pl.evdedex.makro.google.play.debug.log.DpsLogCategory;
import pl.evdedex.makro.google.play.foliomodel.SupportedOrientations;
import pl.evdedex.makro.google.play.model.Orientation;

/**
 * What the app knows of the device: its orientation, and the ids it reports to the services.
 */
@Singleton
public class DeviceUtils {
    private final Context _context;

    @Inject
    public DeviceUtils(Context context) {
        _context = context;
    }

    public Orientation getCurrentOrientation() {
        return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    /**
     * Locks the activity to the supported orientations; with useSensor the device may turn it over
     * within them.
     */
    public void setRequestedOrientation(Activity activity, SupportedOrientations orientations, boolean useSensor) {
        int requested;
        switch (orientations) {
            case PORTRAIT_ONLY:
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case LANDSCAPE_ONLY:
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            default:
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                break;
        }
        activity.setRequestedOrientation(requested);
    }

    public String getApplicationId() {
        return _context.getPackageName();
    }

    /**
     * @return the version name the app is published with, or null when it cannot be read
     */
    public String getMarketingVersion() {
        try {
            return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DpsLog.e(DpsLogCategory.ACTIVITY, e);
            return null;
        }
    }

    public String getDeviceId() {
        return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
