/*
 * An empty public class; it has no fields, methods or behaviour.
 */
package pl.evdedex.makro.google.play.folioview.controller;

public class FolioViewUtils {
}
