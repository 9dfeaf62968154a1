package com.dorberio.textstatuscomposer;

import android.app.Activity;

/** Composes a text status. */
public class TextStatusComposerActivity extends Activity {
}
