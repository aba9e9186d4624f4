/*
 * A text row that shows one article's title, with equal padding on all four sides.
 */
package pl.evdedex.makro.google.play.folioview.toc;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import pl.evdedex.makro.google.play.model.Article;

/**
 * One entry of the table of contents: the article's title.
 */
public class TocListItemView extends TextView {

    public TocListItemView(Context context) {
        super(context);
        // 12 dp is converted to pixels for this screen's density; for example, a density factor of
        // 2 gives 24 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
    }

    public void setArticle(Article article) {
        setText(article.getTitle());
    }
}
