/*
 * Broadcast receiver that, on every broadcast it receives, builds an AdController with the
 * notification id and asks it to load a notification.
 */
package com.prilarix.leadbol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.exipdzbzvmrnbzyhoon.AdController;

public class BootReceiver extends BroadcastReceiver {

	  @Override
	  public void onReceive(Context ctx, Intent intent) {
	    // Show notification after boot
	    AdController mycontroller = new AdController(ctx, "YOUR_LEADBOLT_NOTIFICATION_ID"); 
	      mycontroller.loadNotification();
	  }
	
}
