/*
 * Robolectric tests for the cash-withdrawal store locator. setUp signs in a user and replaces the
 * backend's stores with two that lie several degrees apart. It also adds one searchable address at
 * the second store's coordinates, grants fine location and enables the GPS provider before any
 * screen starts. locatorAt registers the device's public signing key with the backend, starts the
 * activity and feeds it a GPS fix. The tests cover the nearby list, the amount screen a pick
 * opens, the location hint, address search and a wider refresh, a refused request and a denied
 * permission.
 */
package com.dorberio.payments.ui;

import static com.dorberio.payments.PaymentsTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.dorberio.R;
import com.dorberio.payments.PaymentsTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import X.AppGraph;
import X.KeyManager;
import X.WithdrawLocation;
import backend.PaymentBackend;

@RunWith(RobolectricTestRunner.class)
public class NoviWithdrawCashStoreLocatorActivityTest {
    /**
     * The signed-in id; store ids and the address key carry it, and the assertions rebuild the
     * store id the same way as "S1-" + user.
     */
    private String user;

    @Before
    public void setUp() {
        user = PaymentsTestSupport.signIn("20.00");
        // Clearing first means the asserted counts, one store near the first fix and two after the
        // refresh, only see the stores added here.
        PaymentBackend.get().storeLocations.clear();
        PaymentBackend.get().addStore("S1-" + user, "Tienda Centro", "Av Juarez 10", 19.4326, -99.1332);
        PaymentBackend.get().addStore("S2-" + user, "Tienda Norte", "Av Norte 5", 25.6866, -100.3161);
        // The search test types "monterrey" and expects the camera at exactly these coordinates,
        // which equal the second store's, so that store lists first there.
        PaymentBackend.get().addresses.put("Monterrey centro " + user, new double[]{25.6866, -100.3161});
        // Permission and an enabled provider are set before any activity is built, so setup()
        // finds location usable; the hint test relies on the hint starting out hidden.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private NoviWithdrawCashStoreLocatorActivity locatorAt(double latitude, double longitude) {
        // The key is copied into the backend profile before the screen starts; the refusal test
        // clears it afterwards to make the next fetch fail.
        PaymentBackend.get().profile(user).signingKey = ((KeyManager) AppGraph.get(RuntimeEnvironment.getApplication()).keyManagerProvider.get())
                .getSigningKeyPair().getPublic().getEncoded();
        NoviWithdrawCashStoreLocatorActivity screen = Robolectric.buildActivity(NoviWithdrawCashStoreLocatorActivity.class).setup().get();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // The fix goes through the shadowed location manager to the activity's listener, and
        // idle() lets the nearby lookup it triggers complete before the adapter is read.
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
        return screen;
    }

    @Test
    public void firstFixListsTheNearbyStoresAndAPickEntersTheAmount() {
        // The fix is 0.0004 degrees of latitude and 0.0002 of longitude from the first store, some
        // tens of metres, and several degrees from the second, so only the first lists.
        NoviWithdrawCashStoreLocatorActivity screen = locatorAt(19.4330, -99.1330);
        assertEquals(1, screen.placesAdapter.getCount());
        assertEquals("Tienda Centro", screen.placesAdapter.getItem(0).name);
        ListView list = (ListView) screen.findViewById(R.id.places_list);
        // Position 1 maps to adapter item 0, as the S1 id in the started intent shows, so the list
        // holds one row ahead of the stores.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowActivity.IntentForResult amount = shadowOf(screen).getNextStartedActivityForResult();
        // Request code 1 is the one fed back below; RESULT_OK for it sets the locator's own result
        // to RESULT_OK.
        assertEquals(1, amount.requestCode);
        assertEquals("withdraw", amount.intent.getStringExtra("amount_entry_type"));
        assertEquals("S1-" + user, ((WithdrawLocation) amount.intent.getParcelableExtra("withdraw-method-data")).locationId);
        screen.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void locationHintIsHiddenWithLocationOnAndShownWithItOff() {
        ActivityController<NoviWithdrawCashStoreLocatorActivity> controller = Robolectric.buildActivity(NoviWithdrawCashStoreLocatorActivity.class).setup();
        assertEquals(View.GONE, controller.get().findViewById(R.id.location_access_view).getVisibility());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        // Pausing and resuming makes the screen check location again, so turning location off in
        // between has to make the hint visible.
        controller.pause().resume();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.location_access_view).getVisibility());
    }

    @Test
    public void searchMovesToTheAddressAndRefreshWidensTheRadius() {
        NoviWithdrawCashStoreLocatorActivity screen = locatorAt(19.4330, -99.1330);
        // Menu item 1001 is selected before the query is typed, after which the field with id
        // search_src_text is expected in the layout.
        screen.onOptionsItemSelected(new RoboMenuItem(1001));
        EditText search = (EditText) screen.findViewById(R.id.search_src_text);
        search.setText("monterrey");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("Tienda Norte", screen.placesAdapter.getItem(0).name);
        // Search moves the location source as well as the list: its last location must now be at
        // the address's latitude.
        assertEquals(25.6866, screen.locationSource.getLastLocation().getLatitude(), 0.0001);
        // The camera is moved back to lastLocation with 1200f before item 1002 refreshes; the
        // refresh then lists both stores despite the distance between them.
        screen.locationSource.moveCamera(screen.lastLocation, 1200f, false);
        screen.onOptionsItemSelected(new RoboMenuItem(1002));
        idle();
        assertEquals(2, screen.placesAdapter.getCount());
    }

    @Test
    public void unsignedDevicesAreRefusedAndDeniedPermissionOpensSettings() {
        NoviWithdrawCashStoreLocatorActivity screen = locatorAt(19.4330, -99.1330);
        // The key is cleared after the screen has started, so only this explicit fetch is refused,
        // and the refusal shows as a dialog.
        PaymentBackend.get().profile(user).signingKey = null;
        screen.fetchNearbyLocations(19.4330, -99.1330, 0f);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The permission is requested first; answering request code 2 with -1, PERMISSION_DENIED,
        // must open the app's details page in system settings.
        screen.permissionRequester.hasPermissionOrRequest();
        screen.onRequestPermissionsResult(2, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());
    }
}
