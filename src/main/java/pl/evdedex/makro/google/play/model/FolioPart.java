package pl.evdedex.makro.google.play.model;

import pl.evdedex.makro.google.play.utils.ModificationKey;

/**
 * A part of a folio, kept in the folio's parts map by its id.
 */
public abstract class FolioPart extends ContentImpl {

    protected FolioPart() {
    }

    protected FolioPart(ModificationKey key, String id, String localStorageId) {
        super(key, id, localStorageId);
    }
}
