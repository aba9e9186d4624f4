/*
 * Exposes the library's folio collection to the page as libraryService. On first activation it
 * subscribes to the model's add and remove signals and to each existing folio's signals, then
 * returns the whole folio list as init data. Later adds and removes are pushed as add or remove
 * updates under the folioMap path, and per-folio updates go through sendFolioUpdate under that
 * folio's id. As a singleton, one instance is shared by every mediator that registers it.
 */
package pl.evdedex.makro.google.play.jsapi;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.evdedex.makro.google.play.debug.log.DpsLog;
import pl.evdedex.makro.google.play.debug.log.DpsLogCategory;
import pl.evdedex.makro.google.play.library.model.LibraryModel;
import pl.evdedex.makro.google.play.model.Folio;
import pl.evdedex.makro.google.play.signal.Signal;
import pl.evdedex.makro.google.play.signal.collection.SignalingMap;

@Singleton
public class LibraryApi extends FolioApiService {
    private LibraryModel _libraryModel = null;
    private Signal.Handler<List<Folio>> _folioRemovedHandler = null;
    private Signal.Handler<List<Folio>> _folioAddedHandler = null;

    @Inject
    LibraryApi(LibraryModel model) {
        super();

        _libraryModel = model;
    }

    @Override
    public String getName() {
        return "libraryService";
    }

    @Override
    public JSONObject onActivate() {
        // init creates the handlers registered just below, so it must run first.
        init();

        SignalingMap<String, Folio> folios = _libraryModel.getFolios();

        // With no folio map yet, nothing is subscribed and the init data carries an empty folio
        // list.
        if (folios != null) {
            folios.getAddSignal().add(_folioAddedHandler);
            folios.getRemoveSignal().add(_folioRemovedHandler);

            for (Folio folio : folios.values()) {
                addFolioSignals(folio);
            }
        }

        return super.onActivate();
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject json = null;

        try {
            json = new JSONObject();
            // The path is set here because initializeServices sends this object as is, with no
            // sendJsonUpdate to add one.
            json.put("path", getName());

            JSONObject update = new JSONObject();
            JSONArray folioArray = new JSONArray();

            SignalingMap<String, Folio> folios = _libraryModel.getFolios();
            // Iterates the result of clone() rather than the live map.
            Map<String, Folio> map = folios != null ? folios.clone() : null;
            if (map != null) {
                for (Folio folio : map.values()) {
                    folioArray.put(getFolioJson(folio));
                }
            }

            update.put("folioMap", folioArray);
            json.put("update", update);
        } catch (JSONException e) {
            // initializeServices skips null init data, so the page then gets no initial state for
            // this service.
            json = null;
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }

        return json;
    }

    @Override
    protected void init() {
        super.init();

        _folioAddedHandler = new Signal.Handler<List<Folio>>() {
            @Override
            public void onDispatch(List<Folio> folios) {
                onFolioAdded(folios);
            }
        };

        _folioRemovedHandler = new Signal.Handler<List<Folio>>() {
            @Override
            public void onDispatch(List<Folio> folios) {
                onFolioRemoved(folios);
            }
        };
    }

    @Override
    protected void sendFolioUpdate(JSONObject update, Folio folio) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("update", update);

        // E.g. folio id abc gives path libraryService.folioMap['abc'].
        sendUpdate(json, "folioMap['" + folio.getId() + "']");
    }

    private void sendFolioMapUpdate(JSONObject update) throws JSONException {
        sendUpdate(update, "folioMap");
    }

    private void onFolioAdded(List<Folio> folios) {
        try {
            JSONObject update = new JSONObject();
            JSONArray folioArray = new JSONArray();

            for (Folio folio : folios) {
                // Each added folio is subscribed like those present at activation, and
                // onFolioRemoved drops it again.
                addFolioSignals(folio);
                folioArray.put(getFolioJson(folio));
            }

            update.put("add", folioArray);
            sendFolioMapUpdate(update);

        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }

    }

    private void onFolioRemoved(List<Folio> folios) {
        try {
            JSONObject update = new JSONObject();
            JSONArray folioIds = new JSONArray();

            for (Folio folio : folios) {
                removeFolioSignals(folio);
                // Only ids are sent for removals, e.g. {"remove":["abc"]}.
                folioIds.put(folio.getId());
            }

            update.put("remove", folioIds);
            sendFolioMapUpdate(update);

        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }

    }

}
