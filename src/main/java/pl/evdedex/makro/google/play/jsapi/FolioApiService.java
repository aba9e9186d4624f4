package pl.evdedex.makro.google.play.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

import pl.evdedex.makro.google.play.debug.log.DpsLog;
import pl.evdedex.makro.google.play.debug.log.DpsLogCategory;
import pl.evdedex.makro.google.play.model.ContentImpl;
import pl.evdedex.makro.google.play.model.Folio;
import pl.evdedex.makro.google.play.signal.Signal;

/**
 * A service that shows folios to pages: it follows the changes of the folios it is given and sends
 * each changed folio as an update.
 */
public abstract class FolioApiService extends JsApiService {
    private Signal.Handler<ContentImpl> _folioChangedHandler = null;

    protected void init() {
        _folioChangedHandler = new Signal.Handler<ContentImpl>() {
            @Override
            public void onDispatch(ContentImpl content) {
                Folio folio = (Folio) content;
                try {
                    sendFolioUpdate(getFolioJson(folio), folio);
                } catch (JSONException e) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }
        };
    }

    /**
     * Follows the folio's changes; a null folio is ignored.
     */
    protected void addFolioSignals(Folio folio) {
        if (folio != null) {
            folio.getChangedSignal().add(_folioChangedHandler);
        }
    }

    protected void removeFolioSignals(Folio folio) {
        if (folio != null) {
            folio.getChangedSignal().remove(_folioChangedHandler);
        }
    }

    /**
     * @return what pages see of the folio, null for a null folio
     */
    protected JSONObject getFolioJson(Folio folio) throws JSONException {
        JSONObject json = null;
        if (folio != null) {
            json = new JSONObject();
            json.put("id", folio.getId());
            json.put("title", folio.getTitle());
            json.put("version", folio.getVersion());
        }
        return json;
    }

    /**
     * Sends the update of one folio to the pages.
     */
    protected abstract void sendFolioUpdate(JSONObject update, Folio folio) throws JSONException;
}
