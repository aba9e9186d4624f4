package pl.evdedex.makro.google.play.utils;

import java.io.File;

/**
 * A folder that folios can be stored in, on one storage volume.
 */
public class StorageLocation {
    private final File _root;

    public StorageLocation(File root) {
        _root = root;
    }

    public boolean canWrite() {
        return _root.canWrite();
    }
}
