package X;

import java.util.HashMap;

/**
 * The card processor sessions fetched so far, by processor and purpose.
 */
public class CardPaymentProcessor {
    private final HashMap<String, CardProcessor> processors = new HashMap<>();

    public synchronized CardProcessor getCardProcessor(String name, String purpose, boolean forAdding) {
        return this.processors.get(name + "/" + purpose);
    }

    public synchronized void put(String name, String purpose, CardProcessor processor) {
        this.processors.put(name + "/" + purpose, processor);
    }
}
