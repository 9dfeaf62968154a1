package com.talnonor.gold.passcode;

import android.app.Activity;

/** Unlocks the hidden chats with a PIN. */
public class PinActivity extends Activity {
}
