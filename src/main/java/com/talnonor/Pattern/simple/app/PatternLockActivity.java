package com.talnonor.Pattern.simple.app;

import android.app.Activity;

/** Unlocks the hidden chats with a pattern. */
public class PatternLockActivity extends Activity {
}
