package pl.evdedex.makro.google.play.auth;

/**
 * The service that the library's entitlements come from; the application module picks one by the
 * content-viewer setting.
 */
public interface AuthenticationProvider {
}
