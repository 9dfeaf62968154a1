package X;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Fetches the account's limitation from the backend.
 */
public class LimitationFetcher {
    public final Executor executor = Executors.newSingleThreadExecutor();
    final NoviRequestSender requestSender;
    final LimitationInfoSource source;
    final PaymentProtocolParser parser;

    public LimitationFetcher(NoviRequestSender requestSender, LimitationInfoSource source, PaymentProtocolParser parser) {
        this.requestSender = requestSender;
        this.source = source;
        this.parser = parser;
    }
}
