package pl.evdedex.makro.google.play.library.preview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;
import javax.inject.Singleton;

import pl.evdedex.makro.google.play.debug.log.DpsLog;
import pl.evdedex.makro.google.play.debug.log.DpsLogCategory;
import pl.evdedex.makro.google.play.image.RefCountedBitmap;
import pl.evdedex.makro.google.play.model.Folio;
import pl.evdedex.makro.google.play.model.Orientation;
import pl.evdedex.makro.google.play.signal.Signal;
import pl.evdedex.makro.google.play.signal.SignalFactory;
import pl.evdedex.makro.google.play.utils.concurrent.BackgroundExecutor;
import pl.evdedex.makro.google.play.utils.concurrent.PrioritizedTaskScheduler;

/**
 * This class is the API for retrieving previews for folios.
 * 
 * {@link #getPreviewFuture(PreviewDescriptor, PreviewLoadPriority)} allocates a
 * future which must then be submitted. Futures for the same descriptor share a
 * single fulfiller while it is running.
 * 
 */
@Singleton
public class FolioPreviewProvider
{
    // *************************************************************************
    // *** Implementation classes **********************************************
    // *************************************************************************
    /**
     * A FutureTask with extras: it carries the descriptor and priority and dispatches
     * a signal when it is done.
     */
    public static class RequestFuture extends FutureTask<RefCountedBitmap>
    {
        /**
         * Cleared once the final result has been set, so a finished future no longer holds its
         * callable. It is volatile so the cleared reference is seen by other threads.
         */
        private volatile RequestCallable _callable;
        private final PreviewDescriptor _descriptor;
        private final PreviewLoadPriority _priority;
        private final SignalFactory.SignalImpl<RequestFuture> _doneSignal;

        /**
         * The callable must be the same object passed to super. setFinalResult stores the value in
         * it, and run() then returns that value as this future's result.
         */
        RequestFuture(RequestCallable callable, PreviewDescriptor descriptor, PreviewLoadPriority priority, SignalFactory signalFactory)
        {
            super(callable);
            _callable = callable;
            _descriptor = descriptor;
            _priority = priority;
            _doneSignal = signalFactory.createSignal();
        }

        /**
         * Completes the future with the given preview: run() invokes the callable, which returns
         * the value just stored. If the future was already cancelled or completed, run() does
         * nothing. Call this at most once, since _callable is null afterwards.
         */
        public void setFinalResult(RefCountedBitmap refCountedBitmap)
        {
            _callable.setFinalResult(refCountedBitmap);
            // The value must be stored before run(), otherwise the future completes with null.
            run();
            _callable = null;
        }

        public PreviewLoadPriority getPriority()
        {
            return _priority;
        }

        public PreviewDescriptor getDescriptor()
        {
            return _descriptor;
        }

        public Signal<RequestFuture> getDoneSignal()
        {
            return _doneSignal;
        }

        /**
         * FutureTask calls done() on normal completion, on failure and on cancellation alike. The
         * done signal therefore fires in every case, and handlers have to check isCancelled()
         * themselves.
         */
        @Override
        protected void done()
        {
            super.done();
            _doneSignal.dispatch(this);
        }
    } //end RequestFuture

    /**
     * Returns the preview that was set as the final result of a {@link RequestFuture}.
     */
    static class RequestCallable implements Callable<RefCountedBitmap>
    {
        /**
         * Stays null until setFinalResult is called, so running the task any earlier completes it
         * with null.
         */
        private volatile RefCountedBitmap _refCountedBitmap = null;

        @Override
        public RefCountedBitmap call() throws Exception
        {
            return _refCountedBitmap;
        }

        public void setFinalResult(RefCountedBitmap refCountedBitmap)
        {
            _refCountedBitmap = refCountedBitmap;
        }
    } //end class RequestCallable


    // *************************************************************************
    // *** Members *************************************************************
    // *************************************************************************
    /** Creates the caches, the remote provider and the prefetchers */
    FolioPreviewProviderDependencyFactory _dependencyFactory;

    /** needed for creating signals which are used for callbacks from subobjects */
    SignalFactory _signalFactory;

    /** needed for running cache additions in the background */
    BackgroundExecutor _executor;

    /** Used to block for pulling / pushing things in and out of an in-memory cache */
    private final PreviewCache _memoryCache;

    /** Used to block for pulling / pushing things in and out of a disk cache */
    private final PreviewCache _diskCache;

    /** Used to block for pulling things from a remote location */
    private final PreviewProvider _remoteProvider;

    /** Schedules remote loads by priority */
    private PrioritizedTaskScheduler<PreviewLoadPriority> _remoteLoadScheduler;

    /** Schedules disk loads by priority */
    private PrioritizedTaskScheduler<PreviewLoadPriority> _diskLoadScheduler;

    /** Prefetches previews into the disk cache */
    private PreviewPrefetcher _diskCachePrefetcher;

    /** Prefetches previews into the memory cache */
    private PreviewPrefetcher _memoryCachePrefetcher;

    /** These folios will be precached (loaded as images) in memory opportunistically */
    private List<Folio> _foliosToCacheInMemory = null;

    /** These folios will be precached (loaded as images) on disk opportunistically */
    private List<Folio> _foliosToCacheOnDisk = null;

    /** Preview widths, set externally */
    private int _portraitWidth = 0;
    private int _landscapeWidth = 0;
    private Orientation _highPriorityOrientation = null;

    /** Removes a finished fulfiller and hands its preview to the caches */
    private Signal.Handler<RequestFulfiller.Result> _fulfillerDoneHandler = new Signal.Handler<RequestFulfiller.Result>() {
        @Override
        public void onDispatch(RequestFulfiller.Result result)
        {
            // The map entry for this fulfiller is removed with the two-argument remove. That form
            // only drops the entry while it still maps to this fulfiller, so a newer fulfiller
            // registered for the same descriptor stays in place.
            RequestFulfiller fulfiller = result.fulfiller;
            PreviewDescriptor descriptor = fulfiller.getDescriptor();

            // Stop listening to the signal since we don't need it anymore
            fulfiller.getDoneSignal().remove(this);

            // Remove the fulfiller as it's already done.
            _descriptorToFulfillerMap.remove(descriptor, fulfiller);

            // Hold on to the preview while it is handed to the caches
            RefCountedBitmap bitmap = result.previewBitmap;
            if(bitmap != null)
            {
                // Retained so the bitmap stays alive until each cache task has taken its own
                // reference. It is released at the end of this block.
                bitmap.retain();

                // Locked on the provider so the widths and folio lists are read as one
                // configuration. The synchronized helpers called below reenter this same lock.
                synchronized(FolioPreviewProvider.this)
                {
                    // Only sync the cache if this descriptor is part of the current configuration
                    if(descriptorMatchesCurrentConfiguration(descriptor))
                    {
                        // A folio can be in both lists, in which case the preview is handed to
                        // both caches.
                        if(_foliosToCacheInMemory != null && _foliosToCacheInMemory.contains(descriptor.folio))
                        {
                            cacheInBackgroundThread(bitmap, descriptor, _memoryCache);
                        }
                        if(_foliosToCacheOnDisk != null && _foliosToCacheOnDisk.contains(descriptor.folio))
                        {
                            cacheInBackgroundThread(bitmap, descriptor, _diskCache);
                        }
                    }
                }

                // Balances the retain above. Each background cache task holds its own reference.
                bitmap.release();
            }
        }
    };

    /** Removes cancelled futures from their fulfiller */
    private Signal.Handler<RequestFuture> _requestFutureCleanupHandler = new Signal.Handler<RequestFuture>() {
        @Override
        public void onDispatch(RequestFuture futureThatCompleted)
        {
            // The done signal also fires for futures that completed normally, but only cancelled
            // ones are detached.
            if(futureThatCompleted.isCancelled())
            {
                // A cancelled future no longer needs its preview, so the fulfiller can stop serving it.
                RequestFulfiller fulfiller = _descriptorToFulfillerMap.get(futureThatCompleted.getDescriptor());
                // If the fulfiller has already finished and left the map, there is nothing to
                // detach.
                if(fulfiller != null)
                {
                    fulfiller.removeRequestFuture(futureThatCompleted);
                }
            }
        }
    };

    /** We lookup the {@link RequestFulfiller} for a {@link PreviewDescriptor} from here. */
    private final ConcurrentHashMap<PreviewDescriptor, RequestFulfiller> _descriptorToFulfillerMap =
            new ConcurrentHashMap<PreviewDescriptor, RequestFulfiller>();


    // *************************************************************************
    // *** Lifecycle methods ***************************************************
    // *************************************************************************
    @Inject
    FolioPreviewProvider(FolioPreviewProviderDependencyFactory depFactory, SignalFactory signalFactory, BackgroundExecutor executor)
    {
        _dependencyFactory = depFactory;
        _signalFactory = signalFactory;
        _executor = executor;

        _memoryCache = depFactory.createMemoryCache();
        _diskCache = depFactory.createDiskCache();
        _remoteProvider = depFactory.createRemotePreviewProvider();

        // Both schedulers run their tasks on the shared background executor and are created with
        // preemption allowed.
        _remoteLoadScheduler = new PrioritizedTaskScheduler<PreviewLoadPriority>(_executor, 2, PrioritizedTaskScheduler.PreemptionOptions.ALLOWED);
        _diskLoadScheduler = new PrioritizedTaskScheduler<PreviewLoadPriority>(_executor, 2, PrioritizedTaskScheduler.PreemptionOptions.ALLOWED);
    }

    // *************************************************************************
    // *** Request methods *****************************************************
    // *************************************************************************
    /**
     * Creates a new future based on the given input.
     * 
     * @param descriptor which preview to get
     * @param priority how important this is
     * @return a future to subscribe and wait on
     */
    public RequestFuture getPreviewFuture(PreviewDescriptor descriptor, PreviewLoadPriority priority)
    {
        // Each future gets its own callable. Nothing is loaded until the future is passed to
        // submit.
        return new RequestFuture(new RequestCallable(), descriptor, priority, _signalFactory);
    }

    /**
     * Submits the given {@link RequestFuture} for work. Assumes that the future has been obtained via
     * {@link #getPreviewFuture(PreviewDescriptor, PreviewLoadPriority)}.
     * 
     * @param requestFuture future to submit for fulfillment
     */
    public void submit(RequestFuture requestFuture)
    {
        // A fulfiller may be removed from the map by another thread while or after it's found here.
        // That's okay as we check for failure to join and simply try again.

        // Remove the request future from its fulfiller when it gets cancelled.
        requestFuture.getDoneSignal().add(_requestFutureCleanupHandler);

        // The cleanup handler is registered before the future joins a fulfiller, so a cancellation
        // after joining reaches it.
        PreviewDescriptor descriptor = requestFuture.getDescriptor();
        boolean successfullyAddedRequestToFulfiller = false;
        RequestFulfiller fulfiller = null;
        // Each pass either joins an existing fulfiller or installs a new one. A pass fails when
        // another thread inserted first or the fulfiller finished before accepting the future. The
        // loop ends once a fulfiller accepts it.
        while(!successfullyAddedRequestToFulfiller)
        {
            // Can never make any assumptions as to the lifecycle of the fulfiller since this
            // may be executing on many threads. Loop until we can create one or join one.
            while(fulfiller == null)
            {
                fulfiller = _descriptorToFulfillerMap.get(descriptor);
                if(fulfiller == null)
                {
                    // No fulfiller is found, let's try to add a new one.
                    fulfiller =	new RequestFulfiller(descriptor,
                    						_memoryCache,
                                            _diskCache,
                                            _remoteProvider,
                                            _diskLoadScheduler,
                                            _remoteLoadScheduler,
                                            _signalFactory);
                    DpsLog.d(DpsLogCategory.PREVIEW_IMAGES,
                    			"[%s] [Preview Provider] [%s] No fulfiller found, creating new one [%s].",
                    			android.os.Process.myTid(),
                    			descriptor,
                    			System.identityHashCode(fulfiller));
                    // The done handler is attached before the fulfiller is published. A fulfiller
                    // that finishes right after insertion still removes itself from the map.
                    fulfiller.getDoneSignal().add(_fulfillerDoneHandler);
                    // putIfAbsent makes creation atomic: only one fulfiller per descriptor is
                    // stored, and losing threads get the stored one back.
                    RequestFulfiller otherFulfiller = _descriptorToFulfillerMap.putIfAbsent(descriptor, fulfiller);
                    if(otherFulfiller != null)
                    {
                        // Another thread added a fulfiller first. Throw out the new one, stop listening to it
                        // and start over.
                        DpsLog.d(DpsLogCategory.PREVIEW_IMAGES,
                                    "[%s] [Preview Provider] [%s] Failed to add fulfiller since current fulfiller [%s] was found. Starting over.",
                                    android.os.Process.myTid(),
                                    descriptor,
                                    System.identityHashCode(otherFulfiller));
                        // The discarded fulfiller was never put in the map, so detaching the
                        // handler is all the cleanup it gets here.
                        fulfiller.getDoneSignal().remove(_fulfillerDoneHandler);
                        fulfiller = null;
                    }
                }
                else
                {
                    DpsLog.d(DpsLogCategory.PREVIEW_IMAGES,
                    			"[%s] [Preview Provider] [%s] Existing fulfiller [%s] found.",
                    			android.os.Process.myTid(),
                    			descriptor,
                    			System.identityHashCode(fulfiller));
                }
            }

            // This can still fail if the fulfiller found has already finished before we could add to it.
            successfullyAddedRequestToFulfiller = fulfiller.addRequestFuture(requestFuture);
            if(!successfullyAddedRequestToFulfiller)
            {
                // Drop this fulfiller and look up or create another one.
                DpsLog.d(DpsLogCategory.PREVIEW_IMAGES,
                			"[%s] [Preview Provider] [%s] Failed to add future since fulfiller [%s] already finished. Starting over.",
                			android.os.Process.myTid(),
                			descriptor,
                			System.identityHashCode(fulfiller));
                // The done handler stays: it takes the finished fulfiller out of the map when it dispatches.
                fulfiller = null;
            }
            else
            {
                DpsLog.d(DpsLogCategory.PREVIEW_IMAGES,
                			"[%s] [Preview Provider] [%s] Future added to fulfiller [%s].",
                			android.os.Process.myTid(),
                			descriptor,
                			System.identityHashCode(fulfiller));
            }
        }
    }

    // *************************************************************************
    // *** Methods to adjust caching **** **************************************
    // *************************************************************************
    /**
     * Sets the orientation that needs the most amount of image preloading. This should
     * be the view currently being viewed.
     * 
     * @param orientation
     */
    public synchronized void setHighPriorityPrefetchingOrientation(Orientation orientation)
    {
        // Both prefetchers are rebuilt even when the orientation is unchanged.
        _highPriorityOrientation = orientation;
        resetBothPrefetchers();
    }

    /**
     * Sets the portrait width to cache.
     * 
     * @param portraitWidth
     */
    public synchronized void setPortraitWidthToCache(int portraitWidth)
    {
        // An unchanged nonzero width skips the reset. While the stored width is 0, every call
        // resets, including a call that sets 0 again.
        if(_portraitWidth == 0 || _portraitWidth != portraitWidth)
        {
            _portraitWidth = portraitWidth;
            resetBothPrefetchers();
        }
    }

    /**
     * Calling this function starts preloading previews of the given folios into memory.
     * 
     * @param folios folios to preload
     */
    public synchronized void setFoliosToCacheInMemory(List<Folio> folios)
    {
        // synchronizedList wraps the caller's list without copying, so later changes made through
        // the caller's list are visible here and to the prefetcher. A null list throws
        // NullPointerException.
        _foliosToCacheInMemory = Collections.synchronizedList(folios);
        resetMemoryPrefetcher();
    }

    /**
     * Calling this function starts preloading previews of the given folios onto disk.
     * 
     * @param folios folios to preload
     */
    public synchronized void setFoliosToCacheOnDisk(List<Folio> folios)
    {
        // Wraps the caller's list as in setFoliosToCacheInMemory, without copying. A null list
        // throws NullPointerException.
        _foliosToCacheOnDisk = Collections.synchronizedList(folios);
        resetDiskPrefetcher();
    }

    /**
     * Stops caching all things and deletes the folios from memory
     */
    public synchronized void stopCachingAndClearMemoryCache()
    {
        // Stop the prefetching
        _foliosToCacheInMemory = Collections.synchronizedList(new ArrayList<Folio>());
        // The disk prefetcher is cancelled too, but the disk folio list is kept. A later reset
        // restarts disk prefetching with that list.
        if(_memoryCachePrefetcher != null)
        {
            _memoryCachePrefetcher.cancel();
        }
        if(_diskCachePrefetcher != null)
        {
            _diskCachePrefetcher.cancel();
        }
        try
        {
            // Trims against the now-empty list. The memory prefetcher was cancelled first so it
            // does not refill the cache while this runs.
            _memoryCache.trimCache(_foliosToCacheInMemory);
        }
        catch(InterruptedException e)
        {
            // Just eat it as there's nothing we can do about this
        }
    }

    /**
     * Resets the memory prefetcher to load different {@link Folio}s at the specified priority
     */
    private synchronized void resetMemoryPrefetcher()
    {
        // The old prefetcher is cancelled before a new one is built, so two prefetchers started
        // here never fill the memory cache at once. If the conditions below fail, the field keeps
        // the cancelled prefetcher.
        if(_memoryCachePrefetcher != null)
        {
            _memoryCachePrefetcher.cancel();
        }

        // Prefetching needs an orientation, a non-empty folio list and at least one positive
        // width. Otherwise nothing is started.
        if(_highPriorityOrientation != null &&
           _foliosToCacheInMemory != null && !_foliosToCacheInMemory.isEmpty() &&
             (_portraitWidth > 0 || _landscapeWidth > 0))
        {
            // This provider is passed in as the prefetcher's source of previews.
            _memoryCachePrefetcher = _dependencyFactory.createPreviewPrefetcher(_memoryCache,
                                                                                this,
                                                                                new PreviewLoadPriority.PreviewLoadPriorityGenerator(
                                                                                        PreviewLoadPriority.LoadReason.MEMORY_PRE_CACHE),
                                                                                _portraitWidth,
                                                                                _landscapeWidth,
                                                                                _foliosToCacheInMemory,
                                                                                _highPriorityOrientation);
            _memoryCachePrefetcher.start();
        }
    }

    /**
     * Resets the disk prefetcher to load different {@link Folio}s at the specified priority
     */
    private synchronized void resetDiskPrefetcher()
    {
        // Same rules as resetMemoryPrefetcher, applied to the disk cache and the disk folio list.
        if(_diskCachePrefetcher != null)
        {
            _diskCachePrefetcher.cancel();
        }

        if(_highPriorityOrientation != null &&
           _foliosToCacheOnDisk != null && !_foliosToCacheOnDisk.isEmpty() &&
             (_portraitWidth > 0 || _landscapeWidth > 0))
        {
            _diskCachePrefetcher = _dependencyFactory.createPreviewPrefetcher(_diskCache,
                                                                              this,
                                                                              new PreviewLoadPriority.PreviewLoadPriorityGenerator(
                                                                                      PreviewLoadPriority.LoadReason.DISK_PRE_CACHE),
                                                                              _portraitWidth,
                                                                              _landscapeWidth,
                                                                              _foliosToCacheOnDisk,
                                                                              _highPriorityOrientation);
            _diskCachePrefetcher.start();
        }
    }

    /**
     * Run {@link #resetMemoryPrefetcher()} and {@link #resetDiskPrefetcher()}
     */
    private synchronized void resetBothPrefetchers()
    {
        resetMemoryPrefetcher();
        resetDiskPrefetcher();
    }

    // *************************************************************************
    // *** Utility *************************************************************
    // *************************************************************************
    /**
     * @param descriptor descriptor to check if matches current settings
     * @return true if descriptor matches current settings
     */
    private synchronized boolean descriptorMatchesCurrentConfiguration(PreviewDescriptor descriptor)
    {
        // Example: with _portraitWidth 768, a portrait descriptor of width 768 matches and one of
        // width 1024 does not. Landscape descriptors compare against _landscapeWidth, and any
        // other orientation matches neither.
        return (descriptor.orientation == Orientation.PORTRAIT && descriptor.dimensions.width == _portraitWidth) ||
               (descriptor.orientation == Orientation.LANDSCAPE && descriptor.dimensions.width == _landscapeWidth);
    }

    /**
     * Cache a preview in the background and release it after it's cached, even if the cache fails to cache.
     * 
     * @param bitmap preview to cache
     * @param descriptor descriptor of the preview
     * @param cache cache to insert into
     */
    private synchronized void cacheInBackgroundThread(final RefCountedBitmap bitmap,
                                                      final PreviewDescriptor descriptor,
                                                      final PreviewCache cache)
    {
        // We can't allow for the bitmap to be destroyed, so we retain it until the cache is done with the
        // preview.
        bitmap.retain();

        // The extra retain is released in done(). FutureTask calls done() whether cachePreview
        // returns, throws, or the task is cancelled.
        _executor.execute(new FutureTask<Void>(new Callable<Void>() {
            @Override
            public Void call() throws Exception
            {
                cache.cachePreview(bitmap, descriptor);
                return null;
            }
        }) {
            @Override
            protected void done()
            {
                bitmap.release();
            }
        });
    }
}
