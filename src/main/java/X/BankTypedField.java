package X;

/**
 * One field of a bank account to add: its bank type, value and whether the backend checks it.
 */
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
