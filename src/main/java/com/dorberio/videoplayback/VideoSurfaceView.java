/*
 * VideoView that installs its own completion and error listeners once, in the constructor, and
 * forwards them to the public fields, so the fields can be set or replaced at any time afterwards.
 */
package com.dorberio.videoplayback;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Plays a local video; completion and errors go to the listeners set on its fields.
 */
public class VideoSurfaceView extends VideoView {
    public MediaPlayer.OnCompletionListener completionListener;
    public MediaPlayer.OnErrorListener errorListener;

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCompletionListener(player -> {
            if (this.completionListener != null) {
                this.completionListener.onCompletion(player);
            }
        });
        // Returns false when no listener is set, so the error counts as not handled by the player.
        setOnErrorListener((player, what, extra) -> this.errorListener != null && this.errorListener.onError(player, what, extra));
    }

    public void release() {
        // Only stops playback.
        stopPlayback();
    }
}
