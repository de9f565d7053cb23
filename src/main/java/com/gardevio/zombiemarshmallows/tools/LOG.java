/*
 * Sends a debug message to the libGDX log under a fixed tag, or to standard output on HTML5 or
 * without an app.
 */
package com.gardevio.zombiemarshmallows.tools;

import com.gardevio.zombiemarshmallows.Game;
import com.badlogic.gdx.Gdx;

public class LOG {
	public static void d(String message) {
		if(Game.html5 == false && Gdx.app != null)
			Gdx.app.log("ACKMIDU2", message);
		else
			System.out.println(message);
	}
}
