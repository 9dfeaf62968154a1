/*
 * Shared helpers for the status tests: a fake contacts provider, fresh sign-ins, direct server
 * calls, a network cut-off and looper idling. Tests call newUser first so the app finds a jid in
 * its startup preferences, then addContact to fill the provider. After any action that posts work
 * to the main looper they call idle. server sends a raw JSON request as a given jid and parses the
 * reply, letting tests both seed and check server state without going through the UI.
 */
package com.dorberio.status;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import messaging.MessagingServer;

/** What the status tests share: a fresh user on the server, the address book, the network, the server's answers. */
final class StatusTestSupport {
    /**
     * Incremented by each newUser call and built into the jid it returns.
     */
    private static int users;
    /**
     * The application the AddressBook provider was last registered for. Robolectric gives each
     * test a new application, so when this differs the provider has to be registered again.
     */
    private static Context addressBookOf;

    /** The device's address book: its phone numbers with their display names. */
    public static class AddressBook extends ContentProvider {
        /**
         * Rows are kept in insertion order, only in memory and only for this provider instance.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        /**
         * Only insert and query matter to the tests; the other operations report nothing changed.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The values object is stored as given, and the passed uri is returned rather than a
            // per-row uri.
            rows.add(values);
            return uri;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every stored row is returned whatever the selection, arguments or sort order. A
            // column a row lacks comes back as null.
            MatrixCursor out = new MatrixCursor(projection);
            for (ContentValues values : rows) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) row[i] = values.get(projection[i]);
                out.addRow(row);
            }
            return out;
        }
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs the app in as a user the server has not seen yet, and returns its jid. */
    static String newUser() {
        // Joins the counter and the clock, so each call in a run yields a different jid, for
        // example user3 followed by the current nanoseconds.
        String jid = "user" + (++users) + "-" + System.nanoTime() + "@s.dorberio.net";
        // commit writes synchronously, so an activity built right after already sees the jid.
        app().getSharedPreferences("startup_prefs", 0).edit().putString("my_jid", jid).commit();
        return jid;
    }

    static JSONObject server(String jid, String request) throws Exception {
        // Sends the request text to the server as that jid and parses the reply as a JSON object.
        return new JSONObject(MessagingServer.get().handle(jid, request));
    }

    /** Adds a phone number to the device's address book. */
    static void addContact(String number, String name) {
        // Compared by reference: a new application means the provider is registered again under
        // the contacts authority.
        if (addressBookOf != app()) {
            Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
            addressBookOf = app();
        }
        ContentValues row = new ContentValues();
        row.put(Phone.NUMBER, number);
        row.put(Phone.DISPLAY_NAME, name);
        // The resolver routes this to AddressBook.insert, which keeps the row for later queries.
        app().getContentResolver().insert(Phone.CONTENT_URI, row);
    }

    static void offline() {
        // A null active network is the no-connection state the app is expected to act on.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void idle() {
        // Runs everything queued on the main looper, so posted callbacks and results are delivered
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
