/*
 * Writes a Folio and its Articles to the OrmLite database and reads them back, using DAOs from the
 * shared ApplicationOpenHelper. persistFolio deletes and re-creates the rows inside one
 * transaction, so a failure rolls back to the previous rows; loadFolios builds the folios first,
 * then attaches articles to them by folio id.
 */
package pl.evdedex.makro.google.play.persistence;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

import pl.evdedex.makro.google.play.model.Article;
import pl.evdedex.makro.google.play.model.Folio;

/**
 * Saves and loads the library's folios with their articles.
 */
@Singleton
public class PersistenceManager {
    private final ApplicationOpenHelper _helper;

    @Inject
    public PersistenceManager(ApplicationOpenHelper helper) {
        _helper = helper;
    }

    /**
     * Replaces the saved rows of the folio and its articles with the folio as it is now.
     */
    public void persistFolio(final Folio folio) throws SQLException {
        final Dao<Folio, Integer> folioDao = _helper.getDao(Folio.class);
        final Dao<Article, Integer> articleDao = _helper.getDao(Article.class);

        TransactionManager.callInTransaction(_helper.getConnectionSource(), new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                // Articles go first because they are matched through the Folio rows' _id, which
                // the next statement deletes.
                articleDao.executeRaw("DELETE FROM Article WHERE folio_id IN (SELECT _id FROM Folio WHERE id = ?)", folio.getId());
                folioDao.executeRaw("DELETE FROM Folio WHERE id = ?", folio.getId());
                // The old rows are gone by now, so create inserts the folio and each article as
                // new rows rather than updating.
                folioDao.create(folio);
                for (Article article : folio.getArticles()) {
                    articleDao.create(article);
                }
                return null;
            }
        });
    }

    /**
     * @return the saved folios, each with its articles in reading order
     */
    public List<Folio> loadFolios() throws SQLException {
        // Keyed by folio id in query order; a repeated id keeps the first row's position but the
        // last row's object.
        Map<String, Folio> folios = new LinkedHashMap<String, Folio>();
        for (Folio folio : _helper.getDao(Folio.class).queryForAll()) {
            folios.put(folio.getId(), folio);
        }

        Dao<Article, Integer> articleDao = _helper.getDao(Article.class);
        // Sorting by position ascending hands addArticle each folio's articles in reading order;
        // articles whose folio was not loaded are skipped below.
        for (Article article : articleDao.queryBuilder().orderBy("position", true).query()) {
            Folio folio = folios.get(article.getFolio().getId());
            if (folio != null) {
                folio.addArticle(article);
            }
        }
        return new ArrayList<Folio>(folios.values());
    }
}
