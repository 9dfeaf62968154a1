package com.dorberio.conversationslist;

import android.app.Activity;

/** The archived chats. */
public class ArchivedConversationsActivity extends Activity {
}
