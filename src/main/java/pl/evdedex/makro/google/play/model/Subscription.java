/*
 * Declares a public class with no fields or methods; its static injection is empty.
 */
package pl.evdedex.makro.google.play.model;

public class Subscription {
}
