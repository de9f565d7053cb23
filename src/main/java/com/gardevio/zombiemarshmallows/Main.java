/*
 * Desktop entry point that opens an LWJGL window at Game's default 960x540 size, running the game
 * with DesktopInterface, as paid (so ads are off) and not HTML5.
 */
package com.gardevio.zombiemarshmallows;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public class Main {
	public static void main(String[] args) {


		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Zombie Marshmallows From Space";
		cfg.width = Game.SCREEN_WIDTH;
		cfg.height = Game.SCREEN_HEIGHT;

		Game game = new Game(new DesktopInterface(), true, false);
		new LwjglApplication(game, cfg);
	}
}
