/*
 * A plain page service named dialogService; its start message carries an empty update.
 */
package pl.evdedex.makro.google.play.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DialogApi extends PlainApiService {

    @Inject
    public DialogApi() {
    }

    @Override
    public String getName() {
        return "dialogService";
    }
}
