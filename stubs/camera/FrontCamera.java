package camera;

import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.File;

/**
 * Stand-in for the device's front camera and its video recorder: a recording writes one block per frame at 30 fps
 * for the time it ran.
 */
public final class FrontCamera {
    public static final int FRAME_BYTES = 1024;
    private static final int FPS = 30;
    public SurfaceHolder previewDisplay;
    public boolean previewing;
    private File output;
    private long startedAt;

    public static FrontCamera open() {
        return new FrontCamera();
    }

    public void setPreviewDisplay(SurfaceHolder holder) {
        this.previewDisplay = holder;
    }

    public void startPreview() {
        this.previewing = true;
    }

    public void startRecording(File output) {
        if (!this.previewing) {
            throw new IllegalStateException("preview not started");
        }
        this.output = output;
        this.startedAt = SystemClock.uptimeMillis();
    }

    public boolean isRecording() {
        return this.output != null;
    }

    public void stopRecording() throws IOException {
        // Zero-filled blocks are written instead of encoded video, one per 1/30 s elapsed (e.g.
        // 2000 ms gives 60 blocks), each starting with the frame index's low byte.
        long frames = (SystemClock.uptimeMillis() - this.startedAt) * FPS / 1000;
        byte[] frame = new byte[FRAME_BYTES];
        try (FileOutputStream out = new FileOutputStream(this.output)) {
            for (long i = 0; i < frames; i++) {
                frame[0] = (byte) i;
                out.write(frame);
            }
        } finally {
            this.output = null;
        }
    }

    public void release() {
        this.output = null;
        this.previewing = false;
        this.previewDisplay = null;
    }
}
