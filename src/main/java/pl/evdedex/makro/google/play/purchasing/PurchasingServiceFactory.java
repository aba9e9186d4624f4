/*
 * Declares an empty public class in the purchasing package, with no members.
 */
package pl.evdedex.makro.google.play.purchasing;

public class PurchasingServiceFactory {
}
