/*
 * Runs the libGDX game in a full-screen landscape Android activity whose window is a
 * RelativeLayout: the game view at the bottom, a full-screen loading image over it, and banner ads
 * on top. onCreate configures the window first, then builds the AdMob views and, when
 * Game.USING_AMAZON_ADS is set, the Amazon ones. It then creates the Game with an AndroidInterface
 * that holds this activity and stacks the views. Last it starts the analytics session. The ad
 * views created here are the ones onDestroy releases.
 */
package com.gardevio.zombiemarshmallows;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdRegistration;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.math.Rectangle;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AndroidApplication {

	//admob key
	private static final String APP_KEY_ADMOB_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
	private static final String APP_KEY_ADMOB_ADS = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
	private static final String APP_KEY_AMAZON_ADS = "YOUR_AMAZON_APP_KEY";

	/**
	 * Static, so it is shared by every instance; it stays null until onCreate fetches the
	 * singleton.
	 */
	public static GoogleAnalyticsTracker tracker;
	public InterstitialAd interstitial;
	public com.amazon.device.ads.InterstitialAd interstitial_amazon;

	public RelativeLayout layout;	
	public AdView adView;
	public AdLayout adViewAmazon;
	View gameView;
	public ImageView loading_screen;

	Handler handle;
	ImageView image;

	@Override
	public void onCreate (Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		handle = new Handler();
		// requestWindowFeature has to come before setContentView further down, or Android throws
		// when the feature is requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);


		AndroidInterface and_interface = new AndroidInterface();
		// The interface keeps a reference to this activity and is passed into the Game constructor
		// below.
		and_interface.setActivity(this);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float density = getResources().getDisplayMetrics().density;
		System.out.println("DENSITY: " + density);
		int width = metrics.widthPixels;

		AdSize ad_size = AdSize.BANNER;
		// A static field on Game, so it is in place before the Game object is built further down.
		Game.ad_rectangle = new Rectangle(0.0f, 0.0f, 320.0f, 53.0f);
		//---------------------------------------------------------------------------------------------------
		//admob

		// Create the adView
		adView = new AdView(this);
		adView.setAdSize(ad_size);
		adView.setAdUnitId(APP_KEY_ADMOB_ADS);

	
		//---------------------------------------------------------------------------------------------------

		if(Game.USING_AMAZON_ADS) {
			
			// Runs only when the flag is set; otherwise adViewAmazon stays null, which onDestroy
			// checks for.
			AdRegistration.setAppKey(APP_KEY_AMAZON_ADS);
			com.amazon.device.ads.AdSize ad_size_amazon = com.amazon.device.ads.AdSize.SIZE_320x50;
			Game.ad_rectangle = new Rectangle(0.0f, 0.0f, 320.0f, 53.0f);
			adViewAmazon = new AdLayout(this, ad_size_amazon);

		}
		
		////---------------------------------------------------------------------------------------------------


		// Create the interstitial and set the adUnitId.
		interstitial = new InterstitialAd(this);

		interstitial.setAdUnitId(APP_KEY_ADMOB_INTERSTITIAL);


		// Runs whether or not the Amazon banner flag is set.
		SetupAmazonInterstitial();
		////---------------------------------------------------------------------------------------------------




		layout = new RelativeLayout(this);

		// initializeForView wraps the Game in an Android view; added first, it is drawn beneath
		// every later child.
		gameView = initializeForView(new Game(and_interface, false, false));
		layout.addView(gameView);

		loading_screen = new ImageView(this);
		loading_screen.setImageResource(R.drawable.loading_screen);
		RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

		// Added after the game view with FILL_PARENT on both axes, so it covers the whole game.
		layout.addView(loading_screen, loadingParams);

		////---------------------------------------------------------------------------------------------------

		// Add the adView to it
		RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// These rules pin the AdMob banner to the bottom-left corner.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		layout.addView(adView, params);

		if(Game.USING_AMAZON_ADS) {
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// These are not RelativeLayout params, so the layout converts them and the view gets
			// no placement rules; it lands at the top-left corner, drawn above the other children.
			layout.addView(adViewAmazon, lp);
			
		}

		// Set only after every child has been added, so the full stack is shown at once.
		setContentView(layout);



		//Google Analytics Initialization

		MainActivity.tracker = GoogleAnalyticsTracker.getInstance();

		// Starts the session on the shared static tracker, tied to this activity as its context.
		MainActivity.tracker.startNewSession("YOUR_ANALYTICS_TRACKING_ID", this);


		
		Gdx.app.log("DRESSUP", "FINISHED STARTING ANDROID MAIN ACTIVITY(Android Create)!!");

		
	}

	/**
	 * Builds the Amazon interstitial and registers the app key; an IllegalArgumentException from
	 * setAppKey is printed and swallowed, so onCreate still finishes.
	 */
	public void SetupAmazonInterstitial() {

		interstitial_amazon = new com.amazon.device.ads.InterstitialAd(this);

		try {

			AdRegistration.setAppKey(APP_KEY_AMAZON_ADS);

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy () {

		// Each null check covers a view that may not have been created; both ad views are released
		// before the superclass tears down the activity.
		if(adViewAmazon != null)
			adViewAmazon.destroy();

		if(adView != null)
			adView.destroy();

		super.onDestroy();

	}
}
