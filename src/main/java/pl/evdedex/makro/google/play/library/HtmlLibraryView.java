package pl.evdedex.makro.google.play.library;

import android.content.Context;
import android.webkit.WebView;

import pl.evdedex.makro.google.play.content.HtmlAssetView;
import pl.evdedex.makro.google.play.jsapi.LibraryApiMediator;

/**
 * The library page from the assets, in a web view whose JavaScript interface gives it the library
 * API.
 */
public class HtmlLibraryView extends WebView {
    public static final String LIBRARY_PAGE = "file:///android_asset/library.html";

    public HtmlLibraryView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new LibraryApiMediator(this), HtmlAssetView.JS_INTERFACE);
        loadUrl(LIBRARY_PAGE);
    }
}
