package pl.evdedex.makro.google.play.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An action that a page sends: the service it is for and the action word ("add" or "call").
 */
public class JsApiAction {
    public final String action;
    private final String _destination;

    public JsApiAction(JSONObject json) throws JSONException {
        _destination = json.getString("destination");
        action = json.getString("action");
    }

    public String getDestination() {
        return _destination;
    }
}
