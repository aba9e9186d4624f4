/*
 * A white list of a folio's article titles, backed by a TocListAdapter that the constructor
 * creates.
 */
package pl.evdedex.makro.google.play.folioview.toc;

import android.content.Context;
import android.graphics.Color;
import android.widget.ListView;

import pl.evdedex.makro.google.play.model.Folio;

/**
 * The table of contents of a folio.
 */
public class TocListView extends ListView {

    public TocListView(Context context, Folio folio) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setAdapter(new TocListAdapter(folio));
    }

    @Override
    public TocListAdapter getAdapter() {
        // The cast holds only while no other adapter has been set on this list.
        return (TocListAdapter) super.getAdapter();
    }
}
