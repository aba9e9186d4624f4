/*
 * Controls the reading screen's action bar. The constructor sets the folio's title and the up
 * button, and the bar can then be shown, hidden, or hidden after a delay. The delayed hide is one
 * Runnable posted on the window's decor view, so restarting the timer or hiding directly cancels
 * any pending hide.
 */
package pl.evdedex.makro.google.play.folioview.controller;

import android.app.ActionBar;
import android.app.Activity;
import android.view.View;

import pl.evdedex.makro.google.play.model.Folio;

/**
 * The HUD of the reading screen: the activity's action bar, with the folio's title and the home
 * button.
 */
public class HudViewController {
    /**
     * Delay in milliseconds, so three seconds.
     */
    static final long HUD_TIMEOUT = 3000;

    private final ActionBar _actionBar;
    private final View _decorView;
    private final Runnable _hideHud = new Runnable() {
        @Override
        public void run() {
            hideHud();
        }
    };

    public HudViewController(Activity activity, Folio folio) {
        _actionBar = activity.getActionBar();
        _decorView = activity.getWindow().getDecorView();
        _actionBar.setTitle(folio.getTitle());
        _actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void hideHud() {
        _decorView.removeCallbacks(_hideHud);
        _actionBar.hide();
    }

    public void showHud() {
        _actionBar.show();
    }

    public boolean hudIsVisible() {
        return _actionBar.isShowing();
    }

    /**
     * Hides the HUD after HUD_TIMEOUT milliseconds.
     */
    public void startHudTimer() {
        // Removing first means repeated calls restart the delay rather than stacking hides.
        _decorView.removeCallbacks(_hideHud);
        _decorView.postDelayed(_hideHud, HUD_TIMEOUT);
    }
}
