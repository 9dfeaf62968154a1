/*
 * Mutable analytics record built through static factories and helpers, which fill in the event
 * name, screen type and other fields and then hand the event to an EventLogger. Start and end
 * events are screen navigation events, back and click events are buttons, and flow end carries no
 * screen type. Each event owns its own params map.
 */
package X;

import java.util.HashMap;

/**
 * One payments analytics event: what happened, on which screen, in which flow.
 */
public class AnalyticsEvent {
    public String eventName;
    public String screenName;
    public String screenType;
    public String flow;
    public long time;
    /**
     * A fresh map per event, so params added by attach don't leak into other events.
     */
    public final HashMap<String, String> params = new HashMap<>();

    public static AnalyticsEvent create() {
        return new AnalyticsEvent();
    }

    public static AnalyticsEvent createStartEvent() {
        AnalyticsEvent event = create();
        event.eventName = "NAVIGATION_START";
        event.screenType = "SCREEN";
        return event;
    }

    public static AnalyticsEvent createEndEvent() {
        AnalyticsEvent event = create();
        event.eventName = "NAVIGATION_END";
        event.screenType = "SCREEN";
        return event;
    }

    public static void setCommonFields(AnalyticsEvent event) {
        // Stamps the current wall-clock time in milliseconds since the epoch; nothing else sets
        // time.
        event.time = System.currentTimeMillis();
    }

    public static void logScreenEvent(EventLogger logger, AnalyticsEvent event, String screen) {
        // Overwrites any screen name already set, then logs immediately.
        event.screenName = screen;
        logger.log(event);
    }

    public static void log(EventLogger logger, AnalyticsEvent event, String flow) {
        // Overwrites the flow, then logs; the other fields are logged as they stand.
        event.flow = flow;
        logger.log(event);
    }

    public String authMethod;
    public String section;
    public String elementType;
    public String elementText;
    public String status;
    public String errorTitle;
    public String errorText;
    public String entryName;
    public String entrySource;

    public static AnalyticsEvent createFlowEnd() {
        AnalyticsEvent event = create();
        event.eventName = "FLOW_SESSION_END";
        return event;
    }

    public static AnalyticsEvent createBack() {
        AnalyticsEvent event = create();
        event.eventName = "BACK_CLICK";
        event.screenType = "BUTTON";
        return event;
    }

    public static void initClick(AnalyticsEvent event, String eventName) {
        event.eventName = eventName;
        // Sets the element type, not screenType, unlike createBack and forClick.
        event.elementType = "BUTTON";
    }

    /**
     * Overwrites all four fields at once; passing null clears that field.
     */
    public static void setFields(AnalyticsEvent event, String eventName, String screen, String flow, String screenType) {
        event.eventName = eventName;
        event.screenName = screen;
        event.flow = flow;
        event.screenType = screenType;
    }

    /**
     * The step-up origin of the screen the event was attached to; origin 10 logs nothing.
     */
    public int value;

    public static AnalyticsEvent forClick() {
        AnalyticsEvent event = create();
        event.screenType = "BUTTON";
        return event;
    }

    public static AnalyticsEvent attach(AnalyticsEvent event, android.app.Activity activity, String component) {
        event.params.put("component", component);
        // Reads the intent extra, defaulting to 1 when it is absent, and overwrites any component
        // already in params.
        event.value = activity.getIntent().getIntExtra("step_up_origin_action", 1);
        return event;
    }
}
