package pl.evdedex.makro.google.play.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import pl.evdedex.makro.google.play.signal.Signal;
import pl.evdedex.makro.google.play.signal.SignalFactory;

/**
 * The storage volumes folios live on: "internal", the app's files folder, and "external", the
 * app's folder on the primary external storage while it is mounted. The storage-changed signal
 * fires when media are mounted or unmounted.
 */
@Singleton
public class StorageUtils {
    private static final String INTERNAL = "internal";
    private static final String EXTERNAL = "external";

    private final Context _context;
    private final SignalFactory.SignalImpl<Void> _storageChangedSignal;

    @Inject
    public StorageUtils(Context context, SignalFactory signalFactory) {
        _context = context;
        _storageChangedSignal = signalFactory.createSignal();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addDataScheme("file");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                _storageChangedSignal.dispatch(null);
            }
        }, filter);
    }

    /**
     * @return the location on the volume, or null when the volume is unknown or not mounted
     */
    public StorageLocation getLocation(String volumeId) {
        File root = null;
        if (INTERNAL.equals(volumeId)) {
            root = _context.getFilesDir();
        } else if (EXTERNAL.equals(volumeId) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = _context.getExternalFilesDir(null);
        }
        return root == null ? null : new StorageLocation(root);
    }

    public Signal<Void> getStorageChangedSignal() {
        return _storageChangedSignal;
    }
}
