/*
 * Creates uniquely named video files under the app's files/selfie directory and deletes them on
 * request.
 */
package X;

import android.content.Context;

import java.io.File;

/**
 * Where selfie videos are kept until they are uploaded.
 */
public class SelfieFileManager {
    private final File dir;
    private int count;

    public SelfieFileManager(Context context) {
        this.dir = new File(context.getFilesDir(), "selfie");
    }

    public synchronized File newFile(String suffix) {
        this.dir.mkdirs();
        // The counter keeps names apart within one millisecond: suffix .mp4 at time 1000 gives
        // selfie_1000_1.mp4, then selfie_1000_2.mp4.
        return new File(this.dir, "selfie_" + System.currentTimeMillis() + "_" + (++this.count) + suffix);
    }

    public void delete(File file) {
        file.delete();
    }
}
