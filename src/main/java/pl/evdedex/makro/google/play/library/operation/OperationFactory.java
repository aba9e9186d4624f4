/*
 * Builds library operations that share one XML reader and one signal factory. Each call returns a
 * new operation that has not been started; the caller must start it on an executor.
 */
package pl.evdedex.makro.google.play.library.operation;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

import pl.evdedex.makro.google.play.foliomodel.parser.FolioXmlReader;
import pl.evdedex.makro.google.play.model.Folio;
import pl.evdedex.makro.google.play.signal.SignalFactory;

/**
 * Makes the library's operations.
 */
@Singleton
public class OperationFactory {
    private final Context _context;
    private final FolioXmlReader _folioXmlReader;
    private final SignalFactory _signalFactory;

    @Inject
    public OperationFactory(Context context, FolioXmlReader folioXmlReader, SignalFactory signalFactory) {
        _context = context;
        _folioXmlReader = folioXmlReader;
        _signalFactory = signalFactory;
    }

    /**
     * @param focusIndex index of the article to parse first
     */
    public FolioParse createFolioParse(Folio folio, int focusIndex) {
        // The content resolver is taken from the context on each call and passed to the parse,
        // which opens every Article.xml through it.
        return new FolioParse(folio, focusIndex, _folioXmlReader, _context.getContentResolver(), _signalFactory);
    }
}
