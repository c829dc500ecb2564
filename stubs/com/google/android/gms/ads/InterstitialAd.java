// Stand-in for the Google Mobile Ads SDK, which can not be had here: only what ReadActivity calls.
package com.google.android.gms.ads;

public class InterstitialAd {
}
