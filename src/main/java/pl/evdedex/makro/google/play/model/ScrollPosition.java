package pl.evdedex.makro.google.play.model;

/**
 * Where the reader is in a folio: the index of the article in focus. BEGINNING stands for a folio
 * not yet read, whose first article depends on its binding; it equals no other position.
 */
public class ScrollPosition {
    public static final ScrollPosition BEGINNING = new ScrollPosition(0);

    private final int _focusIndex;

    public ScrollPosition(int focusIndex) {
        _focusIndex = focusIndex;
    }

    public int getFocusIndex() {
        return _focusIndex;
    }
}
