package X;

/**
 * Moves the map's camera.
 */
public class MapCameraHelper {
}
