/*
 * Launches MainActivity under Robolectric and checks how it joins libgdx, ads, Flurry and Facebook
 * to the game, and how its IActivity calls behave: the rate dialog, sharing, ad rotation, the
 * screen diagonal and exit. Most checks count log lines written by the SDK classes, which only
 * log. Before each test the preference store is reopened and Game.create is called by hand, so a
 * StagesScene is the active scene. AdWrappersTest reuses logged.
 */
package com.solvetro.doors2.beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.facebook.Session;
import com.google.ads.InterstitialAd;
import com.solvetro.doors2.beta.managers.PreferencesManager;
import com.solvetro.doors2.beta.managers.ProgressManager;
import com.solvetro.doors2.beta.managers.SceneManager;
import com.solvetro.doors2.beta.scenes.StagesScene;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Answers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static {
		// libgdx 0.9.9 has no natives for every machine, and none is needed without a GPU
		GdxNativesLoader.disableNativesLoading = true;
	}

	/**
	 * Kept so that tests can drive later lifecycle steps such as pause, stop and destroy.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() throws Exception {
		// each test has a new application, as each launch has a new process on a device
		Field preferences = PreferencesManager.class.getDeclaredField("preferences");
		preferences.setAccessible(true);
		// PreferencesManager is a static singleton that can outlive a test, so its cached store,
		// tied to the previous application, is cleared here.
		preferences.set(PreferencesManager.getInstance(), null);
		// setup runs create, start, postCreate, resume and visible, so the host is fully started
		// before each test.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// libgdx calls this on the GL thread once the surface exists; Robolectric has no GL
		Game.getInstance().create();
	}

	/**
	 * Counts the log lines under the tag whose message equals the text exactly. Counts cover
	 * everything logged since the last clear.
	 */
	public static int logged(String tag, String message) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(message)) {
				count++;
			}
		}
		return count;
	}

	private static String stagesText() {
		// The cast holds because launch made a StagesScene the active scene.
		return ((StagesScene) SceneManager.getInstance().getActiveScene()).getText();
	}

	private Intent nextShared() {
		// Sharing goes through a chooser whose EXTRA_INTENT is the actual send intent. Each call
		// takes the next started activity, so consecutive calls see consecutive shares.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void launchJoinsGameAdsAnalyticsAndFacebook() {
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertSame(((AndroidGraphics) Gdx.graphics).getView(), layout.getChildAt(0));
		assertEquals(1, logged("Exchanger", "start " + Config.EXCHANGER_ID + " orientation 2 test false"));
		assertEquals(1, logged("DirectTap", "start " + Config.DIRECT_TAP_ID + " orientation 2"));
		assertNotNull(Session.getActiveSession());
		assertEquals(1, logged("AdMob", "interstitial loadAd " + Config.AD_MOB_KEY));
		// The show is already logged by the end of launch, so the interstitial's posted delivery
		// ran on the main looper during setup, and the host showed it at once.
		assertEquals(1, logged("AdMob", "interstitial show " + Config.AD_MOB_KEY));
		assertEquals(1, logged("Flurry", "onStartSession " + Config.FLURRY_AGENT_KEY));
		assertTrue(stagesText().startsWith("Money: " + ProgressManager.getInstance().getGameMoney() + "\nStage 1: "));

		// Only one session end after two pauses shows that a pause alone does not end the session.
		controller.pause().resume().pause().stop();
		assertEquals(1, logged("Flurry", "onEndSession"));
	}

	@Test
	public void stagesScreenShowsTheSavedProgress() {
		// These values go through a separate handle and are flushed. Re-creating the scene then
		// reads them through PreferencesManager, whose store was opened during launch.
		Preferences saved = Gdx.app.getPreferences(Config.PACKAGE_NAME);
		saved.putInteger("gameMoney", 25);
		saved.putInteger("openedLevelsCount", 27);
		saved.flush();
		SceneManager.getInstance().getActiveScene().create();
		// 27 opened levels at 20 a stage gives 20 and 7, and the last three of the five stages get
		// 0.
		assertEquals("Money: 25\nStage 1: 20/20\nStage 2: 7/20\nStage 3: 0/20\nStage 4: 0/20\nStage 5: 0/20", stagesText());
	}

	@Test
	public void onlyTheInterstitialIsShownOnArrival() {
		// An ad other than the host's own interstitial is not shown. The host's show count stays
		// at the single one from launch.
		activity.onReceiveAd(new InterstitialAd(activity, "other"));
		assertEquals(0, logged("AdMob", "interstitial show other"));
		assertEquals(1, logged("AdMob", "interstitial show " + Config.AD_MOB_KEY));
	}

	/**
	 * Reads the answer through a fresh handle. A missing key reads false, so false means nothing
	 * was stored.
	 */
	private static boolean rateStored() {
		return Gdx.app.getPreferences(Config.PACKAGE_NAME).getBoolean("isShowRateDialog");
	}

	/**
	 * Opens the dialog and checks its event, then clears the log so that only the click's lines
	 * remain. It then clicks the button and runs whatever the click posted.
	 */
	private void rateAndClick(int button) {
		activity.rate();
		assertEquals(1, logged("Flurry", "logEvent onShowRateUsDialogStagesScene null timed false"));
		ShadowLog.clear();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void rateAsksLaterOrStoresTheAnswer() {
		// The neutral button logs clkLater and stores no answer, so the dialog can be asked again.
		rateAndClick(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(1, logged("Flurry", "logEvent clkLater null timed false"));
		assertFalse(rateStored());
		// Exactly one Flurry line after the clear shows that this click logs nothing else.
		assertEquals(1, ShadowLog.getLogsForTag("Flurry").size());

		// The positive button stores the answer, so rateStored turns true.
		rateAndClick(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, logged("Flurry", "logEvent clkDontAsk null timed false"));
		assertTrue(rateStored());
	}

	@Test
	public void rateOpensTheMarketPage() {
		// The negative button opens the market page and also stores the answer.
		rateAndClick(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, logged("Flurry", "logEvent clkRate null timed false"));
		assertEquals(Uri.parse(Config.URL_PLAY_MARKET_APP), shadowOf(activity).getNextStartedActivity().getData());
		assertTrue(rateStored());
	}

	@Test
	public void shareNamesTheOpenedDoors() {
		Preferences saved = Gdx.app.getPreferences(Config.PACKAGE_NAME);
		saved.putInteger("openedLevelsCount", 7);
		saved.flush();
		activity.share();
		Intent send = nextShared();
		assertEquals("text/plain", send.getType());
		assertEquals("I have opened 7 doors in puzzle game: " + Config.APP_TITLE + ".\n check out how far you go: "
				+ Config.URL_PLAY_MARKET_WEB_SHORTCUT, send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(send.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON) instanceof Bitmap);
	}

	@Test
	public void shareTextureRegionTurnsRgbaIntoArgb() {
		// The mocked pixmap is 3 by 2. Only (1,1) and (2,1) are stubbed, and every other pixel
		// reads as Mockito's default 0.
		Pixmap pixmap = mock(Pixmap.class);
		when(pixmap.getWidth()).thenReturn(3);
		when(pixmap.getHeight()).thenReturn(2);
		when(pixmap.getPixel(1, 1)).thenReturn(0xFF0000FF);
		when(pixmap.getPixel(2, 1)).thenReturn(0xFF0000FF);
		PixmapTextureData data = mock(PixmapTextureData.class);
		when(data.consumePixmap()).thenReturn(pixmap);
		Texture texture = mock(Texture.class);
		when(texture.getTextureData()).thenReturn(data);
		when(texture.getWidth()).thenReturn(3);
		when(texture.getHeight()).thenReturn(2);
		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		// The JPEG goes in through the content resolver. The next inserted row gets id 1, and
		// writes to that row's URI land in the jpeg buffer.
		resolver.setNextDatabaseIdForInserts(1);
		Uri image = Uri.parse("content://media/external/images/media/1");
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		resolver.registerOutputStream(image, jpeg);

		// The region starts at x 1, y 1 and is 2 wide and 1 high, so it covers exactly the two
		// stubbed pixels.
		activity.share("title", "desc", new TextureRegion(texture, 1, 1, 2, 1));
		assertEquals(image, nextShared().getParcelableExtra(Intent.EXTRA_STREAM));
		Bitmap stored = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
		assertEquals(2, stored.getWidth());
		assertEquals(1, stored.getHeight());
		// Moving the RGBA alpha byte to the front turns 0xFF0000FF into 0xFFFF0000. The mask keeps
		// only the top four bits of each channel, so JPEG rounding cannot fail the check.
		assertEquals(0xFFF00000, stored.getPixel(0, 0) & 0xFFF0F0F0);
	}

	@Test
	public void shareScreenshotSavesAJpegOrFallsBackToText() throws Exception {
		activity.share("title", "desc", new int[] {0xFF00FF00, 0xFF00FF00}, 2, 1);
		Intent send = nextShared();
		assertEquals("title", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("desc", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("image/*", send.getType());
		// The stream extra is a file URI whose file sits in the cache directory.
		File saved = new File(new java.net.URI(send.getParcelableExtra(Intent.EXTRA_STREAM).toString()));
		assertEquals(activity.getCacheDir(), saved.getParentFile());
		assertEquals(2, BitmapFactory.decodeFile(saved.getPath()).getWidth());

		// Replacing the cache directory with a plain file makes the JPEG write fail. The host then
		// shares text only and logs shareScreenshotError.
		File cache = activity.getCacheDir();
		for (File f : cache.listFiles()) f.delete();
		assertTrue(cache.delete() && cache.createNewFile());
		activity.share("title", "desc", new int[] {0xFF00FF00, 0xFF00FF00}, 2, 1);
		assertEquals("text/plain", nextShared().getType());
		assertEquals(1, logged("Flurry", "logEvent shareScreenshotError null timed false"));
	}

	@Test
	public void shareFacebookWithoutTheAppSaysSo() {
		// Robolectric's package manager starts with no Facebook app installed, so this takes the
		// not-found path.
		activity.shareFacebook("title", "desc", null, 0, 0);
		assertEquals(1, logged("Flurry", "logEvent onFacebookAppNotFound null timed false"));
		assertEquals("Facebook app not found on this device.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** Presents the native share dialog, and the Facebook app answers with these results. */
	private void shareOnFacebookAndReturn(Bundle results) {
		activity.shareFacebook("title", "desc", null, 0, 0);
		// The share dialog is started for a result, and Robolectric records the intent instead of
		// running it.
		ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.facebook.katana", dialog.intent.getPackage());
		// The reply copies the request intent, so it carries the request's extras, and adds the
		// results under the key that the protocol reads.
		Intent result = new Intent(dialog.intent).putExtra("com.facebook.platform.protocol.RESULT_ARGS", results);
		// Hands the reply to the activity as the result of that request.
		shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, result);
	}

	@Test
	public void shareFacebookPostEarnsMoney() {
		// a stand-in Facebook app that the SDK accepts: on an emulator a debuggable app skips its signature check
		ShadowBuild.setBrand("generic");
		activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		ComponentName platform = new ComponentName("com.facebook.katana", "com.facebook.katana.Platform");
		// An activity that answers the platform action makes the SDK find the app installed.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(platform);
		IntentFilter filter = new IntentFilter("com.facebook.platform.PLATFORM_ACTIVITY");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(platform, filter);
		// With CALLS_REAL_METHODS, the provider keeps ContentProvider's own behaviour except for
		// query, which is answered below.
		ContentProvider provider = mock(ContentProvider.class, Answers.CALLS_REAL_METHODS);
		when(provider.query(any(), any(), any(), any(), any())).thenAnswer(call -> {
			// the protocol versions that the app supports
			MatrixCursor versions = new MatrixCursor(new String[] {"version"});
			versions.addRow(new Object[] {20130618});
			versions.addRow(new Object[] {20141218});
			return versions;
		});
		// Registered under the authority that the SDK queries for supported versions.
		ShadowContentResolver.registerProviderInternal("com.facebook.katana.provider.PlatformProvider", provider);
		int money = ProgressManager.getInstance().getGameMoney();

		// A result without a postId logs the callback but grants no money.
		shareOnFacebookAndReturn(new Bundle());
		assertEquals(1, logged("Flurry", "logEvent callbackOnFbShare null timed false"));
		assertEquals(money, ProgressManager.getInstance().getGameMoney());

		Bundle post = new Bundle();
		post.putString("postId", "42");
		// A result with a postId earns 10 money and logs the result map as the event's parameters,
		// and the stages text shows the new total.
		shareOnFacebookAndReturn(post);
		assertEquals(1, logged("Flurry", "logEvent callbackOnFbSharePost {postId=42} timed false"));
		assertEquals(money + 10, ProgressManager.getInstance().getGameMoney());
		assertTrue(stagesText().startsWith("Money: " + (money + 10) + "\n"));
	}

	@Test
	public void analyticsReachFlurryAsMaps() {
		IActivity host = Game.getInstance().getActivity();
		host.logEvent("plain");
		host.logEvent("timed", true);
		// The trailing odd has no value, so only a=1 reaches the map. Calls without pairs pass a
		// null map.
		host.logEvent("pairs", "a", "1", "odd");
		host.logEvent("timedPairs", true, new String[] {"a", "1", "b", "2"});
		host.endTimeEvent("timed");
		host.endTimeEvent("timedPairs", "a", "1", "odd");
		assertEquals(1, logged("Flurry", "logEvent plain null timed false"));
		assertEquals(1, logged("Flurry", "logEvent timed null timed true"));
		assertEquals(1, logged("Flurry", "logEvent pairs {a=1} timed false"));
		assertEquals(1, logged("Flurry", "logEvent timedPairs {a=1, b=2} timed true"));
		assertEquals(1, logged("Flurry", "endTimedEvent timed null"));
		assertEquals(1, logged("Flurry", "endTimedEvent timedPairs {a=1}"));
	}

	@Test
	public void fullscreenAdsShowTheirNetwork() {
		IActivity host = Game.getInstance().getActivity();
		// Preparing an ad logs no show by itself.
		host.prepareAds("fullscreenDirectTap");
		host.showAds("fullscreen");
		host.showAds("banner");
		// Neither fullscreen nor banner shows either network, and only the suffixed keys do.
		assertEquals(0, logged("DirectTap", "FullScreen show") + logged("Exchanger", "showFullScreen"));
		host.showAds("fullscreenDirectTap");
		assertEquals(1, logged("DirectTap", "FullScreen show"));
		host.showAds("fullscreenExchanger");
		assertEquals(1, logged("Exchanger", "showFullScreen"));
		// Three fullscreenDifferent calls in a row show Exchanger, then DirectTap, then Exchanger.
		host.showAds("fullscreenDifferent");
		assertEquals(2, logged("Exchanger", "showFullScreen"));
		host.showAds("fullscreenDifferent");
		assertEquals(2, logged("DirectTap", "FullScreen show"));
		host.showAds("fullscreenDifferent");
		assertEquals(3, logged("Exchanger", "showFullScreen"));
	}

	@Test
	public void diagonaleIsInInches() {
		ShadowDisplay display = shadowOf(activity.getWindowManager().getDefaultDisplay());
		display.setWidth(480);
		display.setHeight(800);
		display.setXdpi(240);
		display.setYdpi(240);
		// 480 / 240 = 2 inches and 800 / 240 ≈ 3.333 inches, so the diagonal is sqrt(4 + 11.111) ≈
		// 3.887.
		assertEquals(3.887f, Game.getInstance().getActivity().getDiagonale(), 0.001f);
	}

	@Test
	public void exitStopsTheInterstitialAndEndsTheProcess() {
		// Destroy makes the host stop the interstitial and then end the process. fail() treats
		// destroy returning normally as a failure.
		try {
			controller.destroy();
			fail();
		} catch (NoSuchMethodError e) {
			// JDK 17 lacks System.runFinalizersOnExit, the line before System.exit
			assertTrue(e.getMessage().contains("runFinalizersOnExit"));
		}
		// Stopping the interstitial comes before the exit call, so its line is written even though
		// destroy threw.
		assertEquals(1, logged("AdMob", "interstitial stopLoading " + Config.AD_MOB_KEY));
	}
}
