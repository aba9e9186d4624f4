package pl.evdedex.makro.google.play.library.preview;

/**
 * How urgent a preview load is: first by the reason for it, then by the order it was asked in. A
 * priority that compares lower is more urgent.
 */
public class PreviewLoadPriority implements Comparable<PreviewLoadPriority>
{
    /**
     * Why a preview is loaded, the most urgent reason first.
     */
    public enum LoadReason
    {
        DISPLAY,
        MEMORY_PRE_CACHE,
        DISK_PRE_CACHE
    }

    /**
     * Gives priorities for one reason, each less urgent than the one before.
     */
    public static class PreviewLoadPriorityGenerator
    {
        private final LoadReason _reason;
        private int _nextOrder = 0;

        public PreviewLoadPriorityGenerator(LoadReason reason)
        {
            _reason = reason;
        }

        public synchronized PreviewLoadPriority next()
        {
            return new PreviewLoadPriority(_reason, _nextOrder++);
        }
    }

    private final LoadReason _reason;
    private final int _order;

    private PreviewLoadPriority(LoadReason reason, int order)
    {
        _reason = reason;
        _order = order;
    }

    @Override
    public int compareTo(PreviewLoadPriority other)
    {
        int byReason = _reason.compareTo(other._reason);
        return byReason != 0 ? byReason : Integer.compare(_order, other._order);
    }
}
