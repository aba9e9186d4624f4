package pl.evdedex.makro.google.play.library.preview;

import pl.evdedex.makro.google.play.image.RefCountedBitmap;

/**
 * A source of preview images.
 */
public interface PreviewProvider
{
    /**
     * @return the preview, held for the caller, who releases it; null when there is none
     * @throws InterruptedException when the thread was interrupted before the preview was had
     */
    RefCountedBitmap getPreview(PreviewDescriptor descriptor) throws InterruptedException;
}
