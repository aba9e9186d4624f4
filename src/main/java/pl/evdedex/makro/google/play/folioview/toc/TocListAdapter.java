/*
 * Adapts a folio's article list to a list view. The count, the items and the rows all read the
 * folio's list again on each call, so the view shows the articles as they are when it asks.
 */
package pl.evdedex.makro.google.play.folioview.toc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import pl.evdedex.makro.google.play.model.Article;
import pl.evdedex.makro.google.play.model.Folio;

/**
 * The folio's articles in reading order.
 */
public class TocListAdapter extends BaseAdapter {
    private final Folio _folio;

    public TocListAdapter(Folio folio) {
        _folio = folio;
    }

    @Override
    public int getCount() {
        return _folio.getArticles().size();
    }

    @Override
    public Article getItem(int position) {
        return _folio.getArticles().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows a place in the reading order rather than
        // one article.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TocListItemView view = convertView instanceof TocListItemView ? (TocListItemView) convertView : new TocListItemView(parent.getContext());
        view.setArticle(getItem(position));
        return view;
    }
}
