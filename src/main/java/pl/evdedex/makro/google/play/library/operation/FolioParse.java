package pl.evdedex.makro.google.play.library.operation;

import android.content.ContentResolver;

import java.util.List;

import pl.evdedex.makro.google.play.debug.log.DpsLog;
import pl.evdedex.makro.google.play.debug.log.DpsLogCategory;
import pl.evdedex.makro.google.play.foliomodel.parser.FolioXmlReader;
import pl.evdedex.makro.google.play.model.Article;
import pl.evdedex.makro.google.play.model.Folio;
import pl.evdedex.makro.google.play.signal.SignalFactory;

/**
 * Reads the Article.xml of each of a folio's articles: the article in focus first, then those
 * around it, nearest first. A missing or malformed Article.xml ends the parse with its error.
 */
public class FolioParse extends Operation<FolioParse.Progress> {

    /**
     * What a folio parse reports of its progress: nothing beyond its end.
     */
    public static class Progress {
    }

    private final Folio _folio;
    private final int _focusIndex;
    private final FolioXmlReader _folioXmlReader;
    private final ContentResolver _contentResolver;

    FolioParse(Folio folio, int focusIndex, FolioXmlReader folioXmlReader, ContentResolver contentResolver, SignalFactory signalFactory) {
        super(signalFactory);
        _folio = folio;
        _focusIndex = focusIndex;
        _folioXmlReader = folioXmlReader;
        _contentResolver = contentResolver;
    }

    public String getFolioId() {
        return _folio.getId();
    }

    @Override
    protected void doWork() throws Exception {
        List<Article> articles = _folio.getArticles();
        // focus, focus + 1, focus - 1, focus + 2, ... while either side is left
        for (int distance = 0; _focusIndex + distance < articles.size() || _focusIndex - distance >= 0; distance++) {
            parseArticle(articles, _focusIndex + distance);
            if (distance > 0) {
                parseArticle(articles, _focusIndex - distance);
            }
        }
    }

    private void parseArticle(List<Article> articles, int index) throws Exception {
        if (!isCancelled() && index >= 0 && index < articles.size()) {
            Article article = articles.get(index);
            DpsLog.v(DpsLogCategory.FOLIO_PARSE, "Parsing article %s of %s", article.getId(), getFolioId());
            _folioXmlReader.readArticleXml(_contentResolver.openInputStream(article.getArticleXmlUri()), article);
        }
    }
}
