/*
 * Declares no fields or methods; it only gives the type a name.
 */
package X;

public class FileStorage {
}
