package common;

import android.content.Context;

import java.io.File;

/**
 * The document photos the KYC camera saved, by name.
 */
public class KycImageStore {
    private final File dir;

    public KycImageStore(Context context) {
        this.dir = new File(context.getFilesDir(), "kyc_images");
    }

    public File getImageFile(String name) {
        File file = new File(this.dir, name);
        // Only a name for a file directly inside kyc_images is returned; a name with a directory
        // part gives null.
        return file.getParentFile().equals(this.dir) ? file : null;
    }
}
