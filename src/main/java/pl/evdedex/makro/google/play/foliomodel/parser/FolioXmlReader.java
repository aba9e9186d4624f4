/*
 * Turns a folio's XML files into a Folio with its Articles. readTopLevelFolioXml requires a
 * "folio" root with a non-empty id and builds the Folio from the root's attributes and the folder
 * uri. It then adds one Article per later start tag, in document order. readArticleXml fills an
 * existing article from its own "article" root. One ModificationKey is shared by the folio and all
 * its articles. Both methods close the stream on every path and report parser, I/O and number
 * errors as FolioReaderException.
 */
package pl.evdedex.makro.google.play.foliomodel.parser;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import pl.evdedex.makro.google.play.foliomodel.SupportedOrientations;
import pl.evdedex.makro.google.play.model.Article;
import pl.evdedex.makro.google.play.model.Folio;
import pl.evdedex.makro.google.play.utils.BaseXmlParser;
import pl.evdedex.makro.google.play.utils.ModificationKey;

/**
 * Reads a folio's Folio.xml, which names the folio and its articles in reading order, and each
 * article's Article.xml, which gives its title and page.
 */
@Singleton
public class FolioXmlReader extends BaseXmlParser {

    @Inject
    public FolioXmlReader() {
    }

    /**
     * @param rootUri uri of the folio's folder; its name is the folio's local storage id
     * @return the folio with its articles, not yet parsed
     */
    public Folio readTopLevelFolioXml(InputStream stream, Uri rootUri) throws FolioReaderException {
        try {
            XmlPullParser parser = readRootTag(stream, "folio");
            String id = parser.getAttributeValue(null, "id");
            if (id == null || id.isEmpty()) {
                throw new FolioReaderException("Folio.xml names no folio id");
            }

            ModificationKey key = new ModificationKey();
            // The folder uri's last segment is the local id, so "/folios/abc" gives "abc". Only
            // binding="right" exactly makes the folio right-bound; any other value, or none, gives
            // false.
            Folio folio = new Folio(key, id, rootUri.getLastPathSegment(), rootUri.toString(),
                    parser.getAttributeValue(null, "title"),
                    readInteger(parser, "version"),
                    readInteger(parser, "width"),
                    readInteger(parser, "height"),
                    readOrientations(parser.getAttributeValue(null, "orientation")),
                    "right".equals(parser.getAttributeValue(null, "binding")));

            // Every start tag after the root, at any depth, must be an article with a non-empty
            // id; any other element stops the read with an exception.
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String articleId = parser.getAttributeValue(null, "id");
                    if (!"article".equals(parser.getName()) || articleId == null || articleId.isEmpty()) {
                        throw new FolioReaderException("Folio.xml holds an article without an id");
                    }
                    folio.addArticle(new Article(key, articleId));
                }
            }
            return folio;
        } catch (XmlPullParserException e) {
            throw new FolioReaderException(e);
        } catch (IOException e) {
            throw new FolioReaderException(e);
        } catch (NumberFormatException e) {
            // A version, width or height that is not an integer, such as "768px", ends up here.
            throw new FolioReaderException(e);
        } finally {
            close(stream);
        }
    }

    /**
     * Sets the article's title and page from its Article.xml.
     */
    public void readArticleXml(InputStream stream, Article article) throws FolioReaderException {
        try {
            XmlPullParser parser = readRootTag(stream, "article");
            // An absent title or content attribute is passed on as null.
            article.setTitleAndContent(parser.getAttributeValue(null, "title"), parser.getAttributeValue(null, "content"));
        } catch (XmlPullParserException e) {
            throw new FolioReaderException(e);
        } catch (IOException e) {
            throw new FolioReaderException(e);
        } finally {
            close(stream);
        }
    }

    private XmlPullParser readRootTag(InputStream stream, String name) throws XmlPullParserException, IOException, FolioReaderException {
        XmlPullParser parser = createParser(stream);
        // nextTag skips whitespace and comments before the root but throws on other text, which
        // the callers turn into a FolioReaderException.
        if (parser.nextTag() != XmlPullParser.START_TAG || !name.equals(parser.getName())) {
            throw new FolioReaderException("The root element is not " + name);
        }
        return parser;
    }

    private static int readInteger(XmlPullParser parser, String attribute) {
        String value = parser.getAttributeValue(null, attribute);
        // An absent attribute reads as 0; "-5" parses to -5 and is accepted.
        return value == null ? 0 : Integer.parseInt(value);
    }

    private static SupportedOrientations readOrientations(String orientation) {
        // Matching is case-sensitive: "Portrait", an unknown word or a missing attribute all give
        // NONE.
        if ("portrait".equals(orientation)) {
            return SupportedOrientations.PORTRAIT_ONLY;
        } else if ("landscape".equals(orientation)) {
            return SupportedOrientations.LANDSCAPE_ONLY;
        } else if ("both".equals(orientation)) {
            return SupportedOrientations.BOTH;
        }
        return SupportedOrientations.NONE;
    }

    private static void close(InputStream stream) {
        try {
            // A failed close is dropped so that it cannot replace the parse result or the
            // exception already being thrown.
            stream.close();
        } catch (IOException e) {
            // closing errors are ignored
        }
    }
}
