/*
 * Sends a "novi-get-limitation" request with the mode as an attribute, and on success hands the
 * parsed limitation to both the fetcher's source and the live data. A failed response changes
 * neither, so observers keep the last value.
 */
package X;

/**
 * Fetches the limitation (mode 5: with the session, 6: without) into the live data, and keeps it as the account's.
 */
public class FetchLimitationTask implements Runnable {
    private final MutableData liveData;
    private final LimitationFetcher fetcher;
    private final int mode;

    public FetchLimitationTask(MutableData liveData, LimitationFetcher fetcher, int mode) {
        this.liveData = liveData;
        this.fetcher = fetcher;
        this.mode = mode;
    }

    @Override
    public void run() {
        ProtocolRequest request = JsonBuilder.newActionRequest("novi-get-limitation");
        request.attributes.add(ProtocolAttributeBuilder.create("mode", String.valueOf(this.mode)));
        this.fetcher.requestSender.send(response -> {
            // Errors are dropped here: nothing is logged and the live data is not set.
            if (!response.isSuccess()) {
                return;
            }
            ProtocolNode node = response.data.getChild("limitation");
            // A successful response with no "limitation" child gives null, which then clears both
            // the source and the live data.
            LimitationInfo limitation = node == null ? null : LimitationParser.parse(this.fetcher.parser, node);
            // The source is updated before the live data is set, so observers that read the source
            // on change see the new value.
            this.fetcher.source.setLimitation(limitation);
            this.liveData.setValue(limitation);
        }, request, "get", 5);
    }
}
