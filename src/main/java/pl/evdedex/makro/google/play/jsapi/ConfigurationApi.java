/*
 * A plain page service named configurationService; its start message carries an empty update.
 */
package pl.evdedex.makro.google.play.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ConfigurationApi extends PlainApiService {

    @Inject
    public ConfigurationApi() {
    }

    @Override
    public String getName() {
        return "configurationService";
    }
}
