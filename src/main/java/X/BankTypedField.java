/*
 * Immutable holder of one typed bank field: its type name, its value and a flag.
 */
package X;

public class BankTypedField {
    public final String typename;
    public final String value;
    public final boolean flag;

    public BankTypedField(String typename, String value, boolean flag) {
        this.typename = typename;
        this.value = value;
        this.flag = flag;
    }
}
