/*
 * A plain page service named authenticationService; its start message carries an empty update.
 */
package pl.evdedex.makro.google.play.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AuthenticationApi extends PlainApiService {

    @Inject
    public AuthenticationApi() {
    }

    @Override
    public String getName() {
        return "authenticationService";
    }
}
