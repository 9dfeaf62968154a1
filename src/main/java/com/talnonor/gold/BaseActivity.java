package com.talnonor.gold;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the Gold layer's screens. */
public class BaseActivity extends AppCompatActivity {
}
