package com.prirorio.trigonometry2;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

// Starts the app as the launcher does and prints what the screen shows:
// mvn -q test -Dtest=ReadActivityLaunch
@RunWith(RobolectricTestRunner.class)
public class ReadActivityLaunch {
	
	@Test
	public void launch() {
		// The coin buttons' pulse repeats a million times; a paused choreographer keeps the start quick.
		ShadowChoreographer.setPaused(true);
		Context context = RuntimeEnvironment.getApplication();
		// The launcher intent names the activity the manifest marks as the launcher; it is printed
		// below.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() runs create, start, resume and the first layout, as a real launch would.
		ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
		// Runs what the start posted to the main looper, so any dialog exists before it is read.
		shadowOf(activity.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("launcher activity: " + intent.getComponent().getClassName());
		System.out.println("page: " + shadowOf((WebView) activity.findViewById(R.id.webview1)).getLastLoadedUrl());
		System.out.println("coins: " + ((TextView) activity.findViewById(R.id.coincount)).getText()
				+ " (fullscreen panel: " + ((TextView) activity.findViewById(R.id.coincount_fs)).getText() + ")");
		// getLatestAlertDialog gives null when no dialog was ever built.
		System.out.println("dialog: " + (dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage() : "none"));
	}
}
