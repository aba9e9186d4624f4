package pl.evdedex.makro.google.play.library.preview;

import java.util.List;

import pl.evdedex.makro.google.play.image.RefCountedBitmap;
import pl.evdedex.makro.google.play.model.Folio;

/**
 * A store of preview images.
 */
public interface PreviewCache
{
    /**
     * @return the cached preview, held for the caller, who releases it; null when there is none
     */
    RefCountedBitmap getPreview(PreviewDescriptor descriptor);

    /**
     * Keeps the preview; the cache takes its own reference when it needs one.
     */
    void cachePreview(RefCountedBitmap bitmap, PreviewDescriptor descriptor);

    /**
     * Drops the previews of the folios that are not in the list.
     */
    void trimCache(List<Folio> folios) throws InterruptedException;
}
