package X;

import android.app.Activity;

public class PresenterFactory {
    public static Object createPresenter(ActivityComponent component, AppGraph graph, Activity activity, Object dependencies) {
        return new AmountEntryPresenter(activity);
    }

    public static Object createPresenterDependencies(AppGraph graph, Object dependencies, Activity activity) {
        return dependencies;
    }
}
