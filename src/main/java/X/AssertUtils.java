/*
 * Exposes the checks of Preconditions under another name and adds nothing of its own.
 */
package X;

public class AssertUtils extends Preconditions {
}
