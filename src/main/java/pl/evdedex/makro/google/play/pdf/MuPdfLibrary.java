/*
 * An empty public class; the companion static injection class does nothing for it.
 */
package pl.evdedex.makro.google.play.pdf;

public class MuPdfLibrary {
}
