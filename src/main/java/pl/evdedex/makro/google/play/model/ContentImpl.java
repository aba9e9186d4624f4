package pl.evdedex.makro.google.play.model;

import com.j256.ormlite.field.DatabaseField;

import pl.evdedex.makro.google.play.signal.Signal;
import pl.evdedex.makro.google.play.signal.SignalFactory;
import pl.evdedex.makro.google.play.utils.ModificationKey;

/**
 * Base of the folio model: an id, the name of the folder the content lives in, and its library
 * state. The library state changes only through setters given the key the content was made with.
 * Every change dispatches the changed signal with the content.
 */
public abstract class ContentImpl {
    @DatabaseField(columnName = "id")
    protected String id = null;

    @DatabaseField(columnName = "localStorageId")
    protected String localStorageId = null;

    @DatabaseField(columnName = "installed")
    protected boolean installed = false;

    @DatabaseField(columnName = "viewable")
    protected boolean viewable = false;

    @DatabaseField(columnName = "volumeId")
    protected String volumeId = null;

    private final ModificationKey modificationKey;

    private final SignalFactory.SignalImpl<ContentImpl> _changedSignal = new SignalFactory.SignalImpl<ContentImpl>();

    /**
     * Content loaded from the database gets a key of its own.
     */
    protected ContentImpl() {
        this(new ModificationKey(), null, null);
    }

    protected ContentImpl(ModificationKey key, String id, String localStorageId) {
        modificationKey = key;
        this.id = id;
        this.localStorageId = localStorageId;
    }

    public String getId() {
        return id;
    }

    public String getLocalStorageId() {
        return localStorageId;
    }

    public boolean isViewable() {
        return viewable;
    }

    public String getVolumeId() {
        return volumeId;
    }

    public void setInstalled(ModificationKey key, boolean installed) {
        checkKey(key);
        this.installed = installed;
        dispatchChanged();
    }

    public void setViewable(ModificationKey key, boolean viewable) {
        checkKey(key);
        this.viewable = viewable;
        dispatchChanged();
    }

    public void setVolumeId(ModificationKey key, String volumeId) {
        checkKey(key);
        this.volumeId = volumeId;
        dispatchChanged();
    }

    public Signal<ContentImpl> getChangedSignal() {
        return _changedSignal;
    }

    protected void dispatchChanged() {
        _changedSignal.dispatch(this);
    }

    private void checkKey(ModificationKey key) {
        if (key != modificationKey) {
            throw new IllegalArgumentException("The modification key does not belong to " + id);
        }
    }
}
