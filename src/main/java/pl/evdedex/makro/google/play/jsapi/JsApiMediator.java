/*
 * Bridges a WebView page and a set of named JsApiService objects. JSON from the page arrives
 * through out and is routed by event type in processJson: the bridge event records where the
 * page's bridge object lives, the ready event stores version and id and sends every service's init
 * data, and the actions event hands each action to the service named as its destination. Replies
 * go out through sendToBridge, which posts a javascript: URL load to the UI thread. Subclasses
 * fill _services and name the ready and actions events.
 */
package pl.evdedex.makro.google.play.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import pl.evdedex.makro.google.play.MainApplication;
import pl.evdedex.makro.google.play.debug.log.DpsLog;
import pl.evdedex.makro.google.play.debug.log.DpsLogCategory;
import pl.evdedex.makro.google.play.utils.Version;
import pl.evdedex.makro.google.play.utils.concurrent.ThreadUtils;

public class JsApiMediator {
    /**
     * Upper bound in characters for one message part, 1,048,576. It is not final, so a change at
     * run time affects every mediator.
     */
    public static int MESSAGE_CHUNK_SIZE = 1024 * 1024;

    /**
     * Keyed by service name, which an action's destination must match; insertion order is kept, so
     * services are activated and their init data sent in the order they were added.
     */
    protected Map<String, JsApiService> _services = new LinkedHashMap<String, JsApiService>();
    @Inject
    ThreadUtils _threadUtils;
    private WebView _webView = null;
    private String _bridgeLocation = null;
    private Version _apiVersion = null;
    private String _apiId = null;
    /**
     * Null until canSendPartialInput first runs, then cached for the life of the mediator.
     */
    private Boolean _canSendPartialInput = null;

    public JsApiMediator(final WebView webView) {
        super();
        _webView = webView;

        // Field injection happens here in the base constructor, before any subclass constructor
        // body runs; LibraryApiMediator reads its injected fields relying on that.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @JavascriptInterface
    public void out(String data) {
        // Only an array or an object is handled, and any other JSON value is ignored without a
        // log. A parse or missing-field error in one batch element stops the batch, and earlier
        // elements stay processed.
        try {
            Object json = new JSONTokener(data).nextValue();
            if (json instanceof JSONArray) {
                // Batch of messages
                JSONArray jsonActions = (JSONArray) json;
                for (int i = 0, n = jsonActions.length(); i < n; i++) {
                    processJson(jsonActions.getJSONObject(i));
                }
            } else if (json instanceof JSONObject) {
                // Single message
                processJson((JSONObject) json);
            }
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, "Can't parse JSON data from bridge: %s", data);
        }
    }

    public void sendJsonUpdate(JSONObject update, String path) {
        try {
            // Adds the path into the caller's own object, e.g. {"add":[…]} from LibraryApi leaves
            // as [{"add":[…],"path":"libraryService.folioMap"}] to the page's _update target.
            update.put("path", path);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(update);
            sendToBridge(jsonArray, "_update");
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }

    /**
     * Empty in the base class; subclasses return the event type names that processJson matches.
     */
    protected String getJsApiReadyEventType() {
        return "";
    }

    protected String getJsApiActionsEventType() {
        return "";
    }

    private void initializeServices() {
        JSONArray jsonArray = new JSONArray();

        // A service whose init data is null is still activated but left out of the array.
        for (JsApiService service : _services.values()) {
            JSONObject initJson = service.activate(this);

            if (initJson != null) {
                jsonArray.put(initJson);
            }
        }

        sendToBridge(jsonArray, "_initialize");
    }

    private void processJson(JSONObject json) throws JSONException {
        JSONObject event = json.getJSONObject("event");
        String type = event.getString("type");

        // BridgeInitialized is expected before any send, because sendToBridge builds its JS call
        // on _bridgeLocation.
        if (type.equals("BridgeInitialized")) {
            // bridge init event
            _bridgeLocation = event.getString("bridgeLocation");
        } else if (type.equals(getJsApiReadyEventType())) {
            // API ready event
            _apiVersion = Version.fromString(event.getString("version"));
            _apiId = event.getString("id");

            DpsLog.v(DpsLogCategory.JS_BRIDGE, "%s: version: %s id: %s", getJsApiReadyEventType(), _apiVersion, _apiId);

            // Init data is sent only after _apiVersion is stored, since sendToBridge reads it to
            // decide on chunking.
            initializeServices();
        } else if (type.equals(getJsApiActionsEventType())) {
            // API actions event
            JSONArray actions = event.getJSONArray("actions");

            for (int i = 0, n = actions.length(); i < n; i++) {
                JsApiAction action = new JsApiAction(actions.getJSONObject(i));

                // Actions whose destination has no registered service are dropped without a log.
                if (_services.containsKey(action.getDestination())) {
                    _services.get(action.getDestination()).processAction(action);
                }
            }

        }
    }

    private boolean canSendPartialInput() {
        if (_canSendPartialInput == null) {
            // True only for a version comparing above 1.0. Computed once, so the ready event must
            // have set _apiVersion before the first send.
            _canSendPartialInput = _apiVersion.compareTo(new Version(1, 0)) > 0;
        }

        return _canSendPartialInput;
    }

    private void sendToBridge(JSONArray elements, String target) {
        // Serialized once before posting, so later changes to the array don't alter what is sent.
        final String messageString = elements.toString();
        // Ceiling division gives the part count, e.g. 2,500,000 characters give (2,500,000 +
        // 1,048,575) / 1,048,576 = 3 parts of 1,048,576, 1,048,576 and 402,848.
        if (canSendPartialInput() && messageString.length() > MESSAGE_CHUNK_SIZE) {
            // The message goes in parts of MESSAGE_CHUNK_SIZE characters, each a JSON string with
            // its index and the number of parts; the page joins them and reads the whole
            final int count = (messageString.length() + MESSAGE_CHUNK_SIZE - 1) / MESSAGE_CHUNK_SIZE;
            // WebView calls must run on the UI thread, while out is called from the page on a
            // background thread; all parts load in one runnable, so they go in order.
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < count; i++) {
                        String part = messageString.substring(i * MESSAGE_CHUNK_SIZE, Math.min(messageString.length(), (i + 1) * MESSAGE_CHUNK_SIZE));
                        // A part is not valid JSON on its own, so it is passed as a quoted JS
                        // string.
                        _webView.loadUrl(String.format(Locale.US, "javascript:%s.input(%s,'%s',%d,%d)", _bridgeLocation, JSONObject.quote(part), target, i, count));
                    }
                }
            });
            return;
        }

        _threadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The whole JSON array is written straight into the script as a literal argument.
                _webView.loadUrl(String.format(Locale.US, "javascript:%s.input(%s,'%s')", _bridgeLocation, messageString, target));
            }
        });
    }

    public String getId() {
        return _apiId;
    }
}
