/*
 * Two independent calls that each build a new AdController on the given Activity with their own
 * id: one loads an audio ad, the other a regular ad.
 */
package com.prilarix.leadbol;

import android.app.Activity;
import android.content.Context;

import com.exipdzbzvmrnbzyhoon.AdController;

public class mscleadbol {
	
	public void setleadbolaudio(Context ctx){
		final AdController audioad = new AdController((Activity)ctx, "YOUR_LEADBOLT_AUDIO_ID"); 
	    audioad.loadAudioAd(); 
	}	
	
	public void setleadbolloadAd(Context ctx){
		AdController loadad = new AdController((Activity)ctx, "YOUR_LEADBOLT_AD_ID"); 
		loadad.loadAd(); 
	}

}
