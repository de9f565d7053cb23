package com.gardevio.zombiemarshmallows;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the renderer: EGL is native-only here, so libGDX's GL20 check answers true,
 * and destroy() does not wait for a GL frame that never comes (no GL surface is ever created).
 */
@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	/**
	 * Robolectric runs these instead of AndroidGraphics' own methods while this shadow is active.
	 */
	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	protected void destroy() {
	}
}
