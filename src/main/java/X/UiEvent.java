package X;

/**
 * Something the user did on a payments list row, or something its view model asks the screen to do.
 */
public class UiEvent {
    public final int eventId;
    public final EventPayload payload;

    public UiEvent(int eventId, Object value) {
        this.eventId = eventId;
        this.payload = value == null ? null : new EventPayload(value);
    }
}
