package X;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own contact store (table contacts: jid, display_name), filled from the address book, and who waits for its privacy lists to load.
 */
public class ContactRepository extends SQLiteOpenHelper {
    private final ArrayList<Runnable> listeners = new ArrayList<>();
    private final Context context;

    public ContactRepository(Context context) {
        super(context, "contacts.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE contacts (jid TEXT PRIMARY KEY, display_name TEXT)");
    }

    /**
     * Takes the address book's phone numbers with their names into the store; the number's digits are the jid's user part.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        // onOpen runs on every open of the database, so the address book is read again each time.
        // The query may return null, which the loop treats as no rows.
        try (Cursor cursor = this.context.getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.NUMBER, Phone.DISPLAY_NAME}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                // Every non-digit is dropped before the fixed server suffix is added, so "+1 (555)
                // 010-2000" gives user part "15550102000".
                row.put("jid", cursor.getString(0).replaceAll("\\D", "") + "@s.dorberio.net");
                row.put("display_name", cursor.getString(1));
                // CONFLICT_REPLACE makes repeated loads refresh names in place. Numbers with the
                // same digits collapse into one row, and the last one read wins.
                db.insertWithOnConflict("contacts", null, row, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Each contact as {jid, display name}, by name.
     */
    public List<String[]> getContacts() {
        List<String[]> contacts = new ArrayList<>();
        // Ordered by display_name in SQL.
        try (Cursor cursor = getReadableDatabase().query("contacts", new String[]{"jid", "display_name"}, null, null, null, null, "display_name")) {
            while (cursor.moveToNext()) {
                contacts.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        }
        return contacts;
    }

    /**
     * Runs once, at the next load.
     */
    public void addListener(Runnable listener) {
        this.listeners.add(listener);
    }

    public void notifyLoaded() {
        // The list is copied and cleared before any listener runs. A listener that registers again
        // while running waits for the next load, and the loop never walks a list being changed.
        ArrayList<Runnable> waiting = new ArrayList<>(this.listeners);
        this.listeners.clear();
        for (Runnable listener : waiting) {
            listener.run();
        }
    }
}
