package com.talnonor.gold;

import android.app.Activity;

/** Settings of the hidden chats. */
public class HideChatsSettings extends Activity {
}
