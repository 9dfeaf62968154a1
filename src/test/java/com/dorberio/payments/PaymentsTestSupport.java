package com.dorberio.payments;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dorberio.payments.ui.PaymentBottomSheet;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import X.Amount;
import X.AppGraph;
import X.ContactRepository;
import X.MoneyAmount;
import X.PaymentMethodWrapper;
import backend.PaymentBackend;

/** What the payments tests share: a signed-in user with an account, money amounts, a host showing a payment sheet. */
public final class PaymentsTestSupport {
    /**
     * Two-decimal currencies; USDP has an empty symbol.
     */
    public static final PaymentMethodWrapper USD = new PaymentMethodWrapper("USD", "$", 2);
    public static final PaymentMethodWrapper MXN = new PaymentMethodWrapper("MXN", "MX$", 2);
    public static final PaymentMethodWrapper USDP = new PaymentMethodWrapper("USDP", "", 2);
    /**
     * Counts users across all tests in the JVM; it is never reset.
     */
    private static int users;

    /** Signs the app in as a new user with an account holding the balance, and returns its jid. */
    public static String signIn(String balance) {
        String jid = newJid();
        // commit() so the app sees this user as signed in before the next activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("startup_prefs", 0).edit().putString("my_jid", jid).commit();
        // The account is in USD and opens with the given balance.
        PaymentBackend.get().openAccount(jid, "USD", balance);
        return jid;
    }

    public static String newJid() {
        // The counter plus nanoTime keeps every jid distinct, so tests never share a backend
        // account.
        return (++users) + "" + System.nanoTime() + "@s.us";
    }

    public static void addContact(String jid, String name) {
        ContentValues row = new ContentValues();
        row.put("jid", jid);
        row.put("display_name", name);
        ((ContactRepository) AppGraph.get(RuntimeEnvironment.getApplication()).contactRepositoryProvider.get()).getWritableDatabase().insert("contacts", null, row);
    }

    public static MoneyAmount money(PaymentMethodWrapper currency, String value) {
        // The amount is built with the currency's scale.
        return new MoneyAmount(currency, new Amount(new BigDecimal(value), currency.scale));
    }

    public static BigDecimal balance(String jid) {
        return PaymentBackend.get().accounts.get(jid).balance;
    }

    public static AppCompatActivity host() {
        // A plain activity, set up and resumed, only to host fragments and sheets.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Opens a payment sheet on the host with the fragment as its first page. */
    public static PaymentBottomSheet showSheet(AppCompatActivity host, Fragment page) {
        PaymentBottomSheet sheet = new PaymentBottomSheet();
        // The page must be set before show(), which creates the sheet's view from it.
        sheet.content = page;
        sheet.show(host.getSupportFragmentManager(), null);
        // show() only schedules the fragment transaction; idle() runs it.
        idle();
        return sheet;
    }

    /**
     * Runs all tasks due on the main looper; posted work and fragment transactions wait for this.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
