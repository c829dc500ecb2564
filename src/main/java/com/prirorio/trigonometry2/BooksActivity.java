package com.prirorio.trigonometry2;

import android.app.Activity;

// The menu's Books screen; the manifest's label "Books" is its title.
public class BooksActivity extends Activity {
}
