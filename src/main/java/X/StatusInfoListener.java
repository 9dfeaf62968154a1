/*
 * On each info change, reloads the stored About text into the screen's emoji-aware text view.
 */
package X;

import com.dorberio.status.SetStatus;

public class StatusInfoListener implements ChatInfoListener {
    private final SetStatus activity;

    public StatusInfoListener(SetStatus activity) {
        this.activity = activity;
    }

    @Override
    public void onInfoChanged() {
        this.activity.statusText.setEmojiText(this.activity.statusManager.getStatus());
    }
}
