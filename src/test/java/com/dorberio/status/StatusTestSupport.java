package com.dorberio.status;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContentValues;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;

import X.ContactRepository;
import messaging.MessagingServer;

/** What the status tests share: a fresh user on the server, contacts, the network, the server's answers. */
final class StatusTestSupport {
    private static int users;

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs the app in as a user the server has not seen yet, and returns its jid. */
    static String newUser() {
        String jid = "user" + (++users) + "-" + System.nanoTime() + "@s.dorberio.net";
        app().getSharedPreferences("startup_prefs", 0).edit().putString("my_jid", jid).commit();
        return jid;
    }

    static JSONObject server(String jid, String request) throws Exception {
        return new JSONObject(MessagingServer.get().handle(jid, request));
    }

    static void addContact(String jid, String name) {
        ContentValues row = new ContentValues();
        row.put("jid", jid);
        row.put("display_name", name);
        try (ContactRepository contacts = new ContactRepository(app())) {
            contacts.getWritableDatabase().insert("contacts", null, row);
        }
    }

    static void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
