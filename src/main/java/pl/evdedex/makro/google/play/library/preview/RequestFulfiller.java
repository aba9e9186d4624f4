package pl.evdedex.makro.google.play.library.preview;

import java.util.ArrayList;
import java.util.List;

import pl.evdedex.makro.google.play.debug.log.DpsLog;
import pl.evdedex.makro.google.play.debug.log.DpsLogCategory;
import pl.evdedex.makro.google.play.image.RefCountedBitmap;
import pl.evdedex.makro.google.play.library.preview.FolioPreviewProvider.RequestFuture;
import pl.evdedex.makro.google.play.signal.Signal;
import pl.evdedex.makro.google.play.signal.SignalFactory;
import pl.evdedex.makro.google.play.utils.concurrent.PrioritizedTaskScheduler;

/**
 * Gets the preview of one descriptor for all the futures that ask for it: from memory, else from
 * disk, else from the server, at the priority of its most urgent future. It finishes once, with
 * the preview or null, or stops when all its futures are cancelled.
 */
public class RequestFulfiller
{
    /**
     * What a fulfiller dispatches when it is done: the preview, or null when there is none or it
     * stopped.
     */
    public static class Result
    {
        public final RequestFulfiller fulfiller;
        public final RefCountedBitmap previewBitmap;

        Result(RequestFulfiller fulfiller, RefCountedBitmap previewBitmap)
        {
            this.fulfiller = fulfiller;
            this.previewBitmap = previewBitmap;
        }
    }

    private final PreviewDescriptor _descriptor;
    private final PreviewCache _memoryCache;
    private final PreviewCache _diskCache;
    private final PreviewProvider _remoteProvider;
    private final PrioritizedTaskScheduler<PreviewLoadPriority> _diskScheduler;
    private final PrioritizedTaskScheduler<PreviewLoadPriority> _remoteScheduler;
    private final SignalFactory.SignalImpl<Result> _doneSignal;

    private final List<RequestFuture> _futures = new ArrayList<RequestFuture>();
    private boolean _started = false;
    private boolean _finished = false;

    /** The disk or remote load under way */
    private PrioritizedTaskScheduler<PreviewLoadPriority>.ScheduledTask _scheduledTask = null;

    public RequestFulfiller(PreviewDescriptor descriptor,
                            PreviewCache memoryCache,
                            PreviewCache diskCache,
                            PreviewProvider remoteProvider,
                            PrioritizedTaskScheduler<PreviewLoadPriority> diskScheduler,
                            PrioritizedTaskScheduler<PreviewLoadPriority> remoteScheduler,
                            SignalFactory signalFactory)
    {
        _descriptor = descriptor;
        _memoryCache = memoryCache;
        _diskCache = diskCache;
        _remoteProvider = remoteProvider;
        _diskScheduler = diskScheduler;
        _remoteScheduler = remoteScheduler;
        _doneSignal = signalFactory.createSignal();
    }

    public PreviewDescriptor getDescriptor()
    {
        return _descriptor;
    }

    public Signal<Result> getDoneSignal()
    {
        return _doneSignal;
    }

    /**
     * @return false when this fulfiller is already done and takes no more futures
     */
    public boolean addRequestFuture(RequestFuture future)
    {
        boolean start;
        synchronized(this)
        {
            if(_finished)
            {
                return false;
            }
            _futures.add(future);
            start = !_started;
            _started = true;
            updatePriority();
        }
        if(future.isCancelled())
        {
            // Cancelled before it joined, so its cleanup found no fulfiller to leave.
            removeRequestFuture(future);
        }
        else if(start)
        {
            start();
        }
        return true;
    }

    /**
     * Stops serving the future; stops the load when no future is left.
     */
    public void removeRequestFuture(RequestFuture future)
    {
        synchronized(this)
        {
            if(_finished || !_futures.remove(future))
            {
                return;
            }
            if(!_futures.isEmpty())
            {
                updatePriority();
                return;
            }
            _finished = true;
            if(_scheduledTask != null)
            {
                _scheduledTask.cancel();
            }
        }
        DpsLog.d(DpsLogCategory.PREVIEW_IMAGES, "[Request Fulfiller] [%s] All futures cancelled, stopped.", _descriptor);
        _doneSignal.dispatch(new Result(this, null));
    }

    private void start()
    {
        RefCountedBitmap bitmap = _memoryCache.getPreview(_descriptor);
        if(bitmap != null)
        {
            finish(bitmap);
            return;
        }
        synchronized(this)
        {
            if(!_finished)
            {
                _scheduledTask = _diskScheduler.schedule(new PrioritizedTaskScheduler.Task() {
                    @Override
                    public void run()
                    {
                        loadFromDisk();
                    }
                }, getMostUrgentPriority());
            }
        }
    }

    private void loadFromDisk()
    {
        RefCountedBitmap bitmap = _diskCache.getPreview(_descriptor);
        if(bitmap != null)
        {
            finish(bitmap);
            return;
        }
        synchronized(this)
        {
            if(!_finished)
            {
                _scheduledTask = _remoteScheduler.schedule(new PrioritizedTaskScheduler.Task() {
                    @Override
                    public void run() throws InterruptedException
                    {
                        finish(_remoteProvider.getPreview(_descriptor));
                    }
                }, getMostUrgentPriority());
            }
        }
    }

    /**
     * Gives each future its own reference to the preview, dispatches the result and drops the
     * loader's reference.
     */
    private void finish(RefCountedBitmap bitmap)
    {
        List<RequestFuture> futures;
        synchronized(this)
        {
            if(_finished)
            {
                if(bitmap != null)
                {
                    bitmap.release();
                }
                return;
            }
            _finished = true;
            futures = new ArrayList<RequestFuture>(_futures);
        }
        for(RequestFuture future : futures)
        {
            if(bitmap != null)
            {
                bitmap.retain();
            }
            future.setFinalResult(bitmap);
            // a future cancelled before it took the preview holds no reference
            if(bitmap != null && future.isCancelled())
            {
                bitmap.release();
            }
        }
        _doneSignal.dispatch(new Result(this, bitmap));
        if(bitmap != null)
        {
            bitmap.release();
        }
    }

    /**
     * Moves the load under way to the most urgent future's priority. Called holding the lock.
     */
    private void updatePriority()
    {
        if(_scheduledTask != null)
        {
            _scheduledTask.setPriority(getMostUrgentPriority());
        }
    }

    private PreviewLoadPriority getMostUrgentPriority()
    {
        PreviewLoadPriority mostUrgent = null;
        for(RequestFuture future : _futures)
        {
            if(mostUrgent == null || future.getPriority().compareTo(mostUrgent) < 0)
            {
                mostUrgent = future.getPriority();
            }
        }
        return mostUrgent;
    }
}
