package pl.evdedex.makro.google.play.image;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.ArrayDeque;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decodes images, reusing the decoder's scratch buffers between decodes until
 * {@link #releaseResources(boolean)} drops them.
 */
@Singleton
public class BitmapFactory {
    private static final int DECODE_BUFFER_SIZE = 16 * 1024;

    /** Scratch buffers not in use by a decode at the moment */
    private final ArrayDeque<byte[]> _decodeBuffers = new ArrayDeque<byte[]>();

    @Inject
    public BitmapFactory() {
    }

    /**
     * @return the decoded image, or null when the stream holds none
     */
    public Bitmap decodeStream(InputStream stream) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        synchronized (_decodeBuffers) {
            options.inTempStorage = _decodeBuffers.isEmpty() ? new byte[DECODE_BUFFER_SIZE] : _decodeBuffers.pop();
        }
        try {
            return android.graphics.BitmapFactory.decodeStream(stream, null, options);
        } finally {
            synchronized (_decodeBuffers) {
                _decodeBuffers.push(options.inTempStorage);
            }
        }
    }

    /**
     * Drops the idle scratch buffers, all of them or all but one.
     */
    public void releaseResources(boolean keepOneBuffer) {
        synchronized (_decodeBuffers) {
            while (_decodeBuffers.size() > (keepOneBuffer ? 1 : 0)) {
                _decodeBuffers.pop();
            }
        }
    }
}
