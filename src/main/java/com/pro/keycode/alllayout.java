package com.pro.keycode;

import android.view.Gravity;

/**
 * Where a banner goes: at the bottom, centred.
 */
public class alllayout {

	public static int getadmobrightmargin(){
		return 0;
	}

	public static int getadmobgravity(){
		return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	}
}
