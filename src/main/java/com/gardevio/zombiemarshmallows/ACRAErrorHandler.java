/*
 * Starts ACRA crash reporting when the app process is created, reporting crashes with a toast
 * message.
 */
package com.gardevio.zombiemarshmallows;

import android.app.Application;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "YOUR_FORM_KEY",
				mode = ReportingInteractionMode.TOAST,
				forceCloseDialogAfterToast = false,
				resToastText = R.string.crash_toast_text)
public class ACRAErrorHandler extends Application
{
	@Override
	public void onCreate()
	{
		// Runs before super.onCreate(), so crash reporting is set up first.
		ACRA.init( this );
		
		super.onCreate();
	}
}
