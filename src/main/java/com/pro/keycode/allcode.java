/*
 * Passes the AdMob unit key from Config to its callers.
 */
package com.pro.keycode;

import com.solvetro.doors2.beta.Config;

public class allcode {

	public static String getadmobkey(){
		return Config.AD_MOB_KEY;
	}
}
