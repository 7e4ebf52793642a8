// Stand-in for the Leadbolt SDK (no registry serves it); no ad server is here, so it logs.
package com.exipdzbzvmrnbzyhoon;

import android.content.Context;
import android.util.Log;

public class AdController {

	private final String sectionId;

	public AdController(Context context, String sectionId) {
		this.sectionId = sectionId;
	}

	public void loadAd() {
		Log.i("Leadbolt", "loadAd " + sectionId);
	}

	public void loadAudioAd() {
		Log.i("Leadbolt", "loadAudioAd " + sectionId);
	}

	public void loadNotification() {
		Log.i("Leadbolt", "loadNotification " + sectionId);
	}
}
