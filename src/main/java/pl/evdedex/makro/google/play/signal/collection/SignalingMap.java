package pl.evdedex.makro.google.play.signal.collection;

import java.util.List;
import java.util.Map;

import pl.evdedex.makro.google.play.signal.Signal;

/**
 * A map that signals the values that join it and those that leave it.
 */
public interface SignalingMap<K, V> extends Map<K, V> {

    Signal<List<V>> getAddSignal();

    Signal<List<V>> getRemoveSignal();

    /**
     * @return a plain copy of the entries, safe to iterate while the map changes
     */
    Map<K, V> clone();
}
