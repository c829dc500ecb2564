// Stand-in for the Google Mobile Ads SDK, which can not be had here: only what ReadActivity calls.
// An ad loads asynchronously on the main looper; showing a loaded ad plays it through at once and
// rewards 10 "Bonus" coins.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	
	private final Handler handler = new Handler(Looper.getMainLooper());
	private RewardedVideoAdListener listener;
	private boolean loaded;
	
	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Ignores unit and request and always loads, unlike the SDK, which can fail.
	 */
	public void loadAd(String unitId, AdRequest request) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					loaded = true;
					listener.onRewardedVideoAdLoaded();
				}
			}
		});
	}
	
	public boolean isLoaded() {
		return loaded;
	}
	
	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		listener.onRewardedVideoAdOpened();
		listener.onRewardedVideoStarted();
		listener.onRewarded(new RewardItem("Bonus", 10));
		listener.onRewardedVideoCompleted();
		listener.onRewardedVideoAdClosed();
	}
	
	public void pause(Context context) {
	}
	
	public void resume(Context context) {
	}
	
	public void destroy(Context context) {
		listener = null;
		loaded = false;
	}
}
