/*
 * Shows a yes/no dialog in the given context. Open starts a VIEW intent for
 * Config.URL_PLAY_MARKET_APP, and Close only dismisses the dialog. The context must be one that
 * can show a dialog and start an activity, such as an Activity.
 */
package com.prilarix.events;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.solvetro.doors2.beta.Config;

public class mcevents {

	/**
	 * Offers this app's page on the market.
	 */
	public void setmarket(final Context ctx){
		new AlertDialog.Builder(ctx)
		.setMessage("Open the game's page on the market?")
		.setPositiveButton("Open", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Config.URL_PLAY_MARKET_APP)));
			}
		})
		.setNegativeButton("Close", null)
		.show();
	}
}
