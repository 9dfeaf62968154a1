/*
 * Callbacks for loading, retry, error and cancel during amount selection.
 */
package X;

public interface AmountSelectionCallbacks {
    void onRetry();

    void onLoadStarted();

    void onLoadFinished();

    void onError();

    void onCancel();

    void onLoadingChanged(boolean loading);
}
