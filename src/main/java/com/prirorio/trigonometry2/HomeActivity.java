package com.prirorio.trigonometry2;

import android.app.Activity;

// The menu's Home screen; the manifest's label "Home" is its title.
public class HomeActivity extends Activity {
}
