/*
 * Lets the user pick a cash-withdrawal location from a map with a bottom-sheet list of nearby
 * places and an address search bar. The first accepted location fix, the refresh menu item and
 * searchAddresses each build a signed request and send it through networkClient, with a callback
 * that is given the query values. Views, map and adapter are set in onCreate, and most methods
 * null-check them because onCreate can finish early. The map arrives through getMapAsync and is
 * requested again in onResume if still missing. onResume starts location updates and the map view,
 * onPause stops them, and onDestroy destroys the map view and unregisters the adapter observer
 * added in onCreate.
 */
package com.dorberio.payments.ui;

import X.ActivityComponent;
import X.ActivityDelegate;
import X.AdapterDataObserver;
import X.AddressSearchCallback;
import X.AnalyticsEvent;
import X.AppGraph;
import X.AppStoreNavigator;
import X.BiometricPermissionGate;
import X.BottomSheetController;
import X.ContextColors;
import X.ContinueClickListener;
import X.Coordinates;
import X.DeviceOperator;
import X.ErrorReporter;
import X.EventLogger;
import X.GoogleMapWrapper;
import X.IconTinter;
import X.ActivityInitializer2;
import X.IntentFactory;
import X.JsonBuilder;
import X.LocaleResolver;
import X.LocationComparator;
import X.LocationRequester;
import X.LocatorMapView;
import X.MapCameraHelper;
import X.MapFactory;
import X.MapIcon;
import X.MapIconFactory;
import X.MapLifecycle;
import X.MapLocationTracker;
import X.MapReadyCallback;
import X.MyLocationClickListener;
import X.NearbyLocationsCallback;
import X.NearbyPlaceClickListener;
import X.NearbyPlacesAdapter;
import X.NoviPayUtils;
import X.NoviRequestSender;
import X.PayUtils;
import X.PaymentsActivityHelper;
import X.PaymentsManager;
import X.PlayServicesChecker;
import X.ProtocolAttributeBuilder;
import X.ProtocolRequest;
import X.SearchBarController;
import X.SearchListener;
import X.SheetPeekClickListener;
import X.SheetStateListener;
import X.SigningKeyProvider;
import X.SigningKeyStore;
import X.ToolbarConfigurator;
import X.ViewUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.BitmapFactory;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dorberio.R;
import com.dorberio.payments.ui.widget.PayToolbar;
import com.google.android.gms.maps.GoogleMapOptions;

import java.util.Collections;

public class NoviWithdrawCashStoreLocatorActivity extends ActivityDelegate implements LocationListener {
    public LocationRequester locationUpdater;
    public boolean locationPending;
    public boolean injected = false;
    /**
     * Stays null until LocationComparator accepts a fix. While it is null, every incoming fix
     * moves the camera and triggers a fetch.
     */
    public Location lastLocation;
    public EventLogger analyticsLogger;
    public PaymentsManager paymentsManager;
    public NoviRequestSender networkClient;
    public PaymentsActivityHelper activityHelper;
    public ErrorReporter paymentsHelper;
    public DeviceOperator locationAvailability;
    public SigningKeyStore requestSigner;
    public MapLocationTracker locationSource;
    public BiometricPermissionGate permissionRequester;
    public LocatorMapView mapView;
    public GoogleMapWrapper map;
    public MapIcon pinIcon;
    public DataSetObserver adapterObserver;
    public MapCameraHelper cameraHelper;
    public View locationAccessView;
    public View bottomSheet;
    public BottomSheetController bottomSheetBehavior;
    public NearbyPlacesAdapter placesAdapter;
    public ProgressBar progressBar;
    public SearchBarController searchController;

    /**
     * Chains to the int constructor, which registers ActivityInitializer2 as a context-available
     * listener. It then creates the observer that onCreate registers on the places adapter.
     */
    public NoviWithdrawCashStoreLocatorActivity() {
        this(0);
        this.locationPending = false;
        this.adapterObserver = new AdapterDataObserver(this);
    }

    public NoviWithdrawCashStoreLocatorActivity(int i) {
        addOnContextAvailableListener(new ActivityInitializer2(this));
    }

    // Injects the dependencies only once per instance.
    @Override
    public void inject() {
        // The flag turns repeated calls into no-ops. onCreate and the lifecycle methods use these
        // fields without null checks, for example locationAvailability for the permission gate and
        // paymentsManager for the adapter.
        if (!this.injected) {
            this.injected = true;
            ActivityComponent component = PayUtils.getActivityComponent(this);
            AppGraph appGraph = component.appGraph;
            PayUtils.injectBaseActivity(appGraph, this);
            super.baseHelper = PayUtils.createBaseHelper(component, appGraph, this, PayUtils.getBaseDependency(appGraph, this));
            this.analyticsLogger = JsonBuilder.provideEventLogger(appGraph);
            this.paymentsManager = (PaymentsManager) appGraph.paymentsManagerProvider.get();
            this.networkClient = (NoviRequestSender) appGraph.requestSenderProvider.get();
            this.paymentsHelper = ErrorReporter.getInstance(this);
            this.locationAvailability = MapFactory.provideDeviceOperator(appGraph);
            this.locationUpdater = (LocationRequester) appGraph.locationRequesterProvider.get();
            this.requestSigner = (SigningKeyStore) appGraph.signingKeyStoreProvider.get();
        }
    }

    public final void enableMyLocation() {
        // Does nothing until the map has arrived and device location is on. It is called again
        // when the gate's request code 2 returns RESULT_OK.
        if (this.map != null && this.locationAvailability.isLocationEnabled()) {
            this.map.setMyLocationEnabled(true);
            this.map.getMapSettings().refresh();
        }
    }

    public final void fetchNearbyLocations(double latitude, double longitude, float radius) {
        // The spinner is shown and any selected place is cleared before the request is sent, so
        // the list no longer points at a place from the previous query.
        View view = this.progressBar;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        NearbyPlacesAdapter adapter = this.placesAdapter;
        if (adapter != null) {
            adapter.selectedPlace = null;
            adapter.notifyDataSetChanged();
        }
        NoviRequestSender sender = this.networkClient;
        ProtocolRequest request = JsonBuilder.newActionRequest("novi-get-withdraw-cash-locations");
        ProtocolAttributeBuilder[] attributes = new ProtocolAttributeBuilder[2];
        // Latitude and longitude go through LocaleResolver.roundCoordinate and are grouped under
        // one coordinates child.
        attributes[0] = new ProtocolAttributeBuilder("latitude", LocaleResolver.roundCoordinate(latitude));
        request.addChild("coordinates", PayUtils.toAttributeList(new ProtocolAttributeBuilder("longitude", LocaleResolver.roundCoordinate(longitude)), attributes, 1));
        request.addChild("radius", IntentFactory.createJsonArray(Collections.singletonList(new ProtocolAttributeBuilder("value", radius))));
        NoviPayUtils.attachSignature(request, SigningKeyProvider.getSigningKey(this.requestSigner, true));
        request.addChild("image_scale_factor", ProtocolAttributeBuilder.createList("value", "ONE_X"));
        // The callback receives the unrounded latitude and longitude and the radius exactly as
        // passed in.
        sender.send(new NearbyLocationsCallback(this, latitude, longitude, radius), request, "get", 1);
    }

    public void searchAddresses(String str) {
        // Clearing the search field's focus comes first, before the list is reset and the spinner
        // shown.
        SearchBarController searchBar = this.searchController;
        if (searchBar != null) {
            View view = searchBar.searchView;
            if (view != null) {
                view.clearFocus();
            }
        }
        NearbyPlacesAdapter adapter = this.placesAdapter;
        Coordinates coordinates = null;
        if (adapter != null) {
            adapter.selectedPlace = null;
            adapter.notifyDataSetChanged();
        }
        View progressView = this.progressBar;
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        // Coordinates are added only when a tracker exists, taken from its last location. Without
        // a tracker the query is sent with no coordinates child.
        MapLocationTracker tracker = this.locationSource;
        if (tracker != null) {
            Location location = tracker.getLastLocation();
            coordinates = new Coordinates(location.getLatitude(), location.getLongitude());
        }
        ProtocolRequest request = JsonBuilder.newActionRequest("novi-address-type-ahead-search");
        request.addChild("query", ProtocolAttributeBuilder.createList("value", str));
        NoviPayUtils.attachSignature(request, SigningKeyProvider.getSigningKey(this.requestSigner, true));
        if (coordinates != null) {
            ProtocolAttributeBuilder[] attributes = new ProtocolAttributeBuilder[2];
            attributes[0] = new ProtocolAttributeBuilder("latitude", LocaleResolver.roundCoordinate(coordinates.latitude));
            request.addChild("coordinates", PayUtils.toAttributeList(new ProtocolAttributeBuilder("longitude", LocaleResolver.roundCoordinate(coordinates.longitude)), attributes, 1));
        }
        this.networkClient.send(new AddressSearchCallback(this, str), request, "get", 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // For request code 1, RESULT_OK is passed on through setResult and the activity finishes.
        // Any other result for code 1 is dropped and does not reach super. Code 2 is the
        // permission gate's code from onCreate.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                setResult(resultCode);
                finish();
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            enableMyLocation();
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // A first back press closes an open search. Only a press with no open search leaves the
        // screen.
        SearchBarController searchBar = this.searchController;
        if (searchBar != null && searchBar.isSearchOpen()) {
            this.searchController.close(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activityHelper = PaymentsActivityHelper.from(this);
        // The gate is built with request code 2, the same code onActivityResult and
        // onRequestPermissionsResult match against.
        this.permissionRequester = new BiometricPermissionGate(this, this.locationAvailability, 2);
        setContentView(R.layout.novi_withdraw_cash_store_locator);
        PayToolbar findPayToolbar = NoviPayUtils.findPayToolbar(this);
        ToolbarConfigurator.configure(this, localeFormatter, findPayToolbar, getString(R.string.select_a_location), R.drawable.ic_back, false);
        this.bottomSheet = ViewUtils.findViewById(rootView, R.id.bottom_sheet);
        this.locationAccessView = ViewUtils.findViewById(this.bottomSheet, R.id.location_access_view);
        View fullScreenButton = ViewUtils.findViewById(rootView, R.id.full_screen);
        View myLocationButton = ViewUtils.findViewById(rootView, R.id.my_location);
        ViewGroup mapHolder = (ViewGroup) ViewUtils.findViewById(rootView, R.id.map_holder);
        this.progressBar = (ProgressBar) ViewUtils.findViewById(rootView, R.id.progressbar_small);
        ViewGroup.LayoutParams layoutParams = this.progressBar.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.novi_pay_common_spinner_width);
        // These options are set before LocatorMapView is built from them. The view is then driven
        // through onCreate here, resume and start in onResume, pause in onPause, and destroy in
        // onDestroy.
        GoogleMapOptions googleMapOptions = new GoogleMapOptions();
        googleMapOptions.A00 = 1;
        Boolean bool = false;
        googleMapOptions.A0C = bool;
        googleMapOptions.A05 = bool;
        Boolean bool2 = true;
        googleMapOptions.A08 = bool2;
        googleMapOptions.A06 = bool;
        googleMapOptions.A0A = bool2;
        googleMapOptions.A09 = bool2;
        this.mapView = new LocatorMapView(this, googleMapOptions);
        mapHolder.addView(this.mapView);
        this.mapView.onCreate(bundle);
        // A non-zero result finishes the activity before the map is requested. The fields assigned
        // after this point stay null, which the null checks in onBackPressed, onDestroy,
        // setBottomSheetPeek and elsewhere tolerate.
        if (PlayServicesChecker.isAvailable(this) != 0) {
            finish();
            return;
        }
        if (this.map == null) {
            LocatorMapView mapView3 = this.mapView;
            if (mapView3 != null) {
                // The value returned by getMapAsync is stored straight away. onResume repeats the
                // request only while map is still null.
                this.map = mapView3.getMapAsync(new MapReadyCallback(this));
            }
        }
        this.pinIcon = MapIconFactory.createIcon(BitmapFactory.decodeResource(getResources(), R.drawable.pin_location_green));
        this.bottomSheet.setVisibility(View.VISIBLE);
        this.bottomSheetBehavior = new BottomSheetController(getResources(), this.bottomSheet, new SheetStateListener(this));
        double screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        // Worked example: on a display 2000 px tall, the sheet peeks at 1000 px and the
        // full-screen listener receives 1000 and 500.
        int peekHeight = (int) (0.5d * screenHeight);
        setBottomSheetPeek(peekHeight);
        fullScreenButton.setOnClickListener(new SheetPeekClickListener(this, peekHeight, (int) (screenHeight * 0.25d)));
        myLocationButton.setOnClickListener(new MyLocationClickListener(this));
        this.placesAdapter = new NearbyPlacesAdapter(this, this.paymentsManager.methodData, false);
        // The observer stays registered for the adapter's lifetime and is removed in onDestroy.
        this.placesAdapter.registerDataSetObserver(this.adapterObserver);
        ListView listView = (ListView) findViewById(R.id.places_list);
        listView.setAdapter(this.placesAdapter);
        // The header row is added as not selectable, so clicks on it are not treated as item
        // selections.
        listView.addHeaderView(getLayoutInflater().inflate(R.layout.location_nearby_places_row, null), null, false);
        listView.setOnItemClickListener(new NearbyPlaceClickListener(listView, this));
        this.searchController = new SearchBarController(this, ViewUtils.findViewById(rootView, R.id.search_holder), new SearchListener(this), findPayToolbar, localeFormatter);
        this.locationAccessView.setOnClickListener(new ContinueClickListener(this));
        EventLogger eventLogger = this.analyticsLogger;
        AnalyticsEvent create = AnalyticsEvent.createStartEvent();
        create.eventName = "SELECT_LOCATION";
        // onDestroy logs the same start event with the same name and flow.
        AnalyticsEvent.log(eventLogger, create, "WITHDRAW_MONEY");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Ids 1001 and 1002 are matched in onOptionsItemSelected as search and refresh. Both icons
        // use the same tint color.
        menu.add(0, 1001, 0, getString(R.string.search)).setIcon(IconTinter.tint(getResources().getDrawable(R.drawable.ic_action_search), getResources().getColor(R.color.fb_pay_hub_icon_tint))).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(0, 1002, 0, getString(R.string.refresh)).setIcon(IconTinter.tint(getResources().getDrawable(R.drawable.ic_action_refresh), getResources().getColor(R.color.fb_pay_hub_icon_tint))).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public void onDestroy() {
        // The map view is torn down and the observer removed before super.onDestroy runs.
        MapLifecycle mapLifecycle = this.mapView;
        if (mapLifecycle != null) {
            mapLifecycle.destroy();
        }
        BaseAdapter baseAdapter = this.placesAdapter;
        if (baseAdapter != null) {
            baseAdapter.unregisterDataSetObserver(this.adapterObserver);
        }
        EventLogger eventLogger = this.analyticsLogger;
        AnalyticsEvent create = AnalyticsEvent.createStartEvent();
        create.eventName = "SELECT_LOCATION";
        AnalyticsEvent.log(eventLogger, create, "WITHDRAW_MONEY");
        super.onDestroy();
    }

    @Override // android.location.LocationListener
    public void onLocationChanged(Location location) {
        // Worked example: when lastLocation is null and a tracker exists, a fix moves the camera
        // to it at zoom 15 and fetches with radius 0. lastLocation then changes only when
        // isBetterLocation prefers the new fix.
        if (this.lastLocation == null) {
            MapLocationTracker tracker = this.locationSource;
            if (tracker != null) {
                tracker.moveCamera(location, 15.0f, false);
                fetchNearbyLocations(location.getLatitude(), location.getLongitude(), 0.0f);
            }
        }
        if (LocationComparator.isBetterLocation(location, this.lastLocation)) {
            this.lastLocation = location;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // 1001 opens the search bar if it is closed. 1002 refetches around the tracker's last
        // location and passes the tracker's current zoom as the radius argument. Both then fall
        // through to super.
        if (itemId != 1001) {
            if (itemId == 1002) {
                MapLocationTracker tracker = this.locationSource;
                if (tracker != null) {
                    Location location = tracker.getLastLocation();
                    fetchNearbyLocations(location.getLatitude(), location.getLongitude(), this.locationSource.getZoom());
                }
            }
        } else {
            SearchBarController searchBar = this.searchController;
            if (searchBar != null && !searchBar.isSearchOpen()) {
                this.searchController.open();
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        // Undoes onResume: pauses the map view, drops its sensor listener and stops location
        // updates for this listener.
        MapLifecycle mapLifecycle = this.mapView;
        if (mapLifecycle != null) {
            mapLifecycle.pause();
            LocatorMapView mapView2 = this.mapView;
            SensorManager sensorManager = mapView2.sensorManager;
            if (sensorManager != null) {
                sensorManager.unregisterListener(mapView2.sensorListener);
            }
        }
        this.locationUpdater.stopUpdates(this);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BiometricPermissionGate gate = this.permissionRequester;
        // Only results for the gate's own request code are handled. Checking stops at the first
        // permission that was not granted. If no rationale was shown before and the system would
        // show none now, the app's settings open for the package name.
        // When every permission is granted, nothing happens.
        if (gate.requestCode == requestCode) {
            int index = 0;
            while (index < permissions.length) {
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    if (!gate.rationaleShown) {
                        Activity activity = gate.activity;
                        if (!ContextColors.shouldShowRequestPermissionRationale(activity, permissions[index])) {
                            AppStoreNavigator.openAppSettings(activity, "com.dorberio");
                            return;
                        }
                        return;
                    }
                    return;
                }
                index++;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MapLifecycle mapLifecycle = this.mapView;
        if (mapLifecycle != null) {
            mapLifecycle.resume();
            this.mapView.start();
        }
        // Retries getting the map if it was not obtained in onCreate.
        if (this.map == null) {
            LocatorMapView mapView2 = this.mapView;
            if (mapView2 != null) {
                this.map = mapView2.getMapAsync(new MapReadyCallback(this));
            }
        }
        // Updates restart on every resume under this tag, pairing with stopUpdates in onPause.
        this.locationUpdater.startUpdates(this, "store-locator-onresume", 0.0f, 2, 5000L, 1000L);
        // Recomputed on each resume because device location can be switched while the activity is
        // paused.
        this.locationAccessView.setVisibility(NoviPayUtils.toVisibility(this.locationAvailability.isLocationEnabled() ? 1 : 0));
    }

    public final void setBottomSheetPeek(int peekHeight) {
        // Acts only once both the sheet and its controller exist. Any running animation on the
        // sheet is cleared before the new peek height is applied.
        View view = this.bottomSheet;
        if (view != null && this.bottomSheetBehavior != null) {
            view.clearAnimation();
            this.bottomSheetBehavior.setPeekHeight(peekHeight, true);
        }
    }
}
