/*
 * Hosts the libGDX game inside an Android activity and acts as its IActivity bridge for sharing,
 * the rate dialog, Flurry event logging and full-screen ads. onCreate registers this activity with
 * Game, builds the game view, starts Exchanger, DirectTap and the Facebook UiLifecycleHelper, sets
 * the content view and finally requests an AdMob interstitial, which this class, as its own
 * AdListener, shows as soon as it loads. The lifecycle overrides forward to uiHelper and open or
 * close the Flurry session. Methods the game calls post their dialogs and intents through
 * runOnUiThread.
 */
package com.solvetro.doors2.beta;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.prilarix.events.mcevents;
import com.directtap.DirectTap;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.flurry.android.FlurryAgent;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.metaps.Exchanger;
import com.solvetro.doors2.beta.managers.FeatureManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.PreferencesManager;
import com.solvetro.doors2.beta.managers.ProgressManager;
import com.solvetro.doors2.beta.managers.SceneManager;
import com.solvetro.doors2.beta.scenes.StagesScene;
import com.pro.keycode.allcode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AndroidApplication implements IActivity, AdListener {

	/**
	 * Created in onCreate; onPause, onResume, onSaveInstanceState, onActivityResult and onDestroy
	 * all forward to it, and shareFacebook registers its pending dialog with it.
	 */
	private UiLifecycleHelper uiHelper;

	/**
	 * Loaded by setgoogleInter at the end of onCreate and shown from onReceiveAd; onDestroy calls
	 * stopLoading on it.
	 */
	private InterstitialAd interstitial;
	private DirectTap.FullScreen directTap;
	/**
	 * Toggle for showAds("fullscreenDifferent"): false means Exchanger is shown next, true means
	 * DirectTap.
	 */
	private boolean directTapNext = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = Config.GL20;
		cfg.useAccelerometer = true;
		cfg.useWakelock = true;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RelativeLayout layout = new RelativeLayout(this);
        
		// Window features must be requested before any content is set; setContentView comes
		// further down, so this order must be kept or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		// Registered before the game view is created, so game code that reaches Android through
		// Game.getInstance().getActivity() finds this activity.
		Game.getInstance().setActivity(this);
		
		// game
		View gameView = initializeForView(Game.getInstance(), true);		
		FeatureManager.getInstance().logTime("createdAdView");
		
		// Exchanger
		Exchanger.start(this, Config.EXCHANGER_ID, 2, false);
		FeatureManager.getInstance().logTime("createdExchanger");
		
		new DirectTap.Starter(this, Config.DIRECT_TAP_ID).setFullScreenOrientation(2).start();		
		directTap = new DirectTap.FullScreen(this);		
		FeatureManager.getInstance().logTime("createdDirectTap");
		
		// facebook		
		Session.StatusCallback statusCallback = new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				LogManager.getInstance().log("log");				
			}
		};				
		uiHelper = new UiLifecycleHelper(this, statusCallback);
	    uiHelper.onCreate(savedInstanceState);	    
	    // Placed after uiHelper.onCreate, which sets up the active session, so the callback is
	    // added to that session.
	    Session.getActiveSession().addCallback(statusCallback);	    
	    FeatureManager.getInstance().logTime("createdFacebook");

		layout.addView(gameView);

		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		setContentView(layout);		
		FeatureManager.getInstance().logTime("createdComplete");
		// Requested last, after the content view is in place, because onReceiveAd shows the
		// interstitial the moment it loads.
		setgoogleInter();
	}
	
	private void setgoogleInter(){
		
	    interstitial = new InterstitialAd(this, allcode.getadmobkey());
        AdRequest adRequest = new AdRequest();
        
        interstitial.setAdListener(this);
        interstitial.loadAd(adRequest);        
	}

	private void showMarketDialog(){
				
		new mcevents().setmarket(this);
	}
	
	@Override	
	protected void onDestroy() {	
		
		interstitial.stopLoading();
		moveTaskToBack(true);
		
		
		super.onDestroy();				
		uiHelper.onDestroy();
		
		// System.exit ends the whole process right after the helpers are torn down, so static
		// singletons such as Game start fresh on the next launch instead of keeping this destroyed
		// activity.
		System.runFinalizersOnExit(true);
		System.exit(0);
	}
		
	@Override
	protected void onStart() {
		super.onStart();
		// The Flurry session spans onStart to onStop, the activity's visible lifetime; events from
		// logEvent and endTimeEvent fall inside it.
		FlurryAgent.onStartSession(this, Config.FLURRY_AGENT_KEY);		
		FeatureManager.getInstance().logTime("onStartComplete");
	}
	
	@Override
	public void onReceiveAd(Ad ad) {
		// Only the interstitial is shown; the identity check keeps any other ad reporting to this
		// listener from triggering show().
		if (ad == interstitial) {
			interstitial.show();
        }
		
	}
		
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onDismissScreen(Ad arg0) {		
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {		
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();		
		FeatureManager.getInstance().logTime("onResumeComplete");
	}

	@Override
	public void onLeaveApplication(Ad arg0) {		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onPresentScreen(Ad arg0) {		
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
	    // Results are forwarded to uiHelper so the Facebook SDK can match them to the dialog call
	    // tracked in shareFacebook and invoke the callback below.
	    super.onActivityResult(requestCode, resultCode, data);
	    uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
	        @Override
	        public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
	            LogManager.getInstance().err(MainActivity.class, error);
	        }

	        @Override
	        public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
	        	// Only the share dialog started with FACEBOOK_DIALOG_ACTIVITY_CODE is handled;
	        	// completions for other request codes do nothing.
	        	if(requestCode == FACEBOOK_DIALOG_ACTIVITY_CODE) {
	        		Game.getInstance().getActivity().logEvent("callbackOnFbShare");
	        		String postId = FacebookDialog.getNativeDialogPostId(data);        		
	        		if (postId != null) {
	        			Game.getInstance().getActivity().logEvent("callbackOnFbSharePost", "postId", postId);
	        			LogManager.getInstance().log("FACEBOOK - postId", postId);
	        			
	        			// A post id means a post was published: the player gets 10 game money and,
	        			// if StagesScene is the active scene, it is built again with create().
	        			ProgressManager.getInstance().addGameMoney(10);
	        			if(SceneManager.getInstance().getActiveScene() instanceof StagesScene) {
	        				((StagesScene) SceneManager.getInstance().getActiveScene()).create();
	        			}
	        			
	        		} else {
	        			// Without a post id, the completion gesture is logged when the dialog
	        			// reports one; otherwise only a plain completion is logged, and a dialog
	        			// that reports neither logs nothing beyond callbackOnFbShare.
	        			if(FacebookDialog.getNativeDialogCompletionGesture(data) != null) {
	        				String completionGesture = FacebookDialog.getNativeDialogCompletionGesture(data);
	        				Game.getInstance().getActivity().logEvent("callbackOnFbShareJoined", "CompletionGesture", completionGesture);
	        			} else if(FacebookDialog.getNativeDialogDidComplete(data)) {
	        				Game.getInstance().getActivity().logEvent("callbackOnFbShareComplete");						
	        			}
	        		}
	        	}
	        }
	    });
	}

	@Override
	public float getDiagonale() {		
		// Diagonal in inches from pixel counts divided by per-axis dpi, combined by Pythagoras.
		// Example: 480x800 px at 240 dpi on both axes gives 2 by 3.33 inches, so about 3.89. If
		// reading the metrics throws, the default of 4 is returned.
		float diagonale = 4;
		try {		
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			diagonale = (float) Math.sqrt(Math.pow(dm.widthPixels/dm.xdpi,2) + Math.pow(dm.heightPixels/dm.ydpi,2));
		} catch (Exception e) {
		}
		
		return diagonale;		
	}

	@Override
	public void rate() {
		
		logEvent("onShowRateUsDialog" + SceneManager.getInstance().getActiveScene().toString());
		// The dialog is built inside runOnUiThread because rate is called from game code and
		// dialogs must be created on the UI thread.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				new AlertDialog.Builder(MainActivity.this)
				.setTitle("Rate the game")
				.setMessage("If you like this game please vote it on the Play Market!")
				.setNeutralButton("Ask later", new DialogInterface.OnClickListener() {           
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                logEvent("clkLater");
		            }
		        })
		        .setPositiveButton("Don't ask again", new DialogInterface.OnClickListener() {           
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                logEvent("clkDontAsk");		                
		                // Both "Don't ask again" and "Rate" store isShowRateDialog as true and
		                // flush so the choice persists; "Ask later" writes nothing, leaving the
		                // stored flag unchanged.
		                PreferencesManager.getInstance().putBoolean("isShowRateDialog", true);
		                PreferencesManager.getInstance().flush();
		            }
		        })
		        .setNegativeButton("Rate", new DialogInterface.OnClickListener() {           
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                logEvent("clkRate");
		                Gdx.net.openURI(Config.URL_PLAY_MARKET_APP);
		                PreferencesManager.getInstance().putBoolean("isShowRateDialog", true);
		                PreferencesManager.getInstance().flush();
		            }
		        })
		        .show();
			}
		});	
	}
		
	@Override
	public void share() {
			

		runOnUiThread(new Runnable() {
			@Override
			public void run() {				
				
				BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher);
				
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				String shareMessage= "I have opened " + ProgressManager.getInstance().getOpenedLevelsCount() + " doors in puzzle game: " + Config.APP_TITLE + 
						".\n check out how far you go: " + Config.URL_PLAY_MARKET_WEB_SHORTCUT;
				shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
				shareIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bd.getBitmap());
				startActivity(Intent.createChooser(shareIntent, "Share the game"));

			}
		});
	}
	
	@Override
	public void share(String title, String desc, TextureRegion img) {				  

		LogManager.getInstance().log(Config.TAG, "Share - title: " + title + ", desc: " + desc);
		// Pixels come from the texture's backing data: data that is not already pixmap-backed is
		// prepared before consumePixmap, and the pixmap is disposed afterwards only when
		// disposePixmap() says the caller owns it.
		TextureData textureData = img.getTexture().getTextureData();
		if (!(textureData instanceof PixmapTextureData)) {
			textureData.prepare();
		}
		Pixmap pixmap = textureData.consumePixmap();		
		// The bitmap is the size of the region alone, so each pixel is read at the region's origin
		// plus x and y and written at x and y.
		final Bitmap bitmap = Bitmap.createBitmap(img.getRegionWidth(), img.getRegionHeight(), Bitmap.Config.ARGB_8888);
		
		// convert RGBA pixels to ARGB
		for (int x = 0, n = img.getRegionWidth(); x < n; x++) {    
		    for (int y = 0, m = img.getRegionHeight(); y < m; y++) { 
		        int pix = pixmap.getPixel(img.getRegionX() + x, img.getRegionY() + y);
		        // The RGB bytes move down and alpha moves to the top byte. Example: 0x11223344
		        // (R 11, G 22, B 33, A 44) becomes 0x44112233.
		        int rgb = pix >>> 8;
		        int alpha = (pix << 24) & 0xFF000000;
		        bitmap.setPixel(x, y, alpha | rgb);
		    }
		}		
		if (textureData.disposePixmap()) {
			pixmap.dispose();
		}
		
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
										
				shareIntent.setType("image/*");					
				// insertImage saves the bitmap to the MediaStore and returns its URI as a string,
				// which becomes the shared stream.
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", "desc")));									
				startActivity(Intent.createChooser(shareIntent, "Share the game"));				
			}
		});				    
	}	
	
	/**
	 * Shared by shareFacebook and onActivityResult so the result of the share dialog is
	 * recognised; both must use this same value.
	 */
	private static final int FACEBOOK_DIALOG_ACTIVITY_CODE = 92154;
	
	@Override
	public void shareFacebook(final String title, final String desc, final int[] bitmapData, final int width, final int height) {				
		
		boolean isFacebookInstalled = false;
		try {
			// getPackageInfo throws when the Facebook app is not installed; the catch leaves
			// isFacebookInstalled false and logs it.
			getPackageManager().getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
			isFacebookInstalled = true;
		} catch (Exception e) {
			LogManager.getInstance().err(this, "shareFacebook - Facebook App is not installed");			
		}
		
		if(isFacebookInstalled) {
			
		    FacebookDialog.ShareDialogBuilder shareDialogBuilder = new FacebookDialog.ShareDialogBuilder(this);
		    shareDialogBuilder
		    	.setRequestCode(FACEBOOK_DIALOG_ACTIVITY_CODE)
		    	.setCaption(title)
		    	.setDescription(desc)
		    	.setLink(Config.URL_PLAY_MARKET_WEB);
		    
		    // bitmapData holds ARGB colour ints, at least width times height of them; the image is
		    // written to the cache and its file URI is used as the post picture.
		    if (bitmapData != null) {
		    	final Bitmap bitmap = Bitmap.createBitmap(bitmapData, width, height, Bitmap.Config.ARGB_8888);				
		    	String url = saveBitmap(bitmap);		    	
		    	shareDialogBuilder.setPicture(url);		    	
		    }		    
		    
		    FacebookDialog shareDialog = shareDialogBuilder.build();
		    // present() launches the native share dialog; tracking the pending call lets uiHelper
		    // deliver its outcome to onActivityResult.
		    uiHelper.trackPendingDialogCall(shareDialog.present());
		    
		} else {
			logEvent("onFacebookAppNotFound");			
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					new AlertDialog.Builder(MainActivity.this)
					.setTitle("Warning!")
					.setMessage("Facebook app not found on this device.")
					.setPositiveButton("Close", null)			        
					.show();	
				}
			});						
		}
		
	}
	
	@Override
	public void share(final String title, final String desc, final int[] bitmapData, final int width, final int height) {				  

		LogManager.getInstance().log(Config.TAG, "Share - title: " + title + ", desc: " + desc);
		
		// The bitmap is made on the calling thread; only the intent is assembled on the UI thread.
		final Bitmap bitmap = Bitmap.createBitmap(bitmapData, width, height, Bitmap.Config.ARGB_8888);

		runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
				shareIntent.putExtra(Intent.EXTRA_TEXT, desc);
																				
				// Any exception while saving or attaching the image drops to a text-only share
				// that still carries the subject and description.
				try {
					String url = saveBitmap(bitmap);
					shareIntent.setType("image/*");					
					shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));				
				} catch(Exception e) {
					Game.getInstance().getActivity().logEvent("shareScreenshotError");
					shareIntent.setType("text/plain");
				}
				startActivity(Intent.createChooser(shareIntent, "Share the game"));				
			}
		});				    
	}
	
	private String saveBitmap(Bitmap bitmap) {		
		
		// External cache is used when external storage is mounted, otherwise the app's internal
		// cache.
		boolean toSd = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		String folderToSave;
		if(toSd) {
			folderToSave = getExternalCacheDir().getAbsolutePath();
		} else {
			folderToSave = getCacheDir().getAbsolutePath();
		}		
	    
		String fileName = null;
		try {
			Time time = new Time();
			time.setToNow();				
			// The name joins year, zero-based month, day, hour, minute and second without padding,
			// so two saves within the same second share a name and the later overwrites the
			// earlier.
			File file = new File(folderToSave, Integer.toString(time.year) + Integer.toString(time.month) + Integer.toString(time.monthDay) + Integer.toString(time.hour) + Integer.toString(time.minute) + Integer.toString(time.second) + ".jpg");				
			OutputStream fOut = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
			fOut.flush();
			fOut.close();
			// Returns a file URI string; stays null when any step of the save throws.
			fileName = file.toURI().toString();
			
		} catch (Exception e) {
			LogManager.getInstance().err(MainActivity.class, "saveBitmap()", e);
		}			
		return fileName;
	}
	
	@Override
	public void logEvent(String id) {
		FlurryAgent.logEvent(id);	
	}
	
	@Override
	public void logEvent(String id, Boolean timeEvent) {
		FlurryAgent.logEvent(id, timeEvent);
	}
	
	@Override
	public void logEvent(String id, String[] paramsKeyValue) {
		Map<String, String> params = new HashMap<String, String>();		
		// n rounds the length down to even so a trailing key with no value is dropped: five
		// entries give the pairs (0,1) and (2,3) and ignore index 4. A repeated key keeps its last
		// value.
		for(int i = 0, n = paramsKeyValue.length / 2 * 2; i < n; i += 2) {
			params.put(paramsKeyValue[i], paramsKeyValue[i+1]);
		}
		FlurryAgent.logEvent(id, params);
	}
	
	@Override
	public void logEvent(String id, Boolean timeEvent, String[] paramsKeyValue) {
		Map<String, String> params = new HashMap<String, String>();		
		// Same key-value pairing as logEvent(String, String[]), with the timed flag passed on.
		for(int i = 0, n = paramsKeyValue.length / 2 * 2; i < n; i += 2) {
			params.put(paramsKeyValue[i], paramsKeyValue[i+1]);
		}
		FlurryAgent.logEvent(id, params, timeEvent);
	}
	
	@Override
	public void endTimeEvent(String id) {
		FlurryAgent.endTimedEvent(id);
	}
	
	@Override
	public void endTimeEvent(String id, String... paramsKeyValue) {
		Map<String, String> params = new HashMap<String, String>();		
		for(int i = 0, n = paramsKeyValue.length / 2 * 2; i < n; i += 2) {
			params.put(paramsKeyValue[i], paramsKeyValue[i+1]);
		}
		FlurryAgent.endTimedEvent(id, params);
	}
	
	@Override
	public void prepareAds(String key) {	
	}

	@Override
	public void showAds(String key) {		
		
		if(key.equals("fullscreen")) {
		} else if(key.equals("fullscreenDirectTap")) {			
			directTap.show();
		} else if(key.equals("fullscreenExchanger")) {
			Exchanger.showFullScreen(this, null, false);
		} else if(key.equals("fullscreenDifferent")) {			
			// Alternates between the two networks on each call, starting with Exchanger because
			// directTapNext starts false.
			if(directTapNext) {				
				directTap.show();
			} else {				
				Exchanger.showFullScreen(this, null, false);
			}
			LogManager.getInstance().debugLog(directTapNext);
			directTapNext = !directTapNext;			
		}		
	}	
}
