package X;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dorberio.payments.limitation.NoviPayLimitationsBloksActivity;

/**
 * Opens the link in the wallet app when it is installed, or its store page to install it.
 */
public class OpenNoviAppListener implements DialogInterface.OnClickListener {
    private final NoviPayLimitationsBloksActivity activity;
    private final String uri;
    private final boolean installed;

    public OpenNoviAppListener(NoviPayLimitationsBloksActivity activity, String uri, boolean installed) {
        this.activity = activity;
        this.uri = uri;
        this.installed = installed;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.installed) {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.uri)).setPackage("com.novi.wallet"));
        } else {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.novi.wallet")));
        }
    }
}
