/*
 * Resolves names to files in a kyc folder of the app's files directory, without creating it.
 */
package X;

import android.content.Context;

import java.io.File;

public class DocumentStore {
    private final File folder;

    public DocumentStore(Context context) {
        this.folder = new File(context.getFilesDir(), "kyc");
    }

    public File getFile(String name) {
        return new File(this.folder, name);
    }
}
