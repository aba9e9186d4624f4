package pl.evdedex.makro.google.play.debug.log;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

import pl.evdedex.makro.google.play.MainApplication;

/**
 * Logs by category (the category is the tag) and shows toasts to the reader. Messages are
 * String.format patterns; a message without arguments is logged as it is.
 */
public final class DpsLog {

    private DpsLog() {
    }

    public static void v(DpsLogCategory category, String message, Object... args) {
        Log.v(category.name(), format(message, args));
    }

    public static void d(DpsLogCategory category, String message, Object... args) {
        Log.d(category.name(), format(message, args));
    }

    public static void w(DpsLogCategory category, String message, Object... args) {
        Log.w(category.name(), format(message, args));
    }

    public static void e(DpsLogCategory category, String message, Object... args) {
        Log.e(category.name(), format(message, args));
    }

    public static void e(DpsLogCategory category, Throwable throwable) {
        Log.e(category.name(), String.valueOf(throwable.getMessage()), throwable);
    }

    /**
     * Logs the message and shows it to the reader as a long toast, on the UI thread.
     */
    public static void toast(DpsLogCategory category, final String message) {
        Log.i(category.name(), message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private static String format(String message, Object... args) {
        return args.length == 0 ? message : String.format(Locale.US, message, args);
    }
}
