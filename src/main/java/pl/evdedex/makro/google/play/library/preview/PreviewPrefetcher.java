/*
 * Warms the preview caches for a snapshot of folios on a background thread. It trims the cache to
 * the snapshot, then asks the provider for a preview of each folio in both orientations, the
 * preferred one first. Each request stays in a pending set until its done signal fires, and the
 * done handler drops the reference the future returns because only the caching matters here.
 * cancel sets a flag and cancels the pending requests, and request checks that flag before
 * submitting, both under the prefetcher's lock.
 */
package pl.evdedex.makro.google.play.library.preview;

import com.google.common.util.concurrent.Futures;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pl.evdedex.makro.google.play.debug.log.DpsLog;
import pl.evdedex.makro.google.play.debug.log.DpsLogCategory;
import pl.evdedex.makro.google.play.image.RefCountedBitmap;
import pl.evdedex.makro.google.play.library.preview.FolioPreviewProvider.RequestFuture;
import pl.evdedex.makro.google.play.model.Folio;
import pl.evdedex.makro.google.play.model.Orientation;
import pl.evdedex.makro.google.play.signal.Signal;
import pl.evdedex.makro.google.play.signal.SignalFactory;
import pl.evdedex.makro.google.play.utils.concurrent.BackgroundExecutor;

/**
 * Fills a cache with the previews of a list of folios: it trims the cache to those folios, then
 * requests their previews from the provider, which caches them, in the folios' order and the
 * high-priority orientation first.
 */
public class PreviewPrefetcher
{
    private final PreviewCache _previewCache;
    private final FolioPreviewProvider _provider;
    private final PreviewLoadPriority.PreviewLoadPriorityGenerator _loadPriorityGenerator;
    /**
     * A width of zero or less skips every request in that orientation.
     */
    private final int _portraitWidth;
    private final int _landscapeWidth;
    private final List<Folio> _folios;
    private final Orientation _highPriorityOrientation;
    private final BackgroundExecutor _executor;

    /** The requests not yet done */
    private final Set<RequestFuture> _pendingFutures = new HashSet<RequestFuture>();
    /**
     * Guarded by the prefetcher's lock, like the pending set, and never cleared once set.
     */
    private boolean _cancelled = false;

    /** Drops a finished request, and the reference to its preview that the prefetcher does not need */
    private final Signal.Handler<RequestFuture> _requestDoneHandler = new Signal.Handler<RequestFuture>() {
        @Override
        public void onDispatch(RequestFuture future)
        {
            synchronized(PreviewPrefetcher.this)
            {
                _pendingFutures.remove(future);
            }
            // A future that finished with a preview holds a reference for this prefetcher, which
            // is released here, while a cancelled one has no result to read.
            RefCountedBitmap bitmap = future.isCancelled() ? null : Futures.getUnchecked(future);
            if(bitmap != null)
            {
                bitmap.release();
            }
        }
    };

    public PreviewPrefetcher(PreviewCache previewCache,
                             FolioPreviewProvider provider,
                             PreviewLoadPriority.PreviewLoadPriorityGenerator loadPriorityGenerator,
                             int portraitWidth,
                             int landscapeWidth,
                             List<Folio> folios,
                             Orientation highPriorityOrientation,
                             SignalFactory signalFactory,
                             BackgroundExecutor executor)
    {
        _previewCache = previewCache;
        _provider = provider;
        _loadPriorityGenerator = loadPriorityGenerator;
        _portraitWidth = portraitWidth;
        _landscapeWidth = landscapeWidth;
        _folios = folios;
        _highPriorityOrientation = highPriorityOrientation;
        _executor = executor;
    }

    public void start()
    {
        _executor.execute(new Runnable() {
            @Override
            public void run()
            {
                prefetch();
            }
        });
    }

    /**
     * Cancels the requests not yet done and makes no more.
     */
    public void cancel()
    {
        List<RequestFuture> pendingFutures;
        synchronized(this)
        {
            _cancelled = true;
            // The copy lets the cancels run outside the lock and lets the done handler remove
            // entries from the set while the loop goes on.
            pendingFutures = new ArrayList<RequestFuture>(_pendingFutures);
        }
        for(RequestFuture future : pendingFutures)
        {
            future.cancel(false);
        }
    }

    private void prefetch()
    {
        List<Folio> folios;
        synchronized(_folios)
        {
            // The snapshot, taken under the list's own lock, gives the trim and the requests the
            // same folios.
            folios = new ArrayList<Folio>(_folios);
        }
        try
        {
            _previewCache.trimCache(folios);
        }
        catch(InterruptedException e)
        {
            DpsLog.w(DpsLogCategory.PREVIEW_IMAGES, "[Preview Prefetcher] Interrupted, no previews prefetched.");
            return;
        }
        // Any preferred orientation other than portrait makes portrait the second one.
        Orientation otherOrientation = _highPriorityOrientation == Orientation.PORTRAIT ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
        for(Folio folio : folios)
        {
            request(folio, _highPriorityOrientation);
            request(folio, otherOrientation);
        }
    }

    /**
     * Requests the folio's preview in the orientation, when a width is set for it and the folio
     * has a size. The folio's width and height are those of its portrait page.
     */
    private void request(Folio folio, Orientation orientation)
    {
        int width = orientation == Orientation.PORTRAIT ? _portraitWidth : _landscapeWidth;
        if(width <= 0 || folio.getWidth() <= 0 || folio.getHeight() <= 0)
        {
            return;
        }
        // The height keeps the folio's aspect: for a 768x1024 folio, a portrait width of 300 gives
        // 300*1024/768 = 400, and a landscape width of 400 gives 400*768/1024 = 300, with integer
        // division dropping any fraction.
        int height = orientation == Orientation.PORTRAIT ? width * folio.getHeight() / folio.getWidth()
                                                          : width * folio.getWidth() / folio.getHeight();
        RequestFuture future = _provider.getPreviewFuture(
                new PreviewDescriptor(folio, orientation, new PreviewDescriptor.Dimensions(width, height)),
                _loadPriorityGenerator.next());
        future.getDoneSignal().add(_requestDoneHandler);
        synchronized(this)
        {
            // A cancel that came after the future was made wins, so the future is neither tracked
            // nor submitted.
            if(_cancelled)
            {
                return;
            }
            _pendingFutures.add(future);
        }
        // Submitting only after the handler is attached and the future is tracked means a finished
        // future reaches the handler and a pending one can be reached by cancel.
        _provider.submit(future);
    }
}
