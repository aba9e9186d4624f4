/*
 * Extends HashMap so that each put or remove reports the affected values through two signals from
 * SignalFactory, as single-element lists. Values are compared by identity: putting the same object
 * again signals nothing, while replacing a value signals the old one's removal before the new
 * one's addition.
 */
package pl.evdedex.makro.google.play.signal.collection;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import pl.evdedex.makro.google.play.signal.Signal;
import pl.evdedex.makro.google.play.signal.SignalFactory;

/**
 * A HashMap whose put and remove dispatch the add and remove signals after the change. The
 * methods that change or copy the map hold the map's lock; the signals are dispatched outside it.
 */
public class SignalingHashMap<K, V> extends HashMap<K, V> implements SignalingMap<K, V> {
    private static final long serialVersionUID = 1L;

    @Inject
    static SignalFactory _signalFactory;

    /**
     * The static factory is read when the map is built, so static injection must have run before
     * any instance exists, or this throws NullPointerException.
     */
    private final transient SignalFactory.SignalImpl<List<V>> _addSignal = _signalFactory.createSignal();
    private final transient SignalFactory.SignalImpl<List<V>> _removeSignal = _signalFactory.createSignal();

    @Override
    public Signal<List<V>> getAddSignal() {
        return _addSignal;
    }

    @Override
    public Signal<List<V>> getRemoveSignal() {
        return _removeSignal;
    }

    @Override
    public V put(K key, V value) {
        V previous;
        synchronized (this) {
            previous = super.put(key, value);
        }
        if (previous != value) {
            if (previous != null) {
                _removeSignal.dispatch(Collections.singletonList(previous));
            }
            _addSignal.dispatch(Collections.singletonList(value));
        }
        return previous;
    }

    @Override
    public V remove(Object key) {
        V removed;
        synchronized (this) {
            removed = super.remove(key);
        }
        // A null result also comes from a key mapped to null, and then no remove signal fires.
        if (removed != null) {
            _removeSignal.dispatch(Collections.singletonList(removed));
        }
        return removed;
    }

    @Override
    public synchronized HashMap<K, V> clone() {
        // A plain HashMap copy made under the lock, so iterating it needs no lock and it carries
        // no signals.
        return new HashMap<K, V>(this);
    }

    @Override
    public synchronized V get(Object key) {
        return super.get(key);
    }
}
