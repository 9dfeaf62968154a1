package X;

import java.util.ArrayList;

/**
 * Tells the screens that show a user's info when it changed.
 */
public class ParticipantObserver {
    private final ArrayList<ChatInfoListener> observers = new ArrayList<>();

    public void addObserver(ChatInfoListener observer) {
        // The same observer can be added twice and is then notified twice. Each remove drops one
        // entry.
        this.observers.add(observer);
    }

    public void removeObserver(ChatInfoListener observer) {
        this.observers.remove(observer);
    }

    public void notifyChanged() {
        // Iterating over a copy lets observers add or remove themselves during notification.
        for (ChatInfoListener observer : new ArrayList<>(this.observers)) {
            observer.onInfoChanged();
        }
    }
}
