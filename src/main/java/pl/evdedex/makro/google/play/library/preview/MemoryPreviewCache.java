/*
 * Holds previews in a map keyed by descriptor, with every method locked on the cache. The cache
 * owns one reference to each stored bitmap, taken when the bitmap is stored and given back when
 * its entry is replaced or trimmed, while each lookup hands the caller a reference of its own.
 */
package pl.evdedex.makro.google.play.library.preview;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pl.evdedex.makro.google.play.image.RefCountedBitmap;
import pl.evdedex.makro.google.play.model.Folio;

/**
 * Keeps previews in memory, holding a reference to each.
 */
public class MemoryPreviewCache implements PreviewCache
{
    private final Map<PreviewDescriptor, RefCountedBitmap> _previews = new HashMap<PreviewDescriptor, RefCountedBitmap>();

    @Override
    public synchronized RefCountedBitmap getPreview(PreviewDescriptor descriptor)
    {
        RefCountedBitmap bitmap = _previews.get(descriptor);
        if(bitmap != null)
        {
            bitmap.retain();
        }
        return bitmap;
    }

    @Override
    public synchronized void cachePreview(RefCountedBitmap bitmap, PreviewDescriptor descriptor)
    {
        // Retaining before the put keeps the count above zero when the same bitmap is stored again
        // under its descriptor and is therefore also the one released.
        bitmap.retain();
        RefCountedBitmap replaced = _previews.put(descriptor, bitmap);
        if(replaced != null)
        {
            replaced.release();
        }
    }

    @Override
    public synchronized void trimCache(List<Folio> folios)
    {
        Iterator<Map.Entry<PreviewDescriptor, RefCountedBitmap>> entries = _previews.entrySet().iterator();
        while(entries.hasNext())
        {
            Map.Entry<PreviewDescriptor, RefCountedBitmap> entry = entries.next();
            if(!folios.contains(entry.getKey().folio))
            {
                entry.getValue().release();
                entries.remove();
            }
        }
    }
}
