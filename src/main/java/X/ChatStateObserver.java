package X;

/**
 * An empty type with no fields or methods, so its instances carry no state.
 */
public class ChatStateObserver {
}
