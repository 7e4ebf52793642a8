// Stand-in for the Airpush SDK (no registry serves it); no ad server is here, so it logs.
package com.rdipme.swhigc143628;

import android.app.Activity;
import android.util.Log;

public class AirPlay {

	public AirPlay(Activity activity, Object listener, boolean caching) {
	}

	public void startSmartWallAd() {
		Log.i("Airpush", "startSmartWallAd");
	}
}
