package pl.evdedex.makro.google.play.foliomodel;

/**
 * The orientations a folio can be read in; NONE when it names none that the viewer knows.
 */
public enum SupportedOrientations {
    PORTRAIT_ONLY,
    LANDSCAPE_ONLY,
    BOTH,
    NONE
}
