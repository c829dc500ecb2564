package com.prirorio.trigonometry2;

import android.app.Activity;

// The menu's About screen; the manifest's label "About" is its title.
public class AboutActivity extends Activity {
}
