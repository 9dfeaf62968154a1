/*
 * An empty class with no members declared here.
 */
package X;

public class ThreadManager {
}
