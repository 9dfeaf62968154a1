/*
 * Opens the add-payment-method activity for one funding category and checks which screen each row
 * starts, with which request code, and what results do. open() keeps the ActivityController so a
 * test can later pause, stop and destroy the activity, and calls idle() so the rows are present
 * before they are tapped. The payment_settings category offers card and bank rows; withdrawal
 * offers cash at a store, saved bank accounts and a new bank account. A bank added through the
 * Bloks activity is handed back with receiveResult and moves on to amount entry.
 */
package com.dorberio.payments.ui;

import static com.dorberio.payments.BloksTestSupport.fire;
import static com.dorberio.payments.BloksTestSupport.tapText;
import static com.dorberio.payments.PaymentsTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.dorberio.payments.BloksTestSupport;
import com.dorberio.payments.PaymentsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

import X.AppGraph;
import X.BankAccountCredential;
import X.BankSchemaCache;
import X.CredentialStore;
import X.PreferencesStore;

@RunWith(RobolectricTestRunner.class)
public class NoviPayHubAddPaymentMethodActivityTest {
    /**
     * Kept from open() so a test can drive the lifecycle past setup.
     */
    private ActivityController<NoviPayHubAddPaymentMethodActivity> controller;

    private NoviPayHubAddPaymentMethodActivity open(String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoviPayHubAddPaymentMethodActivity.class).putExtra("extra_funding_category", category);
        controller = Robolectric.buildActivity(NoviPayHubAddPaymentMethodActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    @Test
    public void cardAndBankRowsOpenTheirBloksScreens() {
        PaymentsTestSupport.signIn("30.00");
        NoviPayHubAddPaymentMethodActivity screen = open("payment_settings");
        tapText(screen, "Debit card");
        ShadowActivity.IntentForResult card = shadowOf(screen).getNextStartedActivityForResult();
        // Debit card starts the add-card screen for result code 120; Bank account starts add-bank
        // with the hub flow type in screen_params.
        assertEquals(120, card.requestCode);
        assertEquals("novipay_p_add_card", card.intent.getStringExtra("screen_name"));
        tapText(screen, "Bank account");
        ShadowActivity.IntentForResult bank = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("novipay_p_add_bank", bank.intent.getStringExtra("screen_name"));
        assertEquals("NOVI_HUB", ((HashMap) bank.intent.getSerializableExtra("screen_params")).get("onboarding_app_flow_type"));
        // The bank schema cache is filled while the activity lives and is null again after
        // destroy.
        assertNotNull(((BankSchemaCache) AppGraph.get(screen).bankSchemaCacheProvider.get()).schema);
        controller.pause().stop().destroy();
        assertNull(((BankSchemaCache) AppGraph.get(screen).bankSchemaCacheProvider.get()).schema);
    }

    @Test
    public void cashAtAStoreAsksForLocationFirst() {
        PaymentsTestSupport.signIn("30.00");
        NoviPayHubAddPaymentMethodActivity screen = open("withdrawal");
        // Three taps show the location steps in order: without permission, the interstitial
        // screen; with permission but no interstitial_shown flag, the granted-before screen; with
        // the flag set, the store locator for result 124, whose RESULT_OK finishes this activity.
        tapText(screen, "Cash at a store");
        assertEquals("novipay_p_store_locator_permission_interstitial", shadowOf(screen).getNextStartedActivity().getStringExtra("screen_name"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tapText(screen, "Cash at a store");
        assertEquals("novipay_p_store_locator_permission_granted_before_interstitial", shadowOf(screen).getNextStartedActivity().getStringExtra("screen_name"));
        PreferencesStore.edit((PreferencesStore) AppGraph.get(screen).preferencesStoreProvider.get()).putBoolean("location_permission_interstitial_shown", true).commit();
        tapText(screen, "Cash at a store");
        ShadowActivity.IntentForResult locator = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(124, locator.requestCode);
        assertEquals(NoviWithdrawCashStoreLocatorActivity.class.getName(), locator.intent.getComponent().getClassName());
        screen.onActivityResult(124, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withdrawalGoesToASavedOrNewlyAddedBankAccount() {
        BloksTestSupport.signedUp("secret-1");
        // The saved credential is stored through CredentialStore with a no-op callback before the
        // activity opens, so its row appears as name plus ••6789.
        BankAccountCredential bank = new BankAccountCredential("bank-9", "Banco Uno", "6789");
        ((CredentialStore) AppGraph.get(RuntimeEnvironment.getApplication()).credentialStoreProvider.get()).getPaymentStore().store(c -> { }, bank);
        NoviPayHubAddPaymentMethodActivity screen = open("withdrawal");
        tapText(screen, "Banco Uno ••6789");
        ShadowActivity.IntentForResult saved = shadowOf(screen).getNextStartedActivityForResult();
        // Tapping the saved bank goes straight to withdraw amount entry, code 122, with that
        // credential.
        assertEquals(122, saved.requestCode);
        assertEquals("withdraw", saved.intent.getStringExtra("amount_entry_type"));
        assertEquals("bank-9", ((BankAccountCredential) saved.intent.getParcelableExtra("withdraw-method-data")).credentialId);
        tapText(screen, "Bank account");
        ShadowActivity.IntentForResult addBank = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(121, addBank.requestCode);
        // The add-bank intent, code 121, is run in a real Bloks activity; a successful add_bank
        // finishes it, and its result code and intent are fed back to this activity as the result
        // for that request.
        NoviPayBloksActivity bloks = Robolectric.buildActivity(NoviPayBloksActivity.class, addBank.intent).setup().get();
        String added = (String) fire(bloks, "add_bank", "account_number", "123456789", "confirm_account_number", "123456789", "routing_number", "021000021").params.get("added_bank_credential_id");
        assertTrue(bloks.isFinishing());
        shadowOf(screen).receiveResult(addBank.intent, shadowOf(bloks).getResultCode(), shadowOf(bloks).getResultIntent());
        // That result moves on to amount entry with code 123, carrying the newly added credential
        // id.
        ShadowActivity.IntentForResult amount = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(123, amount.requestCode);
        assertEquals(added, ((BankAccountCredential) amount.intent.getParcelableExtra("withdraw-method-data")).credentialId);
    }
}
