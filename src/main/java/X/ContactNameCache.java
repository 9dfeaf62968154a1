package X;

/**
 * How a contact is named on screen: its display name, or its number when it has none.
 */
public class ContactNameCache {
    /**
     * maxLength -1 keeps the whole name; firstNameOnly keeps the first word; withNumber falls back to the number.
     */
    public CharSequence getDisplayName(Contact contact, int maxLength, boolean firstNameOnly, boolean withNumber) {
        String name = contact.displayName;
        if (name == null || name.isEmpty()) {
            if (!withNumber) {
                return null;
            }
            String raw = contact.jid.rawString;
            int at = raw.indexOf('@');
            // The number is the part of the jid before '@', with a plus sign in front:
            // 4471234@host gives +4471234.
            name = "+" + (at < 0 ? raw : raw.substring(0, at));
        } else if (firstNameOnly && name.indexOf(' ') > 0) {
            name = name.substring(0, name.indexOf(' '));
        }
        // Truncation comes last, so it cuts a fallback number too.
        return maxLength >= 0 && name.length() > maxLength ? name.substring(0, maxLength) : name;
    }
}
