/*
 * An empty public class declaring nothing.
 */
package pl.evdedex.makro.google.play.utils;

public class NetworkUtils {
}
