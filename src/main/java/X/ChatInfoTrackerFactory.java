package X;

public class ChatInfoTrackerFactory {
}
