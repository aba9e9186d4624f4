/*
 * A public class with no members; unlike SignalingHashMap it holds no signals.
 */
package pl.evdedex.makro.google.play.signal.collection;

public class SignalingArrayList {
}
