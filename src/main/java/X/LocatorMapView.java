package X;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMapOptions;

import java.util.Locale;

/**
 * The locator's map: a plain surface that shows where its camera is (the map tiles are not drawn here), with the
 * compass sensor it keeps while shown.
 */
public class LocatorMapView extends FrameLayout implements MapLifecycle {
    public final GoogleMapOptions options;
    public SensorManager sensorManager;
    public final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            setRotation(-event.values[0]);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    private final TextView cameraText;
    private GoogleMapWrapper map;

    public LocatorMapView(Context context, GoogleMapOptions options) {
        super(context);
        this.options = options;
        setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        this.cameraText = new TextView(context);
        this.cameraText.setGravity(Gravity.CENTER);
        addView(this.cameraText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onCreate(Bundle state) {
        this.sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public GoogleMapWrapper getMapAsync(MapReadyCallback callback) {
        if (this.map == null) {
            this.map = new GoogleMapWrapper(new MapLocationTracker(this));
            callback.onMapReady(this.map);
        }
        return this.map;
    }

    void showCamera(Location location, float zoom) {
        this.cameraText.setText(String.format(Locale.US, "%.5f, %.5f (%.0f)", location.getLatitude(), location.getLongitude(), zoom));
    }

    public void start() {
        if (this.sensorManager != null && Boolean.TRUE.equals(this.options.A0A)) {
            Sensor compass = this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            if (compass != null) {
                this.sensorManager.registerListener(this.sensorListener, compass, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    public void destroy() {
        this.map = null;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
