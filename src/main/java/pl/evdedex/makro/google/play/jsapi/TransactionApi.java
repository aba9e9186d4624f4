/*
 * A plain page service named transactionService; its start message carries an empty update.
 */
package pl.evdedex.makro.google.play.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TransactionApi extends PlainApiService {

    @Inject
    public TransactionApi() {
    }

    @Override
    public String getName() {
        return "transactionService";
    }
}
