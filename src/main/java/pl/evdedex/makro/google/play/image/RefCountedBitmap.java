package pl.evdedex.makro.google.play.image;

import android.graphics.Bitmap;

/**
 * A bitmap shared by several holders: each holder releases it once, and the last release recycles
 * it. The one who creates it holds the first reference.
 */
public class RefCountedBitmap {
    private final Bitmap _bitmap;
    private int _referenceCount = 1;

    public RefCountedBitmap(Bitmap bitmap) {
        _bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return _bitmap;
    }

    public synchronized void retain() {
        _referenceCount++;
    }

    public synchronized void release() {
        _referenceCount--;
        if (_referenceCount == 0) {
            _bitmap.recycle();
        }
    }
}
