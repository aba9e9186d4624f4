package pl.evdedex.makro.google.play.model;

import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import pl.evdedex.makro.google.play.utils.ModificationKey;

/**
 * An article of a folio: its folder (the local storage id) holds Article.xml, which gives the
 * title and the HTML page that is its content.
 */
@DatabaseTable
public class Article extends FolioPart {
    /** Identifier - internal to the database */
    @DatabaseField(generatedId = true)
    protected int _id;

    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "folio_id")
    protected Folio folio = null;

    /** Place of the article in its folio's reading order */
    @DatabaseField(columnName = "position")
    protected int position = 0;

    @DatabaseField(columnName = "title")
    protected String title = null;

    /** File name of the article's HTML page in its folder */
    @DatabaseField(columnName = "content")
    protected String content = null;

    /**
     * Required by ORMLITE
     */
    Article() {
    }

    public Article(ModificationKey key, String id) {
        super(key, id, id);
    }

    public Folio getFolio() {
        return folio;
    }

    void setFolio(Folio folio, int position) {
        this.folio = folio;
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Sets what the article's Article.xml gives.
     */
    public void setTitleAndContent(String title, String content) {
        this.title = title;
        this.content = content;
        dispatchChanged();
    }

    /**
     * @return the uri of Article.xml, in the article's folder
     */
    public Uri getArticleXmlUri() {
        return Uri.withAppendedPath(getFolderUri(), "Article.xml");
    }

    /**
     * @return the uri of the article's page, null until the page is known
     */
    public Uri getPageUri() {
        return content == null ? null : Uri.withAppendedPath(getFolderUri(), content);
    }

    private Uri getFolderUri() {
        return Uri.withAppendedPath(Uri.parse(folio.getRootUri()), localStorageId);
    }
}
