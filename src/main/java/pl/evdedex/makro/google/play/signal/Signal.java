package pl.evdedex.makro.google.play.signal;

/**
 * An event that handlers subscribe to. Handlers run on the thread that dispatches.
 */
public interface Signal<T> {

    interface Handler<T> {
        void onDispatch(T event);
    }

    void add(Handler<T> handler);

    /**
     * The handler runs for the next dispatch only.
     */
    void addOnce(Handler<T> handler);

    void remove(Handler<T> handler);
}
