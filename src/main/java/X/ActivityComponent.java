/*
 * Gives one activity its own context and resolves activity-level objects from the application
 * graph.
 */
package X;

import android.app.Activity;

/**
 * What one activity gets from the app graph.
 */
public class ActivityComponent {
    public final Activity activity;
    public final AppGraph appGraph;

    public ActivityComponent(Activity activity, AppGraph appGraph) {
        this.activity = activity;
        this.appGraph = appGraph;
    }

    public Activity getActivityContext() {
        return this.activity;
    }

    public BlockListManager getBlockListManager() {
        // Goes through the graph's memoizing provider, so every call returns the same
        // BlockListManager for that graph.
        return (BlockListManager) this.appGraph.blockListManagerProvider.get();
    }
}
