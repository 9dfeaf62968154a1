package id.nusantara.activities;

import android.app.Activity;

/** The dialer screen. */
public class DialerActivity extends Activity {
}
