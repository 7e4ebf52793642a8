// Stand-in for the Metaps Exchanger SDK (no registry serves it); no ad server is here, so it logs.
package com.metaps;

import android.app.Activity;
import android.util.Log;

public class Exchanger {

	public static void start(Activity activity, String applicationId, int orientation, boolean testMode) {
		Log.i("Exchanger", "start " + applicationId + " orientation " + orientation + " test " + testMode);
	}

	public static void showFullScreen(Activity activity, Object listener, boolean testMode) {
		Log.i("Exchanger", "showFullScreen");
	}
}
