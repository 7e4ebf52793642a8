/*
 * Uses Robolectric to check the small wrapper classes that place an AdMob banner, start the
 * Airpush and Leadbolt ads, load the Leadbolt notification on boot, and offer the market page. The
 * ad SDK classes in this build only write log lines, so each test counts those lines through
 * MainActivityTest.logged.
 */
package com.prilarix;

import static com.solvetro.doors2.beta.MainActivityTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.prilarix.admob.mcadmob;
import com.prilarix.airpush.mcairpush;
import com.prilarix.events.mcevents;
import com.prilarix.leadbol.BootReceiver;
import com.prilarix.leadbol.mscleadbol;
import com.solvetro.doors2.beta.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdWrappersTest {

	/**
	 * JUnit makes a new test instance for each method, so every test gets a freshly created plain
	 * Activity with no game or host ads started.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void bannerIsRequestedAndPlacedAtTheBottom() {
		mcadmob admob = new mcadmob();
		admob.setadmob(activity);
		// Measure specs of 0 are UNSPECIFIED, so the AdView reports its own size, 468 dp times the
		// density. That equals 468 pixels at density 1, Robolectric's default.
		admob.getView().measure(0, 0);
		assertEquals(468, admob.getView().getMeasuredWidth());
		assertEquals(1, logged("AdMob", "banner 468x60 loadAd " + Config.AD_MOB_KEY));
		FrameLayout.LayoutParams params = admob.getLayoutParams();
		// The right margin and gravity checked below are the values that alllayout returns.
		assertEquals(FrameLayout.LayoutParams.FILL_PARENT, params.width);
		assertEquals(FrameLayout.LayoutParams.WRAP_CONTENT, params.height);
		assertEquals(0, params.rightMargin);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
	}

	@Test
	public void smartWallAndLeadboltAdsLoad() {
		new mcairpush().setairWall(activity);
		assertEquals(1, logged("Airpush", "startSmartWallAd"));
		new mscleadbol().setleadbolaudio(activity);
		assertEquals(1, logged("Leadbolt", "loadAudioAd YOUR_LEADBOLT_AUDIO_ID"));
		new mscleadbol().setleadbolloadAd(activity);
		assertEquals(1, logged("Leadbolt", "loadAd YOUR_LEADBOLT_AD_ID"));
	}

	@Test
	public void bootLoadsTheNotification() {
		// The manifest must register BootReceiver for BOOT_COMPLETED, and the first matching
		// receiver is checked.
		assertEquals(BootReceiver.class.getName(), activity.getPackageManager()
				.queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0).get(0).activityInfo.name);
		activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast is delivered through the main looper, so the looper is idled before the
		// log is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, logged("Leadbolt", "loadNotification YOUR_LEADBOLT_NOTIFICATION_ID"));
	}

	@Test
	public void marketDialogOpensThisAppsPageOrCloses() {
		new mcevents().setmarket(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs anything the click posted to the main looper before the check.
		shadowOf(Looper.getMainLooper()).idle();
		// This passes only while Config.URL_PLAY_MARKET_APP is the market details URI built from
		// Config.PACKAGE_NAME.
		assertEquals(Uri.parse("market://details?id=" + Config.PACKAGE_NAME), shadowOf(activity).getNextStartedActivity().getData());

		new mcevents().setmarket(activity);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// The first test call already took the earlier started activity, so null here shows that
		// Close started nothing.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}
}
