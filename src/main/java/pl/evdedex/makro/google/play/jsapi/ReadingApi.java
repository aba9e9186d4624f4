/*
 * Exposes the currently viewed folio to the page as readingService. On first activation it creates
 * a handler for current-folio changes, subscribes to the current folio's signals and to the view
 * model's change signal, and returns the current folio as init data. When the current folio
 * changes, signals move from the old folio to the new one and the new folio is pushed as a full
 * update.
 */
package pl.evdedex.makro.google.play.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

import pl.evdedex.makro.google.play.debug.log.DpsLog;
import pl.evdedex.makro.google.play.debug.log.DpsLogCategory;
import pl.evdedex.makro.google.play.folioview.model.FolioViewModel;
import pl.evdedex.makro.google.play.model.Folio;
import pl.evdedex.makro.google.play.signal.ChangeSignalMessage;
import pl.evdedex.makro.google.play.signal.Signal;

@Singleton
public class ReadingApi extends FolioApiService {
    private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChanged = null;
    private FolioViewModel _folioViewModel;

    @Inject
    public ReadingApi(FolioViewModel model) {
        _folioViewModel = model;
    }

    @Override
    public String getName() {
        return "readingService";
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject json = null;

        try {
            // Gives {"path":"readingService","update":{"currentFolio":…}}; on a JSON error it
            // returns null and initializeServices leaves the service out.
            json = getFolioUpdateJson(getCurrentFolio());
        } catch (JSONException e) {
            json = null;
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }

        return json;
    }

    @Override
    public JSONObject onActivate() {
        init();

        addFolioSignals(getCurrentFolio());
        _folioViewModel.getCurrentFolioChangedSignal().add(_currentFolioChanged);

        return super.onActivate();
    }

    @Override
    protected void sendFolioUpdate(JSONObject update, Folio folio) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("update", update);

        // The path is fixed at readingService.currentFolio, and the folio argument is not used.
        sendUpdate(json, "currentFolio");
    }

    @Override
    protected void init() {
        super.init();
        _currentFolioChanged = new Signal.Handler<ChangeSignalMessage<Folio>>() {
            @Override
            public void onDispatch(ChangeSignalMessage<Folio> folioChangeSignalMessage) {
                onCurrentFolioChanged(folioChangeSignalMessage.getOldValue(), folioChangeSignalMessage.getNewValue());
            }
        };
    }

    private Folio getCurrentFolio() {
        return _folioViewModel.getCurrentFolio();
    }

    private void onCurrentFolioChanged(Folio oldFolio, Folio newFolio) {
        removeFolioSignals(oldFolio);

        // A change to no folio unsubscribes the old one but sends no update.
        if (newFolio != null) {
            addFolioSignals(newFolio);

            try {
                // Sent with no subpath, so sendJsonUpdate sets path to readingService, the same
                // value the object already holds.
                sendUpdate(getFolioUpdateJson(newFolio));
            } catch (JSONException e) {
                DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            }
        }
    }

    private JSONObject getFolioUpdateJson(Folio folio) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("path", getName());

        JSONObject update = new JSONObject();
        update.put("currentFolio", getFolioJson(folio));
        json.put("update", update);

        return json;
    }

}
