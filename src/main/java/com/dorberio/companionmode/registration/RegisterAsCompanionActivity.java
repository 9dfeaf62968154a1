package com.dorberio.companionmode.registration;

import android.app.Activity;

/** Links this phone to a primary device as a companion. */
public class RegisterAsCompanionActivity extends Activity {
}
