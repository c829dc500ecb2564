// Stand-in for the Google Mobile Ads SDK, which can not be had here: only what ReadActivity calls.
package com.google.android.gms.ads.reward;

public class RewardItem {
	
	private final String type;
	private final int amount;
	
	public RewardItem(String type, int amount) {
		this.type = type;
		this.amount = amount;
	}
	
	public String getType() {
		return type;
	}
	
	public int getAmount() {
		return amount;
	}
}
