package X;

/**
 * The map shown in the locator: whether it follows the user, and its camera.
 */
public class GoogleMapWrapper {
    public final MapLocationTracker tracker;
    private final MapSettings settings = new MapSettings();
    public boolean myLocationEnabled;

    public GoogleMapWrapper(MapLocationTracker tracker) {
        this.tracker = tracker;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public MapSettings getMapSettings() {
        return this.settings;
    }

    public class MapSettings {
        public void refresh() {
            GoogleMapWrapper.this.tracker.view.invalidate();
        }
    }
}
