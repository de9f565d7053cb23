/*
 * Tests build a fresh Harness at a chosen window size and check the main menu. They cover the
 * start state, which texture set is picked, font scaling, the ad banner hold, the high-score
 * screen and its saved table, and the link buttons.
 */
package com.gardevio.zombiemarshmallows.ui;

import static org.junit.Assert.*;

import com.gardevio.zombiemarshmallows.Assets;
import com.gardevio.zombiemarshmallows.Game;
import com.gardevio.zombiemarshmallows.tools.Score;

import org.junit.Test;

import java.text.NumberFormat;

public class MainMenuTest {

	@Test
	public void startsOnTheMenuWithEveryAtlasAndTheFontInBothTextureSets() {
		// A width over 720 picks the 800x480 texture set, so 960x540 and 480x320 test one set
		// each. Each size also switches to the game screen, which loads three atlases.
		for (int[] size : new int[][] {{960, 540}, {480, 320}}) {
			Harness h = new Harness(size[0], size[1]);
			MainMenu menu = (MainMenu) h.screen();
			assertEquals(menu.MAINMENU, menu.state);
			assertEquals(size[0] > 720 ? Game.tex_size_800x480 : Game.tex_size_480x320, Game.tex_size);
			assertNotNull(Game.ASSETS.font1);
			assertNotNull(menu.btns.get(MainMenu.SURVIVAL).tex);
			assertEquals("Survival", menu.btns.get(MainMenu.SURVIVAL).text);

			h.game.SetScreen(Game.GAME_SCREEN);
			h.frame();
			GameScreen play = (GameScreen) h.screen();
			assertEquals(3, play.atlases_loaded.size());
			assertNotNull(play.tex_marshmallow);
			assertTrue(play.texs_coin_rot.length > 0);
		}
	}

	@Test
	public void fontScaleFollowsEveryRequestOnTheHalfSizeFont() {
		// On the 480x320 set every requested scale is doubled. SetFontScale(2) gives 4 and
		// SetFontScale(1, 1) gives 2, and repeated requests do not compound, even after Font() has
		// run.
		new Harness(480, 320);
		Assets assets = Game.ASSETS;
		assets.SetFontScale(1);
		assets.SetFontScale(2);
		assertEquals(4, assets.font1.getData().scaleX, 0);
		assets.SetFontScale(1, 1);
		assertEquals(2, assets.font1.getData().scaleX, 0);
		assets.SetFontScale(2);
		assertEquals(4, assets.font1.getData().scaleX, 0);
		assets.SetFontScale(1, 1);
		assertEquals(2, assets.font1.getData().scaleX, 0);

		assets.SetFontScale(1);
		assets.Font();
		assets.SetFontScale(1);
		assertEquals(2, assets.font1.getData().scaleX, 0);
	}

	@Test
	public void holdingTheAdBannerOpensItsLinkOnce() {
		Harness h = new Harness(960, 540);
		h.frames(1);
		h.holdAd();
		assertEquals(1, h.links.size());
	}

	@Test
	public void highScoresButtonShowsTheTableAndBackReturns() {
		Harness h = new Harness(960, 540);
		MainMenu menu = (MainMenu) h.screen();
		h.frames(1);
		h.click(menu.btns.get(MainMenu.HIGH_SCORES));
		h.frames(0.5f);
		assertEquals(menu.HIGHSCORES_SCRN, menu.state);
		assertTrue(menu.txt_high_scores_L1.text.contains("10. Gardevio.com"));

		h.click(menu.btns_high_score.get(menu.btn_high_back_int));
		h.frames(0.5f);
		assertEquals(menu.MAINMENU, menu.state);
	}

	@Test
	public void linkButtonsOpenTheirAddresses() {
		Harness h = new Harness(960, 540);
		MainMenu menu = (MainMenu) h.screen();
		h.frames(2);
		h.click(menu.btns.get(MainMenu.FACEBOOK));
		h.click(menu.btns.get(MainMenu.TWITTER));
		h.click(menu.btns.get(MainMenu.WORDPRESS));
		// The three buttons open three links, in the order they were clicked.
		assertEquals(3, h.links.size());
		assertTrue(h.links.get(0).contains("facebook.com"));
		assertTrue(h.links.get(1).contains("twitter.com"));
	}

	@Test
	public void highScoreScreenListsTheSavedTable() {
		Harness h = new Harness(960, 540);
		// Slot 0 is replaced and saved, then restart() builds a new Game that reads it from the
		// same preferences.
		Game.SAVED_GAME_DATA.scores.set(0, new Score("ZED", 12345));
		Game.SAVED_GAME_DATA.SaveSavedGameData();
		h.restart();
		MainMenu menu = (MainMenu) h.screen();
		assertTrue(menu.txt_high_scores_L1.text.startsWith("\n1. ZED\n2. Gardevio.com"));
		// The right column uses the default locale's integer format, so 12345 may appear with a
		// grouping separator.
		NumberFormat format = NumberFormat.getIntegerInstance();
		assertTrue(menu.txt_high_scores_R1.text.startsWith("\n" + format.format(12345) + "\n" + format.format(1000) + "\n"));
	}
}
