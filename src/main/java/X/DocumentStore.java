package X;

import android.content.Context;

import java.io.File;

/**
 * The identity document photos the camera saved, by name.
 */
public class DocumentStore {
    private final File folder;

    public DocumentStore(Context context) {
        this.folder = new File(context.getFilesDir(), "kyc");
    }

    public File getFile(String name) {
        return new File(this.folder, name);
    }
}
