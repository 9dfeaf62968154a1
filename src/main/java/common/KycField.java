/*
 * Base of the KYC question types, which are built from server field nodes. parse picks a subclass
 * from the node's kind attribute and seeds its current value. toParams flattens a field into
 * index-prefixed Bloks form keys, so several fields can share one map.
 */
package common;

import java.util.HashMap;
import java.util.Map;

import X.ProtocolNode;

/**
 * One question of a KYC step (fieldType is its question type, such as DOB or ADDRESS__CITY).
 */
public abstract class KycField {
    public final String fieldType;
    public final boolean required;

    KycField(String fieldType, boolean required) {
        this.fieldType = fieldType;
        this.required = required;
    }

    public abstract String valueText();

    /**
     * The field for a Bloks form, its keys numbered with the index: question, value, required, country.
     */
    public Map toParams(String country, int index) {
        HashMap params = new HashMap();
        params.put(index + "-question", this.fieldType);
        // A null answer becomes an empty string, so the form always gets a value key.
        params.put(index + "-value", valueText() == null ? "" : valueText());
        params.put(index + "-required", String.valueOf(this.required));
        params.put(index + "-country", country);
        return params;
    }

    static KycField parse(ProtocolNode node) {
        String type = FormattedText.attribute(node, "question_type");
        // A field is required unless the attribute is exactly "false"; a missing attribute counts
        // as required.
        boolean required = !"false".equals(FormattedText.attribute(node, "required"));
        String value = FormattedText.attribute(node, "value");
        switch (FormattedText.attribute(node, "kind")) {
            case "DATE":
                DateKycField date = new DateKycField(type, required);
                int[] parts = value == null ? null : DateFormatter.parseDate(value);
                // A date is set only when all three parts parsed. Any -1 part leaves date null:
                // for example, parts {2000, -1, 5} give no date.
                if (parts != null && parts[0] != -1 && parts[1] != -1 && parts[2] != -1) {
                    date.date = new KycDate(parts[0], parts[1], parts[2]);
                }
                return date;
            case "SELECT":
                SelectKycField select = new SelectKycField(type, required, FormattedText.attribute(node, "options"));
                select.value = value;
                return select;
            default:
                TextKycField text = new TextKycField(type, required);
                text.value = value;
                return text;
        }
    }
}
