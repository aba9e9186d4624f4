package pl.evdedex.makro.google.play.content;

import android.content.Context;
import android.webkit.WebView;

import pl.evdedex.makro.google.play.jsapi.ReadingApiMediator;

/**
 * The web view that shows an article's HTML page. The page reaches the reading API through the
 * JavaScript interface object named JS_INTERFACE.
 */
public class HtmlAssetView extends WebView {
    public static final String JS_INTERFACE = "nativeBridge";

    public HtmlAssetView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);
        addJavascriptInterface(new ReadingApiMediator(this), JS_INTERFACE);
    }
}
