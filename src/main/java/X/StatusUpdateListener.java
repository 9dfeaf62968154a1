/*
 * Callbacks for a loaded About text and for an edit result.
 */
package X;

public interface StatusUpdateListener {
    void onStatusLoaded(String status);

    void onStatusResult(int requestCode, String text);
}
