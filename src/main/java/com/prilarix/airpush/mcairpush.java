/*
 * Starts a full-screen smart wall ad through AirPlay; the context must be an Activity because of
 * the cast.
 */
package com.prilarix.airpush;

import android.app.Activity;
import android.content.Context;

import com.rdipme.swhigc143628.AirPlay;

public class mcairpush {
		
	public void setairWall(Context ctx){
		
		AirPlay airplay = new AirPlay((Activity) ctx, null,false);
		airplay.startSmartWallAd();
	}

}
