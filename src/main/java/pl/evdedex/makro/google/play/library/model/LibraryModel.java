/*
 * Holds the library's folios in a signaling map keyed by folio id. The map is filled from the
 * saved folios when the single instance is built.
 */
package pl.evdedex.makro.google.play.library.model;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

import pl.evdedex.makro.google.play.debug.log.DpsLog;
import pl.evdedex.makro.google.play.debug.log.DpsLogCategory;
import pl.evdedex.makro.google.play.model.Folio;
import pl.evdedex.makro.google.play.persistence.PersistenceManager;
import pl.evdedex.makro.google.play.signal.collection.SignalingHashMap;

/**
 * The library: its folios by id, starting with those that were saved.
 */
@Singleton
public class LibraryModel {
    private final SignalingHashMap<String, Folio> _folios = new SignalingHashMap<String, Folio>();

    @Inject
    public LibraryModel(PersistenceManager persistenceManager) {
        try {
            for (Folio folio : persistenceManager.loadFolios()) {
                // When two saved folios share an id, the later one replaces the earlier one in the
                // map.
                _folios.put(folio.getId(), folio);
            }
        } catch (SQLException e) {
            // A database failure is logged, and the library keeps whatever folios were added
            // before it, possibly none.
            DpsLog.e(DpsLogCategory.DATABASE, e);
        }
    }

    public SignalingHashMap<String, Folio> getFolios() {
        return _folios;
    }
}
