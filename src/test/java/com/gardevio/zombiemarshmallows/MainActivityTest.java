/*
 * Robolectric tests drive MainActivity through the AndroidInterface that setup leaves in
 * Game.ainterface. They check its effects on the layout, dialogs, toasts, started intents and the
 * GoogleAnalyticsTracker singleton. start() clears the tracker's lists before building the
 * activity, and restoreSettings() resets the static Game ad flags, because both outlive a single
 * test. The ad classes deliver onAdLoaded through a Handler on the main looper, so most checks
 * come after idle() has drained that looper.
 */
package com.gardevio.zombiemarshmallows;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import org.acra.ACRA;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * getInstance() always returns the same object, so its lists carry entries from test to test
	 * unless start() clears them.
	 */
	GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
	ActivityController<MainActivity> controller;
	MainActivity act;
	AndroidInterface platform;

	@Before
	public void start() {
		// These are cleared before the activity is built. What setup records stays visible to the
		// test, while entries from earlier tests do not.
		tracker.pageViews.clear();
		tracker.dispatched.clear();
		tracker.customVars.clear();
		// setup() takes the activity through create, start and resume before any test body runs.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		act = controller.get();
		platform = (AndroidInterface) Game.ainterface;
	}

	@After
	public void restoreSettings() {
		// These are static, so a test that changes them would change every later test without this
		// reset.
		Game.paid = false;
		Game.USING_AMAZON_ADS = true;
		Game.USING_AMAZON_ADS_INTERSTITIALS = true;
	}

	void idle() {
		// Runs everything queued on the main looper, including the onAdLoaded callbacks posted by
		// the ad classes; without it those calls never reach the activity.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void appStartsWithCrashReportingTheGameViewLoaderBannersAndAnalytics() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof ACRAErrorHandler);
		assertNotNull(ACRA.getErrorReporter());
		assertEquals(R.string.crash_toast_text, ACRA.getConfig().resToastText());

		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
		// The activity's own layout sits directly in the content frame. gameView is child 0, under
		// the loading image at index 1, and both banners are added after these two.
		assertSame(act.findViewById(android.R.id.content), act.layout.getParent());
		assertEquals(0, act.layout.indexOfChild(act.gameView));
		assertEquals(1, act.layout.indexOfChild(act.loading_screen));
		assertEquals(R.drawable.loading_screen, shadowOf(act.loading_screen.getDrawable()).getCreatedFromResId());
		assertTrue(act.layout.indexOfChild(act.adView) > 1);
		assertTrue(act.layout.indexOfChild(act.adViewAmazon) > 1);
		assertEquals("YOUR_ANALYTICS_TRACKING_ID", tracker.accountId);
	}

	@Test
	public void destroyLoaderShowsTheGameView() {
		platform.DestroyLoader();
		idle();
		assertEquals(View.GONE, act.loading_screen.getVisibility());
		assertEquals(View.VISIBLE, act.gameView.getVisibility());
	}

	@Test
	public void adsLoadFromAmazonOrAdMobOnlyWhenNotPaid() {
		// First pass with the defaults, Amazon for both banner and interstitial and not paid: each
		// Amazon request is answered with onAdLoaded, which shows up as a page view.
		platform.StartAd();
		platform.ShowInterstitial();
		idle();
		assertTrue(tracker.pageViews.contains("//ad_recieved_amazon"));
		assertTrue(tracker.pageViews.contains("//ad_recieved_amazon_inter"));

		// With both Amazon flags off, the same two calls take the AdMob path instead.
		Game.USING_AMAZON_ADS = false;
		Game.USING_AMAZON_ADS_INTERSTITIALS = false;
		platform.StartAd();
		platform.ShowInterstitial();
		idle();
		assertTrue(tracker.pageViews.contains("//ad_recieved"));
		// loaded, then shown, which uses it up
		assertFalse(act.interstitial.isLoaded());

		// Page views are cleared first, so leftovers from the passes above cannot hide a new call.
		// With Game.paid set, no load may be reported even with the Amazon flags back on.
		tracker.pageViews.clear();
		Game.paid = true;
		Game.USING_AMAZON_ADS = true;
		Game.USING_AMAZON_ADS_INTERSTITIALS = true;
		platform.StartAd();
		platform.ShowInterstitial();
		idle();
		assertTrue(tracker.pageViews.isEmpty());
		platform.StopAd();
		idle();
		assertEquals(View.GONE, act.adView.getVisibility());
		assertEquals(View.GONE, act.adViewAmazon.getVisibility());
	}

	@Test
	public void analyticsTracksDispatchesAndStops() {
		platform.GetDeviceInfo();
		// Custom variables are stored by slot as "name=value", so slots 3 and 5 are read directly.
		assertEquals("ScreenSize=0_0", tracker.customVars.get(3));
		assertEquals("ProgramVersion=1", tracker.customVars.get(5));
		// dispatched keeps page views in the order they were tracked. Index 2 is not checked, and
		// index 3 only by its prefix.
		assertEquals("/startup", tracker.dispatched.get(0));
		assertEquals("/version_free", tracker.dispatched.get(1));
		assertTrue(tracker.dispatched.get(3).startsWith("/startup_day_"));

		// Each TrackPageView adds a leading "/" and raises Game.analytics_modified by exactly one.
		int modified = Game.analytics_modified;
		platform.TrackPageView("SURVIVAL");
		assertEquals("/SURVIVAL", tracker.pageViews.get(0));
		assertEquals(modified + 1, Game.analytics_modified);

		// Backdating the start by 125000 ms gives 125 s and about 2.08 minutes, which the last two
		// dispatched entries show as 125 and 2.
		Game.starting_time = System.currentTimeMillis() - 125000;
		platform.DisposeAnalytics();
		int n = tracker.dispatched.size();
		assertEquals("/exit", tracker.dispatched.get(n - 3));
		assertEquals("/play_time_s_125", tracker.dispatched.get(n - 2));
		assertEquals("/play_time_m_2", tracker.dispatched.get(n - 1));
		// The tracker drops page views once its session has ended, so an empty list shows that
		// DisposeAnalytics stopped tracking.
		platform.TrackPageView("after");
		assertTrue(tracker.pageViews.isEmpty());
	}

	/**
	 * Clicks a button of the latest AlertDialog, then drains the looper so the click handler's
	 * flags can be read.
	 */
	void press(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	@Test
	public void dialogsAnswerFromTheirButtonsOrAKey() {
		// The first argument picks the dialog. 0 answers the clear alert, 1 and 4 answer the
		// main-menu question, and 2 shows a toast. Positive answers true; back finishes the dialog
		// with false.
		platform.ShowDialog(0, "");
		idle();
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(platform.getFinishedClearAlert());
		assertTrue(platform.getClearAlertAnswer());
		platform.ShowDialog(0, "");
		idle();
		ShadowAlertDialog.getLatestDialog().onBackPressed();
		idle();
		assertTrue(platform.getFinishedClearAlert());
		assertFalse(platform.getClearAlertAnswer());

		platform.ShowDialog(1, "");
		idle();
		press(AlertDialog.BUTTON_POSITIVE);
		platform.ShowDialog(1, "");
		idle();
		ShadowAlertDialog.getLatestDialog().onBackPressed();
		idle();
		assertTrue(platform.getFinishedGoToMainMenu());
		assertFalse(platform.getMainMenuAnswer());

		platform.ShowDialog(4, "");
		idle();
		// Showing dialog 4 resets the finished flag before any answer is given.
		assertFalse(platform.getFinishedGoToMainMenu());
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(platform.getMainMenuAnswer());
		platform.ShowDialog(4, "");
		idle();
		// Checked without idle(), so the dialog's key handling must set both flags at once.
		ShadowAlertDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(platform.getFinishedGoToMainMenu());
		assertFalse(platform.getMainMenuAnswer());

		// The text argument is appended to a fixed prefix, so "7.jpg)" completes
		// "StyleStudio/screen7.jpg)" in the toast.
		platform.ShowDialog(2, "7.jpg)");
		idle();
		assertEquals("Image saved to SD card\n(StyleStudio/screen7.jpg)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void linksSharingAndGalleryStartActivities() {
		platform.OpenLink("https://www.studio.example");
		idle();
		// getNextStartedActivity pops the started intents in order, one per call.
		Intent link = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://www.studio.example", link.getDataString());
		platform.Share("7");
		idle();
		// Share("7") wraps an image/jpeg send intent in a chooser. Its stream names screen7.jpg in
		// the same folder as the toast.
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", share.getType());
		assertEquals("file:///sdcard/StyleStudio/screen7.jpg", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		platform.OpenGallery();
		idle();
		Intent gallery = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, gallery.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
		assertEquals("image/*", gallery.getType());

		// checkActivities(true) makes Robolectric refuse starts that no activity resolves. A null
		// afterwards shows that OpenLink and OpenGallery start nothing and do not throw.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		platform.OpenLink("https://www.studio.example");
		platform.OpenGallery();
		idle();
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void aScreenshotThatCannotBeWrittenEndsTheSavingState() {
		Graphics graphics = Gdx.graphics;
		// A 4x4 screen and a GL whose every call returns null keep the pixel read trivial. The
		// plain file written where the StyleStudio folder would go makes the save fail.
		Gdx.graphics = new MockGraphics() {
			public int getWidth() { return 4; }
			public int getHeight() { return 4; }
		};
		GL20 gl = Gdx.gl20;
		Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class}, (proxy, method, args) -> null);
		Gdx.files.external("StyleStudio").writeString("a file where the folder goes", false);
		platform.SaveScreenShot("1", null);
		// Restored before the check so that later tests get the real graphics and GL back.
		Gdx.graphics = graphics;
		Gdx.gl20 = gl;
		assertFalse(platform.taking_screenshot());
	}

	@Test
	public void destroyingTheActivityDestroysBothBanners() {
		// After destroy, StartAd is tried on Amazon and then, with USING_AMAZON_ADS off, on AdMob.
		// Neither may report a loaded ad.
		controller.pause().stop().destroy();
		platform.StartAd();
		Game.USING_AMAZON_ADS = false;
		platform.StartAd();
		idle();
		assertTrue(tracker.pageViews.isEmpty());
	}
}
