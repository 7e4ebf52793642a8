// Stand-in for the DirectTap SDK (no registry serves it); no ad server is here, so it logs.
package com.directtap;

import android.app.Activity;
import android.util.Log;

public class DirectTap {

	public static class Starter {

		private final String applicationId;
		private int orientation;

		public Starter(Activity activity, String applicationId) {
			this.applicationId = applicationId;
		}

		public Starter setFullScreenOrientation(int orientation) {
			this.orientation = orientation;
			return this;
		}

		public void start() {
			Log.i("DirectTap", "start " + applicationId + " orientation " + orientation);
		}
	}

	public static class FullScreen {

		public FullScreen(Activity activity) {
		}

		public void show() {
			Log.i("DirectTap", "FullScreen show");
		}
	}
}
