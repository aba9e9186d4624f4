/*
 * Builds one folio's reading screen and keeps it in step with the model. The constructor puts a
 * full-size page web view and a left table-of-contents list into a drawer layout. It then
 * subscribes one handler to the changed signal of the folio and of each article the folio has at
 * that moment. Every change posts update to the UI thread, which refreshes the list and loads the
 * shown article's page if it differs from the last one loaded. onDestroy removes that handler from
 * the same signals.
 */
package pl.evdedex.makro.google.play.folioview.controller;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.List;

import pl.evdedex.makro.google.play.content.HtmlAssetView;
import pl.evdedex.makro.google.play.content.RendererFactory;
import pl.evdedex.makro.google.play.folioview.toc.TocListView;
import pl.evdedex.makro.google.play.folioview.view.FolioDrawerLayout;
import pl.evdedex.makro.google.play.model.Article;
import pl.evdedex.makro.google.play.model.ContentImpl;
import pl.evdedex.makro.google.play.model.Folio;
import pl.evdedex.makro.google.play.signal.Signal;
import pl.evdedex.makro.google.play.utils.concurrent.ThreadUtils;

/**
 * Builds the reading screen for a folio: the page of the article shown, and the table of contents
 * in the left drawer. The page follows the folio's scroll position; the contents follow the
 * articles as they are parsed.
 */
public class FolioViewController {
    /**
     * Converted to pixels at construction: at density 1.5, 280 dip gives 420 px.
     */
    private static final int TOC_WIDTH_DIP = 280;

    private final Folio _folio;
    private final ThreadUtils _threadUtils;
    private final FolioDrawerLayout _drawerLayout;
    private final HtmlAssetView _pageView;
    private final TocListView _tocView;
    /**
     * The page last loaded, null until one is; it keeps repeated change signals from reloading the
     * same page.
     */
    private Uri _shownPage = null;

    private final Signal.Handler<ContentImpl> _contentChangedHandler = new Signal.Handler<ContentImpl>() {
        @Override
        public void onDispatch(ContentImpl content) {
            // update touches views, so it is handed to ThreadUtils rather than run on the
            // dispatching thread; the dispatched content is not used.
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    update();
                }
            });
        }
    };

    public FolioViewController(Activity activity, Folio folio, RendererFactory rendererFactory,
                               final NavigationController navigationController, ThreadUtils threadUtils) {
        _folio = folio;
        _threadUtils = threadUtils;
        _drawerLayout = new FolioDrawerLayout(activity);

        _pageView = rendererFactory.createHtmlAssetView(activity);
        // The page view is added before the drawer list, since DrawerLayout takes its first child
        // as the main content.
        _drawerLayout.addView(_pageView, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        _tocView = new TocListView(activity, folio);
        _tocView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked list position is used directly as the article index.
                navigationController.goToArticle(position);
                _drawerLayout.closeDrawer(_tocView);
            }
        });
        int tocWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TOC_WIDTH_DIP, activity.getResources().getDisplayMetrics());
        _drawerLayout.addView(_tocView, new DrawerLayout.LayoutParams(tocWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));

        folio.getChangedSignal().add(_contentChangedHandler);
        for (Article article : folio.getArticles()) {
            article.getChangedSignal().add(_contentChangedHandler);
        }
        // Shows the current state at once, without waiting for a first change signal.
        update();
    }

    public View getView() {
        return _drawerLayout;
    }

    public void onDestroy() {
        _folio.getChangedSignal().remove(_contentChangedHandler);
        for (Article article : _folio.getArticles()) {
            article.getChangedSignal().remove(_contentChangedHandler);
        }
    }

    /**
     * Shows the page of the article at the folio's scroll position, once its page is known.
     */
    private void update() {
        _tocView.getAdapter().notifyDataSetChanged();

        List<Article> articles = _folio.getArticles();
        // At the beginning of a right-bound folio with no articles this is -1; the range check
        // skips that and any index past the end.
        int index = NavigationController.getShownArticleIndex(_folio);
        if (index >= 0 && index < articles.size()) {
            Uri page = articles.get(index).getPageUri();
            // A null page means the article's page is not known yet; nothing loads until a later
            // signal brings it.
            if (page != null && !page.equals(_shownPage)) {
                _shownPage = page;
                _pageView.loadUrl(page.toString());
            }
        }
    }
}
