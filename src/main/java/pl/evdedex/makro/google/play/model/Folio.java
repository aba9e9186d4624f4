package pl.evdedex.makro.google.play.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.evdedex.makro.google.play.foliomodel.SupportedOrientations;
import pl.evdedex.makro.google.play.library.model.LibraryModel;
import pl.evdedex.makro.google.play.persistence.PersistenceManager;
import pl.evdedex.makro.google.play.signal.collection.SignalingMap;
import pl.evdedex.makro.google.play.utils.ModificationKey;

/**
 * A magazine issue: its root folder (the local storage id is the folder's name) holds Folio.xml
 * and a folder for each of its articles, kept here in reading order.
 */
@DatabaseTable
public class Folio extends ContentImpl {
    @Inject
    static PersistenceManager _persistenceManager;

    /** A provider: the library is made from the saved folios after the statics are injected */
    @Inject
    static Provider<LibraryModel> _libraryModel;

    /** Identifier - internal to the database */
    @DatabaseField(generatedId = true)
    protected int _id;

    @DatabaseField(columnName = "title")
    protected String title = null;

    @DatabaseField(columnName = "version")
    protected int version = 0;

    @DatabaseField(columnName = "width")
    protected int width = 0;

    @DatabaseField(columnName = "height")
    protected int height = 0;

    @DatabaseField(columnName = "orientation")
    protected SupportedOrientations orientation = SupportedOrientations.NONE;

    @DatabaseField(columnName = "rightBinding")
    protected boolean rightBinding = false;

    /** Uri of the folio's root folder */
    @DatabaseField(columnName = "rootUri")
    protected String rootUri = null;

    /** Focus index of the scroll position; -1 is the beginning */
    @DatabaseField(columnName = "focusIndex")
    protected int focusIndex = -1;

    private final List<Article> _articles = new CopyOnWriteArrayList<Article>();
    private final Map<String, FolioPart> _partsMap = Collections.synchronizedMap(new LinkedHashMap<String, FolioPart>());

    /**
     * Required by ORMLITE
     */
    Folio() {
    }

    public Folio(ModificationKey key, String id, String localStorageId, String rootUri, String title, int version,
                 int width, int height, SupportedOrientations orientation, boolean rightBinding) {
        super(key, id, localStorageId);
        this.rootUri = rootUri;
        this.title = title;
        this.version = version;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
        this.rightBinding = rightBinding;
    }

    public String getTitle() {
        return title;
    }

    public int getVersion() {
        return version;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public SupportedOrientations getSupportedOrientations() {
        return orientation;
    }

    public boolean isRightBinding() {
        return rightBinding;
    }

    public String getRootUri() {
        return rootUri;
    }

    public List<Article> getArticles() {
        return _articles;
    }

    public Map<String, FolioPart> getPartsMap() {
        return _partsMap;
    }

    /**
     * Appends the article to the reading order.
     */
    public void addArticle(Article article) {
        article.setFolio(this, _articles.size());
        _articles.add(article);
        _partsMap.put(article.getId(), article);
    }

    public ScrollPosition getScrollPosition() {
        return focusIndex < 0 ? ScrollPosition.BEGINNING : new ScrollPosition(focusIndex);
    }

    public void setScrollPosition(ScrollPosition position) {
        focusIndex = position == ScrollPosition.BEGINNING ? -1 : position.getFocusIndex();
        dispatchChanged();
    }

    /**
     * Saves the folio and its articles; a folio not yet in the library joins it.
     */
    public void persist() throws SQLException {
        _persistenceManager.persistFolio(this);

        SignalingMap<String, Folio> folios = _libraryModel.get().getFolios();
        if (!folios.containsKey(id)) {
            folios.put(id, this);
        }
    }
}
