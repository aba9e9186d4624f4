/*
 * Declares an empty class with no fields or methods.
 */
package pl.evdedex.makro.google.play.logging;

public class LoggingService {
}
