/*
 * A checked exception that the folio XML reader throws, carrying either a message or the
 * underlying cause.
 */
package pl.evdedex.makro.google.play.foliomodel.parser;

public class FolioReaderException extends Exception {
    private static final long serialVersionUID = 1L;

    public FolioReaderException(String message) {
        super(message);
    }

    public FolioReaderException(Throwable throwable) {
        super(throwable);
    }
}
