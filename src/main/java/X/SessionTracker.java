/*
 * Both load and bind go through show, which tags the view with the jid and posts the file lookup
 * to a main-thread handler. stop clears that handler's queue.
 */
package X;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dorberio.R;
import com.lanvedor.jid.UserJid;

import java.io.File;

/**
 * Loads profile photos (files/photos/{jid}.jpg) into image views, after the current frame; the placeholder when
 * there is none.
 */
public class SessionTracker {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SessionTracker(Context context) {
        this.context = context;
    }

    public void load(ImageView view, Contact contact) {
        show(view, contact.jid);
    }

    public void bind(View view, SessionInfo sessionInfo) {
        show((ImageView) view, sessionInfo.jid);
    }

    /**
     * Drops the loads not done yet.
     */
    public void stop() {
        // A null token removes every pending runnable posted by show, so views whose load has not
        // yet run keep their old image.
        this.handler.removeCallbacksAndMessages(null);
    }

    private void show(ImageView view, UserJid jid) {
        view.setTag(jid);
        this.handler.post(() -> showNow(view, jid));
    }

    private void showNow(ImageView view, UserJid jid) {
        // The file name is the jid's raw string plus .jpg, under files/photos in app-private
        // storage.
        File photo = new File(new File(this.context.getFilesDir(), "photos"), jid.rawString + ".jpg");
        // decodeFile returns null for an unreadable file, so a missing photo and a broken photo
        // both get the placeholder.
        Bitmap bitmap = photo.exists() ? BitmapFactory.decodeFile(photo.getPath()) : null;
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(R.drawable.avatar_contact);
        }
    }
}
