package com.dorberio;

import android.app.Activity;

/** Picks a contact to start a new chat with. */
public class ContactPicker extends Activity {
}
