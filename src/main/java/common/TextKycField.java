/*
 * A KYC field holding free text; its value text is the stored string, null until set.
 */
package common;

public class TextKycField extends KycField {
    public String value;

    TextKycField(String fieldType, boolean required) {
        super(fieldType, required);
    }

    @Override
    public String valueText() {
        return this.value;
    }
}
