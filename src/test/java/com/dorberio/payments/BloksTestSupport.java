/*
 * Helpers for Robolectric tests of Bloks screens: they store a new jid as the phone's user, start
 * a screen by name, fire renderer actions and read their results, and walk the view tree to find
 * and tap text. Each step that can post work ends in idle(), so the main looper has run and the
 * backend has answered before a result is read. signedUp chains these helpers through the
 * create-account flow, reading the OTP from the backend profile. A screen must be started before
 * its actions are fired.
 */
package com.dorberio.payments;

import static com.dorberio.payments.PaymentsTestSupport.idle;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;

import X.BloksBaseActivity;
import backend.PaymentBackend;
import bloks.BloksRenderer;

/** What the Bloks screen tests share: a phone user, a started screen, and firing its actions as the renderer does. */
public final class BloksTestSupport {
    /** The app's user on this phone, with no payments account yet. */
    public static String phoneUser() {
        String jid = PaymentsTestSupport.newJid();
        // commit() writes at once rather than in the background, so my_jid is stored before the
        // next line runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("startup_prefs", 0).edit().putString("my_jid", jid).commit();
        return jid;
    }

    /** A phone user signed up through the Bloks create-account screen, so the app holds its session. */
    public static String signedUp(String password) {
        String user = phoneUser();
        com.dorberio.payments.ui.NoviPayBloksActivity screen = start(com.dorberio.payments.ui.NoviPayBloksActivity.class, "novipay_p_create_account");
        fire(screen, "start_phone_verification");
        // The OTP id and code come straight from the backend profile, and the token from the
        // verify result is passed on to create_account; if verification adds no result, fire
        // returns null and this line throws.
        Object token = fire(screen, "complete_phone_verification", "sms_otp_id", profile(user).otpId, "sms_otp_code", profile(user).otpCode).params.get("phone_verification_token");
        fire(screen, "create_account", "password_input", password, "phone_verification_token", token);
        return user;
    }

    /**
     * The screen name goes in the screen_name extra, the activity is taken through create, start
     * and resume, and the looper is drained so work posted on start has run.
     */
    public static <T extends BloksBaseActivity> T start(Class<T> screen, String screenName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("screen_name", screenName);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Reads alternating keys and values: params("a", 1, "b", 2) gives {a=1, b=2}. An odd count
     * throws ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its last
     * value.
     */
    public static HashMap params(Object... keysAndValues) {
        HashMap map = new HashMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Fires the action with its params and returns the screen's answer once the backend answered. */
    public static BloksRenderer.Result fire(BloksBaseActivity activity, String action, Object... keysAndValues) {
        // Counting results first lets an action that records nothing new give null instead of an
        // older result.
        int before = activity.bloksRenderer.results.size();
        activity.bloksRenderer.fire(action, params(keysAndValues));
        idle();
        return activity.bloksRenderer.results.size() > before ? activity.bloksRenderer.last() : null;
    }

    /**
     * answer and param read from fire's result directly, so an action that adds no result throws
     * NullPointerException here.
     */
    public static String answer(BloksBaseActivity activity, String action, Object... keysAndValues) {
        return fire(activity, action, keysAndValues).answer;
    }

    public static String param(BloksBaseActivity activity, String key, String action, Object... keysAndValues) {
        return (String) fire(activity, action, keysAndValues).params.get(key);
    }

    /**
     * The name is stored under "case", replacing any "case" passed in, and the renderer's answer
     * comes back directly without idling.
     */
    public static String command(BloksBaseActivity activity, String name, String value, Object... keysAndValues) {
        HashMap params = params(keysAndValues);
        params.put("case", name);
        return activity.bloksRenderer.command(value, params);
    }

    /**
     * Each call pops one recorded start, so a second call sees the next one, or null when none is
     * left.
     */
    public static Intent nextStarted(BloksBaseActivity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    public static PaymentBackend.Profile profile(String user) {
        return PaymentBackend.get().profile(user);
    }

    /** The view showing the text, or null. */
    public static android.view.View findText(android.view.View root, String text) {
        // Depth-first, root before children: the first exact text match in child order wins.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text, or the row that holds it. */
    public static void tapText(android.app.Activity activity, String text) {
        android.view.View view = findText(activity.getWindow().getDecorView(), text);
        // Climbs to the nearest ancestor with a click listener, so tapping a label clicks its row;
        // absent text makes view null and this throws, and a tree with no clickable ancestor fails
        // at the top.
        while (!view.hasOnClickListeners()) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** A card on the user's backend account. */
    public static void addCard(String user, String id, String last4) {
        HashMap<String, String> card = new HashMap<>();
        card.put("kind", "card");
        card.put("id", id);
        card.put("network", "VISA");
        card.put("last4", last4);
        // The card is put in both the profile's methods and the account's credentials under the
        // same id, with the credential kind "card"; the account must already exist, as signIn
        // opens it.
        profile(user).methods.put(id, card);
        PaymentBackend.get().accounts.get(user).credentials.put(id, "card");
    }
}
