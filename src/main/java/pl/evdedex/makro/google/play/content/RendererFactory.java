package pl.evdedex.makro.google.play.content;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the web views that render articles, and destroys them when the reading screen releases
 * its resources.
 */
@Singleton
public class RendererFactory {
    private final List<HtmlAssetView> _views = new ArrayList<HtmlAssetView>();

    @Inject
    public RendererFactory() {
    }

    public HtmlAssetView createHtmlAssetView(Context context) {
        HtmlAssetView view = new HtmlAssetView(context);
        _views.add(view);
        return view;
    }

    public void releaseResources() {
        for (HtmlAssetView view : _views) {
            view.destroy();
        }
        _views.clear();
    }
}
