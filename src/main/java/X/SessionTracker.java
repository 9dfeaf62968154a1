package X;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.dorberio.R;
import com.lanvedor.jid.UserJid;

import java.io.File;

/**
 * Loads profile photos (files/photos/{jid}.jpg) into image views; the placeholder when there is none.
 */
public class SessionTracker {
    private final Context context;
    private boolean stopped;

    public SessionTracker(Context context) {
        this.context = context;
    }

    public void load(ImageView view, Contact contact) {
        show(view, contact.jid);
    }

    public void bind(View view, SessionInfo sessionInfo) {
        show((ImageView) view, sessionInfo.jid);
    }

    public void stop() {
        this.stopped = true;
    }

    private void show(ImageView view, UserJid jid) {
        if (this.stopped) {
            return;
        }
        File photo = new File(new File(this.context.getFilesDir(), "photos"), jid.rawString + ".jpg");
        Bitmap bitmap = photo.exists() ? BitmapFactory.decodeFile(photo.getPath()) : null;
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(R.drawable.avatar_contact);
        }
        view.setTag(jid);
    }
}
