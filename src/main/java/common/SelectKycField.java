/*
 * A pick-one question whose form params also carry the server's option string.
 */
package common;

import java.util.Map;

/**
 * A question answered by picking one of the server's options.
 */
public class SelectKycField extends KycField {
    public String value;
    public final String options;

    SelectKycField(String fieldType, boolean required, String options) {
        super(fieldType, required);
        this.options = options;
    }

    @Override
    public String valueText() {
        return this.value;
    }

    @Override
    public Map toParams(String country, int index) {
        // The options string goes out as received, under the same index prefix: for example, index
        // 2 gives the key 2-options.
        Map params = super.toParams(country, index);
        params.put(index + "-options", this.options);
        return params;
    }
}
