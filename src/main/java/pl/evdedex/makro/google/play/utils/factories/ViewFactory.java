/*
 * Declares a class with no members beyond the implicit default constructor.
 */
package pl.evdedex.makro.google.play.utils.factories;

public class ViewFactory {
}
