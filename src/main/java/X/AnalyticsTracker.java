/*
 * Empty tracker class, held by the graph as one instance.
 */
package X;

public class AnalyticsTracker {
}
