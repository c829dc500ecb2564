/*
 * Drives the reader activity with Robolectric and checks the URL the WebView last loaded, the
 * balance kept under "coins" in preferences of that name, dialogs, toasts and started intents.
 * Each test first calls a launch method, which sets the controller and activity fields that every
 * view helper reads. launch(String) commits preferences beforehand so the intro dialog stays away
 * and the starting balance is known. Clicks, selections and key presses idle the main looper
 * afterwards so posted work runs before the asserts, and afterTimer adds real sleep for work a
 * java.util.Timer schedules. As the asserted balances show, each paid move costs 10 coins.
 */
package com.prirorio.trigonometry2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {
	
	/**
	 * The page number is appended to this prefix, so page 7 is PAGE + "7".
	 */
	private static final String PAGE = "file:///android_res/raw/img";
	/**
	 * Compared with equals, so the trailing space is part of the expected dialog title.
	 */
	private static final String LOW_ON_COINS = "Sorry... you're low on coins! ";
	/**
	 * The exit message for an installed chapter begins with this text, leading space included.
	 */
	private static final String EXIT_DIALOG = " Do you want to exit?";
	
	/**
	 * Kept so a test can pause, stop and destroy the activity and launch again; each launch
	 * replaces both fields.
	 */
	private ActivityController<ReadActivity> controller;
	private ReadActivity activity;
	
	// Starts the app as the launcher does; the paused choreographer keeps the coin pulse from running on.
	private void launch() {
		ShadowChoreographer.setPaused(true);
		// setup() takes the activity through create, start, resume and visible, so its views exist
		// and are laid out before any helper looks them up.
		controller = Robolectric.buildActivity(ReadActivity.class).setup();
		activity = controller.get();
		idle();
	}
	
	// A later launch: the intro was taken with GOT IT, and the stored balance is the given one.
	private void launch(String coins) {
		// commit writes at once, so the activity reads these strings when it starts; the intro
		// flag "1" and the balance are both stored as strings.
		prefs("fIntro_mssg").edit().putString("fIntro_mssg", "1").commit();
		prefs("coins").edit().putString("coins", coins).commit();
		launch();
	}
	
	private SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	// A few frames, so that what waits behind a layout pass runs too.
	private void idle() {
		// The looper's clock stands still between calls, so each step advances it by 20 ms and
		// runs what has become due, 60 ms in all.
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}
	
	// The code's java.util.Timer runs on real time: wait past the delay, then run what it posted.
	private void afterTimer(int delay) throws InterruptedException {
		// The 50 ms margin covers thread scheduling: afterTimer(500) sleeps 550 ms, then the
		// posted work runs on the idled looper.
		Thread.sleep(delay + 50);
		idle();
	}
	
	@SuppressWarnings("unchecked")
	private <T extends View> T view(int id) {
		// The unchecked cast lets a caller assign straight to a typed local such as SeekBar; a
		// wrong id shows up as a ClassCastException at that assignment.
		return (T) activity.findViewById(id);
	}
	
	private void click(int id) {
		// performClick runs the click listener at once; the idle then runs what it posted.
		view(id).performClick();
		idle();
	}
	
	private void type(int box, String text) {
		((EditText) view(box)).setText(text);
	}
	
	private void select(int spinner, int row) {
		((Spinner) view(spinner)).setSelection(row);
		idle();
	}
	
	private void back() {
		// The activity's default back handling acts on an UP that follows a tracked DOWN, so both
		// events are sent.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}
	
	private String page() {
		// Reads the last URL passed to loadUrl, not what the view currently shows.
		return shadowOf((WebView) view(R.id.webview1)).getLastLoadedUrl();
	}
	
	private String coins() {
		// An empty string here means no balance has been stored.
		return prefs("coins").getString("coins", "");
	}
	
	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}
	
	private int visibility(int id) {
		return view(id).getVisibility();
	}
	
	private int image(int id) {
		// Tests compare the R.drawable id the image was created from.
		return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
	}
	
	private AlertDialog dialog() {
		// Robolectric keeps the latest dialog shown in this test even after it closed, so tests
		// that expect none check isShowing.
		return ShadowAlertDialog.getLatestAlertDialog();
	}
	
	private String message() {
		return shadowOf(dialog()).getMessage().toString();
	}
	
	private void press(int button) {
		// getButton gives null until the dialog has been shown, so press only works on a showing
		// dialog.
		dialog().getButton(button).performClick();
		idle();
	}
	
	private String started() {
		// getNextStartedActivity consumes the intent it returns, so successive calls see
		// successive starts.
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}
	
	private void assertAsksForCoins() {
		assertTrue(dialog().isShowing());
		assertEquals(LOW_ON_COINS, shadowOf(dialog()).getTitle());
		// Dismissing matters: if the next move showed no dialog, this closed one would stay the
		// latest and the next isShowing check would fail.
		dialog().dismiss();
	}
	
	/**
	 * The second launch shows the intro again because only the neutral button was pressed before;
	 * after GOT IT the third launch shows none and restores page 2 and 90 coins.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void firstStartShowsPageOneCoinsAndIntroAndLaterStartsRestore() {
		launch();
		assertEquals(PAGE + "1", page());
		// Real text measures: the page area takes more than half of the screen under the title.
		assertTrue(view(R.id.linearh_main).getHeight() * 2 > view(android.R.id.content).getHeight());
		assertEquals("100", text(R.id.coincount));
		assertEquals("100", text(R.id.coincount_fs));
		assertTrue(message().contains("REWARD ADS"));
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("http://play.google.com/store/apps/details?id=com.example.trigonometry2adfree", started());
		click(R.id.forward_btn);
		controller.pause().stop().destroy();
		launch();
		assertTrue(dialog().isShowing());
		press(AlertDialog.BUTTON_POSITIVE);
		controller.pause().stop().destroy();
		launch();
		assertFalse(dialog().isShowing());
		assertEquals(PAGE + "2", page());
		assertEquals("90", text(R.id.coincount));
	}
	
	@Test
	public void pageButtonsTurnOnePageSaveItAndCharge() {
		launch("100");
		click(R.id.forward_btn);
		assertEquals(PAGE + "2", page());
		// The page is saved as a string under "progress" in "fprogress", and the seek bar and page
		// box are moved to match.
		assertEquals("2", prefs("fprogress").getString("progress", ""));
		assertEquals(2, ((SeekBar) view(R.id.seekbar1)).getProgress());
		assertEquals("2", text(R.id.enterpage));
		assertEquals("90", coins());
		// Going back costs as much as going forward: 90 becomes 80.
		click(R.id.back_btn);
		assertEquals(PAGE + "1", page());
		assertEquals("80", coins());
	}
	
	@Test
	public void pageEndsStillReloadAndChargeTheStoredBalance() {
		// Page 49 is the book's last page: a forward press there reloads 49, and the page box
		// rejects 50.
		prefs("fprogress").edit().putString("progress", "49").commit();
		launch("100");
		// The balance changes after launch, so the charges from 50 to 40, 30 and 20 show that each
		// move reads the stored value.
		prefs("coins").edit().putString("coins", "50").commit();
		WebView web = view(R.id.webview1);
		// At either end the button loads the page already shown, so blanking first proves the
		// asserted URL came from the press.
		web.loadUrl("about:blank");
		click(R.id.forward_btn);
		assertEquals(PAGE + "49", page());
		assertEquals("40", coins());
		type(R.id.enterpage, "1");
		click(R.id.go_btn);
		web.loadUrl("about:blank");
		click(R.id.back_btn);
		assertEquals(PAGE + "1", page());
		assertEquals("20", coins());
	}
	
	@Test
	public void goLoadsTheTypedPage() {
		launch("100");
		type(R.id.enterpage, "7");
		click(R.id.go_btn);
		assertEquals(PAGE + "7", page());
		assertEquals("90", coins());
	}
	
	@Test
	public void pageBoxRejectsPagesOutsideTheBookAndIgnoresAnEmptyBox() {
		launch("100");
		// 0 and 50 lie outside pages 1 to 49 and "." is not a number; each gives the toast and, as
		// the end shows, no charge.
		for (String outside : new String[] {"0", "50", "."}) {
			ShadowToast.reset();
			type(R.id.enterpage, outside);
			click(R.id.go_btn);
			assertEquals("Invalid Input", ShadowToast.getTextOfLatestToast());
		}
		ShadowToast.reset();
		// An empty box is ignored: no toast, no page load, no charge.
		type(R.id.enterpage, "");
		click(R.id.go_btn);
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(PAGE + "1", page());
		assertEquals("100", coins());
	}
	
	@Test
	public void seekBarLoadsItsPageAndADragCosts() {
		launch("100");
		SeekBar bar = view(R.id.seekbar1);
		// The listener is driven by hand around setProgress, as a drag would; stopping the drag
		// loads and saves page 12.
		shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
		bar.setProgress(12);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		idle();
		assertEquals(PAGE + "12", page());
		assertEquals("12", prefs("fprogress").getString("progress", ""));
		assertEquals("90", coins());
	}
	
	@Test
	public void contentsRowJumpsToItsSection() {
		launch("100");
		// Row 2 of the contents leads to page 5; row 0 is the heading.
		select(R.id.spinner1, 2);
		assertEquals(PAGE + "5", page());
		assertEquals("90", coins());
	}
	
	@Test
	public void contentsLastRowGoesToPage45AndTheHeadingRowDoesNothing() {
		launch("100");
		select(R.id.spinner_fs, 26);
		assertEquals(PAGE + "45", page());
		// The jump sets the heading row again; choosing it charges nothing more.
		assertEquals(0, ((Spinner) view(R.id.spinner_fs)).getSelectedItemPosition());
		assertEquals("90", coins());
	}
	
	@Test
	public void withNoCoinsAPageTurnAsksToWatchAnAd() {
		launch("0");
		// Zero coins disable the seek bar, while a balance of -5 leaves it enabled, so the check
		// is for zero itself.
		assertFalse(view(R.id.seekbar1).isEnabled());
		click(R.id.forward_btn);
		assertEquals("Watch", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Cancel", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertAsksForCoins();
		assertEquals(PAGE + "1", page());
	}
	
	@Test
	public void everyPaidMoveWithoutCoinsAsksForCoins() {
		// A negative balance counts as no coins for each paid control, on both the normal controls
		// and the fullscreen panel.
		launch("-5");
		assertTrue(view(R.id.seekbar1).isEnabled());
		click(R.id.back_btn);
		assertAsksForCoins();
		type(R.id.enterpage, "3");
		click(R.id.go_btn);
		assertAsksForCoins();
		SeekBar bar = view(R.id.seekbar1);
		// Only the start of the touch is sent: a drag is refused before any page is chosen.
		shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
		assertAsksForCoins();
		select(R.id.spinner1, 1);
		assertAsksForCoins();
		// Fullscreen hides the normal controls; the fab opens the panel whose buttons are tried
		// next.
		click(R.id.fullscreen);
		click(R.id.fab);
		click(R.id.forward_fs);
		assertAsksForCoins();
		click(R.id.back_fs);
		assertAsksForCoins();
		type(R.id.enterpage_fs, "3");
		click(R.id.gobtn_fs);
		assertAsksForCoins();
		select(R.id.spinner_fs, 1);
		assertAsksForCoins();
		// The back key asks for coins too, yet still leaves fullscreen, so the title shows again
		// while the page and balance stay put.
		back();
		assertAsksForCoins();
		assertEquals(View.VISIBLE, visibility(R.id.linearh_title));
		assertEquals(PAGE + "1", page());
		assertEquals("-5", coins());
	}
	
	@Test
	public void aWatchedAdReenablesTheSeekBarAndTheNextIsNotReadyAtOnce() {
		launch("0");
		click(R.id.forward_btn);
		// Watch plays the loaded ad at once; its reward of 10 coins re-enables the seek bar.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("10", coins());
		assertTrue(view(R.id.seekbar1).isEnabled());
		// No idle between the presses: the first plays the ad reloaded during the earlier idle,
		// and the second comes before the looper runs again, so nothing has loaded.
		view(R.id.getcoins_btn).performClick();
		view(R.id.getcoins_btn).performClick();
		assertEquals("AD Not Yet Ready", ShadowToast.getTextOfLatestToast());
		assertEquals("20", coins());
	}
	
	@Test
	public void coinsButtonPlaysTheLoadedAdAndAddsItsReward() throws InterruptedException {
		launch("30");
		// The first ad loads while launch idles the looper, and this toast reports it.
		assertEquals("More Coins Ready!", ShadowToast.getTextOfLatestToast());
		assertTrue(view(R.id.getcoins_btn).getAlpha() < 1f);
		view(R.id.getcoins_btn).performClick();
		assertEquals("You've Earned Bonus coins: 10", ShadowToast.getTextOfLatestToast());
		assertEquals("40", text(R.id.coincount));
		assertEquals("40", text(R.id.coincount_fs));
		// The probe of the network fails on a machine without one.
		for (int i = 0; i < 100 && !ShadowToast.showedToast("No Internet Connection"); i++) {
			// Up to 100 rounds of about 100 ms of real time bound the wait near ten seconds.
			afterTimer(50);
		}
		assertTrue(ShadowToast.showedToast("No Internet Connection"));
	}
	
	@Test
	public void menuButtonSlidesTheMenuInAndOutAndTheTitleClosesIt() throws InterruptedException {
		launch("100");
		click(R.id.menu_btn);
		// 600 ms of looper time lets the slide animation end before the menu's position is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		assertEquals(View.VISIBLE, visibility(R.id.vscroll_menu));
		// Open, the menu rests one screen width left of its laid-out place, within a pixel, and
		// the menu button shows the back arrow.
		assertEquals(-metrics.widthPixels, view(R.id.vscroll_menu).getTranslationX(), 1);
		assertEquals(R.drawable.ic_arrow_back_white, shadowOf(view(R.id.menu_btn).getBackground()).getCreatedFromResId());
		click(R.id.menu_btn);
		// Closing hides the menu through a timer, so real time has to pass.
		afterTimer(500);
		assertEquals(View.INVISIBLE, visibility(R.id.vscroll_menu));
		assertEquals(R.drawable.ic_menu_white, shadowOf(view(R.id.menu_btn).getBackground()).getCreatedFromResId());
		click(R.id.menu_btn);
		// Tapping the title closes an open menu the same way.
		click(R.id.title_diff);
		afterTimer(500);
		assertEquals(View.INVISIBLE, visibility(R.id.vscroll_menu));
		click(R.id.menu_btn);
		assertEquals(View.VISIBLE, visibility(R.id.vscroll_menu));
	}
	
	@Test
	public void menuOpensHomeBooksAndAboutAndCloses() throws InterruptedException {
		launch("100");
		int[] buttons = {R.id.home_btn, R.id.books_btn, R.id.about_btn};
		List<Class<?>> screens = Arrays.asList(HomeActivity.class, BooksActivity.class, AboutActivity.class);
		String[] titles = {"Home", "Books", "About"};
		for (int i = 0; i < 3; i++) {
			click(R.id.menu_btn);
			click(buttons[i]);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens.get(i).getName(), intent.getComponent().getClassName());
			// asSubclass turns each Class<?> back into an activity class; building the screen from
			// the started intent checks the title its manifest label gives.
			Activity screen = Robolectric.buildActivity(screens.get(i).asSubclass(Activity.class), intent).setup().get();
			assertEquals(titles[i], screen.getTitle().toString());
			// Opening a screen also closes the menu after its timer.
			afterTimer(500);
			assertEquals(View.INVISIBLE, visibility(R.id.vscroll_menu));
		}
	}
	
	@Test
	public void menuLinksOpenStorePagesShareAndMail() {
		launch("100");
		click(R.id.adsfree);
		assertEquals("http://play.google.com/store/apps/details?id=com.example.trigonometry2adfree", started());
		click(R.id.more_apps);
		assertEquals("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID", started());
		click(R.id.rate_btn);
		assertEquals("http://play.google.com/store/apps/details?id=com.prirorio.trigonometry2", started());
		click(R.id.share_btn);
		// Share goes through a chooser; the share intent itself travels as its EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Maths Study Course", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Chapter 10: Trigonometry 2"));
		click(R.id.feedback_btn);
		// Feedback starts a mailto intent whose subject names the chapter.
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals("mailto:support@studyapp.example", mail.getDataString());
		assertEquals("Chapter 10: TRIGONOMETRY 2", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}
	
	@Test
	public void showcaseShowsTheNextChapterAndItsDownload() throws InterruptedException {
		launch("100");
		// One tap moves the showcase to the next chapter; the image and title change only after a
		// timer.
		click(R.id.menu_imgdisplay);
		afterTimer(250);
		assertEquals(R.drawable.differentiation01, image(R.id.menu_imgdisplay));
		assertEquals("CHAPTER 1: DIFFERENTIATION 1", text(R.id.menu_display_item));
		// Open stays hidden because that chapter's package is not installed, and Download leads to
		// its store page.
		assertEquals(View.GONE, visibility(R.id.open));
		click(R.id.download);
		assertEquals("http://play.google.com/store/apps/details?id=com.prirorio.differentiation1", started());
	}
	
	@Test
	public void showcaseOffersOpenForAnInstalledChapterAndWrapsAfterTheSixteenth() throws Exception {
		// Installing the second chapter's package is what makes its showcase entry offer Open.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.prirorio.differentiation2";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		// Its launcher activity; only an intent that some activity takes can be started.
		ComponentName main = new ComponentName(installed.packageName, "com.prirorio.differentiation2.MainActivity");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
		// With checkActivities on, startActivity fails for an intent no registered activity takes,
		// so Open has to resolve through the launcher filter above.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		launch("100");
		click(R.id.menu_imgdisplay);
		// The second tap reaches the second chapter.
		click(R.id.menu_imgdisplay);
		afterTimer(250);
		assertEquals(View.VISIBLE, visibility(R.id.open));
		assertEquals(View.GONE, visibility(R.id.download));
		click(R.id.open);
		assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
		// Taps 2 to 15 bring the sixteenth chapter, vectors; one more wraps back to the first.
		for (int i = 2; i < 16; i++) {
			click(R.id.menu_imgdisplay);
		}
		afterTimer(250);
		assertEquals(R.drawable.vectors, image(R.id.menu_imgdisplay));
		click(R.id.menu_imgdisplay);
		afterTimer(250);
		assertEquals(R.drawable.differentiation01, image(R.id.menu_imgdisplay));
		assertEquals(View.VISIBLE, visibility(R.id.download));
	}
	
	@Test
	public void exitAsksAndExitCloses() {
		launch("100");
		click(R.id.exit);
		// Whichever chapter is drawn, the dialog offers Exit.
		assertEquals("Exit", dialog().getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		press(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void exitOffersMoreAppsForAnInstalledChapterAndADownloadOtherwise() {
		launch("100");
		// Chapter 10 is this app, installed; the others are not. Draw until both have come up.
		boolean installed = false, missing = false;
		// Each exit press draws a chapter at random; 1000 draws make missing either case very
		// unlikely, and the assert after the loop fails if one never came.
		for (int i = 0; i < 1000 && !(installed && missing); i++) {
			click(R.id.exit_btn);
			// Only this app's own chapter is installed, so its dialog asks about exiting and the
			// positive button opens the developer's store page.
			if (message().startsWith(EXIT_DIALOG)) {
				installed = true;
				press(AlertDialog.BUTTON_POSITIVE);
				assertEquals("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID", started());
			}
			else {
				missing = true;
				assertTrue(message().endsWith("  is now available on the Playstore. Download it now? "));
				assertEquals("Download", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
				press(AlertDialog.BUTTON_POSITIVE);
				String link = started();
				assertTrue(link.startsWith("http://play.google.com/store/apps/details?id=com.prirorio."));
				// A download link never leads back to this app.
				assertFalse(link.endsWith("trigonometry2"));
			}
		}
		assertTrue(installed && missing);
	}
	
	@Test
	public void fullscreenPanelActsAsTheNormalControls() {
		launch("100");
		click(R.id.fullscreen);
		// Fullscreen hides the title and controls and shows the floating buttons, with the panel
		// closed.
		assertEquals("Fullscreen Mode", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, visibility(R.id.linearh_title));
		assertEquals(View.GONE, visibility(R.id.linearv_ctrls));
		assertEquals(View.VISIBLE, visibility(R.id.linearh_mainfabs));
		assertEquals(View.GONE, visibility(R.id.forward_fs));
		// The fab toggles the panel: open shows its buttons and a cancel icon; closed hides them
		// and shows the add icon.
		click(R.id.fab);
		assertEquals(View.VISIBLE, visibility(R.id.forward_fs));
		assertEquals(R.drawable.ic_cancel_black, image(R.id.fab));
		// Once the panel has slid in, the coins box lies inside the screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		int[] at = new int[2];
		view(R.id.getcoins_fs).getLocationInWindow(at);
		assertTrue(at[0] >= 0 && at[0] + view(R.id.getcoins_fs).getWidth() <= view(android.R.id.content).getWidth());
		// The panel's moves charge like the normal ones: forward, back, go to 9 and row 3 take 100
		// to 60, while the rejected "." is free.
		click(R.id.forward_fs);
		assertEquals(PAGE + "2", page());
		click(R.id.back_fs);
		assertEquals(PAGE + "1", page());
		type(R.id.enterpage_fs, ".");
		click(R.id.gobtn_fs);
		assertEquals("Invalid Input", ShadowToast.getTextOfLatestToast());
		type(R.id.enterpage_fs, "9");
		click(R.id.gobtn_fs);
		assertEquals(PAGE + "9", page());
		// Row 3 of the contents leads to page 8.
		select(R.id.spinner_fs, 3);
		assertEquals(PAGE + "8", page());
		assertEquals("60", coins());
		// The panel's coins button plays the ad as well, so 60 becomes 70.
		click(R.id.getcoins_fs);
		assertEquals("70", text(R.id.coincount_fs));
		click(R.id.fab);
		assertEquals(View.GONE, visibility(R.id.forward_fs));
		assertEquals(R.drawable.ic_add_circle_black, image(R.id.fab));
		click(R.id.fab);
		// exit_fs leaves fullscreen, hiding the floating buttons and restoring title and controls.
		click(R.id.exit_fs);
		assertEquals(View.GONE, visibility(R.id.linearh_mainfabs));
		assertEquals(View.VISIBLE, visibility(R.id.linearh_title));
		assertEquals(View.VISIBLE, visibility(R.id.linearv_ctrls));
	}
	
	@Test
	public void backGoesBackAPageForCoinsThenAsksAboutExitingAndLeavesFullscreen() {
		launch("100");
		WebView web = view(R.id.webview1);
		// Two history entries give goBack somewhere to go, so the first back press goes back a
		// page for 10 coins and leaves fullscreen.
		shadowOf(web).pushEntryToHistory(PAGE + "1");
		shadowOf(web).pushEntryToHistory(PAGE + "2");
		click(R.id.fullscreen);
		back();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertEquals("90", coins());
		assertEquals(View.GONE, visibility(R.id.linearh_mainfabs));
		assertEquals(View.VISIBLE, visibility(R.id.linearv_ctrls));
		// The second press asks about exiting instead and charges nothing.
		back();
		assertTrue(dialog().isShowing());
		assertEquals("Exit", dialog().getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		assertEquals("90", coins());
	}
	
	@Test
	public void pauseResumeAndDestroyReachTheRewardedAd() {
		launch("100");
		final List<String> calls = new ArrayList<>();
		// Replacing the field with a recording subclass shows which lifecycle calls reach it;
		// RewardedVideoAd has no stop method, so stop adds nothing to the list.
		activity.mRewardedVideoAd = new RewardedVideoAd() {
			@Override
			public void pause(Context context) {
				calls.add("pause");
			}
			
			@Override
			public void resume(Context context) {
				calls.add("resume");
			}
			
			@Override
			public void destroy(Context context) {
				calls.add("destroy");
			}
		};
		// setup() has already resumed the activity, so the recorded sequence begins with pause.
		controller.pause().resume().pause().stop().destroy();
		assertEquals(Arrays.asList("pause", "resume", "pause", "destroy"), calls);
	}
}
