/*
 * An empty class: it declares no fields, constructors or methods.
 */
package X;

public class RecipientsPrefs {
}
