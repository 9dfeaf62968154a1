/*
 * Empty type handed to amount entry setup as its dependencies.
 */
package X;

public class AmountEntryDependencies {
}
