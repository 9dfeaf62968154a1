package X;

import android.location.Location;

/**
 * The map's camera and the last location it showed.
 */
public class MapLocationTracker {
    final LocatorMapView view;
    private Location lastLocation;
    private float zoom = 15f;

    public MapLocationTracker(LocatorMapView view) {
        this.view = view;
    }

    public Location getLastLocation() {
        return this.lastLocation;
    }

    public float getZoom() {
        return this.zoom;
    }

    public void moveCamera(Location location, float zoom, boolean animate) {
        this.lastLocation = location;
        this.zoom = zoom;
        this.view.showCamera(location, zoom);
    }
}
