package pl.evdedex.makro.google.play.utils;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * File operations that the app's caches use.
 */
@Singleton
public class FileUtils
{
    @Inject
    public FileUtils()
    {
    }

    /**
     * @return true when no file is left at that place
     */
    public boolean deleteFile(File file)
    {
        return file.delete() || !file.exists();
    }
}
