package X;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the payments analytics events of this run, in the order they happened.
 */
public class EventLogger {
    public final List<AnalyticsEvent> events = new ArrayList<>();

    public synchronized void log(AnalyticsEvent event) {
        // A time of 0 means the common fields were never set. Events already stamped keep their
        // own.
        if (event.time == 0) {
            AnalyticsEvent.setCommonFields(event);
        }
        this.events.add(event);
        Log.d("EventLogger", event.eventName + " " + event.screenName + " " + event.flow + " " + event.params);
    }
}
