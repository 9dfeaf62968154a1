/*
 * A runnable that does one of three tasks, chosen by mode and fed by three untyped argument fields
 * whose types depend on that mode. Mode 0 passes a receipt for one device to a chat's session
 * manager and then clears the chat's pending flag. Mode 1 fires a presence timeout for a chat only
 * if one is still registered. Mode 2 turns a location into a locality name, writes the
 * coordinates, accuracy and name into the matching sessions row, and posts an update notifier.
 */
package com.facebook.redex;

import app.Assertions;
import app.JidLog;
import app.ChatJid;
import app.DatabaseConnection;
import app.DatabaseWrapper;
import app.ChatSession;
import app.SessionManager;
import app.BrowserLocationController;
import app.SessionStore;
import app.PresenceManager;
import app.DeviceAddress;
import app.DeviceAddresses;
import app.Receipt;
import app.SessionLocationInfo;
import app.SessionUpdatedNotifier;

import android.content.ContentValues;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.SystemClock;

import com.lanvedor.jid.DeviceJid;
import com.lanvedor.jid.UserJid;

import java.util.AbstractMap;
import java.util.List;
import java.util.Locale;

public class RunnableBRunnable0Shape0S0300000_I0 extends EmptyBaseRunnable0 implements Runnable {
    // Selects which task run() performs.
    public final int mode;
    /**
     * Mode 0 expects a Receipt, a DeviceJid and a ChatSession here; mode 1 a PresenceManager, a
     * ChatJid and a UserJid; mode 2 a BrowserLocationController, a SessionLocationInfo and a
     * Location.
     */
    public Object primaryArg;
    public Object secondaryArg;
    public Object tertiaryArg;

    /**
     * The coordinates and accuracy are copied into info on the constructing thread, so they are
     * set even if geocoding later fails.
     */
    public RunnableBRunnable0Shape0S0300000_I0(Location location, BrowserLocationController controller, SessionLocationInfo info) {
        super();
        mode = 2;
        primaryArg = controller;
        secondaryArg = info;
        tertiaryArg = location;
        info.latitude = location.getLatitude();
        info.longitude = location.getLongitude();
        info.accuracy = location.getAccuracy();
    }

    /**
     * Parameters arrive in reverse order of the field names, tertiary first, so callers must pass
     * them as tertiary, secondary, primary, mode.
     */
    public RunnableBRunnable0Shape0S0300000_I0(Object tertiaryArg, Object secondaryArg, Object primaryArg, int mode) {
        super();
        this.mode = mode;
        this.tertiaryArg = tertiaryArg;
        this.secondaryArg = secondaryArg;
        this.primaryArg = primaryArg;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                {
                    DeviceAddress device = DeviceAddresses.fromJid((DeviceJid) secondaryArg);
                    ChatSession chat = (ChatSession) tertiaryArg;
                    SessionManager sessionManager = chat.manager;
                    Receipt receipt = (Receipt) primaryArg;
                    sessionManager.threadChecker.check();
                    // The jid is rebuilt from the device address so that the store lookup uses the
                    // same form the handler will receive.
                    DeviceJid jid = DeviceAddresses.toJid(device);
                    Assertions.assertTrue("", sessionManager.deviceStore.contains(jid));
                    sessionManager.handle(receipt, device);
                    // This runs only after handle returns normally; if handle throws, pending
                    // stays set.
                    chat.pending = false;
                    return;
                }
            case 1:
                {
                    PresenceManager presenceManager = (PresenceManager) primaryArg;
                    AbstractMap map = presenceManager.timeouts;
                    ChatJid jidKey = (ChatJid) secondaryArg;
                    // A missing entry means the timeout was already removed, so nothing is logged
                    // or notified.
                    if (map.get(jidKey) != null) {
                        StringBuilder builder = new StringBuilder().append("presencemgr/timeout/").append(jidKey)
                                .append(" ");
                        UserJid jid = (UserJid) tertiaryArg;
                        JidLog.appendAndLog(jid, builder);
                        presenceManager.onTimeout(jidKey, jid);
                        // Listeners are told only after onTimeout has updated the state.
                        presenceManager.listener.notifyChanged(jidKey);
                        return;
                    }
                    break;
                }
            case 2:
                {
                    BrowserLocationController component = (BrowserLocationController) primaryArg;
                    Context context = component.contextHolder.context;
                    Locale locale = component.localeProvider.getLocale();
                    Geocoder geocoder = new Geocoder(context, locale);
                    try {
                        Location location = (Location) tertiaryArg;
                        // Only one result is requested, and only its locality is used.
                        List<Address> fromLocation = geocoder.getFromLocation(location.getLatitude(),
                                location.getLongitude(), 1);
                        // A null or empty result leaves placeName unchanged.
                        if (fromLocation != null && !fromLocation.isEmpty()) {
                            Address address = fromLocation.get(0);
                            ((SessionLocationInfo) secondaryArg).placeName = address.getLocality();
                        }
                    } catch (Exception e) {
                        // Geocoding failed; the place name is left as it was.
                    }
                    SessionStore dbHelper = component.sessionStore;
                    // Fields are read after the geocoding step, so placeName holds any newly found
                    // locality.
                    SessionLocationInfo info = (SessionLocationInfo) secondaryArg;
                    String browserId = info.browserId;
                    double latitude = info.latitude;
                    double longitude = info.longitude;
                    double accuracy = info.accuracy;
                    String placeName = info.placeName;
                    ContentValues values = new ContentValues();
                    values.put("lat", Double.valueOf(latitude));
                    values.put("lon", Double.valueOf(longitude));
                    values.put("accuracy", Double.valueOf(accuracy));
                    values.put("place_name", placeName);
                    DatabaseConnection db = dbHelper.databaseManager.getWritableConnection();
                    try {
                        DatabaseWrapper statement = db.wrapper;
                        String[] args = {browserId};
                        statement.prepare(args);
                        SystemClock.uptimeMillis();
                        // Only rows whose browser_id equals the info's browserId are updated; if
                        // no row matches, nothing is written and no error is raised.
                        statement.sqliteDatabase.update("sessions", values, "browser_id = ?", args);
                    } catch (Throwable e) {
                        // On failure the connection is closed and any error from closing is
                        // swallowed, so the original error is the one that is rethrown.
                        try {
                            db.close();
                        } catch (Throwable closeError) {}
                        throw e;
                    }
                    db.close();
                    // The notifier is posted only after the write succeeds, because an error
                    // thrown above skips this line.
                    component.handler.post(new SessionUpdatedNotifier(component));
                    return;
                }
            // Any mode other than 0, 1 or 2 does nothing.
            default:
                break;
        }
    }
}
