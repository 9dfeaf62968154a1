/*
 * Holds a single value of any type, which may be null.
 */
package X;

public class EventPayload {
    public final Object value;

    public EventPayload(Object value) {
        this.value = value;
    }
}
