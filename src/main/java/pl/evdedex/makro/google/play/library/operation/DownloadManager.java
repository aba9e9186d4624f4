package pl.evdedex.makro.google.play.library.operation;

/**
 * Downloads the library's content; the application module provides one for the whole app.
 */
public interface DownloadManager {
}
