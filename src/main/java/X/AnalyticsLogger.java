/*
 * Empty logger class, held by the graph as one instance.
 */
package X;

public class AnalyticsLogger {
}
