/*
 * A plain public class with no members; it does not extend Activity.
 */
package pl.evdedex.makro.google.play.placeholder;

public class SdcardBrowserActivity {
}
