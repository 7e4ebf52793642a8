// Stand-in for the old AdMob SDK (no registry serves it). No ad server is here: a load gets a
// blank ad at once, handed to the listener on the main looper, and showing it is logged.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {

	private final String adUnitId;
	private AdListener adListener;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		Log.i("AdMob", "interstitial loadAd " + adUnitId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null) {
					adListener.onReceiveAd(InterstitialAd.this);
				}
			}
		});
	}

	public void show() {
		Log.i("AdMob", "interstitial show " + adUnitId);
	}

	public void stopLoading() {
		Log.i("AdMob", "interstitial stopLoading " + adUnitId);
	}
}
