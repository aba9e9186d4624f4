package pl.evdedex.makro.google.play.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

import pl.evdedex.makro.google.play.debug.log.DpsLog;
import pl.evdedex.makro.google.play.debug.log.DpsLogCategory;

@Singleton
public class DialogApi extends JsApiService {

    @Inject
    public DialogApi() {
    }

    @Override
    public String getName() {
        return "dialogService";
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject json = null;

        try {
            json = new JSONObject();
            json.put("path", getName());
            json.put("update", new JSONObject());
        } catch (JSONException e) {
            json = null;
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }

        return json;
    }
}
