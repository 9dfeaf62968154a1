package X;

public class IntentFactory {
    public static Object newLockObject() {
        return new Object();
    }

    public static ChatInfoTrackerFactory provideChatInfoTrackerFactory(AppGraph graph) {
        return (ChatInfoTrackerFactory) graph.chatInfoTrackerFactoryProvider.get();
    }
}
