package com.dorberio;

import android.app.Activity;

/** The app's own settings screen. */
public class Settings extends Activity {
}
