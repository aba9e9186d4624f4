/*
 * Declares a class with no members apart from the default constructor.
 */
package pl.evdedex.makro.google.play.webview;

public class DpsWebViewGestureListener {
}
