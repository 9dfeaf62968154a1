package X;

import com.lanvedor.jid.UserJid;

/**
 * Contacts by jid, from the app's contact store; a jid that is not there gives a contact without a name.
 */
public class ContactInfoProvider {
    private final ContactRepository repository;

    public ContactInfoProvider(ContactRepository repository) {
        this.repository = repository;
    }

    public Contact getContact(UserJid jid) {
        // Each row holds the jid at 0 and the name at 1; the first matching row wins.
        for (String[] row : this.repository.getContacts()) {
            if (row[0].equals(jid.rawString)) {
                return new Contact(jid, row[1]);
            }
        }
        return new Contact(jid, null);
    }
}
