/*
 * Declares an empty public class in the persistence package.
 */
package pl.evdedex.makro.google.play.persistence;

public class UpgradeHelper {
}
