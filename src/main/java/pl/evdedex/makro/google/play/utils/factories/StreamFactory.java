/*
 * Opens plain file input and output streams through an injected singleton, so callers ask for
 * streams instead of constructing them; a file that cannot be opened raises FileNotFoundException.
 */
package pl.evdedex.makro.google.play.utils.factories;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Opens streams on files.
 */
@Singleton
public class StreamFactory {

    @Inject
    public StreamFactory() {
    }

    public InputStream createFileInputStream(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    public OutputStream createFileOutputStream(File file) throws FileNotFoundException {
        // Opens without append, so writing replaces any existing contents.
        return new FileOutputStream(file);
    }
}
