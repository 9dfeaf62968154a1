package X;

/**
 * The payments analytics session.
 */
public class AnalyticsTracker {
}
