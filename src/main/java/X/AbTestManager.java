/*
 * Keeps a set of integer flags and reports whether a given flag is in it.
 */
package X;

public class AbTestManager {
    public final java.util.Set<Integer> enabledFlags = new java.util.HashSet<>();

    public boolean isEnabled(int flag) {
        return this.enabledFlags.contains(flag);
    }
}
