/*
 * A plain page service named settingsService; its start message carries an empty update.
 */
package pl.evdedex.makro.google.play.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SettingsApi extends PlainApiService {

    @Inject
    public SettingsApi() {
    }

    @Override
    public String getName() {
        return "settingsService";
    }
}
