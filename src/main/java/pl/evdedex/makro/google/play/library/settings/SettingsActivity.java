/*
 * Declares an empty class with no fields or methods.
 */
package pl.evdedex.makro.google.play.library.settings;

public class SettingsActivity {
}
