package pl.evdedex.makro.google.play.folioview.controller;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.inject.Inject;
import javax.inject.Singleton;

import pl.evdedex.makro.google.play.LibraryActivity;
import pl.evdedex.makro.google.play.model.Folio;
import pl.evdedex.makro.google.play.model.ScrollPosition;
import pl.evdedex.makro.google.play.signal.Signal;
import pl.evdedex.makro.google.play.signal.SignalFactory;

/**
 * Moves the reader within the current folio: going to another article saves the position left, and
 * going back returns to the last one saved. The folio's scroll position is the article shown.
 */
@Singleton
public class NavigationController {
    private final Context _context;
    private final SignalFactory.SignalImpl<Void> _newPositionSavedSignal;
    private final SignalFactory.SignalImpl<Void> _navigatedBackSignal;
    private final Deque<ScrollPosition> _savedPositions = new ArrayDeque<ScrollPosition>();
    private Folio _currentFolio = null;

    @Inject
    public NavigationController(Context context, SignalFactory signalFactory) {
        _context = context;
        _newPositionSavedSignal = signalFactory.createSignal();
        _navigatedBackSignal = signalFactory.createSignal();
    }

    /**
     * @return the index of the article the folio shows: its scroll position's, or at the beginning
     * the first article, the last one for a right-bound folio
     */
    public static int getShownArticleIndex(Folio folio) {
        ScrollPosition position = folio.getScrollPosition();
        if (position == ScrollPosition.BEGINNING) {
            return folio.isRightBinding() ? folio.getArticles().size() - 1 : 0;
        }
        return position.getFocusIndex();
    }

    /**
     * Starts on the folio with no saved positions.
     */
    public synchronized void setCurrentFolio(Folio folio) {
        _currentFolio = folio;
        _savedPositions.clear();
    }

    public synchronized void goToArticle(int index) {
        if (_currentFolio != null && index != getShownArticleIndex(_currentFolio)) {
            _savedPositions.push(_currentFolio.getScrollPosition());
            _currentFolio.setScrollPosition(new ScrollPosition(index));
            _newPositionSavedSignal.dispatch(null);
        }
    }

    public synchronized void goToLastSavedPosition() {
        if (_currentFolio != null && !_savedPositions.isEmpty()) {
            _currentFolio.setScrollPosition(_savedPositions.pop());
            _navigatedBackSignal.dispatch(null);
        }
    }

    public synchronized boolean canGoToPreviousReadingPosition() {
        return !_savedPositions.isEmpty();
    }

    public void gotoLibrary() {
        Intent intent = new Intent(_context, LibraryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        _context.startActivity(intent);
    }

    public Signal<Void> getNewPositionSavedSignal() {
        return _newPositionSavedSignal;
    }

    public Signal<Void> getNavigatedBackSignal() {
        return _navigatedBackSignal;
    }
}
