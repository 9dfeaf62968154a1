/*
 * An empty class with no fields or methods.
 */
package X;

public class ProfileStore {
}
