/*
 * An enum with a single constant, DEFAULT, and no other members.
 */
package X;

public enum RequestTimeout {
    DEFAULT
}
