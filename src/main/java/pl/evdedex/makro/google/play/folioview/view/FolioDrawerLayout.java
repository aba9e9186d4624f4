package pl.evdedex.makro.google.play.folioview.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;

/**
 * The reading screen's root: the article page, with the table of contents as its left drawer.
 */
public class FolioDrawerLayout extends DrawerLayout {

    public FolioDrawerLayout(Context context) {
        super(context);
    }

    /**
     * While the drawer is closed, touches on the page that no view takes are left to the activity,
     * whose gesture detector handles them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        return isDrawerVisible(Gravity.LEFT) && handled;
    }
}
