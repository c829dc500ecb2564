/*
 * Shows a chapter's numbered page images in a WebView and charges a stored coin balance for each
 * page move, with rewarded video ads as the way to refill it. Every navigation path sets the page
 * field and then calls _refresh, which saves the page and loads the matching raw resource. Those
 * paths are the forward and back buttons, the seek bar, a typed page number, two table-of-contents
 * spinners and the WebView back step. The balance lives in tokens and is mirrored to the "coins"
 * preferences by _refreshcoins. A paid step recomputes tokens as the stored value minus 10, and
 * when tokens is at or below zero the step opens the rewards dialog instead. A slide-in side menu,
 * a chapter carousel and a fullscreen mode with floating controls all share one Timer, whose tasks
 * hop back to the UI thread to finish delayed animations and visibility changes.
 */
package com.prirorio.trigonometry2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * onCreate inflates the read layout, binds views and listeners in initialize, then runs
 * initializeLogic. That second step fills the spinner rows, restores the page and the balance,
 * shows the first-run message and starts loading a rewarded ad.
 */
public class ReadActivity extends Activity  {
	
	/**
	 * Every delayed task in this class is scheduled on this one java.util.Timer. Its tasks run on
	 * a background thread, so each one wraps its view work in runOnUiThread. onDestroy cancels the
	 * timer, and tasks still pending at that point never run.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout linearh_title;
	private LinearLayout linearh_main;
	private LinearLayout linearv_ctrls;
	private Button menu_btn;
	private TextView title_diff;
	private LinearLayout linearh_reward;
	private Button getcoins_btn;
	private Spinner spinner1;
	private LinearLayout linearh_reward2;
	private TextView coincount;
	private TextView textview2;
	private LinearLayout linearv_webview;
	private ScrollView vscroll_menu;
	private LinearLayout linearh_mainfabs;
	private WebView webview1;
	private LinearLayout linearv_menu;
	private LinearLayout linearh_menu_top;
	private LinearLayout linearv_menu_middle;
	private LinearLayout linearv_menu_bottom;
	private TextView menu_display_item;
	private LinearLayout linearv_top2;
	private LinearLayout linearv_top3;
	private ImageView menu_imgdisplay;
	private TextView download;
	private TextView open;
	private LinearLayout linear3;
	private LinearLayout linear2;
	private LinearLayout linearh_menu_home;
	private LinearLayout linearh_books;
	private LinearLayout linearh_about;
	private ImageView imageview7;
	private Button adsfree;
	private ImageView imageview6;
	private Button more_apps;
	private ImageView home_icon;
	private Button home_btn;
	private ImageView imageview3;
	private Button books_btn;
	private ImageView imageview4;
	private Button about_btn;
	private LinearLayout linearh_share;
	private LinearLayout linearh_rate;
	private LinearLayout linearh_feedback;
	private LinearLayout linear1;
	private ImageView share_icon;
	private Button share_btn;
	private ImageView rate_icon;
	private Button rate_btn;
	private ImageView imageview5;
	private Button feedback_btn;
	private ImageView exit_icon;
	private Button exit_btn;
	private LinearLayout linearv_fabs;
	private LinearLayout linearv_fabscoin;
	private ImageView exit_fs;
	private ImageView forward_fs;
	private ImageView back_fs;
	private LinearLayout linearh_go_btn;
	private LinearLayout linearh_spinner;
	private ImageView fab;
	private EditText enterpage_fs;
	private Button gobtn_fs;
	private Spinner spinner_fs;
	private LinearLayout linearh_fabscoin;
	private Button getcoins_fs;
	private TextView coincount_fs;
	private LinearLayout linearh_seekbar;
	private LinearLayout linearh_btns;
	private SeekBar seekbar1;
	private ImageView back_btn;
	private ImageView fullscreen;
	private EditText enterpage;
	private Button go_btn;
	private ImageView exit;
	private ImageView forward_btn;
	
	/**
	 * Holds the key "progress": the last page shown, as a whole-number string that _refresh writes
	 * and initializeLogic reads back on the next launch.
	 */
	private SharedPreferences fprogress;
	private AlertDialog.Builder dialog_exit;
	private AlertDialog.Builder dialog_download;
	/**
	 * Holds the key "coins": the balance as a whole-number string. initializeLogic writes it in
	 * both of its branches, so the Double.parseDouble(coins.getString("coins", "")) calls in the
	 * handlers always find a value.
	 */
	private SharedPreferences coins;
	private AlertDialog.Builder rewards;
	/**
	 * Holds the key "fIntro_mssg", which _Intro_mssg sets to "1" once the user confirms the
	 * first-run message.
	 */
	private SharedPreferences fIntro_mssg;
	private AlertDialog.Builder dialog_intro_mssg;
	/**
	 * net is used only to send a GET request when a coin button is tapped. Only its error callback
	 * shows anything to the user.
	 */
	private RequestNetwork net;
	private RequestNetwork.RequestListener _net_request_listener;
	private InterstitialAd ia;
	private AdListener _ia_ad_listener;
	
	/**
	 * Current page. The forward and back paths clamp it to 1 to 49, and the typed-page paths
	 * reject values outside that range. It is a double, so a typed 2.5 is kept as is, while
	 * _refresh truncates it to 2 for storage, the seek bar and the file name.
	 */
	private double page = 0;
	/**
	 * State of the side menu: 0 when closed, 1 when open. menu_btn toggles it, and every menu
	 * action sets it back to 0 as it slides the menu away.
	 */
	private double click = 0;
	private double click_menu = 0;
	/**
	 * Carousel position in the side menu. Each tap on menu_imgdisplay advances it from 1 to 16,
	 * and it returns to 0 after the sixteenth card.
	 */
	private double click_display = 0;
	private double click_exit = 0;
	private String subject = "";
	private String text = "";
	/**
	 * Package targeted by the download and open buttons and by the exit dialog. Both the carousel
	 * and _chooseapp write it, so after the exit dialog has been shown the menu buttons point at
	 * whatever _chooseapp picked.
	 */
	private String app = "";
	/**
	 * Random chapter number drawn by _chooseapp. chap holds the matching label that _dialog_exit
	 * puts into the download prompt.
	 */
	private double chap_number = 0;
	private String chap = "";
	/**
	 * In-memory coin balance used as the gate for every paid step. Paid steps do not subtract from
	 * it directly. They take the stored string minus 10, and _refreshcoins writes the result
	 * straight back, which keeps this field and the preference equal.
	 */
	private double tokens = 0;
	/**
	 * 0 while the fullscreen floating controls are collapsed, 1 while they are expanded. fab,
	 * exit_fs and onBackPressed are the only places that change it.
	 */
	private double fabs = 0;
	/**
	 * Rows for both table-of-contents spinners, filled once in initializeLogic. Row 0 is a heading
	 * that neither selection handler acts on. Rows 1 to 26 each map to the first page of that
	 * section.
	 */
	private ArrayList<String> contents = new ArrayList<>();
	
	private TimerTask timer_display;
	private TimerTask chapter_timer;
	/**
	 * menu_display, menu_gone and btn_click are reassigned every time they are used. Tasks already
	 * scheduled still run, because the Timer keeps its own reference, so each field only ever
	 * holds the most recent task.
	 */
	private TimerTask menu_display;
	private TimerTask timer_exit;
	private TimerTask menu_gone;
	private TimerTask btn_click;
	/**
	 * These animators are reused across calls. Each use sets target, property, values and duration
	 * again before start, so one animator drives only one motion at a time.
	 */
	private ObjectAnimator display_ani = new ObjectAnimator();
	private Intent intent_fs = new Intent();
	private ObjectAnimator ani = new ObjectAnimator();
	private Intent intent_home = new Intent();
	private Intent intent_books = new Intent();
	private Intent intent_about = new Intent();
	private Intent intent_rate = new Intent();
	private Intent mail = new Intent();
	private Intent intent_download = new Intent();
	private ObjectAnimator swipe_ani = new ObjectAnimator();
	private Intent intent_more = new Intent();
	private Intent intent_open = new Intent();
	private ObjectAnimator fabs_anim = new ObjectAnimator();
	private ObjectAnimator anim_getcoins = new ObjectAnimator();
	private ObjectAnimator anim_getcoinsfs = new ObjectAnimator();
	
	/**
	 * initialize must run before initializeLogic, because the latter calls _refresh and
	 * _refreshcoins, which write to views found in initialize.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.read);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	/**
	 * Binds every view, opens the three preference files and builds the dialog builders and the
	 * network helper, then attaches all listeners. Handlers read fields such as
	 * _net_request_listener only when they fire, so assigning that field at the end of this method
	 * still happens before any tap.
	 */
	private void initialize(Bundle _savedInstanceState) {
		linearh_title = findViewById(R.id.linearh_title);
		linearh_main = findViewById(R.id.linearh_main);
		linearv_ctrls = findViewById(R.id.linearv_ctrls);
		menu_btn = findViewById(R.id.menu_btn);
		title_diff = findViewById(R.id.title_diff);
		linearh_reward = findViewById(R.id.linearh_reward);
		getcoins_btn = findViewById(R.id.getcoins_btn);
		spinner1 = findViewById(R.id.spinner1);
		linearh_reward2 = findViewById(R.id.linearh_reward2);
		coincount = findViewById(R.id.coincount);
		textview2 = findViewById(R.id.textview2);
		linearv_webview = findViewById(R.id.linearv_webview);
		vscroll_menu = findViewById(R.id.vscroll_menu);
		linearh_mainfabs = findViewById(R.id.linearh_mainfabs);
		webview1 = findViewById(R.id.webview1);
		// JavaScript and zoom support are set once here. _refresh applies the remaining WebView
		// settings on every page load.
		webview1.getSettings().setJavaScriptEnabled(true);
		webview1.getSettings().setSupportZoom(true);
		linearv_menu = findViewById(R.id.linearv_menu);
		linearh_menu_top = findViewById(R.id.linearh_menu_top);
		linearv_menu_middle = findViewById(R.id.linearv_menu_middle);
		linearv_menu_bottom = findViewById(R.id.linearv_menu_bottom);
		menu_display_item = findViewById(R.id.menu_display_item);
		linearv_top2 = findViewById(R.id.linearv_top2);
		linearv_top3 = findViewById(R.id.linearv_top3);
		menu_imgdisplay = findViewById(R.id.menu_imgdisplay);
		download = findViewById(R.id.download);
		open = findViewById(R.id.open);
		linear3 = findViewById(R.id.linear3);
		linear2 = findViewById(R.id.linear2);
		linearh_menu_home = findViewById(R.id.linearh_menu_home);
		linearh_books = findViewById(R.id.linearh_books);
		linearh_about = findViewById(R.id.linearh_about);
		imageview7 = findViewById(R.id.imageview7);
		adsfree = findViewById(R.id.adsfree);
		imageview6 = findViewById(R.id.imageview6);
		more_apps = findViewById(R.id.more_apps);
		home_icon = findViewById(R.id.home_icon);
		home_btn = findViewById(R.id.home_btn);
		imageview3 = findViewById(R.id.imageview3);
		books_btn = findViewById(R.id.books_btn);
		imageview4 = findViewById(R.id.imageview4);
		about_btn = findViewById(R.id.about_btn);
		linearh_share = findViewById(R.id.linearh_share);
		linearh_rate = findViewById(R.id.linearh_rate);
		linearh_feedback = findViewById(R.id.linearh_feedback);
		linear1 = findViewById(R.id.linear1);
		share_icon = findViewById(R.id.share_icon);
		share_btn = findViewById(R.id.share_btn);
		rate_icon = findViewById(R.id.rate_icon);
		rate_btn = findViewById(R.id.rate_btn);
		imageview5 = findViewById(R.id.imageview5);
		feedback_btn = findViewById(R.id.feedback_btn);
		exit_icon = findViewById(R.id.exit_icon);
		exit_btn = findViewById(R.id.exit_btn);
		linearv_fabs = findViewById(R.id.linearv_fabs);
		linearv_fabscoin = findViewById(R.id.linearv_fabscoin);
		exit_fs = findViewById(R.id.exit_fs);
		forward_fs = findViewById(R.id.forward_fs);
		back_fs = findViewById(R.id.back_fs);
		linearh_go_btn = findViewById(R.id.linearh_go_btn);
		linearh_spinner = findViewById(R.id.linearh_spinner);
		fab = findViewById(R.id.fab);
		enterpage_fs = findViewById(R.id.enterpage_fs);
		gobtn_fs = findViewById(R.id.gobtn_fs);
		spinner_fs = findViewById(R.id.spinner_fs);
		linearh_fabscoin = findViewById(R.id.linearh_fabscoin);
		getcoins_fs = findViewById(R.id.getcoins_fs);
		coincount_fs = findViewById(R.id.coincount_fs);
		linearh_seekbar = findViewById(R.id.linearh_seekbar);
		linearh_btns = findViewById(R.id.linearh_btns);
		seekbar1 = findViewById(R.id.seekbar1);
		back_btn = findViewById(R.id.back_btn);
		fullscreen = findViewById(R.id.fullscreen);
		enterpage = findViewById(R.id.enterpage);
		go_btn = findViewById(R.id.go_btn);
		exit = findViewById(R.id.exit);
		forward_btn = findViewById(R.id.forward_btn);
		fprogress = getSharedPreferences("fprogress", Activity.MODE_PRIVATE);
		dialog_exit = new AlertDialog.Builder(this);
		dialog_download = new AlertDialog.Builder(this);
		coins = getSharedPreferences("coins", Activity.MODE_PRIVATE);
		rewards = new AlertDialog.Builder(this);
		fIntro_mssg = getSharedPreferences("fIntro_mssg", Activity.MODE_PRIVATE);
		dialog_intro_mssg = new AlertDialog.Builder(this);
		net = new RequestNetwork(this);
		
		menu_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// click 0 means the menu is hidden, so this branch makes it visible and slides it
				// in. The else branch slides it out.
				if (click == 0) {
					vscroll_menu.setVisibility(View.VISIBLE);
					ani.setTarget(vscroll_menu);
					ani.setPropertyName("translationX");
					// The menu moves from (getDip(-200) - display width) to (-display width). If
					// getDip returns -600 and the width is 1080, the menu animates from -1680 to
					// -1080, a 600 px shift over 500 ms.
					ani.setFloatValues(SketchwareUtil.getDip(getApplicationContext(), -200) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), -SketchwareUtil.getDisplayWidthPixels(getApplicationContext()));
					ani.setDuration(500);
					ani.setRepeatMode(ObjectAnimator.REVERSE);
					// A repeat count of 0 plays the animation once, so the REVERSE mode set above
					// has no visible effect here.
					ani.setRepeatCount(0);
					ani.setInterpolator(new AccelerateInterpolator());
					ani.start();
					click++;
					menu_btn.setBackgroundResource(R.drawable.ic_arrow_back_white);
					
				}
				else {
					ani.setTarget(vscroll_menu);
					// Closing replays the same range backwards. The hide is delayed by 500 ms, the
					// animation length, so the menu stays visible until it has slid out.
					ani.setFloatValues(-SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), SketchwareUtil.getDip(getApplicationContext(), -200) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()));
					ani.start();
					menu_btn.setBackgroundResource(R.drawable.ic_menu_white);
					menu_gone = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									vscroll_menu.setVisibility(View.INVISIBLE);
								}
							});
						}
					};
					_timer.schedule(menu_gone, 500);
					click--;
				}
			}
		});
		
		// Closes the menu whatever its state. Setting click to 0 means the next tap on menu_btn
		// opens it again.
		title_diff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				click = 0;
				ani.setTarget(vscroll_menu);
				ani.setFloatValues(-SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), SketchwareUtil.getDip(getApplicationContext(), -200) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()));
				ani.start();
				menu_btn.setBackgroundResource(R.drawable.ic_menu_white);
				menu_gone = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								vscroll_menu.setVisibility(View.INVISIBLE);
							}
						});
					}
				};
				_timer.schedule(menu_gone, 500);
			}
		});
		
		getcoins_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The request's response is ignored on success. Only its error callback acts, by
				// showing "No Internet Connection". The ad check below runs at once and does not
				// wait for the request.
				net.startRequestNetwork("GET", "https://google.com", "A", _net_request_listener);
				// With no ad ready, the toast is shown and a load starts. When the load completes,
				// onRewardedVideoAdLoaded starts pulsing both coin buttons.
				if(mRewardedVideoAd.isLoaded()){
				mRewardedVideoAd.show(); }
				else{
				Toast.makeText(ReadActivity.this, "AD Not Yet Ready", Toast.LENGTH_LONG).show();
				loadRewardedVideoAd();	
				}
			}
		});
		
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> _parent, View _view, int _position, long _id) {
				{
					// Rows 1 to 26 of contents each jump to their section's first page and charge
					// 10 coins through _spinner_coins. Row 0 matches no branch and does nothing.
					// Some neighbouring rows share a page: rows 4 and 5 both go to page 10, and
					// row 18, "Exercise 10C", goes to page 30.
					if (_position == 1) {if (tokens > 0) {
							page = 1;
							// _refresh sets this spinner back to row 0. That new selection falls
							// through every branch, and it lets the user pick the same row again
							// and get a fresh selection event.
							_refresh();_spinner_coins();
							}
							else {
								// With tokens at or below zero, only the rewards dialog appears.
								// page and the balance stay as they were.
								_dialog_rewards();
							}
						}
					if (_position == 2) {if (tokens > 0) {
							page = 5;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
						}
					if (_position == 3) {if (tokens > 0) {
							page = 8;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 4) {if (tokens > 0) {
							page = 10;
							_refresh();_spinner_coins();
						}
						else {
							_dialog_rewards();
						}
					}
					if (_position == 5) {if (tokens > 0) {
							page = 10;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 6) {if (tokens > 0) {
							page = 11;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 7) {if (tokens > 0) {
							page = 13;
							_refresh();_spinner_coins();
						}
						else {
							_dialog_rewards();
						}
					}
					if (_position == 8) {if (tokens > 0) {
							page = 14;
							_refresh();_spinner_coins();
						}
						else {
							_dialog_rewards();
						}
					}
					if (_position == 9) {if (tokens > 0) {
							page = 15;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 10) {if (tokens > 0) {
							page = 17;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 11) {if (tokens > 0) {
							page = 20;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 12) {if (tokens > 0) {
							page = 22;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 13) {if (tokens > 0) {
							page = 22;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 14) {if (tokens > 0) {
							page = 24;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 15) {if (tokens > 0) {
							page = 26;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 16) {if (tokens > 0) {
							page = 27;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 17) {if (tokens > 0) {
							page = 29;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 18) {if (tokens > 0) {
							page = 30;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 19) {if (tokens > 0) {
							page = 32;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 20) {if (tokens > 0) {
							page = 35;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 21) {if (tokens > 0) {
							page = 35;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 22) {if (tokens > 0) {
							page = 37;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 23) {if (tokens > 0) {
							page = 38;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 24) {if (tokens > 0) {
							page = 39;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 25) {if (tokens > 0) {
							page = 40;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 26) {if (tokens > 0) {
							page = 45;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> _parent) {
				
			}
		});
		
		// Setting a WebViewClient keeps page loads inside webview1 instead of handing them to
		// another app. Both overrides only call through to the base class.
		webview1.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView _view, String _url, Bitmap _favicon) {
				super.onPageStarted(_view, _url, _favicon);
			}
			
			@Override
			public void onPageFinished(WebView _view, String _url) {
				super.onPageFinished(_view, _url);
			}
		});
		
		menu_imgdisplay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Each tap shows the next of 16 chapter cards. _displayanim slides the image out
				// and back in, and a task at 250 ms, the moment the image returns, swaps the
				// picture, the title and app. _nextchapter then swaps the title for a prompt 2 s
				// later.
				click_display++;
				if (click_display == 1) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.differentiation01);
									menu_display_item.setText("CHAPTER 1: DIFFERENTIATION 1");
									app = "com.prirorio.differentiation1";
									// Runs after app has been set, so the download or open choice
									// matches the card just shown.
									_open_or_download();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 2) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.differentiation2);
									menu_display_item.setText("CHAPTER 2: DIFFERENTIATION 2");
									app = "com.prirorio.differentiation2";
									_open_or_download();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 3) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.integration03);
									menu_display_item.setText("CHAPTER 3: INTEGRATION");
									app = "com.prirorio.integration";
									_open_or_download();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
						_nextchapter();
				}
				if (click_display == 4) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.further_differentiation);
									menu_display_item.setText("CHAPTER 4: FURTHER DIFFRENTIATION");
									app = "com.prirorio.furtherdifferentiation";
									_open_or_download();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 5) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.algebra_1);
									menu_display_item.setText("CHAPTER 5: ALGEBRA 1");
									app = "com.prirorio.algebra1";
									_open_or_download();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 6) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.binomial06);
									menu_display_item.setText("CHAPTER 6: BINOMIAL THEOREM");
									app = "com.prirorio.binomial";
									_open_or_download();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 7) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.algebra_2);
									menu_display_item.setText("CHAPTER 7: ALGEBRA 2");
									app = "com.prirorio.algebra2";
									_open_or_download();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 8) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.series08);
									menu_display_item.setText("CHAPTER 8: SERIES");
									app = "com.prirorio.series";
									_open_or_download();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 9) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.trigonometry1_09);
									menu_display_item.setText("CHAPTER 9: TRIGONOMETRY 1");
									app = "com.prirorio.trigonometry1";
									_open_or_download();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 10) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.further_integration1);
									// The card order skips the package this app names in its own
									// share and rate links, so the chapter numbers in the titles
									// jump from 9 to 11.
									menu_display_item.setText("CHAPTER 11: FURTHER INTEGRATION 1");
									app = "com.prirorio.furtherintegration1";
									_open_or_download();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 11) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.exponentials13);
									menu_display_item.setText("CHAPTER 12: EXPONENTIAL AND LOG FUNCTIONS");
									app = "com.prirorio.logarithm";
									_open_or_download();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 12) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.partialfractions);
									menu_display_item.setText("CHAPTER 13: PARTIAL FRACTIONS");
									app = "com.prirorio.partialfraction";
									_open_or_download();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 13) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.furtherintegration2);
									menu_display_item.setText("CHAPTER 14: FURTHER INTEGRATION 2");
									app = "com.prirorio.furtherintegration2";
									_open_or_download();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 14) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.differentials);
									menu_display_item.setText("CHAPTER 18: DIFFERENTIAL EQUATIONS");
									app = "com.prirorio.differentialequations";
									_open_or_download();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 15) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.complex_numbers);
									menu_display_item.setText("CHAPTER 19: COMPLEX NUMBERS");
									app = "com.prirorio.complexnumbers";
									_open_or_download();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 16) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.vectors);
									menu_display_item.setText("CHAPTER 20: VECTORS IN 3D");
									app = "com.prirorio.vectorsin3d";
									_open_or_download();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
					// Resetting the counter to 0 means the next tap counts as 1 and shows the
					// first card again.
					click_display = 0;
				}
			}
		});
		
		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent_download.setAction(Intent.ACTION_VIEW);
				// Opens the store page for whichever package app holds at the moment of the tap.
				intent_download.setData(Uri.parse("http://play.google.com/store/apps/details?id=".concat(app)));
				startActivity(intent_download);
			}
		});
		
		open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// open is made visible only by _open_or_download, after it finds app installed.
				// The launch intent is fetched from the package manager when the user taps.
				intent_open = getPackageManager().getLaunchIntentForPackage(app);
				startActivity(intent_open);
			}
		});
		
		// Every menu action from here down to feedback_btn follows one pattern: start its intent,
		// then close the menu exactly as title_diff does, including resetting click.
		adsfree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent_more.setAction(Intent.ACTION_VIEW);
				intent_more.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.example.trigonometry2adfree"));
				startActivity(intent_more);
				click = 0;
				ani.setTarget(vscroll_menu);
				ani.setFloatValues(-SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), SketchwareUtil.getDip(getApplicationContext(), -200) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()));
				ani.start();
				menu_btn.setBackgroundResource(R.drawable.ic_menu_white);
				menu_gone = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								vscroll_menu.setVisibility(View.INVISIBLE);
							}
						});
					}
				};
				_timer.schedule(menu_gone, 500);
			}
		});
		
		more_apps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent_more.setAction(Intent.ACTION_VIEW);
				intent_more.setData(Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
				startActivity(intent_more);
				click = 0;
				ani.setTarget(vscroll_menu);
				ani.setFloatValues(-SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), SketchwareUtil.getDip(getApplicationContext(), -200) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()));
				ani.start();
				menu_btn.setBackgroundResource(R.drawable.ic_menu_white);
				menu_gone = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								vscroll_menu.setVisibility(View.INVISIBLE);
							}
						});
					}
				};
				_timer.schedule(menu_gone, 500);
			}
		});
		
		home_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent_home.setClass(getApplicationContext(), HomeActivity.class);
				startActivity(intent_home);
				click = 0;
				ani.setTarget(vscroll_menu);
				ani.setFloatValues(-SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), SketchwareUtil.getDip(getApplicationContext(), -200) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()));
				ani.start();
				menu_btn.setBackgroundResource(R.drawable.ic_menu_white);
				menu_gone = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								vscroll_menu.setVisibility(View.INVISIBLE);
							}
						});
					}
				};
				_timer.schedule(menu_gone, 500);
			}
		});
		
		books_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent_books.setClass(getApplicationContext(), BooksActivity.class);
				startActivity(intent_books);
				click = 0;
				ani.setTarget(vscroll_menu);
				ani.setFloatValues(-SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), SketchwareUtil.getDip(getApplicationContext(), -200) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()));
				ani.start();
				menu_btn.setBackgroundResource(R.drawable.ic_menu_white);
				menu_gone = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								vscroll_menu.setVisibility(View.INVISIBLE);
							}
						});
					}
				};
				_timer.schedule(menu_gone, 500);
			}
		});
		
		about_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent_about.setClass(getApplicationContext(), AboutActivity.class);
				startActivity(intent_about);
				click = 0;
				ani.setTarget(vscroll_menu);
				ani.setFloatValues(-SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), SketchwareUtil.getDip(getApplicationContext(), -200) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()));
				ani.start();
				menu_btn.setBackgroundResource(R.drawable.ic_menu_white);
				menu_gone = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								vscroll_menu.setVisibility(View.INVISIBLE);
							}
						});
					}
				};
				_timer.schedule(menu_gone, 500);
			}
		});
		
		share_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Filled into the shared fields subject and text, then placed in an ACTION_SEND
				// intent shown through a chooser.
				subject = "Maths Study Course";
				text = "PriroRio; Chapter 10: Trigonometry 2. This is a complete Pure Maths study course!  http://play.google.com/store/apps/details?id=com.prirorio.trigonometry2";
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_SUBJECT, subject);
				share.putExtra(Intent.EXTRA_TEXT, text);
				startActivity(Intent.createChooser(share, "Share using"));
				click = 0;
				ani.setTarget(vscroll_menu);
				ani.setFloatValues(-SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), SketchwareUtil.getDip(getApplicationContext(), -200) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()));
				ani.start();
				menu_btn.setBackgroundResource(R.drawable.ic_menu_white);
				menu_gone = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								vscroll_menu.setVisibility(View.INVISIBLE);
							}
						});
					}
				};
				_timer.schedule(menu_gone, 500);
			}
		});
		
		rate_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent_rate.setAction(Intent.ACTION_VIEW);
				intent_rate.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.prirorio.trigonometry2"));
				startActivity(intent_rate);
				click = 0;
				ani.setTarget(vscroll_menu);
				ani.setFloatValues(-SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), SketchwareUtil.getDip(getApplicationContext(), -200) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()));
				ani.start();
				menu_btn.setBackgroundResource(R.drawable.ic_menu_white);
				menu_gone = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								vscroll_menu.setVisibility(View.INVISIBLE);
							}
						});
					}
				};
				_timer.schedule(menu_gone, 500);
			}
		});
		
		feedback_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The mailto URI carries the address, and EXTRA_SUBJECT carries the chapter title.
				mail.setAction(Intent.ACTION_VIEW);
				mail.setData(Uri.parse("mailto:".concat("support@studyapp.example")));
				mail.putExtra(Intent.EXTRA_SUBJECT, "Chapter 10: TRIGONOMETRY 2");
				startActivity(mail);
				click = 0;
				ani.setTarget(vscroll_menu);
				ani.setFloatValues(-SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), SketchwareUtil.getDip(getApplicationContext(), -200) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()));
				ani.start();
				menu_btn.setBackgroundResource(R.drawable.ic_menu_white);
				menu_gone = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								vscroll_menu.setVisibility(View.INVISIBLE);
							}
						});
					}
				};
				_timer.schedule(menu_gone, 500);
			}
		});
		
		exit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// _chooseapp must run first, because _dialog_exit reads the app and chap it has
				// just picked.
				_chooseapp();
				_dialog_exit();
			}
		});
		
		exit_fs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Brings back the normal layout. exit_fs is visible only after fab has expanded
				// the controls, when fabs is 1, so the decrement returns fabs to 0.
				linearh_mainfabs.setVisibility(View.GONE);
				linearh_title.setVisibility(View.VISIBLE);
				linearv_ctrls.setVisibility(View.VISIBLE);
				fabs--;
				fab.setImageResource(R.drawable.ic_add_circle_black);
			}
		});
		
		forward_fs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Fullscreen twin of forward_btn. The press highlight here is a 1.2x scale, reset
				// after 250 ms.
				forward_fs.setScaleX(1.2f);
				forward_fs.setScaleY(1.2f);
				btn_click = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								forward_fs.setScaleX(1.0f);
								forward_fs.setScaleY(1.0f);
							}
						});
					}
				};
				_timer.schedule(btn_click, 250);
				// Worked case with a stored balance of 20: the first tap moves one page and leaves
				// 10, and the second leaves 0 and disables the seek bar. The third tap opens the
				// rewards dialog. At page 49 a tap still reloads page 49 and still charges.
				if (tokens > 0) {
					if (page < 49) {
						page++;
					}
					_refresh();
					// The new balance comes from the stored string rather than from tokens.
					// _refreshcoins writes it back straight away, so the next step reads the
					// reduced value.
					tokens = Double.parseDouble(coins.getString("coins", "")) - 10;
						_refreshcoins();
				}
				else {
					_dialog_rewards();
				}
			}
		});
		
		back_fs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				back_fs.setScaleX(1.2f);
				back_fs.setScaleY(1.2f);
				btn_click = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								back_fs.setScaleX(1.0f);
								back_fs.setScaleY(1.0f);
							}
						});
					}
				};
				_timer.schedule(btn_click, 250);
				if (tokens > 0) {
					// Clamped at page 1. A tap on page 1 reloads that page and still charges.
					if (page > 1) {
						page--;
					}
					_refresh();
					tokens = Double.parseDouble(coins.getString("coins", "")) - 10;
						_refreshcoins();
				}
				else {
					_dialog_rewards();
				}
			}
		});
		
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// fabs 0 means collapsed, so this branch shows the five controls and the coin
				// panel and switches the icon to cancel. The else branch hides them again.
				if (fabs == 0) {
						exit_fs.setVisibility(View.VISIBLE);
						forward_fs.setVisibility(View.VISIBLE);
						back_fs.setVisibility(View.VISIBLE);
						linearh_go_btn.setVisibility(View.VISIBLE);
						linearh_spinner.setVisibility(View.VISIBLE);
						linearv_fabscoin.setVisibility(View.VISIBLE);
						fabs++;
						fab.setImageResource(R.drawable.ic_cancel_black);
				}
				else {
						exit_fs.setVisibility(View.GONE);
						forward_fs.setVisibility(View.GONE);
						back_fs.setVisibility(View.GONE);
						linearh_go_btn.setVisibility(View.GONE);
						linearh_spinner.setVisibility(View.GONE);
						linearv_fabscoin.setVisibility(View.GONE);
						fabs--;
						fab.setImageResource(R.drawable.ic_add_circle_black);
				}
			}
		});
		
		gobtn_fs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				gobtn_fs.setScaleX(1.2f);
				gobtn_fs.setScaleY(1.2f);
				btn_click = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								gobtn_fs.setScaleX(1.0f);
								gobtn_fs.setScaleY(1.0f);
							}
						});
					}
				};
				_timer.schedule(btn_click, 250);
				if (tokens > 0) {
					// Empty text is skipped silently: no message, no page change and no charge.
					if (enterpage_fs.getText().toString().length() > 0) {
						// The same 1 to 49 range that forward and back enforce. The text is parsed
						// up to three times. Non-numeric text such as "." is an invalid input too.
						try {
							if ((Double.parseDouble(enterpage_fs.getText().toString()) < 1) || (Double.parseDouble(enterpage_fs.getText().toString()) > 49)) {
								SketchwareUtil.showMessage(getApplicationContext(), "Invalid Input");
							}
							else {
								// _refresh truncates a fractional entry, so 2.5 loads page 2.
								page = Double.parseDouble(enterpage_fs.getText().toString());
								_refresh();
								tokens = Double.parseDouble(coins.getString("coins", "")) - 10;
									_refreshcoins();
							}
						}
						catch (NumberFormatException e) {
							SketchwareUtil.showMessage(getApplicationContext(), "Invalid Input");
						}
					}
				}
				else {
					_dialog_rewards();
				}
			}
		});
		
		spinner_fs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> _parent, View _view, int _position, long _id) {
				{
					// This handler mirrors spinner1's row-to-page table in fullscreen mode. Keep
					// the two tables in step with contents.
					if (_position == 1) {if (tokens > 0) {
							page = 1;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
						}
					if (_position == 2) {if (tokens > 0) {
							page = 5;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
						}
					if (_position == 3) {if (tokens > 0) {
							page = 8;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 4) {if (tokens > 0) {
							page = 10;
							_refresh();_spinner_coins();
						}
						else {
							_dialog_rewards();
						}
					}
					if (_position == 5) {if (tokens > 0) {
							page = 10;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 6) {if (tokens > 0) {
							page = 11;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 7) {if (tokens > 0) {
							page = 13;
							_refresh();_spinner_coins();
						}
						else {
							_dialog_rewards();
						}
					}
					if (_position == 8) {if (tokens > 0) {
							page = 14;
							_refresh();_spinner_coins();
						}
						else {
							_dialog_rewards();
						}
					}
					if (_position == 9) {if (tokens > 0) {
							page = 15;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 10) {if (tokens > 0) {
							page = 17;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 11) {if (tokens > 0) {
							page = 20;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 12) {if (tokens > 0) {
							page = 22;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 13) {if (tokens > 0) {
							page = 22;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 14) {if (tokens > 0) {
							page = 24;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 15) {if (tokens > 0) {
							page = 26;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 16) {if (tokens > 0) {
							page = 27;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 17) {if (tokens > 0) {
							page = 29;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 18) {if (tokens > 0) {
							page = 30;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 19) {if (tokens > 0) {
							page = 32;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 20) {if (tokens > 0) {
							page = 35;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 21) {if (tokens > 0) {
							page = 35;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 22) {if (tokens > 0) {
							page = 37;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 23) {if (tokens > 0) {
							page = 38;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 24) {if (tokens > 0) {
							page = 39;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 25) {if (tokens > 0) {
							page = 40;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
					if (_position == 26) {if (tokens > 0) {
							page = 45;
							_refresh();_spinner_coins();
							}
							else {
								_dialog_rewards();
							}
					}
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> _parent) {
				
			}
		});
		
		// Same flow as getcoins_btn, for the fullscreen coin button.
		getcoins_fs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				net.startRequestNetwork("GET", "https://google.com", "A", _net_request_listener);
				if(mRewardedVideoAd.isLoaded()){
				mRewardedVideoAd.show(); }
				else{
				Toast.makeText(ReadActivity.this, "AD Not Yet Ready", Toast.LENGTH_LONG).show();
				loadRewardedVideoAd();	
				}
			}
		});
		
		seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar _seekBar, int _progressValue, boolean _fromUser) {
				// Each progress change above zero sets page and reloads without charging. Progress
				// 0 sets page to 1 but loads nothing. _refresh's own setProgress also lands here,
				// with the page it already holds.
				if (_progressValue > 0) {
					page = _progressValue;
					_refresh();
				}
				else {
					page = 1;
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar _seekBar) {
				// The 10-coin charge is taken once per drag, when the touch begins, however many
				// pages the drag passes through.
				if (tokens > 0) {
						tokens = Double.parseDouble(coins.getString("coins", "")) - 10;
						_refreshcoins();
					}
					else {
						_dialog_rewards();
				}
			}
			@Override
			public void onStopTrackingTouch(SeekBar _seekBar) {
				
			}
		});
		
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				{
					/* Brief press highlight */
					back_btn.setBackgroundColor(0xFF304FFE);
					btn_click = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									back_btn.setBackgroundColor(0x00000000);
								}
							});
						}
					};
					_timer.schedule(btn_click, 250);
				}
				// Same gating and charge as back_fs, with a colour highlight as the press feedback
				// instead of a scale.
				if (tokens > 0) {
					if (page > 1) {
						page--;
					}
					_refresh();
					tokens = Double.parseDouble(coins.getString("coins", "")) - 10;
						_refreshcoins();
				}
				else {
					_dialog_rewards();
				}
			}
		});
		
		fullscreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				SketchwareUtil.showMessage(getApplicationContext(), "Fullscreen Mode");
				{
					/* Brief press highlight */
					fullscreen.setBackgroundColor(0xFF304FFE);
					btn_click = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									fullscreen.setBackgroundColor(0x00000000);
								}
							});
						}
					};
					_timer.schedule(btn_click, 250);
				}
				// Shows and slides in the floating container, hides the title bar and the control
				// row, then collapses the container's children so that only fab remains. fabs is
				// left as it is.
				linearh_mainfabs.setVisibility(View.VISIBLE);
				_anim_fabs();
				linearh_title.setVisibility(View.GONE);
				linearv_ctrls.setVisibility(View.GONE);
				_fabs_initialize();
			}
		});
		
		go_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Same validation as gobtn_fs: empty text is ignored, and values outside 1 to 49
				// or non-numeric text show "Invalid Input".
				if (tokens > 0) {
					if (enterpage.getText().toString().length() > 0) {
						try {
							if ((Double.parseDouble(enterpage.getText().toString()) < 1) || (Double.parseDouble(enterpage.getText().toString()) > 49)) {
								SketchwareUtil.showMessage(getApplicationContext(), "Invalid Input");
							}
							else {
								page = Double.parseDouble(enterpage.getText().toString());
								_refresh();
								tokens = Double.parseDouble(coins.getString("coins", "")) - 10;
									_refreshcoins();
							}
						}
						catch (NumberFormatException e) {
							SketchwareUtil.showMessage(getApplicationContext(), "Invalid Input");
						}
					}
				}
				else {
					_dialog_rewards();
				}
			}
		});
		
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Same exit flow as exit_btn, reached from the control row.
				_chooseapp();
				_dialog_exit();
			}
		});
		
		// Mirror of back_btn: clamps at page 49 instead of 1, with the same charge and highlight.
		forward_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				{
					/* Brief press highlight */
					forward_btn.setBackgroundColor(0xFF304FFE);
					btn_click = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									forward_btn.setBackgroundColor(0x00000000);
								}
							});
						}
					};
					_timer.schedule(btn_click, 250);
				}
				if (tokens > 0) {
					if (page < 49) {
						page++;
					}
					_refresh();
					tokens = Double.parseDouble(coins.getString("coins", "")) - 10;
						_refreshcoins();
				}
				else {
					_dialog_rewards();
				}
			}
		});
		
		// The success callback is empty. The request exists only so that a failure can report a
		// missing connection.
		_net_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response) {
				
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				SketchwareUtil.showMessage(getApplicationContext(), "No Internet Connection");
			}
		};
		
		_ia_ad_listener = new AdListener() {
			@Override
			public void onAdLoaded() {
				
			}
			
			@Override
			public void onAdFailedToLoad(int _errorCode) {
				
			}
			
			@Override
			public void onAdOpened() {
				
			}
			
			@Override
			public void onAdClosed() {
				
			}
		};
	}
	
	/**
	 * Order matters. contents is filled before both adapters wrap it. The page is restored before
	 * the balance, so the _refresh call here happens before any coins are read. The ad listener is
	 * attached before the first load, and the fullscreen container is hidden last.
	 */
	private void initializeLogic() {
		contents.add("      TABLE OF CONTENTS");
		contents.add("10.1 Radian measure");
		contents.add("10.2 Length of an arc and area\n        of a sector");
		contents.add("➩ Exercise 10A");
		contents.add("10.3 Differentiation of trigonometric\n        functions");
		contents.add("10.3.1 Small angles");
		contents.add("10.3.2 Derivatives of sin x and cos x ");
		contents.add("10.3.3 Derivatives of tan x and cot x");
		contents.add("10.3.4 Derivatives of sec x and\n           cosec x");
		contents.add("10.3.5 Derivatives of sin ƒ(x) and\n            cos ƒ(x)");
		contents.add("10.3.6 Derivatives of sinⁿx and cosⁿx");
		contents.add("➩ Exercise 10B");
		contents.add("10.4 Integration of trigonometric\n        functions");
		contents.add("10.4.1 Using reverse of\n           differentiation");
		contents.add("10.4.2 Integration of even powers");
		contents.add("10.4.3 Using the factor theorem");
		contents.add("10.4.4 Integration of odd powers");
		contents.add("10.4.5 Definite integrals");
		contents.add("➩ Exercise 10C");
		contents.add("10.5 Differentiation of inverse\n        trigonometric functions");
		contents.add("10.6 General solutions of\n        trigonometric equations");
		contents.add("10.6.1 sin \u03b8 = k");
		contents.add("10.6.2 cos \u03b8 = k");
		contents.add("10.6.3 tan \u03b8 = k");
		contents.add("➩ Exercise 10D");
		contents.add("➩ Examination questions");
		contents.add("➩ Chapter answers");
		// Both adapters share the one contents list and force black 13 sp text with an 80 px row
		// height, in the closed view and in the dropdown.
		spinner1.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,android.R.id.text1,contents){@Override public View getView(int _p, View _cv, ViewGroup _vg) {View _vi = super.getView(_p, _cv, _vg); TextView tv = _vi.findViewById(android.R.id.text1);tv.setTextColor(0xFF000000);tv.setTextSize(13);tv.setHeight(80);return _vi;}@Override public View getDropDownView(int _p, View _cv, ViewGroup _vg){ View _vi = super.getDropDownView(_p, _cv, _vg); TextView tv = _vi.findViewById(android.R.id.text1); tv.setTextColor(0xFF000000); tv.setTextSize(13);tv.setHeight(80);return _vi;}});
		((ArrayAdapter)spinner1.getAdapter()).notifyDataSetChanged();
		spinner_fs.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,android.R.id.text1,contents){@Override public View getView(int _p, View _cv, ViewGroup _vg) {View _vi = super.getView(_p, _cv, _vg); TextView tv = _vi.findViewById(android.R.id.text1);tv.setTextColor(0xFF000000);tv.setTextSize(13);tv.setHeight(80);return _vi;}@Override public View getDropDownView(int _p, View _cv, ViewGroup _vg){ View _vi = super.getDropDownView(_p, _cv, _vg); TextView tv = _vi.findViewById(android.R.id.text1); tv.setTextColor(0xFF000000); tv.setTextSize(13);tv.setHeight(80);return _vi;}});
		((ArrayAdapter)spinner_fs.getAdapter()).notifyDataSetChanged();
		// An empty "progress" value means no saved page, so the book opens at page 1. Otherwise
		// the saved whole-number string is parsed back.
		if (fprogress.getString("progress", "").equals("")) {
			page = 1;
			_refresh();
		}
		else {
			page = Double.parseDouble(fprogress.getString("progress", ""));
			_refresh();
		}
		click_display = 0;
		download.setVisibility(View.GONE);
		open.setVisibility(View.GONE);
		// A first launch starts with 100 coins. _refreshcoins saves them immediately, so the key
		// exists from then on.
		if (coins.getString("coins", "").equals("")) {
			tokens = 100;
			_refreshcoins();
		}
		else {
			tokens = Double.parseDouble(coins.getString("coins", ""));
			_refreshcoins();
		}
		_Intro_mssg();
		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
		 mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
		            @Override
		    		public void onRewarded(final RewardItem reward) {
		                Toast.makeText(ReadActivity.this, "You've Earned " + reward.getType() +
		                        " coins: " + reward.getAmount(), Toast.LENGTH_LONG).show();
		                // The reward is added to the stored balance. For example, stored 0 plus a
		                // reward of 10 gives 10, and the seek bar, disabled when the balance
		                // reached zero, is turned back on.
		                tokens = Double.parseDouble(coins.getString("coins", "")) + reward.getAmount();
		                    _refreshcoins();
		                     seekbar1.setEnabled(true);
		            }
		            @Override
		    		public void onRewardedVideoAdLeftApplication() {

		            }

		            @Override
		    		public void onRewardedVideoAdClosed() {
		                // Starts loading the next ad as soon as one closes, so a coin button can
		                // show it without waiting.
		                loadRewardedVideoAd();
		            }

		            @Override
		    		public void onRewardedVideoAdFailedToLoad(final int errorCode) {

		                Toast.makeText(ReadActivity.this, "AD Failed", Toast.LENGTH_SHORT).show();
		            }

		            @Override
		    		public void onRewardedVideoAdLoaded() {
		                    Toast.makeText(ReadActivity.this, "More Coins Ready!", Toast.LENGTH_LONG).show();
		                _getcoins_anim();
							_getcoinsfs_anim();
		                
		            }

		            @Override
		    		public void onRewardedVideoAdOpened() {

		            }

		            @Override
		    		public void onRewardedVideoStarted() {
		                 // Stops the pulsing that onRewardedVideoAdLoaded started on both coin
		                 // buttons.
		                 anim_getcoins.cancel();
		                 anim_getcoinsfs.cancel();
		                
		            }
		            @Override
					public void onRewardedVideoCompleted() {
		            }
		        });
		        // Loads the first ad, sets the coin button text size and hides the fullscreen
		        // container so that the normal layout shows first.
		        loadRewardedVideoAd(); 
		        _coins_btn();
		        linearh_mainfabs.setVisibility(View.GONE);
		        _btnTextSize8();
		   
		
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so the back key alone never closes this screen.
		// With coins and WebView history, it steps back one page for 10 coins. Without history, it
		// opens the exit dialog. With no coins, it shows the rewards dialog.
		if (tokens > 0) {
			if (webview1.canGoBack()) {
					webview1.goBack();
					tokens = Double.parseDouble(coins.getString("coins", "")) - 10;
						_refreshcoins();
					}
			else {
				_chooseapp();
				_dialog_exit();
			}
		}
		else {
			_dialog_rewards();
		}
		// Runs on every branch, so back always leaves fullscreen and collapses the floating
		// controls, setting fabs to 0.
		linearh_mainfabs.setVisibility(View.GONE);
		linearh_title.setVisibility(View.VISIBLE);
		linearv_ctrls.setVisibility(View.VISIBLE);
		fab.setImageResource(R.drawable.ic_add_circle_black);
		fabs = 0;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Passes the pause, resume and destroy lifecycle steps to the rewarded ad instance.
		mRewardedVideoAd.pause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mRewardedVideoAd.resume(this);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		mRewardedVideoAd.destroy(this);
		// Cancelling the shared Timer drops any highlight, menu or carousel task still pending.
		_timer.cancel();
	}
	private void _refresh() {
		// Pages at or below zero are ignored. The page is saved, then copied to the seek bar and
		// both page fields. setProgress can re-enter this method through the seek bar listener,
		// but with the same page value.
		if (page > 0) {
			fprogress.edit().putString("progress", String.valueOf((long)(page))).commit();
			seekbar1.setProgress((int)page);
			enterpage.setText(String.valueOf((long)(page)));
			enterpage_fs.setText(String.valueOf((long)(page)));
			webview1.getSettings().setBuiltInZoomControls(true); 
			webview1.getSettings().setDisplayZoomControls(false);
			webview1.getSettings().setLoadWithOverviewMode(true);
			webview1.getSettings().setUseWideViewPort(true);
			webview1.loadUrl("file:///android_res/raw/img".concat(String.valueOf((long)(page))));
			// Both spinners go back to the heading row, which their handlers ignore, so the next
			// pick of any section registers as a change.
			spinner1.setSelection(0);
			spinner_fs.setSelection(0);
		}
	}
	
	
	/**
	 * Timeline: from 0 to 100 ms the image slides 0→200. At 120 ms it is hidden and jumps 200→-200
	 * over 50 ms. At 250 ms it is shown and slides -200→0 over 100 ms, so the full motion takes
	 * about 350 ms.
	 */
	private void _displayanim() {
		display_ani.setTarget(menu_imgdisplay);
		display_ani.setPropertyName("translationX");
		display_ani.setFloatValues(0, 200);
		display_ani.setDuration(100);
		display_ani.setInterpolator(new LinearInterpolator());
		display_ani.start();
		menu_display = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						menu_imgdisplay.setVisibility(View.INVISIBLE);
						display_ani.setPropertyName("translationX");
						display_ani.setFloatValues(200, -200);
						display_ani.setDuration(50);
						display_ani.setInterpolator(new LinearInterpolator());
						display_ani.start();
					}
				});
			}
		};
		_timer.schedule(menu_display, 120);
		menu_display = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						menu_imgdisplay.setVisibility(View.VISIBLE);
						display_ani.setPropertyName("translationX");
						display_ani.setFloatValues(-200, 0);
						display_ani.setDuration(100);
						display_ani.setInterpolator(new LinearInterpolator());
						display_ani.start();
					}
				});
			}
		};
		_timer.schedule(menu_display, 250);
	}
	
	private void _open_or_download() {
		// Exactly one of the two buttons is visible afterwards: open when app is installed,
		// download otherwise.
		if (appInstalledOrNot(app)) {
			download.setVisibility(View.GONE);
			open.setVisibility(View.VISIBLE);
		}
		else {
			download.setVisibility(View.VISIBLE);
			open.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Asks the package manager for the package's info. A NameNotFoundException is taken to mean
	 * the package is not installed.
	 */
	private boolean appInstalledOrNot(String packageName) {
		PackageManager pm = getPackageManager();
		boolean app_installed;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}
	
	
	/**
	 * Two seconds after a carousel tap, replaces the card title with the prompt to tap for the
	 * next chapter.
	 */
	private void _nextchapter() {
		chapter_timer = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						menu_display_item.setText("CLICK IMAGE FOR NEXT CHAPTER");
					}
				});
			}
		};
		_timer.schedule(chapter_timer, 2000);
	}
	
	
	private void _chooseapp() {
		// Each value from 1 to 17 maps to a chapter label and a package. Any other value leaves
		// chap and app as they were.
		chap_number = SketchwareUtil.getRandom(1, 17);
		if (chap_number == 1) {
			chap = "Chapter 1: Differentiation 1";
			app = "com.prirorio.differentiation1";
		}
		if (chap_number == 2) {
			chap = "Chapter 2: Differentiation 2";
			app = "com.prirorio.differentiation2";
		}
		if (chap_number == 3) {
			chap = "Chapter 3: Integration";
			app = "com.prirorio.integration";
		}
		if (chap_number == 4) {
			chap = "Chapter 4: Further Differentiation";
			app = "com.prirorio.furtherdifferentiation";
		}
		if (chap_number == 5) {
			chap = "Chapter 5: Algebra 1";
			app = "com.prirorio.algebra1";
		}
		if (chap_number == 6) {
			chap = "Chapter 6: Binomial theorem";
			app = "com.prirorio.binomial";
		}
		if (chap_number == 7) {
			chap = "Chapter 7: Algebra 2";
			app = "com.prirorio.algebra2";
		}
		if (chap_number == 8) {
			chap = "Chapter 8: Series";
			app = "com.prirorio.series";
		}
		if (chap_number == 9) {
			chap = "Chapter 9: Trigonometry 1";
			app = "com.prirorio.trigonometry1";
		}
		if (chap_number == 10) {
			chap = "Chapter 10: Trigonometry 2";
			app = "com.prirorio.trigonometry2";
		}
		if (chap_number == 11) {
			chap = "Chapter 11: Further integration 1";
			app = "com.prirorio.furtherintegration1";
		}
		if (chap_number == 12) {
			chap = "Chapter 12: Exponential and Log functions";
			app = "com.prirorio.logarithm";
		}
		if (chap_number == 13) {
			chap = "Chapter 13: Partial fractions";
			app = "com.prirorio.partialfraction";
		}
		if (chap_number == 14) {
			chap = "Chapter 14: Further Integration 2";
			app = "com.prirorio.furtherintegration2";
		}
		if (chap_number == 15) {
			chap = "Chapter 18: Differential equations";
			app = "com.prirorio.differentialequations";
		}
		if (chap_number == 16) {
			chap = "Chapter 19: Complex numbers";
			app = "com.prirorio.complexnumbers";
		}
		if (chap_number == 17) {
			chap = "Chapter 20: Vectors in 3D";
			app = "com.prirorio.vectorsin3d";
		}
	}
	
	
	private void _dialog_exit() {
		// If the chosen package is installed, the dialog offers the developer page. If not, it
		// offers that chapter's store page. Both versions have Exit, which calls finishAffinity,
		// and Cancel, which does nothing.
		if (appInstalledOrNot(app)) {
			dialog_exit.setMessage(" Do you want to exit?  More chapters for download on the Playstore! ");
			// The builders are kept between calls, and each call sets every button again,
			// replacing the handlers from the previous call.
			dialog_exit.setPositiveButton("More apps", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					intent_download.setAction(Intent.ACTION_VIEW);
					intent_download.setData(Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
					startActivity(intent_download);
				}
			});
			dialog_exit.setNeutralButton("Exit", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					finishAffinity();
				}
			});
			dialog_exit.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					
				}
			});
			dialog_exit.create().show();
		}
		else {
			// chap supplies the chapter name for the prompt, and app supplies the package for the
			// Download button's store link.
			dialog_download.setMessage(chap.concat("  is now available on the Playstore. Download it now? "));
			dialog_download.setPositiveButton("Download", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					intent_download.setAction(Intent.ACTION_VIEW);
					intent_download.setData(Uri.parse("http://play.google.com/store/apps/details?id=".concat(app)));
					startActivity(intent_download);
				}
			});
			dialog_download.setNeutralButton("Exit", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					finishAffinity();
				}
			});
			dialog_download.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					
				}
			});
			dialog_download.create().show();
		}
	}
	
	
	private void _extra() {
	}
	
	RewardedVideoAd mRewardedVideoAd;
	/**
	 * Starts an asynchronous load. The listener set in initializeLogic reports the outcome as
	 * either loaded or failed.
	 */
	private void loadRewardedVideoAd() {
	        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
     }

	private void _refreshcoins() {
		// The balance is truncated to a long before it is stored, so 90.0 is saved as "90". Both
		// counters are then read back from the stored string.
		coins.edit().putString("coins", String.valueOf((long)(tokens))).commit();
		coincount.setText(coins.getString("coins", ""));
			coincount_fs.setText(coins.getString("coins", ""));
		// Both coin panels flash, and after 250 ms they are given their resting colours, which
		// differ between the two panels.
		linearh_reward.setBackgroundColor(0xFFC51162);
		linearh_fabscoin.setBackgroundColor(0xFFC51162);
		btn_click = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						linearh_reward.setBackgroundColor(0x00000000);
						linearh_fabscoin.setBackgroundColor(0xFF2196F3);
					}
				});
			}
		};
		_timer.schedule(btn_click, 250);
		// Only a balance of exactly zero disables the seek bar. onRewarded is the only place that
		// enables it again.
		if (tokens == 0) {
			seekbar1.setEnabled(false);
		}
	}
	
	
	/**
	 * The Watch button repeats the coin buttons' ad logic without the connection check. Cancel
	 * only closes the dialog.
	 */
	private void _dialog_rewards() {
		rewards.setTitle("Sorry... you're low on coins! ");
		rewards.setMessage("You need to have coins to open more book pages. Watch more ADs to earn more coins! ");
		rewards.setPositiveButton("Watch", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				if(mRewardedVideoAd.isLoaded()){
					mRewardedVideoAd.show(); }
					else{
						Toast.makeText(ReadActivity.this, "AD Not Yet Ready", Toast.LENGTH_LONG).show();
						loadRewardedVideoAd();	
					}
			}
		});
		rewards.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				
			}
		});
		rewards.create().show();
	}
	
	
	/**
	 * Sets both coin buttons' text to 8 sp.
	 */
	private void _coins_btn() {
		getcoins_btn.setTextSize(8);
			getcoins_fs.setTextSize(8);
	}
	
	
	/**
	 * Pulses the coin button's alpha between 0.1 and 1, 500 ms each way. A repeat count of 1000000
	 * at 500 ms each comes to about 5.8 days, so in practice it runs until onRewardedVideoStarted
	 * cancels it.
	 */
	private void _getcoins_anim() {
		anim_getcoins.setTarget(getcoins_btn);
		anim_getcoins.setPropertyName("alpha");
		anim_getcoins.setFloatValues(0.1f, 1);
		anim_getcoins.setDuration(500);
		anim_getcoins.setRepeatMode(ObjectAnimator.REVERSE);
		anim_getcoins.setRepeatCount(1000000);
		anim_getcoins.setInterpolator(new LinearInterpolator());
		anim_getcoins.start();
	}
	
	private void _Intro_mssg() {
		// Shown on every launch until the preference holds a value. Only GOT IT sets it. The AD
		// FREE VERSION button opens the store without setting it, so the message appears again on
		// the next launch.
		if (fIntro_mssg.getString("fIntro_mssg", "").equals("")) {
			dialog_intro_mssg.setMessage("✹All our Pure Math PREMIUM apps are now accessible 100% FREE! \n✹To generate revenue to cover costs of production, we've introduced REWARD ADS.\n✹One will keep receiving more COINS for every AD watched.\n✹The coins will be used to open more PAGES in the book and will be deducted.\n✹ One can accumulate as many coins and can freely use the apps anytime, anywhere! \n☞THE STUDY BEGINS NOW....☞");
			dialog_intro_mssg.setPositiveButton("GOT IT", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					fIntro_mssg.edit().putString("fIntro_mssg", "1").commit();
				}
			});
			dialog_intro_mssg.setNeutralButton("AD FREE VERSION", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					intent_download.setAction(Intent.ACTION_VIEW);
					intent_download.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.example.trigonometry2adfree"));
					startActivity(intent_download);
				}
			});
			dialog_intro_mssg.create().show();
		}
	}
	
	
	/**
	 * Spinner charge: the stored balance minus 10, written back at once through _refreshcoins.
	 */
	private void _spinner_coins() {
		tokens = Double.parseDouble(coins.getString("coins", "")) - 10;
			_refreshcoins();
	}
	
	
	/**
	 * Hides every child control of the floating container except fab. It does not change fabs.
	 */
	private void _fabs_initialize() {
		exit_fs.setVisibility(View.GONE);
		forward_fs.setVisibility(View.GONE);
		back_fs.setVisibility(View.GONE);
		linearh_go_btn.setVisibility(View.GONE);
		linearh_spinner.setVisibility(View.GONE);
		linearv_fabscoin.setVisibility(View.GONE);
	}
	
	
	private void _anim_fabs() {
		fabs_anim.setTarget(linearh_mainfabs);
		fabs_anim.setPropertyName("translationX");
		// Uses the same start and end offsets as the menu's slide-in, so the floating container
		// enters the same way the side menu does.
		fabs_anim.setFloatValues(SketchwareUtil.getDip(getApplicationContext(), -200) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), -SketchwareUtil.getDisplayWidthPixels(getApplicationContext()));
		fabs_anim.setDuration(500);
		fabs_anim.setInterpolator(new AccelerateInterpolator());
		fabs_anim.start();
	}
	
	
	/**
	 * Fullscreen copy of _getcoins_anim, applied to getcoins_fs through its own animator.
	 */
	private void _getcoinsfs_anim() {
		anim_getcoinsfs.setTarget(getcoins_fs);
		anim_getcoinsfs.setPropertyName("alpha");
		anim_getcoinsfs.setFloatValues(0.1f, 1);
		anim_getcoinsfs.setDuration(500);
		anim_getcoinsfs.setRepeatMode(ObjectAnimator.REVERSE);
		anim_getcoinsfs.setRepeatCount(1000000);
		anim_getcoinsfs.setInterpolator(new LinearInterpolator());
		anim_getcoinsfs.start();
	}
	
	
	/**
	 * Sets the coin buttons and every menu and go button to 8 sp text, applied once at the end of
	 * initializeLogic.
	 */
	private void _btnTextSize8() {
		getcoins_btn.setTextSize(8);
			getcoins_fs.setTextSize(8);
		adsfree.setTextSize(8);
			more_apps.setTextSize(8);
			home_btn.setTextSize(8);
			books_btn.setTextSize(8);
			about_btn.setTextSize(8);
			share_btn.setTextSize(8);
			rate_btn.setTextSize(8);
			feedback_btn.setTextSize(8);
			exit_btn.setTextSize(8);
			go_btn.setTextSize(8);
	}
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	/**
	 * Inclusive at both ends. With min 1 and max 17, nextInt(17) returns 0 to 16, and adding 1
	 * gives 1 to 17.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * The SparseBooleanArray can hold entries whose value is false, so only positions marked true
	 * are copied, each as a double.
	 */
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
