/*
 * Builds an AdMob IAB banner view, starts its ad request, and prepares the frame layout params for
 * placing it. setadmob must run before getView or getLayoutParams, which return null until then.
 */
package com.prilarix.admob;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.pro.keycode.allcode;
import com.pro.keycode.alllayout;

public class mcadmob {
	
	private AdView adView;
	private FrameLayout.LayoutParams layoutParams;
	
	public void setadmob(Context ctx){
		
		// The context is cast to Activity, so passing any other kind of context throws
		// ClassCastException here.
		adView = new AdView((Activity) ctx, AdSize.IAB_BANNER, allcode.getadmobkey());

		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);	
		layoutParams.rightMargin = alllayout.getadmobrightmargin();
		layoutParams.gravity = alllayout.getadmobgravity();
		AdRequest request = new AdRequest();
		adView.loadAd(request);
	}
	
	public FrameLayout.LayoutParams getLayoutParams(){
		
		return layoutParams;
	}
	
	public AdView getView(){
		
		return adView;
	}

}
