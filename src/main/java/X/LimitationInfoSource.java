package X;

/**
 * The account's current limitation, as the backend last gave it.
 */
public class LimitationInfoSource {
    private LimitationInfo limitation;

    public synchronized LimitationInfo getLimitation() {
        return this.limitation;
    }

    public synchronized void setLimitation(LimitationInfo limitation) {
        this.limitation = limitation;
    }
}
