package X;

/**
 * An account-limitation analytics event: the common fields plus what was limited and offered.
 */
public class PaymentEvent extends AnalyticsEvent {
    public String limitationType;
    public String eventType;
    public String buttonText;
    public String linkUri;
    public String stepUpTypes;
    public String limitationCode;

    public static PaymentEvent create() {
        return new PaymentEvent();
    }
}
