/*
 * Tests play the real Game headless through Harness, one frame per call, with clicks given in
 * 800x480 design space. start() presses a menu button and waits for the GameScreen, and play()
 * also waits for the PLAYING state. To reach a case quickly, tests set GameScreen fields directly,
 * such as mines, zombies, cash and ammo, then render frames and read fields and texts back. Some
 * values are static, such as Projectile damages and Game.SAVED_GAME_DATA, while Harness clears the
 * preferences when it is built.
 */
package com.gardevio.zombiemarshmallows.ui;

import static org.junit.Assert.*;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.backends.headless.HeadlessApplicationLogger;
import com.gardevio.zombiemarshmallows.Game;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.gardevio.zombiemarshmallows.entities.AmmoDrop;
import com.gardevio.zombiemarshmallows.entities.AnimatedSprite;
import com.gardevio.zombiemarshmallows.entities.Coin;
import com.gardevio.zombiemarshmallows.entities.Projectile;
import com.gardevio.zombiemarshmallows.entities.ScoreFeedback;
import com.gardevio.zombiemarshmallows.entities.WavePopup;
import com.gardevio.zombiemarshmallows.entities.Zombie;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameScreenTest {
	/**
	 * JUnit makes a new instance per test, so each test gets its own Game on cleared preferences.
	 */
	Harness h = new Harness(960, 540);

	GameScreen start(int button) {
		MainMenu menu = (MainMenu) h.screen();
		h.frames(0.5f);
		h.click(menu.btns.get(button));
		h.until(() -> h.screen() instanceof GameScreen);
		return (GameScreen) h.screen();
	}

	GameScreen play() {
		GameScreen g = start(MainMenu.SURVIVAL);
		h.until(() -> g.state == GameScreen.PLAYING);
		return g;
	}

	/** Taps ahead of a moving zombie, near its bottom edge at a fraction of its width, where the shot meets it; waits for it to land. */
	void shoot(GameScreen g, Zombie z, float across) {
		float x0 = z.x, y0 = z.y;
		h.frame();
		// vx and vy are the zombie's speed per second, measured over one frame.
		float vx = (z.x - x0) / Harness.FRAME, vy = (z.y - y0) / Harness.FRAME, t = 0;
		// t is the distance from (405, 10) to the aimed point over 500. It is refined four times
		// because the aimed point itself moves with t. For a zombie at rest aimed at (405, 510), t
		// = 500 / 500 = 1.
		for (int i = 0; i < 4; i++)
			t = (float) Math.hypot(z.x + across * z.width + vx * t - 405, z.y + 8 + vy * t - 10) / 500;
		h.click(z.x + across * z.width + vx * t, z.y + 8 + vy * t);
		// Waits until no projectile is left, then half a second more before the caller reads
		// health or the lists.
		while (!g.projectiles.isEmpty())
			h.frame();
		h.frames(0.5f);
	}

	Zombie zombieAt(GameScreen g, float x, float y) {
		// Added directly to the list with the screen's own textures, bypassing the wave schedule.
		Zombie z = new Zombie(x, y, g.tex_marshmallow, g.tex_health_bar_bg, g.tex_health_bar_fg);
		g.zombies.add(z);
		return z;
	}

	String ammoText(GameScreen g) {
		return g.texts.get(g.txt_ammo_int).text;
	}

	@Test
	public void survivalWaveOneShootsZombiesWhoDropCoins() {
		GameScreen g = start(MainMenu.SURVIVAL);
		assertEquals(GameScreen.START_WAVE, g.state);
		assertEquals("WAVE 1", g.wave_popup.text.text);
		h.until(() -> g.state == GameScreen.PLAYING);
		h.until(() -> !g.zombies.isEmpty());
		Zombie z = g.zombies.get(0);
		// The first zombie starts at the first spawn location, within 3 units to allow for
		// movement since it spawned.
		assertEquals(g.curr_wave.spawn_loc.get(0).x, z.x, 3);

		shoot(g, z, 0.5f);
		// Health starts at 100. A hit at mid-width takes the high damage, and a hit at 0.15 of the
		// width takes the low damage.
		assertEquals(100 - Projectile.damage_high_basic, z.health);
		shoot(g, z, 0.15f);
		assertEquals(100 - Projectile.damage_high_basic - Projectile.damage_low_basic, z.health);
		// Two shots fired from the starting clip of 10 leave 8; the total of 40 is untouched.
		assertEquals("8 / 40", ammoText(g));
		shoot(g, z, 0.5f);
		assertFalse(g.zombies.contains(z));
		assertEquals(1, g.splats.size());
		assertEquals(1, g.coins.size());

		Coin coin = g.coins.get(0);
		h.click(coin);
		h.frames(1);
		assertEquals(Zombie.money_basic, g.cash);
		assertEquals("$ " + Zombie.money_basic, g.txt_cash.text);
		assertTrue(g.coins.isEmpty());
	}

	@Test
	public void reloadWeaponCycleBlinkAndAmmoBoxes() {
		GameScreen g = play();
		// With clip 2 and total 5, the reload has not landed after 1 s but has by 2.2 s. It moves
		// all 5 into the clip: 2 + 5 = 7, leaving 0.
		g.mines.clear();
		g.clip_ammo_basic = 2;
		g.total_ammo_basic = 5;
		h.click(g.btns.get(g.btn_reload_int));
		assertTrue(g.reloading);
		h.frames(1);
		assertEquals(2, g.clip_ammo_basic);
		h.frames(1.2f);
		assertEquals(7, g.clip_ammo_basic);
		assertEquals(0, g.total_ammo_basic);
		assertEquals("7 / 0", ammoText(g));

		// The first press stays on BASIC. Only after the spread clip is given 4 rounds does the
		// next press select SPREAD.
		h.click(g.btns.get(g.btn_cycle_weps_int));
		assertEquals(g.BASIC, g.curr_wep);
		g.clip_ammo_spread = 4;
		h.click(g.btns.get(g.btn_cycle_weps_int));
		assertEquals(g.SPREAD, g.curr_wep);
		g.total_ammo_spread = 10;
		// One spread tap fires 3 projectiles but uses a single round, 4 to 3. The reload button
		// then blinks and the ammo text turns red.
		h.click(400, 300);
		assertEquals(3, g.projectiles.size());
		assertEquals("3 / 10", ammoText(g));
		assertTrue(g.btns.get(g.btn_reload_int).blinking);
		assertEquals(Color.RED, g.texts.get(g.txt_ammo_int).color);
		h.click(400, 300);
		assertEquals(3, g.clip_ammo_spread);

		h.click(20, 20);
		assertEquals(3, g.clip_ammo_spread);

		// With BASIC selected, tapping a box of 10 raises the basic total from 0 to 10 and removes
		// the box.
		AmmoDrop box = new AmmoDrop(600, 200, g.texs_ammo_rot, 10);
		g.ammo_boxes.add(box);
		g.curr_wep = g.BASIC;
		h.click(box);
		assertEquals(10, g.total_ammo_basic);
		assertTrue(g.ammo_boxes.isEmpty());
	}

	@Test
	public void holdingTheAdBannerOpensItsLinkOnce() {
		play();
		h.holdAd();
		// The touch lasts about 15 frames, yet exactly one link is opened.
		assertEquals(1, h.links.size());
	}

	@Test
	public void entitiesFromEveryConstructorDrawAndLive() {
		GameScreen g = play();
		AnimatedSprite explosion = new AnimatedSprite(g.atlases_loaded.get(g.TRANS), "explosion_01", 10, 10);
		assertEquals(1, explosion.texs.length);
		Button overlay = new Button(0, 0, 50, 50, g.tex_marshmallow, g.tex_marshmallow, g.tex_marshmallow, "text");
		g.batcher.begin();
		explosion.Render(Harness.FRAME, g.batcher, true);
		overlay.RenderRegion(g.batcher, 0, 0, 0);
		new Button(new Rectangle(0, 0, 10, 10)).RenderRegion(g.batcher, 0, 0, 0);
		new WavePopup(0, 0, g.tex_marshmallow).Render(g.batcher);
		g.batcher.end();

		ScoreFeedback feedback = new ScoreFeedback(5, 300, 200, 40, 20, Align.right, 0.5f, ScoreFeedback.SCORE);
		g.score_feedbacks.add(feedback);
		// The feedback is still listed after 0.5 s of frames and gone after about 1.1 s.
		h.frames(0.5f);
		assertTrue(g.score_feedbacks.contains(feedback));
		h.frames(0.6f);
		assertFalse(g.score_feedbacks.contains(feedback));
	}

	@Test
	public void zombieTripsAMineWhoseBlastKillsAllItReaches() {
		GameScreen g = play();
		// Only the mine at index 5 is kept. Two zombies are then stacked 20 units above it.
		g.mines.retainAll(Arrays.asList(g.mines.get(5)));
		Zombie z = zombieAt(g, g.mines.get(0).x, g.mines.get(0).y + 20);
		// In one frame the blast removes the mine and both zombies, leaving one crater and a coin
		// from each zombie.
		zombieAt(g, z.x, z.y);
		h.frame();
		assertTrue(g.mines.isEmpty());
		assertTrue(g.zombies.isEmpty());
		assertEquals(1, g.craters.size());
		assertEquals(2, g.coins.size());
	}

	@Test
	public void pauseResumesRestartsAndGoesHome() {
		GameScreen g = play();
		h.click(g.btns.get(g.btn_pause_int));
		assertEquals(GameScreen.PAUSED, g.state);
		h.click(g.btns_pause.get(g.btn_paused_resume_int));
		h.frames(0.3f);
		assertEquals(GameScreen.PLAYING, g.state);

		g.cash = 70;
		g.curr_wave_num = 2;
		h.input.back = true;
		h.frame();
		h.input.back = false;
		assertEquals(GameScreen.PAUSED, g.state);
		h.click(g.btns_pause.get(g.btn_paused_restart_int));
		assertEquals(GameScreen.START_WAVE, g.state);
		assertEquals(0, g.cash);
		assertEquals("WAVE 1", g.wave_popup.text.text);
		assertEquals("10 / 40", ammoText(g));

		h.until(() -> g.state == GameScreen.PLAYING);
		h.click(g.btns.get(g.btn_pause_int));
		h.click(g.btns_pause.get(g.btn_paused_home_int));
		assertTrue(h.screen() instanceof MainMenu);
	}

	@Test
	public void storeOpensWhenTheFieldIsClearAndSellsOnlyWhatCashCovers() {
		GameScreen g = play();
		// Marks every spawn of the wave as done, with an ammo box left on the field. The store
		// opens between 9 and 10 s later, still in wave 1.
		g.curr_wave.curr_zombie = g.curr_wave.spawn_loc.size();
		g.ammo_boxes.add(new AmmoDrop(600, 200, g.texs_ammo_rot, 10));
		h.frames(9);
		assertEquals(GameScreen.PLAYING, g.state);
		h.frames(1);
		assertEquals(GameScreen.BUYING_AMMO, g.state);
		assertEquals(1, g.curr_wave_num);

		Button buyBasic = g.purchases_ammo.get(g.int_buy_ammo_basic).btn;
		// 49 buys nothing and 50 leaves 0, so basic ammo costs 50 and raises the count to 90.
		g.cash = 49;
		h.click(buyBasic);
		assertEquals(49, g.cash);
		g.cash = 50;
		h.click(buyBasic);
		assertEquals(0, g.cash);
		assertEquals("$ 0", g.txt_cash.text);
		assertEquals("AMMO: 90", g.purchases_ammo.get(g.int_buy_ammo_basic).txt_amount.text);

		h.click(g.btns_buy_cats.btns[g.btn_buy_upgrades_int]);
		assertEquals(GameScreen.BUYING_UPGRADES, g.state);
		g.cash = 300;
		// The upgrade costs 250 (300 to 50) and changes the static Projectile.damage_low_basic,
		// which still holds in wave 2.
		h.click(g.purchases_upgrades.get(g.int_buy_upgrade_damage_basic).btn);
		assertEquals(50, g.cash);
		assertEquals(Projectile.damage_low_basic_def + g.int_buy_upgrade_basic_damage_amount, Projectile.damage_low_basic);
		h.click(g.btns_buy_cats.btns[g.btn_buy_ammo_int]);
		assertEquals(GameScreen.BUYING_AMMO, g.state);

		h.click(g.btn_buy_continue);
		assertEquals(GameScreen.START_WAVE, g.state);
		assertEquals("WAVE 2", g.wave_popup.text.text);
		h.until(() -> g.state == GameScreen.PLAYING);
		assertEquals(Projectile.damage_low_basic_def + g.int_buy_upgrade_basic_damage_amount, Projectile.damage_low_basic);
		assertEquals(90, g.clip_ammo_basic + g.total_ammo_basic);
	}

	@Test
	public void waveScheduleAlternatesSlowAndFastActs() {
		GameScreen g = play();
		g.LoadWave(0);
		// Gaps of 8 and 7, then four gaps of 4, two of 8 and three of 4.
		assertEquals(Arrays.asList(0f, 8f, 15f, 19f, 23f, 27f, 31f, 39f, 47f, 51f, 55f, 59f), g.curr_wave.spawn_time);
		for (int i = 0; i < g.curr_wave.spawn_loc.size(); i++)
			assertTrue(g.curr_wave.spawn_loc.get(i).y >= Game.ORIGINAL_SCREEN_HEIGHT * 2 / 3);
		g.LoadWave(4);
		assertEquals(6.4f, g.curr_wave.spawn_time.get(1), 0.001f);
	}

	/** A zombie that walks off the bottom ends Survival. */
	void gameOver(GameScreen g, int cash) {
		// Mines are cleared and cash is set, then a zombie is placed at y 0. The first tap after
		// the continue text appears leads to SCORE_SUMMARY, and the second tap moves on from it.
		g.mines.clear();
		g.cash = cash;
		zombieAt(g, 300, 0);
		h.until(() -> g.state == GameScreen.WAVE_FAILED);
		assertEquals("GAME OVER", g.wave_popup.text.text);
		h.until(() -> g.game_over_touch_to_contin.visible);
		h.frames(0.2f);
		h.click(400, 240);
		assertEquals(GameScreen.SCORE_SUMMARY, g.state);
		h.click(400, 240);
	}

	@Test
	public void gameOverSummaryAsksANicknameAndSavesTheTable() {
		GameScreen g = play();
		// Set before game over, so the frame after the nickname prompt delivers it. The table
		// shows it cut to 12 letters and upper-cased: "AVERYVERYVER".
		h.input.answer = "averyveryverylongname";
		gameOver(g, 5000);
		assertEquals("NEW HIGH SCORE: ", g.txt_score_L2.text);
		assertEquals(" 5100", g.txt_score_R2.text);
		h.frame();
		assertEquals(GameScreen.ENTER_HIGHSCORE, g.state);
		assertTrue(g.txt_high_scores_L1.text.startsWith("\n1. AVERYVERYVER (Click TO Edit)\n2. Gardevio.com\n"));
		// The right column of the table ends with 300 as its tenth score.
		assertTrue(g.txt_high_scores_R1.text.endsWith("\n300\n"));

		h.input.answer = "bob";
		// Tapping the new row asks again, and "bob" arrives on the next frame.
		h.click(g.rect_high_score_pos);
		h.frame();
		assertTrue(g.txt_high_scores_L1.text.startsWith("\n1. BOB (Click TO Edit)\n"));

		h.click(g.btns_high_score.get(g.btn_high_home_int));
		assertTrue(h.screen() instanceof MainMenu);
		// A new Game on the same preferences reads back the saved table: BOB with 5100 first and
		// 300 tenth.
		h.restart();
		assertEquals("BOB", Game.SAVED_GAME_DATA.scores.get(0).name);
		assertEquals(5100, Game.SAVED_GAME_DATA.scores.get(0).score);
		assertEquals(300, Game.SAVED_GAME_DATA.scores.get(9).score);
	}

	@Test
	public void aScoreThatOnlyTiesTheLowestIsNotEntered() {
		GameScreen g = play();
		gameOver(g, 100);
		assertEquals("SCORE: ", g.txt_score_L2.text);
		// No nickname prompt is made, the row has no edit hint, and the table keeps 10 entries.
		assertNull(h.input.pending);
		assertEquals(GameScreen.ENTER_HIGHSCORE, g.state);
		assertFalse(g.txt_high_scores_L1.text.contains("Click TO Edit"));
		assertEquals(10, Game.SAVED_GAME_DATA.scores.size());
	}

	@Test
	public void cancelledNicknameBecomesPlayer() {
		GameScreen g = play();
		gameOver(g, 5000);
		// Cancelling the prompt enters PLAYER as the name.
		h.input.pending.canceled();
		assertTrue(g.txt_high_scores_L1.text.startsWith("\n1. PLAYER (Click TO Edit)\n"));
	}

	@Test
	public void zenModePlaysAtOnceAndEveryHitKills() {
		GameScreen g = start(MainMenu.ZEN_MODE);
		assertTrue(g.ZENMODE);
		assertEquals(GameScreen.PLAYING, g.state);
		h.until(() -> !g.zombies.isEmpty());
		Zombie z = g.zombies.get(0);
		assertTrue(z.y > Game.ORIGINAL_SCREEN_HEIGHT * 2 / 3 - 20);
		h.frames(0.5f);
		// Even a low-damage hit near the edge kills. No coin drops and cash stays 0.
		shoot(g, z, 0.15f);
		assertFalse(g.zombies.contains(z));
		assertTrue(g.coins.isEmpty());
		assertEquals(0, g.cash);

		Zombie low = zombieAt(g, 300, 0);
		// A zombie walking off the bottom leaves the state PLAYING.
		h.until(() -> !g.zombies.contains(low));
		assertEquals(GameScreen.PLAYING, g.state);
	}

	@Test
	public void exitLogsThePlayTime() {
		List<String> log = new ArrayList<String>();
		ApplicationLogger logger = Gdx.app.getApplicationLogger();
		// Collects logged messages while the game is disposed, with the start backdated by 125 s,
		// about 2 minutes.
		Gdx.app.setApplicationLogger(new HeadlessApplicationLogger() {
			public void log(String tag, String message) { log.add(message); }
		});
		Game.starting_time = System.currentTimeMillis() - 125000;
		h.game.dispose();
		Gdx.app.setApplicationLogger(logger);
		assertTrue(log.contains("GAME PLAYED FOR :125 seconds"));
		assertTrue(log.contains("GAME PLAYED FOR :2 minutes"));
	}
}
