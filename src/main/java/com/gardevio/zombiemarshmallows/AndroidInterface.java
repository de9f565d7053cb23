/*
 * Bridges the cross-platform game code to Android: the game calls these methods, and work that
 * touches views, dialogs, ads or other activities is posted through the activity's handle instead
 * of running on the calling thread. setActivity must run first, since the other methods cast
 * mainActivity to MainActivity, and it also gives the dialog flags their starting false values.
 * Analytics calls all go to the static tracker on MainActivity. Screenshots go from
 * GetBitmapScreenShot into SaveScreenShot and then through SingleMediaScanner, whose completion
 * clears the flag that taking_screenshot reports. Confirmation dialogs are polled: the game calls
 * ShowDialog, then reads a finished flag and an answer flag through the getters.
 */
package com.gardevio.zombiemarshmallows;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.gardevio.zombiemarshmallows.tools.LOG;
import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdTargetingOptions;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.StreamUtils;
import com.google.android.gms.ads.AdRequest;

import java.io.OutputStream;
import java.nio.IntBuffer;
import java.util.Date;

public class AndroidInterface implements Interface
{
	public Activity mainActivity;		// the Activity that we're currently running on in Android	
	public ProgressDialog prog_diag;	// the progress dialog that is used when the game is loading
	
	ProgressDialog savingDialog;
	
	/**
	 * Set in SaveScreenShot and cleared from the media scanner's completion callback, which may
	 * run on a thread other than the game's; volatile makes each write visible to the game thread
	 * that polls taking_screenshot.
	 */
	volatile Boolean taking_screenshot2 = false;
	
	/**
	 * Dialog results, polled by the game: a finished flag turns true once the user answers, and
	 * only then is the matching answer flag (clear_girl or goto_main_menu) meaningful. All four
	 * stay null until setActivity sets them false.
	 */
	Boolean clear_alert_finished;
	Boolean main_menu_alert_finished;
	Boolean clear_girl;
	Boolean goto_main_menu;
	
	// ad refresh timer
	public float refresh_ad_timer = 0;
	/**
	 * Seconds to wait before requesting another Amazon banner after a failed load; the retry
	 * multiplies it by 1000 for postDelayed, so the default 40 gives 40000 ms.
	 */
	public float refresh_ad_delay = 40;
	
	// shows the game view and hides the loading screen
	public void DestroyLoader()
	{
		LOG.d("AndroidInterface: destroying loader!");
		
		MainActivity activity = (MainActivity)mainActivity;
		// The visibility swap is posted through the activity's handle rather than done on the
		// calling thread, because Android views must be changed on the thread that owns them.
		activity.handle.post(new Runnable() {
			public void run() {
		    	MainActivity act = (MainActivity)mainActivity;
		    	act.gameView.setVisibility(View.VISIBLE);
		    	act.loading_screen.setVisibility(View.GONE);
		    	LOG.d("AndroidInterface: gameview should now be visibile!!!");
		    	}
		});
	}

	/**
	 * Reports device model, OS release, screen size and the app's versionCode as custom variables
	 * in slots 1, 2, 3 and 5, then queues start-up page views and dispatches them together. For a
	 * 1280 by 720 surface the screen size value is "1280_720".
	 */
	public void GetDeviceInfo()
	{
		String model = Build.MODEL;
		String os_version = Build.VERSION.RELEASE;
		String screen_size = Integer.toString(Gdx.graphics.getWidth())+"_"+Integer.toString(Gdx.graphics.getHeight());
		
		
		// get the version number
		String mVersionNumber = "?";
		// If the package manager cannot find this package, the version stays "?" and is still
		// sent.
		try {
		    String pkg = mainActivity.getPackageName();
		    mVersionNumber = Integer.toString(mainActivity.getPackageManager().getPackageInfo(pkg, 0).versionCode);
		}
		catch (PackageManager.NameNotFoundException e) { }
		
		MainActivity.tracker.setCustomVar(1, "Model", model, 2);
		MainActivity.tracker.setCustomVar(2, "Version", os_version, 2);
		MainActivity.tracker.setCustomVar(3, "ScreenSize", screen_size, 2);
		MainActivity.tracker.setCustomVar(5, "ProgramVersion", mVersionNumber, 2);
		
		Gdx.app.log("DRESSUP", "ProgramVersion: "+mVersionNumber);
		
		MainActivity.tracker.trackPageView("/startup");
		
		// track if they're using the free vs. the amazon version
		if(Game.FOR_AMAZON)
			MainActivity.tracker.trackPageView("/version_amazon");
		else
			MainActivity.tracker.trackPageView("/version_free");

		// getHours and getDay use the device's local time zone, and getDay's 0 to 6 range indexes
		// days directly. At 14:05 on a Tuesday the pages are "/startup_time_14" and
		// "/startup_day_tue".
		Date date = new Date();
		String [] days = {"sun","mon","tue","wed","thu","fri","sat"};
		
		MainActivity.tracker.trackPageView("/startup_time_"+String.valueOf(date.getHours()));
		MainActivity.tracker.trackPageView("/startup_day_"+days[date.getDay()]); // 0- sunday 6 - saturday
		
		// Pushes the page views queued above in one batch.
		MainActivity.tracker.dispatch();
		
		Gdx.app.log("DRESSUP", "Analytics started");
	}
	
	// normal page view
	public void TrackPageView(String page)
	{
		// A slash is prefixed, so callers pass a bare name: "menu" becomes "/menu". Each tracked
		// view also raises Game.analytics_modified by one.
		MainActivity.tracker.trackPageView("/"+page);
		
		Game.analytics_modified++; // go up in analytics modifier
		
		Gdx.app.log("DRESSUP", "Analytics added for "+page+", Game.analytics_modified="+Game.analytics_modified);
	}
	
	// called when exiting program
	public void DisposeAnalytics()
	{
		MainActivity.tracker.trackPageView("/exit");
		
		// calculate how long the user played for:
		long curr_time = System.currentTimeMillis();
		long time_diff = curr_time-Game.starting_time;
		float seconds = time_diff/1000.0f;
		int seconds_int = (int)seconds;
		LOG.d("GAME PLAYED FOR :"+seconds_int+" seconds");
		MainActivity.tracker.trackPageView("/play_time_s_"+seconds_int);
		
		// minutes:
		int minutes = seconds_int/60;
		LOG.d("GAME PLAYED FOR :"+minutes+" minutes");
		MainActivity.tracker.trackPageView("/play_time_m_"+minutes);
		
		// Dispatch comes before stop so the exit and play-time views queued above are sent while
		// the tracker is still running.
		MainActivity.tracker.dispatch();
		MainActivity.tracker.stop();
	}
	
	public void DispatchAnalytics()
	{
		MainActivity.tracker.dispatch();
	}
	
	// starts the ad (if there is one)
	public void StartAd()
	{
		LOG.d("AndroidInterface: BEFORE starting ad!!! paid: "+Game.paid);
		// Paid users get no banner request at all. Inside the posted work both branches test
		// Game.USING_AMAZON_ADS in opposite ways, so exactly one ad network is asked per call.
		if(!Game.paid)
		{
			MainActivity activity = (MainActivity)mainActivity;
			
			LOG.d("AndroidInterface: starting ad!!!");
			
	        activity.handle.post(new Runnable() {
				public void run() {
					MainActivity act = (MainActivity)mainActivity;
					
					// use amazon ads
					if(Game.USING_AMAZON_ADS)
					{
						AdListener ad_listener = new AdListener() {

							@Override
							public void onAdCollapsed(Ad arg0) {
								LOG.d("AndroidInterface: Amazon onAdCollapsed");
							}

							@Override
							public void onAdDismissed(Ad arg0) {
								LOG.d("AndroidInterface: Amazon onAdDismissed");
							}

							@Override
							public void onAdExpanded(Ad arg0) {
								LOG.d("AndroidInterface: Amazon on ad expanded");
							}

							@Override
							public void onAdFailedToLoad(Ad arg0, AdError arg1) {
								LOG.d("AndroidInterface: Amazon failed to recieve an ad!: "+arg1.getMessage());
								TrackPageView("/ad_FailedToReceive_amazon");
								// A load failure requests another banner after the ad refresh delay.
								((MainActivity)mainActivity).handle.postDelayed(new Runnable() {
									// StartAd checks Game.paid again, so a user who pays during
									// the wait gets no new request.
									public void run() { StartAd(); }
								}, (long)(refresh_ad_delay*1000));
							}

							@Override
							public void onAdLoaded(Ad arg0,
									AdProperties arg1) {
								TrackPageView("/ad_recieved_amazon");
								LOG.d("AndroidInterface: Amazon on ad loaded");
							}
							
						};
						// The listener is attached before loadAd so this load's success or failure
						// reaches it.
						act.adViewAmazon.setListener(ad_listener);
						act.adViewAmazon.loadAd(new AdTargetingOptions());
						LOG.d("AndroidInterface: Requesting Amazon Ad");
					}
					
					if(!Game.USING_AMAZON_ADS) // use google ads
					{
						// The Google banner path only tracks the outcome; unlike the Amazon path,
						// a failed load does not schedule another request.
						AdRequest request = new AdRequest.Builder().build();
						act.adView.loadAd(request);
						act.adView.setAdListener(new com.google.android.gms.ads.AdListener() {
							
							@Override
						    public void onAdLoaded() {
								TrackPageView("/ad_recieved");
						      // Code to be executed when an ad finishes loading.
						    }

						    @Override
						    public void onAdFailedToLoad(int errorCode) {
						    	TrackPageView("/ad_FailedToReceive");
						      // Code to be executed when an ad request fails.
						    }
						});
					}
				}
	        });
		}
	}
	
    public void StopAd()
    {
    	MainActivity activity = (MainActivity)mainActivity;
        activity.handle.post(new Runnable() {
			public void run() {
					MainActivity act = (MainActivity)mainActivity;
					// Both banners are hidden; the Amazon view exists only when Amazon ads are on.
					act.adView.setVisibility(View.GONE);
					if(act.adViewAmazon != null)
						act.adViewAmazon.setVisibility(View.GONE);
			}
        });
    }
	
	// show full screen ad
    public void ShowInterstitial()
	{
    	LOG.d("AndroidInterface: BEFORE starting interstitial ad!!! paid: "+Game.paid);
		// Unpaid users only. The Amazon path is tried while Game.USING_AMAZON_ADS_INTERSTITIALS is
		// true; its failure callback clears that flag and calls ShowInterstitial again, which then
		// takes the Google branch, and because the flag stays false every later call goes straight
		// to Google.
		if(!Game.paid)
		{
			MainActivity activity = (MainActivity)mainActivity;
			
	        activity.handle.post(new Runnable() {
				public void run() {
					MainActivity act = (MainActivity)mainActivity; 
					
					if(Game.USING_AMAZON_ADS_INTERSTITIALS)
					{
						LOG.d("AndroidInterface: Amazon trying to load interstitial!!!");
						
						com.amazon.device.ads.AdListener ad_listener = new com.amazon.device.ads.AdListener(){

							@Override
							public void onAdDismissed(Ad arg0) {
							}

							@Override
							public void onAdLoaded(Ad arg0,
									AdProperties arg1) {
								LOG.d("AndroidInterface: Amazonwas able to load a full screen ad!!");
								TrackPageView("/ad_recieved_amazon_inter");
								
								MainActivity act = (MainActivity)mainActivity; 
								// Showing from the load callback means the ad is displayed once
								// its content has arrived.
								act.interstitial_amazon.showAd();
							}

							@Override
							public void onAdFailedToLoad(Ad arg0,
									AdError arg1) {
								LOG.d("AndroidInterface: Amazon failed to load a full screen ad!!!");
								
								TrackPageView("/ad_FailedToReceive_amazon_inter");
								
								Game.USING_AMAZON_ADS_INTERSTITIALS = false; // disable amazon ads, and try admob ads now
								
								ShowInterstitial();
							}

							@Override
							public void onAdExpanded(Ad arg0) {
							}

							@Override
							public void onAdCollapsed(Ad arg0) {
							}};
							
						act.interstitial_amazon.setListener(ad_listener);
						
						act.interstitial_amazon.loadAd();
						
						act.interstitial_amazon.showAd();
					}
					else
					{
						AdRequest adRequest = new AdRequest.Builder().build();
						act.interstitial.loadAd(adRequest);
						
						// The request has only just started, so isLoaded is normally true only for
						// an ad left over from an earlier load; the listener shows the new one.
						if(act.interstitial.isLoaded())
							act.interstitial.show();
						
						com.google.android.gms.ads.AdListener listener = new com.google.android.gms.ads.AdListener()
						{
							@Override
							public void onAdLoaded() {
								act.interstitial.show();
							}
						};
						
						act.interstitial.setAdListener(listener);
					}
				}
			});
		}
	}
	
	/**
	 * Stores the activity the other methods cast to MainActivity and sets the four dialog flags to
	 * false, so the getters do not return null before the first dialog.
	 */
	public void setActivity(Object activity)
	{
		mainActivity = (Activity) activity;
		
		clear_girl =false;
		clear_alert_finished = false;
		  
		goto_main_menu = false;
		main_menu_alert_finished = false;
	}
	
	/**
	 * Asks Android's media scanner to index one file so it appears in the gallery. The steps are
	 * chained by callbacks: the constructor connects, onMediaScannerConnected starts the scan of
	 * path, and onScanCompleted disconnects and clears taking_screenshot2, which ends the save
	 * begun in SaveScreenShot.
	 */
	public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

	    private MediaScannerConnection mMs;
	    public String path;

	    public SingleMediaScanner(Context context, String path) {
	    	this.path = path;
	        mMs = new MediaScannerConnection(context, this);
	        
	        mMs.connect();
	    }

	    public void onMediaScannerConnected() {
	    	Gdx.app.log("DRESSUP", "Media Scanner connected for path: "+path);
	        // A null MIME type lets the scanner infer the type from the file extension, here
	        // ".jpg".
	        mMs.scanFile(path, null);
	    }

	    public void onScanCompleted(String path, Uri uri) {
	        mMs.disconnect();
	        
	        Gdx.app.log("DRESSUP", "Scan completed for scanning "+path+", URI = "+uri);
	        
	        taking_screenshot2 = false;
	    }

	}
	
	// shares the saved screenshot
	public void Share(final String fileName)
	{
		// Builds a send intent for the JPEG that SaveScreenShot wrote under the same screen plus
		// fileName plus ".jpg" name, so it is meant to follow a finished save; the chooser lets
		// the user pick the target app. The stream URI is a fixed path under /sdcard rather than
		// one built from the storage API.
		final MainActivity activity = (MainActivity)mainActivity;
        activity.handle.post(new Runnable() {
			public void run() {
				// go and try to share the image:
				
				 Gdx.app.log("DRESSUP", "Going to try sharing image, file name: StyleStudio/screen"+fileName+".jpg");
				 
				 Intent share = new Intent(android.content.Intent.ACTION_SEND);
				 share.setType("image/jpeg");
	
				 String amazon_link = " http://www.amazon.com/gp/mas/dl/android?p=com.example.stylestudio";
				 String android_market_link = " https://market.android.com/details?id=com.example.stylestudio";
				 String link = android_market_link;
				 
				 // The share text carries the store link that matches this build, chosen by
				 // Game.FOR_AMAZON.
				 if(Game.FOR_AMAZON) // it's for the amazon version
				 {
					 link = amazon_link;
				 }
	
				 share.putExtra(Intent.EXTRA_TEXT, "Hey, look at this awesome girl I created! \nYou can create your own by downloading 'Style Studio' free here! "+link);
				 share.putExtra(android.content.Intent.EXTRA_SUBJECT,"Style Studio");
	
				 share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/StyleStudio/screen"+fileName+".jpg"));
	
				 activity.startActivity(Intent.createChooser(share, "Share Image"));
			}
        });
	}
	
	// Save Screenshot
	public void SaveScreenShot(String fileName, byte [] pixels)
	{
		// This stays true until SingleMediaScanner.onScanCompleted clears it, or until writing the
		// file fails.
		taking_screenshot2 = true; // now taking a screen shot 
		
		 Gdx.app.log("DRESSUP", "TAKING SCREENSHOT");
		
		 // Captures the full back buffer before any file work; glReadPixels reads the current GL
		 // context, so this must run on the rendering thread.
		 Bitmap newbitmap = GetBitmapScreenShot(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Gdx.gl20);
		 
		 Gdx.app.log("DRESSUP", "NEW BITMAP =  = "+newbitmap);
	
		 // make new directory:
		 FileHandle handle = Gdx.files.external("StyleStudio");
		 
		 try
		 {
			 handle.mkdirs();
		 }
		 catch(Exception e1)
		 {  Gdx.app.log("DRESSUP", "error trying to make dir: ="+e1.toString()); }
		 
		 String filename = "StyleStudio/screen"+fileName+".jpg";
		 handle = Gdx.files.external(filename);
		 
		 Gdx.app.log("DRESSUP", "saving image to file:"+filename);
		 OutputStream output = null;
		 
		 try
		 { 			 
			 Gdx.app.log("DRESSUP", "trying to make dirs = ");
	
			 Gdx.app.log("DRESSUP", "trying to get a handle to write jpeg on file, bitmap = "+newbitmap);
			 
			 // Get a handle to write a JPEG on that file
			 output = handle.write(false);
			 Gdx.app.log("DRESSUP", "finished trying to get a handle to write jpeg on file, output = "+output);
			 			 
			 // Quality 100 is the highest JPEG setting. The stream is closed before the scan
			 // starts so the scanner reads a complete file.
			 newbitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
			 
			 Gdx.app.log("DRESSUP", "finished doing bitmap compress format to output");
			 
			 output.close();
			 
			 Gdx.app.log("DRESSUP", "IMAGE SAVED TO SD CARD!!!");
	
			 // The scanner needs an absolute path: the external storage root, a slash, then the
			 // handle's relative path ending in the screenshot's file name. taking_screenshot2
			 // stays true until that scan completes.
			 new SingleMediaScanner(mainActivity, Environment.getExternalStorageDirectory()+"/"+handle.path());
		 }
		 catch(Exception e)
		 {
			 // On any failure the stream is closed and the flag cleared here, since no scanner
			 // will be started to clear it.
			 Gdx.app.log("DRESSUP", "error ="+e.toString());
			 StreamUtils.closeQuietly(output);
			 taking_screenshot2 = false;
		 }
		 
		 // Runs whether the save succeeded or failed.
		 if(savingDialog != null) { savingDialog.dismiss(); }
	}
	
	// reads the frame buffer, swaps red and blue and flips it vertically
	public Bitmap GetBitmapScreenShot(int x, int y, int w, int h, GL20 gl) 
	{
	    // SaveScreenShot passes x and y as 0, so b and bt each hold the same w*h pixels and every
	    // row read is copied.
	    int b[]=new int[(y+h)*w];
	    int bt[]=new int[w*h];
	    IntBuffer ib=IntBuffer.wrap(b);
	    ib.position(0);
	    gl.glReadPixels(x, 0, w, y+h, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, ib);

	    // Rows are flipped because GL's row 0 is the bottom of the screen while a Bitmap's row 0
	    // is the top: with h = 3, source row 0 lands in row 2 and row 2 in row 0. i and k always
	    // move together.
	    for(int i=0, k=0; i<h; i++, k++) {
	        for(int j=0; j<w; j++) {
	            // Bits 16 to 23 and bits 0 to 7 trade places while alpha and green (the 0xff00ff00
	            // mask) stay: 0xFF3366CC becomes 0xFFCC6633.
	            int pix=b[i*w+j];
	            int pb=(pix>>16)&0xff;
	            int pr=(pix<<16)&0x00ff0000;
	            int pix1=(pix&0xff00ff00) | pr | pb;
	            bt[(h-k-1)*w+j]=pix1;
	        }
	    }

	    // ARGB_4444 keeps 4 bits per channel, so the bitmap and the JPEG made from it have less
	    // colour depth than the 8-bit channels read from GL.
	    Bitmap sb=Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_4444);
	    
	    return sb;
	}



	public void SetLoader(Object loader)
	{
		prog_diag = (ProgressDialog)loader;
	}
	
	public void DismissLoader()
	{
	}

	public Object GetSVGImage() {
		return null;
	}

	public Pixmap GetPixmap() {
		return null;
	}

	public void SetPixmap(Pixmap pixmap) {
		
	}
	
	// check to see if we're in the middle of saving an image
	public Boolean taking_screenshot()
	{
		// Replaces a null flag with false so callers unboxing the Boolean never meet null.
		if(taking_screenshot2 == null)
			taking_screenshot2 = false;
		
		return taking_screenshot2;
	}
	
	/**
	 * type 0 asks whether to reset the outfit, 1 and 4 ask whether to return to the main menu, and
	 * 2 shows a toast ending with message. The dialog types return at once; the game polls
	 * getFinishedClearAlert or getFinishedGoToMainMenu and reads the answer getter only once that
	 * is true.
	 */
	public void ShowDialog(int type, final String message)
	{
		  //clear confirm is 0
		  //go to menu is 1
		  
		if(type == 0)
		{
			// Cleared before posting, so a poll made between this call and the answer cannot see
			// the previous dialog's finished state.
			clear_alert_finished = false;
			
			final MainActivity activity = (MainActivity)mainActivity;
			activity.handle.post(new Runnable() {
				public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
				builder.setMessage("Are you sure you want to reset the outfit?")
				       .setCancelable(true)
				       .setOnCancelListener(new DialogInterface.OnCancelListener(){
				           public void onCancel(DialogInterface dialog) {
				        	   // back or an outside touch answers no
				        	   clear_alert_finished = true;
				        	   clear_girl = false;
				           }
				       })
				       .setPositiveButton("Yes", new DialogInterface.OnClickListener(){
				           public void onClick(DialogInterface dialog, int id) {
				        	   // user has clicked yes
				        	   clear_alert_finished = true;
				        	   clear_girl = true;
				           }
				       }).setNegativeButton("No", new DialogInterface.OnClickListener(){
				           public void onClick(DialogInterface dialog, int id) {
				        	   // user has clicked no
				        	   clear_alert_finished = true;
				        	   clear_girl = false;
				                // cancel also fires the OnCancelListener above, which writes the
				                // same values, so the answer stays no.
				                dialog.cancel();
				           }
				       });
				AlertDialog alert = builder.create();
				alert.show();
				}
			});
		}
		else if(type == 1)
		{
			 main_menu_alert_finished = false;
			 
			 Gdx.app.log("DRESSUP", "TRYING TO GO TO MAIN MENU (android interface)");
			 
			 final MainActivity activity = (MainActivity)mainActivity;
			 activity.handle.post(new Runnable() {
				public void run() {
					
				// setCancelable(true) lets back or an outside touch dismiss the dialog without
				// either button, which answers no.
				AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
				builder.setMessage("Return to the main menu and reset the outfit?")
				       .setCancelable(true)
				       .setOnCancelListener(new DialogInterface.OnCancelListener(){
				           public void onCancel(DialogInterface dialog) {
				        	   main_menu_alert_finished = true;
				        	   goto_main_menu = false;
				           }
				       })
				       .setPositiveButton("Yes", new DialogInterface.OnClickListener(){
				           public void onClick(DialogInterface dialog, int id) {
				        	   // user has clicked yes
				        	   main_menu_alert_finished = true;
				        	   goto_main_menu = true;
				           }
				       }).setNegativeButton("No", new DialogInterface.OnClickListener(){
				           public void onClick(DialogInterface dialog, int id) {
				        	   // user has clicked no
				        	   main_menu_alert_finished = true;
				        	   goto_main_menu = false;
				                dialog.cancel();
				           }
				       });
				AlertDialog alert = builder.create();
				alert.show();
				}
			});
		}
		else if(type == 2)
		{
			final MainActivity activity = (MainActivity)mainActivity;
	        activity.handle.post(new Runnable() {
				public void run() {
	
					// The message is appended after the folder prefix, so callers pass the rest of
					// the file name and any closing text.
					Toast.makeText(activity, "Image saved to SD card\n(StyleStudio/screen"+message, Toast.LENGTH_LONG).show();
			     }
	        });
		}
		else if(type == 3)
		{
			final MainActivity activity = (MainActivity)mainActivity;
	        activity.handle.post(new Runnable() {
				public void run() {
			}});
		}
		else if(type == 4)
		{
			// Both are reset, so an answer left over from an earlier dialog is not read before this
			// one is answered.
			main_menu_alert_finished = false;
			goto_main_menu = false;
			
			final MainActivity activity = (MainActivity)mainActivity;
			activity.handle.post(new Runnable() {
				public void run() {
			AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
			// Back cannot cancel this dialog, so the key listener below is what answers no when a
			// key is pressed.
			builder.setMessage("Return to the main menu and reset the outfit?")
			       .setCancelable(false)
			       .setPositiveButton("Yes", new DialogInterface.OnClickListener(){
			           public void onClick(DialogInterface dialog, int id) {
			        	   // user has clicked yes
			        	   main_menu_alert_finished = true;
			        	   goto_main_menu = true;
			           }
			       }).setNegativeButton("No", new DialogInterface.OnClickListener(){
			           public void onClick(DialogInterface dialog, int id) {
			        	   Gdx.app.log("DRESSUP", "NO CLICKED FOR RETURNING TO MENU");
			        	   // user has clicked no
			        	   main_menu_alert_finished = true;
			        	   goto_main_menu = false;
			                dialog.cancel();
			           }
			       }).setOnKeyListener(new AlertDialog.OnKeyListener() {
			            

						// Runs for every key event while the dialog is shown, down and up alike,
						// so any key press answers no and closes it; returning false leaves the
						// event to default handling.
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode,
								KeyEvent event) {
							Gdx.app.log("DRESSUP", "KEY PRESSED WHILE BACK DIALOG VISIBLE");
				        	   main_menu_alert_finished = true;
				        	   goto_main_menu = false;
				        	   dialog.cancel();
								return false;
						}
			            });
			AlertDialog alert = builder.create();
			alert.show();
			
				}
			});
		}
	}
	
	public Boolean getFinishedClearAlert()
	{
		return clear_alert_finished;
	}
	
	/**
	 * Meaningful only after getFinishedClearAlert returns true; until then it may still hold an
	 * earlier dialog's answer, since type 0 does not reset it.
	 */
	public Boolean getClearAlertAnswer()
	{
		return clear_girl;
	}
	
	public Boolean getFinishedGoToMainMenu()
	{
		return main_menu_alert_finished;
	}
	
	/**
	 * Meaningful once getFinishedGoToMainMenu is true; type 4 resets it to false before showing,
	 * type 1 does not.
	 */
	public Boolean getMainMenuAnswer()
	{
		return goto_main_menu;
	}
	
	public void OpenGallery()
	{
		Gdx.app.log("DRESSUP", "OpenGallery called");
		
		final MainActivity activity = (MainActivity)mainActivity;
        activity.handle.post(new Runnable() {
			public void run() {
				
				Gdx.app.log("DRESSUP", "Trying to start gallery");
		        try
		        {
		            Intent intent = new Intent();
		            intent.setAction(android.content.Intent.ACTION_VIEW);
		            // Opens the system's image collection rather than one file.
		            // ActivityNotFoundException is a RuntimeException, so a device with no app for
		            // this intent ends in the catch, where it is only logged.
		            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		            mainActivity.startActivity(intent);
		        }
		        catch (Error | RuntimeException e)
		        {
		        	Gdx.app.log("DRESSUP", "Error: "+e.getMessage());
		            e.printStackTrace();
		        }
			}
        });
	}

	public void OpenLink(final String url)
	{
		final MainActivity activity = (MainActivity)mainActivity;
        activity.handle.post(new Runnable() {
			public void run() {
				try
				{
					Gdx.app.log("DRESSUP", "Opening URL "+url);
					// Uri.parse does not validate the text; a url that no app can handle ends in
					// the catch and is only logged.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					activity.startActivity(browserIntent);
					Gdx.app.log("DRESSUP", "Finished opening up url");
				} 
				catch (Error | RuntimeException e)
		        {
		        	Gdx.app.log("DRESSUP", "Error opening website: "+e.getMessage());
		            e.printStackTrace();
		        }
			}
        });
	}
}
