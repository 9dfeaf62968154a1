/*
 * An empty class with no members.
 */
package X;

public class NotificationHelper {
}
