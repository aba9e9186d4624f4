/*
 * Empty class that declares no fields or methods, only the default constructor.
 */
package pl.evdedex.makro.google.play.web;

public class WebViewUtils {
}
