/*
 * A plain page service named analyticsService; its start message carries an empty update.
 */
package pl.evdedex.makro.google.play.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AnalyticsApi extends PlainApiService {

    @Inject
    public AnalyticsApi() {
    }

    @Override
    public String getName() {
        return "analyticsService";
    }
}
