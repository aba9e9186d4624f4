/*
 * A DownloadManager that only keeps the application it is given and declares no methods of its
 * own.
 */
package pl.evdedex.makro.google.play.library.operation;

import pl.evdedex.makro.google.play.MainApplication;

public class StackDownloadManager implements DownloadManager {
    private final MainApplication _application;

    public StackDownloadManager(MainApplication application) {
        _application = application;
    }
}
