/*
 * An empty interface: it declares no methods for implementers to provide.
 */
package X;

public interface ScreenHost {
}
