package pl.evdedex.makro.google.play.signal;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SignalFactory {

    /**
     * A signal that its owner dispatches. Handlers are called in the order they were added; one
     * added twice runs once.
     */
    public static class SignalImpl<T> implements Signal<T> {
        // Each handler maps to whether it stays after a dispatch. Insertion order is kept by
        // copying the keys on dispatch, so handlers may add or remove handlers while dispatching.
        private final Map<Handler<T>, Boolean> _handlers = Collections.synchronizedMap(new LinkedHashMap<Handler<T>, Boolean>());

        @Override
        public void add(Handler<T> handler) {
            _handlers.put(handler, Boolean.TRUE);
        }

        @Override
        public void addOnce(Handler<T> handler) {
            _handlers.put(handler, Boolean.FALSE);
        }

        @Override
        public void remove(Handler<T> handler) {
            _handlers.remove(handler);
        }

        public void dispatch(T event) {
            Map<Handler<T>, Boolean> handlers;
            synchronized (_handlers) {
                handlers = new LinkedHashMap<Handler<T>, Boolean>(_handlers);
                for (Map.Entry<Handler<T>, Boolean> entry : handlers.entrySet()) {
                    if (!entry.getValue()) {
                        _handlers.remove(entry.getKey());
                    }
                }
            }
            for (Handler<T> handler : handlers.keySet()) {
                handler.onDispatch(event);
            }
        }
    }

    @Inject
    public SignalFactory() {
    }

    public <T> SignalImpl<T> createSignal() {
        return new SignalImpl<T>();
    }
}
