/*
 * Runs one play session as a state machine: SetState stores one of the int state codes in the
 * inherited state field and does that state's setup, then update handles input for that state and
 * present draws it. While PLAYING, touches fire projectiles from the bottom centre toward the
 * touch point. A Wave schedule spawns teleporters that turn into zombies, dying zombies drop coins
 * and ammo, and mines along the bottom explode when zombies walk into them. Clearing a wave leads
 * to the shop states and back to START_WAVE, while a zombie that passes the bottom edge leads to
 * WAVE_FAILED, SCORE_SUMMARY and ENTER_HIGHSCORE. Ammo, clip and firing-timer values are kept in
 * separate fields for each weapon and are reached through accessors that switch on curr_wep. Two
 * tween managers are used: manager for popups, updated in every state, and manager_game for
 * in-game motion, updated only while PLAYING, so reloads and coin flights freeze whenever play
 * stops.
 */
package com.gardevio.zombiemarshmallows.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Bounce;

import com.gardevio.zombiemarshmallows.Game;
import com.gardevio.zombiemarshmallows.entities.AmmoDrop;
import com.gardevio.zombiemarshmallows.entities.AnimatedSprite;
import com.gardevio.zombiemarshmallows.entities.Coin;
import com.gardevio.zombiemarshmallows.entities.Mine;
import com.gardevio.zombiemarshmallows.entities.ProgressBar;
import com.gardevio.zombiemarshmallows.entities.Projectile;
import com.gardevio.zombiemarshmallows.entities.Purchase;
import com.gardevio.zombiemarshmallows.entities.ScoreFeedback;
import com.gardevio.zombiemarshmallows.entities.Splatter;
import com.gardevio.zombiemarshmallows.entities.Sprite;
import com.gardevio.zombiemarshmallows.entities.Teleporter;
import com.gardevio.zombiemarshmallows.entities.Wave;
import com.gardevio.zombiemarshmallows.entities.WavePopup;
import com.gardevio.zombiemarshmallows.entities.Zombie;
import com.gardevio.zombiemarshmallows.tools.LOG;
import com.gardevio.zombiemarshmallows.tools.Score;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

/**
 * Screen for the main game mode and its zen variant; the constants below are the values stored in
 * the inherited state field and branched on in SetState, update and present.
 */
public class GameScreen extends Screen {
	static final int START_WAVE = 0;
	static final int PLAYING = 1;
	static final int PAUSED = 2;
	static final int WAVE_COMPLETE = 3;
	static final int WAVE_FAILED = 4;
	static final int MAIN_MENU = 5;
	
	/**
	 * ENTER_HIGHSCORE shows the saved score list and its buttons; SCORE_SUMMARY shows this run's
	 * wave and cash score before that list.
	 */
	static final int ENTER_HIGHSCORE = 6;
	static final int SCORE_SUMMARY = 7;
	/**
	 * The two shop states differ only in which tab and purchase list is active; the tab buttons
	 * switch between them.
	 */
	static final int BUYING_AMMO = 8;
	static final int BUYING_UPGRADES = 9;
	
	/**
	 * The camera is built at the fixed original screen size, and every touch is unprojected
	 * through it, so all positions in this class are in those virtual units, with the origin at
	 * the bottom-left corner.
	 */
	public OrthographicCamera camera;
	Vector3 touchPoint;
	public SpriteBatch batcher;
	BitmapFont font;
	/**
	 * game_matrix is copied again from the camera at the start of every present; ui_matrix is
	 * copied once in BasicSetup.
	 */
	Matrix4 game_matrix;
	Matrix4 ui_matrix;
	/**
	 * manager drives popup and menu tweens and is updated in every state; manager_game drives
	 * coins, ammo drops and the reload bar and is updated only in PLAYING.
	 */
	TweenManager manager;
	TweenManager manager_game;

	/**
	 * curr_wave holds the spawn schedule that LoadWave builds; curr_wave_num is zero-based and is
	 * shown to the player as curr_wave_num+1.
	 */
	Wave curr_wave;
	int curr_wave_num;
	
	//Lists
	ArrayList<Text> texts;
	/**
	 * Small explosions come from projectile hits and mine blasts; marshmallow explosions come from
	 * zombie deaths, and the wave cannot end while any of the latter are still playing.
	 */
	ArrayList<AnimatedSprite> explosion_small;
	ArrayList<AnimatedSprite> explosion_marshmallow;
	ArrayList<Zombie> zombies;
	ArrayList<Splatter> splats;
	ArrayList<Teleporter> teleporters;
	ArrayList<Projectile> projectiles;
	ArrayList<Mine> mines;
	ArrayList<Sprite> craters;
	ArrayList<ScoreFeedback> score_feedbacks;
	/**
	 * non_trans holds only the background, which is drawn first and is also the only thing drawn
	 * behind the shop and high-score screens.
	 */
	ArrayList<Sprite> non_trans;
	ArrayList<Sprite> trans; //rendered in order, first to last
	ArrayList<Sprite> trans_ui; //rendered in order, first to last
	ArrayList<Coin> coins;
	ArrayList<AmmoDrop> ammo_boxes;
	//indices of the loaded texture atlases in atlases_loaded
	public int NON_TRANS;
	public int TRANS;
	public int TRANS_UI;
	
	/**
	 * splat_offsets is parallel to texs_splat: entry i nudges splat texture i after it has been
	 * centred on the dead zombie.
	 */
	Vector2[] splat_offsets;
	Sprite ad_banner;
	/**
	 * These hold positions in btns, recorded right after each add, so reordering the add calls in
	 * TextureSetup changes them automatically.
	 */
	int btn_reload_int;//indices of the buttons on the bottom of the screen
	int btn_cycle_weps_int;
	int btn_pause_int;
	
	/**
	 * Indexed by BASIC, SPREAD and REPEATER; the weapon-cycle button shows the icon for the
	 * current weapon.
	 */
	TextureRegion[] tex_icon_ammos;
	
	Text txt_reloading;
	/**
	 * Position of the ammo counter in texts, which shows clip rounds and reserve rounds for the
	 * selected weapon as "clip / total".
	 */
	int txt_ammo_int;
	Text txt_cash;
	
	//TEXTURES
	public ArrayList<Button> btns;
	Sprite bottom_panel;
	Sprite reloading_bg;
	Sprite reloading_fg;
	/**
	 * reloading_fg_height_max is the full height of the reload bar, captured before any reload
	 * sets the height to 0; each reload tweens the height back up to it.
	 */
	float reloading_fg_height;
	float reloading_fg_height_max;
	Sprite coin_UI;
	
	TextureRegion[] texs_explosion;
	TextureRegion[] texs_explosion_marsh;
	TextureRegion tex_basic_bullet;
	TextureRegion tex_health_bar_bg;
	TextureRegion tex_health_bar_fg;
	TextureRegion tex_marshmallow;
	TextureRegion[] texs_splat;
	TextureRegion tex_teleporter;
	TextureRegion tex_mine;
	TextureRegion tex_crater;
	TextureRegion[] texs_ammo_rot;
	TextureRegion[] texs_coin_rot;
	TextureRegion tex_icon_ammo_basic;
	TextureRegion tex_icon_ammo_spread;
	TextureRegion tex_icon_ammo_repeater;
	
	ArrayList<Purchase> purchases_ammo;
	ArrayList<Purchase> purchases_upgrades;
	
	WavePopup wave_popup;
	int coin_UI_int;
	
	//helpers
	
	Vector2 explosion_marsh_offset;
	Vector2 teleporter_offset;
	/**
	 * Scales the mine's average half-size into its blast radius: a 32 by 32 mine gives
	 * (32+32)/4*1.5 = 24 units.
	 */
	float mine_blast_radius = 1.5f;
	
	
	//GAME VARS
	
	//CLIP_BLINK_SIZE refers to amount of ammo left in clip where ammo starts to blink red
	//when reloading all weapons consume ammo from their "TOTAL_AMMO" variable
	int clip_blink_size = 3;					
	/**
	 * DrawText turns the ammo counter yellow at this many clip rounds or fewer, and red at
	 * clip_blink_size or fewer.
	 */
	int clip_warning_size = 6; //amount of ammo left in clip when ammo starts to blink yellow
	/**
	 * Firing delays and reload times are in seconds; a weapon fires only once its firing timer is
	 * strictly greater than its delay.
	 */
	float firing_delay_basic = .5f;
	float reload_speed_basic = 2f;
	float firing_delay_spread = .5f;
	float reload_speed_spread = 2f;
	float firing_delay_repeater = .3f; //shoot cooldown
	float reload_speed_repeater = 2f;

	/**
	 * UpdateGame adds deltaTime only to the selected weapon's timer, so a weapon that is not
	 * selected does not cool down.
	 */
	float firing_timer_basic;
	float firing_timer_repeater;
	float firing_timer_spread;
	
	//WEAPON STUFF
	int curr_wep = 0; //selected weapon ID
	/**
	 * These ids also index tex_icon_ammos and are passed to Projectile and Purchase to pick the
	 * projectile type or the item being bought.
	 */
	public final int BASIC = 0;
	public final int SPREAD = 1;
	public final int REPEATER = 2;
	final int NUM_WEPS = 3;
    
    //AMMO
    int total_ammo_basic;
    int total_ammo_repeater;
    int total_ammo_spread;
    
    int clip_ammo_basic;
    int clip_ammo_repeater;
    int clip_ammo_spread;
    
    int clip_size_basic;
    int clip_size_repeater;
    int clip_size_spread;
    
    //SCORING STUFF
    public final int score_mine_death = 25;
	/**
	 * The run's final score in SCORE_SUMMARY is cash + (curr_wave_num+1)*score_multi_wave.
	 */
	public final int score_multi_wave = 100;
	public final int score_multi_cash = 1;
	/**
	 * Cash collected during the run. It is spent in the shop and also counts toward the final
	 * score.
	 */
	int cash = 0; //cash collected while playing the game
	
	//indices of the store purchases
	int int_buy_ammo_basic = 0;
	int int_buy_ammo_repeater = 2;
	int int_buy_ammo_spread = 1;
	int int_buy_ammo_mine;
	//to upgrade shots
	int int_buy_upgrade_damage_basic = 0;
	int int_buy_upgrade_damage_spread = 1;
	int int_buy_upgrade_damage_repeater = 2;
	int int_buy_upgrade_damage_mine;
	
	//amounts given per purchase
	int int_buy_ammo_basic_amount = 40;
	int int_buy_ammo_spread_amount = 40;
	int int_buy_ammo_repeater_amount = 40;
	int int_buy_ammo_mine_amount = 1;
	int int_buy_upgrade_basic_damage_amount = 8;
	int int_buy_upgrade_spread_damage_amount = 5;
	int int_buy_upgrade_repeater_damage_amount = 3;
	int int_buy_upgrade_mine_damage_amount = 15;
	//purchase prices
	int int_buy_ammo_basic_cost = 50;
	int int_buy_ammo_spread_cost = 100;
	int int_buy_ammo_repeater_cost = 100;
	int int_buy_ammo_mine_cost = 1000;
	int int_buy_upgrade_basic_damage_cost = 250;
	int int_buy_upgrade_spread_damage_cost = 250;
	int int_buy_upgrade_repeater_damage_cost = 250;
	int int_buy_upgrade_mine_damage_cost = 1000;
	
	Text txt_high_scores_header;
	Text txt_high_scores_L1;
	Text txt_high_scores_R1;
	ArrayList<Button> btns_high_score; //share, restart and home buttons of the high score screen
	Text txt_high_score_L_player;
	Text txt_high_score_R_player;
	int btn_high_restart_int;
	int btn_high_share_int;
	int btn_high_home_int;
	Text game_over_touch_to_contin;
	/**
	 * -1 means this run's score has not yet been put into the saved list; SetDefaults resets it,
	 * and SetupHighScoreText sets it to the row flagged new_score.
	 */
	int high_score_pos; //if new score on high score list, this will be the place
	/**
	 * Covers the body of the high-score list; tapping inside it while high_score is true reopens
	 * the name dialog.
	 */
	Rectangle rect_high_score_pos; //rectangle for input dialog
	/**
	 * Set when SCORE_SUMMARY is entered: true only if this run's score beats the lowest saved
	 * score.
	 */
	Boolean high_score;
	
	Text txt_score_L1; //wave score
	Text txt_score_R1;
	Text txt_score_L2; //total score
	Text txt_score_R2;
	
	int score;//score for this game
	/**
	 * Press handlers act only on the first frame of a touch, so holding a finger down or dragging
	 * onto a button does not press it again.
	 */
	Boolean first_frame_down; //true until the first frame of a touch has been handled
	/**
	 * True while the reload bar tween runs. Switching weapon or loading a wave clears it, which
	 * cancels the pending ammo transfer.
	 */
	Boolean reloading;
	
	/**
	 * Keeps GetHighScore from opening a second text dialog while one is waiting for the player's
	 * input.
	 */
	Boolean input_text_open;
	
	//BUY STUFF
	ButtonGroup btns_buy_cats;
	Button btn_buy_continue;
	int btn_buy_ammo_int;
	int btn_buy_upgrades_int;
	
	//PAUSE STUFF

	Sprite bg_pause; //pause menu background
	ArrayList<Button> btns_pause; //buttons for the pause menu

	int btn_paused_resume_int; //ints in array list to each button to know which is clicked while updating appropriately
	int btn_paused_home_int;
	int btn_paused_restart_int;
	
	/**
	 * In zen mode there is no wave schedule or game over, every hit deals zen_zombie_damage,
	 * firing does not need clip ammo, nothing drops, and the ammo, cash and progress displays are
	 * hidden.
	 */
	public Boolean ZENMODE = false;
	/**
	 * In zen mode one teleporter appears every time this timer passes zen_zombie_delay seconds.
	 */
	float zen_zombie_timer = 0;
	float zen_zombie_delay = 1;
	/**
	 * Damage dealt by any hit in zen mode, whatever the weapon or hit zone.
	 */
	int zen_zombie_damage = 1500;
	
	/**
	 * Set to the wave length in LoadWave and advanced in UpdateGame; hidden in zen mode.
	 */
	ProgressBar progress_bar;
	
	
	
	/**
	 * Setup order matters: BasicSetup creates the tween managers and registers the accessors
	 * SetState's tweens use, and TextureSetup builds the texts, buttons and lists that LoadWave
	 * writes to. In zen mode the screen goes straight to PLAYING, so LoadWave and SetDefaults do
	 * not run at construction: no mines are placed and the ammo fields keep their zero defaults.
	 */
	public GameScreen(Game game, Boolean ZENMODE) {
		super(game);
		this.ZENMODE = ZENMODE;
		BasicSetup();
		TextureSetup();
		GameUISetup();
		if(!ZENMODE){
			SetState(START_WAVE);
		}else{
			SetState(PLAYING);
		}
		
		LOG.d("GAME SCREEN: CONSTRUCTOR CALLED!!!");
	}
	
	public void BasicSetup(){
		
		// Centring the camera at half the width and height maps world (0,0) to the bottom-left
		// corner of the screen.
		camera = new OrthographicCamera(Game.ORIGINAL_SCREEN_WIDTH, Game.ORIGINAL_SCREEN_HEIGHT);
		camera.position.set(Game.ORIGINAL_SCREEN_WIDTH / 2, Game.ORIGINAL_SCREEN_HEIGHT / 2, 0);
		camera.update();
		touchPoint = new Vector3();
		batcher = new SpriteBatch();
		game_matrix = camera.combined.cpy();
		ui_matrix = camera.combined.cpy();
		// Catching the back key keeps it in the app; update polls BACK while PLAYING and pauses
		// the game.
		Gdx.input.setCatchBackKey(true);
		manager = new TweenManager();
		// XY_WIDTH_HEIGHT in coin pickups animates four values at once, and that needs this limit
		// of 4.
		Tween.setCombinedAttributesLimit(4);
		// Tweens on coins, ammo drops and reloading_fg use RectangleAnimator's attribute
		// constants, so this accessor has to be registered before any of them start.
		Tween.registerAccessor(Rectangle.class, new RectangleAnimator());
		// A WavePopup instance acts as the accessor for the WavePopup class, which lets SetState
		// tween its SCALE attribute.
		Tween.registerAccessor(WavePopup.class, new WavePopup());
		manager_game = new TweenManager();
		Tween.setCombinedAttributesLimit(4);
		
	}

	/**
	 * Builds every texture reference, sprite, button, text and list the screen uses. It must run
	 * before the first SetState, because LoadWave reads texts, btns, reloading_fg and
	 * tex_marshmallow.
	 */
	public void TextureSetup(){
		// first_frame_down starts true so the very first touch counts as a fresh press.
		first_frame_down = true;
		reloading = false;
		font	=	Game.ASSETS.Font();
		// The index fields are read right after each add, so each one matches the position of the
		// atlas just added.
		atlases_loaded = new ArrayList<TextureAtlas>();
		atlases_loaded.add(Game.ASSETS.GameTrans());
		TRANS = atlases_loaded.size()-1;
		atlases_loaded.add(Game.ASSETS.GameUITrans());
		TRANS_UI = atlases_loaded.size()-1;
		atlases_loaded.add(Game.ASSETS.GameUINonTrans());
		NON_TRANS = atlases_loaded.size()-1;
		non_trans = new ArrayList<Sprite>();
		trans_ui = new ArrayList<Sprite>();
		trans = new ArrayList<Sprite>();
		coins = new ArrayList<Coin>();
		ammo_boxes = new ArrayList<AmmoDrop>();
		
		//start with background stuff
		non_trans.add(new Sprite(0,0,atlases_loaded.get(NON_TRANS).findRegion("bg")));
		bottom_panel = new Sprite(0,0,atlases_loaded.get(TRANS_UI).findRegion("bottom_bar"));
		trans_ui.add(bottom_panel);

		input_text_open = false;
		btns = new ArrayList<Button>();
		//RELOAD_BTN
		TextureRegion btn_reload_tex = atlases_loaded.get(TRANS_UI).findRegion("btn_rect_small_up");
		TextureRegion btn_reload_tex_down = atlases_loaded.get(TRANS_UI).findRegion("btn_rect_small_down");
		// The reload button sits in the bottom-left corner at (5,5) and is the same size as its
		// texture region.
		Button btn_reload = new Button(5,5,btn_reload_tex.getRegionWidth(),btn_reload_tex.getRegionHeight(),btn_reload_tex, btn_reload_tex_down, "Reload", 0.5f, new Rectangle(-2, 2, .9f, .9f));
		
		btns.add(btn_reload);
		btn_reload_int = btns.size()-1;
		
		//WEPSCYCLE BTN
		TextureRegion btn_cycle_tex_up = atlases_loaded.get(TRANS_UI).findRegion("btn_change_weapon_up");
		TextureRegion btn_cycle_tex_down = atlases_loaded.get(TRANS_UI).findRegion("btn_change_weapon_down");
		tex_icon_ammo_basic = atlases_loaded.get(TRANS_UI).findRegion("icon_ammo_basic");
		tex_icon_ammo_spread = atlases_loaded.get(TRANS_UI).findRegion("icon_ammo_spread");
		tex_icon_ammo_repeater = atlases_loaded.get(TRANS_UI).findRegion("icon_ammo_repeater");
		
		// The weapon-cycle button sits 10 units to the right of the reload button; its icon is
		// swapped with ChangeAddit whenever the weapon changes.
		Button btn_cycle = new Button(btn_reload.x + btn_reload.width + 10,5,Game.GetTexWidth(btn_cycle_tex_up),Game.GetTexHeight(btn_cycle_tex_up),btn_cycle_tex_up, btn_cycle_tex_down, tex_icon_ammo_basic,null,new Rectangle(-2, 2, .9f, .9f));
		
		tex_icon_ammos = new TextureRegion[NUM_WEPS];
		tex_icon_ammos[BASIC] = tex_icon_ammo_basic;
		tex_icon_ammos[SPREAD] = tex_icon_ammo_spread;
		tex_icon_ammos[REPEATER] = tex_icon_ammo_repeater;
		
		btns.add(btn_cycle);
		btn_cycle_weps_int = btns.size()-1;
		
		//reloading background and reloading foreground
		reloading_bg = new Sprite(10, 10 + bottom_panel.height, atlases_loaded.get(TRANS).findRegion("reloading_bg"));
		
		reloading_fg = new Sprite(14, 15 + bottom_panel.height, atlases_loaded.get(TRANS).findRegion("reloading_fg"));
		// The full height is saved here because every reload sets reloading_fg.height to 0 and
		// tweens it back up to this value.
		reloading_fg_height_max = reloading_fg.height;
		texts = new ArrayList<Text>();
		//setup text
		
		Game.ASSETS.SetFontScale(0.35f);
		// One letter per line gives vertical text, centred across the reload bar's width and
		// starting 10 units below its top.
		txt_reloading = new Text("R\nE\nL\nO\nA\nD\nI\nN\nG", reloading_bg.x,reloading_bg.y + reloading_bg.height - 10,reloading_bg.width,0,Align.center,0.37f );
		Game.ASSETS.SetFontScale(0.5f);
		// The ammo counter sits 10 units right of the cycle button; its placeholder text is
		// replaced in SetDefaults and LoadWave.
		texts.add(new Text("10 / 50",btn_cycle.x + btn_cycle.width + 10, 1.5f * Game.ASSETS.font1.getLineHeight()));
		texts.get(txt_ammo_int).font_scale = 0.5f;
		txt_ammo_int = texts.size()-1; //txt ammo in order to change ammo quantities
		
		

		
		//projectiles
		projectiles = new ArrayList<Projectile>();
		tex_basic_bullet = atlases_loaded.get(TRANS).findRegion("projectile");
		tex_health_bar_bg = atlases_loaded.get(TRANS).findRegion("health_bar_bg");
		tex_health_bar_fg = atlases_loaded.get(TRANS).findRegion("health_bar_fg");
		tex_marshmallow = atlases_loaded.get(TRANS).findRegion("marshmallow");

		//teleporters that spawn the zombies
		teleporters		=	new ArrayList<Teleporter>();
		tex_teleporter	=	atlases_loaded.get(TRANS).findRegion("teleporter");
		// Teleporters are drawn this far from the zombie's spawn point; zen mode subtracts the
		// same offset to get the zombie's position back.
		teleporter_offset =	new Vector2(-39,-15);

		zombies 		= 	new ArrayList<Zombie>();

		//explosions
		 texs_explosion = GetTextures("explosion",atlases_loaded.get(TRANS));
		 //marshmallow explosion
		 texs_explosion_marsh = GetTextures("splatter",atlases_loaded.get(TRANS));
		//ammo boxes
		 texs_ammo_rot = GetTextures("ammo box",atlases_loaded.get(TRANS));
		 //this rotation is for the coin_UI sprite
		 texs_coin_rot = GetTextures("coin_rotation",atlases_loaded.get(TRANS));
		 //lists to keep track of explosion and splatter animations
		explosion_small 	= 	new ArrayList<AnimatedSprite>();
		explosion_marshmallow = new ArrayList<AnimatedSprite>();
		// Shifts the death explosion from the zombie's corner so that it covers the zombie.
		explosion_marsh_offset = new Vector2(-78,-46);
		splats			= 	new ArrayList<Splatter>();
		// One of these two splat textures is picked at random whenever a zombie dies.
		texs_splat		=	new TextureRegion[2];
		texs_splat[0]	= 	atlases_loaded.get(TRANS).findRegion("splat1");
		texs_splat[1]	= 	atlases_loaded.get(TRANS).findRegion("splat2");
		splat_offsets = new Vector2[2];
		splat_offsets[0] = new Vector2(-20,-30);
		splat_offsets[1] = new Vector2(-10,-10);

		TextureRegion tex_progress_bar	=	atlases_loaded.get(TRANS_UI).findRegion("progress_bar");
		TextureRegion tex_progress_zombie = atlases_loaded.get(TRANS_UI).findRegion("progress_zombie");

		// The progress bar sits 10 units in from the right edge and 10 units below the ad area at
		// the top of the screen.
		float progress_x	=	Game.ORIGINAL_SCREEN_WIDTH - Game.GetTexWidth(tex_progress_bar) - 10;
		float progress_y	=	Game.ORIGINAL_SCREEN_HEIGHT - Game.ad_rectangle.height - Game.GetTexHeight(tex_progress_zombie) - 10;
		progress_bar		= 	new ProgressBar(progress_x, progress_y, tex_progress_bar, tex_progress_zombie);

		//txt_cash amount and coin_UI
		cash				=	0;
		Game.ASSETS.SetFontScale(0.8f);

		// The cash text is right-aligned (Align.right) to the screen's right edge, minus the coin
		// icon width that is subtracted below.
		txt_cash			=	new Text("$ 0", 0, progress_bar.y-10, Game.ORIGINAL_SCREEN_WIDTH-10, Game.ASSETS.font1.getLineHeight(), Align.right, 0.8f);
		texts.add(txt_cash);
		txt_cash.color		= 	new Color(1,1,0,1);

		// The coin icon is drawn at 80% size, flush against the right edge.
		float coin_x = Game.ORIGINAL_SCREEN_WIDTH-Game.GetTexWidth(texs_coin_rot[0])*0.8f;
		// The coin sits one line height below the cash text's y.
		float coin_y = txt_cash.y - Game.ASSETS.font1.getLineHeight();

		coin_UI = new Sprite(coin_x, coin_y, texs_coin_rot[0]);
		coin_UI.width *= 0.8f;
		coin_UI.height *= 0.8f;
		trans_ui.add(coin_UI);
		// coin_UI_int lets DrawUI skip the coin icon in zen mode.
		coin_UI_int = trans_ui.size() - 1;
		// Narrowing the box by the coin's width ends the right-aligned cash text just left of the
		// icon, e.g. a 470-unit box with a 30-unit coin leaves 440 units.
		txt_cash.width -= coin_UI.width;

		score_feedbacks		=	new ArrayList<ScoreFeedback>();

		mines = new ArrayList<Mine>();
		craters = new ArrayList<Sprite>();
		tex_mine			= 	atlases_loaded.get(TRANS).findRegion("mine");
		tex_crater 			= 	atlases_loaded.get(TRANS).findRegion("crater");
		
		//PAUSE BUTTON
		TextureRegion btn_round_up = atlases_loaded.get(TRANS_UI).findRegion("btn_round_up");
		TextureRegion btn_round_down = atlases_loaded.get(TRANS_UI).findRegion("btn_round_down");
		TextureRegion btn_icon_pause	= atlases_loaded.get(TRANS_UI).findRegion("icon_pause");
		// The pause button is scaled to 70% first, and its y is set after scaling so its top sits
		// 5 units below the ad area.
		Button btn_pause = new Button(10,0,Game.GetTexWidth(btn_round_up),Game.GetTexHeight(btn_round_up),btn_round_up, btn_round_down, btn_icon_pause,null,new Rectangle(-2, 2, .9f, .9f));
		btn_pause.Scale(0.7f, 0.7f);
		btn_pause.y = Game.ORIGINAL_SCREEN_HEIGHT - 5 - btn_pause.height - Game.ad_rectangle.height;
		btns.add(btn_pause);
		
		btn_pause_int = btns.size()-1;
		
		//wave popup
		TextureRegion tex_wave_popup = atlases_loaded.get(TRANS_UI).findRegion("bg_stage_popup");
		// The popup text is replaced later with "WAVE n" by LoadWave and with "GAME OVER" when the
		// wave fails.
		wave_popup = new WavePopup(tex_wave_popup,"WAVE 1",1.3f);
		
		//Game over screen feedback
		Game.ASSETS.SetFontScale(0.8f);
		// Placed one line plus 10 units below the popup text; it is hidden until the game-over
		// tween ends.
		game_over_touch_to_contin = new Text("Touch screen to continue",0,wave_popup.text.y - Game.ASSETS.font1.getLineHeight() - 10, Game.ORIGINAL_SCREEN_WIDTH,Game.ASSETS.font1.getLineHeight(),Align.center,0.8f);
		
		//pause
		TextureRegion tex_bg_pause = atlases_loaded.get(TRANS_UI).findRegion("bg_pause");
		// The pause panel is centred on the screen.
		float bg_pause_x = Game.ORIGINAL_SCREEN_WIDTH/2 - Game.GetTexWidth(tex_bg_pause)/2;
		float bg_pause_y = Game.ORIGINAL_SCREEN_HEIGHT/2 - Game.GetTexHeight(tex_bg_pause)/2;
		bg_pause	= new Sprite(bg_pause_x, bg_pause_y, tex_bg_pause);
		
		//buttons active while paused
		btns_pause = new ArrayList<Button>();

		TextureRegion btn_icon_home	= atlases_loaded.get(TRANS_UI).findRegion("icon_home");	//buttons for the pause menu
		TextureRegion btn_icon_restart	= atlases_loaded.get(TRANS_UI).findRegion("icon_restart");
		TextureRegion btn_icon_resume	= atlases_loaded.get(TRANS_UI).findRegion("icon_play");
		
		// All three pause buttons start at the same place; the layout code below spreads them
		// across one row.
		Button btn_home = new Button(bg_pause.x,bg_pause.y+bg_pause.height/2 - Game.GetTexHeight(btn_round_up)/2,Game.GetTexWidth(btn_round_up),Game.GetTexHeight(btn_round_up),btn_round_up, btn_round_down, btn_icon_home,null,new Rectangle(-2, 2, .9f, .9f));
		btns_pause.add(btn_home);
		btn_paused_home_int	= btns_pause.size()-1;
		
		Button btn_restart = new Button(bg_pause.x,bg_pause.y+bg_pause.height/2 - Game.GetTexHeight(btn_round_up)/2,Game.GetTexWidth(btn_round_up),Game.GetTexHeight(btn_round_up),btn_round_up, btn_round_down, btn_icon_restart,null,new Rectangle(-2, 2, .9f, .9f));
		btns_pause.add(btn_restart);
		btn_paused_restart_int	= btns_pause.size()-1;
		
		Button btn_resume = new Button(bg_pause.x,bg_pause.y+bg_pause.height/2 - Game.GetTexHeight(btn_round_up)/2,Game.GetTexWidth(btn_round_up),Game.GetTexHeight(btn_round_up),btn_round_up, btn_round_down, btn_icon_resume,null,new Rectangle(-2, 2, .9f, .9f));
		btns_pause.add(btn_resume);
		btn_paused_resume_int	= btns_pause.size()-1;
		
		// Restart is centred, resume is centred in the space to its right, and home is mirrored
		// the same distance to the left. Example: panel x 40, width 400, button width 80 gives
		// restart 200, a right gap of 160, resume 280, and home 80.
		btn_restart.x = bg_pause.x + bg_pause.width/2 - btn_restart.width/2;
		float right_room = bg_pause.x + bg_pause.width - (btn_restart.x + btn_restart.width);
		btn_resume.x = btn_restart.x + btn_restart.width + right_room/2 - btn_resume.width/2;
		btn_home.x = btn_restart.x - (btn_resume.x - btn_restart.x);
		
		// All three buttons share one row centred on the panel's vertical middle.
		float row_y =  bg_pause.y+bg_pause.height/2 - btn_restart.height/2;
		btn_restart.y= row_y;
		btn_resume.y = row_y;
		btn_home.y = row_y;
		
		
		
		
		//AD_BANNER_POSITION
		TextureRegion ad_tex = atlases_loaded.get(TRANS_UI).findRegion("banner_ad320x53");
    	// The banner is stretched to the size of Game.ad_rectangle, the same area that update
    	// tests for ad taps.
    	ad_banner = new Sprite(Game.ad_rectangle.x,Game.ad_rectangle.y,ad_tex);
    	ad_banner.width = Game.ad_rectangle.width;
    	ad_banner.height = Game.ad_rectangle.height;

    	//HIGH SCORE BUTTONS
    	curr_wave_num = 0;
    	btns_high_score = new ArrayList<Button>();
    	TextureRegion btn_icon_share = atlases_loaded.get(TRANS_UI).findRegion("icon_share");
    	// The high-score buttons reuse the x positions of the pause row (share under home,
    	// restart, home under resume) and sit 10 units from the bottom.
    	Button btn_high_scrn_share = new Button(btn_home.x,10,Game.GetTexWidth(btn_round_up),Game.GetTexHeight(btn_round_up),btn_round_up, btn_round_down, btn_icon_share,null,new Rectangle(-2, 2, .9f, .9f));
    	btns_high_score.add(btn_high_scrn_share);
    	btn_high_share_int = btns_high_score.size()-1;
    	
    	Button btn_high_scrn_restart = new Button(btn_restart.x,10,Game.GetTexWidth(btn_round_up),Game.GetTexHeight(btn_round_up),btn_round_up, btn_round_down, btn_icon_restart,null,new Rectangle(-2, 2, .9f, .9f));
    	btns_high_score.add(btn_high_scrn_restart);
    	btn_high_restart_int = btns_high_score.size()-1;
    	
    	Button btn_high_scrn_home = new Button(btn_resume.x,10,Game.GetTexWidth(btn_round_up),Game.GetTexHeight(btn_round_up),btn_round_up, btn_round_down, btn_icon_home,null,new Rectangle(-2, 2, .9f, .9f));
    	btns_high_score.add(btn_high_scrn_home);
    	btn_high_home_int = btns_high_score.size()-1;
    	
    	float high_score_font_size = 0.5f;
    	float high_score_header_font_size = 0.8f;
    	Game.ASSETS.SetFontScale(high_score_font_size);
    	//enough rows to fit from just below ad banner to pretty much right above buttons
    	int num_lines = 11;
    	float available_h = Game.ORIGINAL_SCREEN_HEIGHT - ad_banner.height;
    	// The space left is the screen height minus the banner, minus the top of the high-score
    	// button row.
    	float height_available = available_h - (btns_high_score.get(btn_high_home_int).y + btns_high_score.get(btn_high_home_int).height);
    	float height_needed = num_lines*Game.ASSETS.font1.getLineHeight();
    	Game.ASSETS.SetFontScale(high_score_header_font_size);
		height_needed += Game.ASSETS.font1.getLineHeight();//for header
		//shrink the fonts until the list fits
    	while(height_needed > height_available){
    		high_score_font_size -= 0.05f;
    		high_score_header_font_size -= 0.05f;
    		Game.ASSETS.SetFontScale(high_score_font_size);
    		height_needed = num_lines*Game.ASSETS.font1.getLineHeight();
    		Game.ASSETS.SetFontScale(high_score_header_font_size);
    		height_needed += Game.ASSETS.font1.getLineHeight();//for header
    	}
    	Game.ASSETS.SetFontScale(high_score_header_font_size);
    	float high_score_header_height = Game.ASSETS.font1.getLineHeight();
    	// After the header's height is removed, height_needed is the body height alone; the body's
    	// top sits that far above the buttons.
    	height_needed -= high_score_header_height;//because of space needed for header
    	// Names are left-aligned and scores right-aligned in the same box, so each name and its
    	// score share a row.
    	txt_high_scores_L1 = new Text("",
    			Game.ORIGINAL_SCREEN_WIDTH*0.1f,
    			btns_high_score.get(btn_high_home_int).y + btns_high_score.get(btn_high_home_int).height + height_needed,
    			Game.ORIGINAL_SCREEN_WIDTH*0.8f,
    			0,
    			Align.left,
    			high_score_font_size);
    	txt_high_scores_R1 = new Text("",
    			Game.ORIGINAL_SCREEN_WIDTH*0.1f,
    			btns_high_score.get(btn_high_home_int).y + btns_high_score.get(btn_high_home_int).height + height_needed,
    			Game.ORIGINAL_SCREEN_WIDTH*0.8f,
    			0,
    			Align.right,
    			high_score_font_size);
    	txt_high_scores_header = new Text("High Scores",
    			Game.ORIGINAL_SCREEN_WIDTH*0.1f,
    			btns_high_score.get(btn_high_home_int).y + btns_high_score.get(btn_high_home_int).height + height_needed+ height_needed/num_lines,
    			Game.ORIGINAL_SCREEN_WIDTH*0.8f,
    			0,
    			Align.center,
    			high_score_header_font_size);
    	txt_high_scores_header.color = new Color(1,1,0,1);
    	//rectangle that will trigger input text dialog
    	rect_high_score_pos = new Rectangle(txt_high_scores_L1.x,txt_high_scores_L1.y-height_needed,txt_high_scores_L1.width, height_needed);
    	
    	
    	//STORE CATEGORY BUTTONS
    	//in "consumables" section, you buy ammo for guns
    	
    	
    	TextureRegion icon_ammo = atlases_loaded.get(TRANS_UI).findRegion("icon_consumables");
    	// The shop tabs are top-left, scaled to 60% and placed just under the ad area, like the
    	// pause button.
    	Button btn_ammo = new Button(10,0,Game.GetTexWidth(btn_round_up),Game.GetTexHeight(btn_round_up),btn_round_up, btn_round_down, icon_ammo,null,new Rectangle(-2, 2, .9f, .9f));
    	btn_ammo.Scale(0.6f, 0.6f);
    	btn_ammo.y = Game.ORIGINAL_SCREEN_HEIGHT - 5 - btn_ammo.height - Game.ad_rectangle.height;
    	
    	//upgrades

    	
    	TextureRegion icon_upgrades = atlases_loaded.get(TRANS_UI).findRegion("icon_upgrades");
    	Button btn_upgrades = new Button(btn_ammo.x + btn_ammo.width + 10,0,Game.GetTexWidth(btn_round_up),Game.GetTexHeight(btn_round_up),btn_round_up, btn_round_down, icon_upgrades,null,new Rectangle(-2, 2, .9f, .9f));
    	btn_upgrades.Scale(0.6f, 0.6f);
    	btn_upgrades.y = Game.ORIGINAL_SCREEN_HEIGHT - 5 - btn_upgrades.height - Game.ad_rectangle.height;
    	
    	// These are positions in the array passed to ButtonGroup below.
    	btn_buy_ammo_int = 0;
    	btn_buy_upgrades_int = 1;
    	btns_buy_cats = new ButtonGroup(new Button[]{btn_ammo,btn_upgrades});
    	
    	// The continue button reuses the reload button's textures and sits in the bottom-right
    	// corner, 5 units in from the edges.
    	btn_buy_continue = new Button(Game.ORIGINAL_SCREEN_WIDTH - Game.GetTexWidth(btn_reload_tex)-5,5,btn_reload_tex.getRegionWidth(),btn_reload_tex.getRegionHeight(),btn_reload_tex, btn_reload_tex_down, "CONTINUE", 0.4f , new Rectangle(-2, 2, .9f, .9f));
    	
    	
    	purchases_ammo = new ArrayList<Purchase>();
    	purchases_upgrades = new ArrayList<Purchase>();
    	TextureRegion item_box = atlases_loaded.get(TRANS_UI).findRegion("item_box");
    	TextureRegion icon_upgrade_basic = atlases_loaded.get(TRANS_UI).findRegion("icon_upgrade_basic");
    	TextureRegion icon_upgrade_spread = atlases_loaded.get(TRANS_UI).findRegion("icon_upgrade_spread");
    	TextureRegion icon_upgrade_repeater = atlases_loaded.get(TRANS_UI).findRegion("icon_upgrade_repeater");
    	// Purchase.SetupDimensions is called before any Purchase is built and is given the tab
    	// row's y and a value taken from the continue button's position and height.
    	Purchase.SetupDimensions(
    			btn_upgrades.y, 
    			-btn_buy_continue.y + btn_buy_continue.height, 
    			item_box, 
    			btn_reload_tex);
    	// Ammo items are added in the order basic, spread, repeater; the index fields set after
    	// them must match this order.
    	purchases_ammo.add(
    			new Purchase(
    					50,
    					item_box,
    					icon_upgrade_basic,
    					btn_reload_tex,
    					btn_reload_tex_down,
    					"SINGLE SHOT AMMO", 
    					"(ACCURATE, POWERFUL, SLOW)", 
    					int_buy_ammo_basic_cost, 
    					int_buy_ammo_basic_amount,
    					BASIC));
    	purchases_ammo.add(
    			new Purchase(
    					50,
    					item_box,
    					icon_upgrade_spread,
    					btn_reload_tex,
    					btn_reload_tex_down,
    					"SPREAD SHOT AMMO", 
    					"(BEST AT CLOSE RANGE)", 
    					int_buy_ammo_spread_cost, 
    					int_buy_ammo_spread_amount,
    					SPREAD));
    	purchases_ammo.add(
    			new Purchase(
    					50,
    					item_box,
    					icon_upgrade_repeater,
    					btn_reload_tex,
    					btn_reload_tex_down,
    					"REPEATER SHOT AMMO", 
    					"(FAST, BUT WEAKER)", 
    					int_buy_ammo_repeater_cost, 
    					int_buy_ammo_repeater_amount,
    					REPEATER));
    	// These positions must match the add order above, because the BUYING_AMMO branch of update
    	// compares the clicked index with them.
    	int_buy_ammo_basic = 0;
    	int_buy_ammo_spread = 1;
    	int_buy_ammo_repeater = 2;
    	// Each upgrade's description is built from its amount; buying it adds that amount to both
    	// Projectile damage values of that weapon.
    	purchases_upgrades.add(
    			new Purchase(
    					50,
    					item_box,
    					icon_upgrade_basic,
    					btn_reload_tex,
    					btn_reload_tex_down,
    					"SINGLE SHOT DAMAGE", 
    					"(+"+int_buy_upgrade_basic_damage_amount+"%)", 
    					int_buy_upgrade_basic_damage_cost, 
    					int_buy_upgrade_basic_damage_amount,
    					BASIC));
    	purchases_upgrades.add(
    			new Purchase(
    					50,
    					item_box,
    					icon_upgrade_spread,
    					btn_reload_tex,
    					btn_reload_tex_down,
    					"SPREAD SHOT DAMAGE", 
    					"(+"+int_buy_upgrade_spread_damage_amount+"%)", 
    					int_buy_upgrade_repeater_damage_cost, 
    					int_buy_upgrade_repeater_damage_amount,
    					SPREAD));
    	purchases_upgrades.add(
    			new Purchase(
    					50,
    					item_box,
    					icon_upgrade_repeater,
    					btn_reload_tex,
    					btn_reload_tex_down,
    					"REPEATER SHOT DAMAGE", 
    					"(+"+int_buy_upgrade_repeater_damage_amount+"%)", 
    					int_buy_upgrade_spread_damage_cost, 
    					int_buy_upgrade_spread_damage_amount,
    					REPEATER));
    	
    	// These positions must match the add order of purchases_upgrades.
    	int_buy_upgrade_damage_basic = 0;
    	int_buy_upgrade_damage_spread = 1;
    	int_buy_upgrade_damage_repeater = 2;
    	
	}
	
    /**
     * Returns every region whose name contains name as a substring, sorted by name. The sort
     * compares strings, so "f10" comes before "f2". A name with no match gives an empty array, and
     * TextureSetup reads element 0 of several of these arrays.
     */
    public TextureRegion[] GetTextures(String name, TextureAtlas atlas){
		ArrayList<TextureAtlas.AtlasRegion> regions = new ArrayList<TextureAtlas.AtlasRegion>();
		TextureAtlas.AtlasRegion[] ALLREGIONS = atlas.getRegions().toArray(TextureAtlas.AtlasRegion.class);
		for(int i=0;i<ALLREGIONS.length;++i){
			if(ALLREGIONS[i].name.contains(name))
				regions.add(ALLREGIONS[i]);
		}
		// Atlas order is not relied on; the name sort fixes the frame order.
		Collections.sort(regions,new AtlasRegionComparator());
		TextureRegion[] regions_arr = new TextureRegion[regions.size()];
		for(int i=0;i<regions_arr.length;++i)
			regions_arr[i] = regions.get(i);
		return regions_arr;
	}
    
	/**
	 * Sets state first, then runs the entry work for that state. Several branches start tweens on
	 * manager whose callbacks call SetState again later.
	 */
	public void SetState(int state){
		this.state = state;
		if(state == START_WAVE){
			// The wave is loaded before the popup appears, so the popup already shows "WAVE n" and
			// the clip has been topped up.
			LoadWave(curr_wave_num);
			if(curr_wave_num==0)
				FadeIn(0,0,0,1.0f, 0.5f, 5, START_WAVE);
			else
				FadeOut(0,0,0,0f, 0.5f, 5, START_WAVE);
			LOG.d("STATE SET TO STARTWAVE!");
			// Once the popup finishes scaling in, a second tween scales it back to its starting
			// values after wave_popup.delay, and that tween's callback enters PLAYING.
			TweenCallback callback = new TweenCallback(){
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					TweenCallback next_state_callback = new TweenCallback(){
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							SetState(PLAYING);
						}
					};
					Tween.to(wave_popup,WavePopup.SCALE,0.8f).target(wave_popup.starting_x, wave_popup.starting_y).ease(Back.IN).delay(wave_popup.delay).setCallback(next_state_callback).start(manager);
				}
			};
			// The popup's values are reset before each scale-in so a second wave starts from the
			// same point.
			wave_popup.SetDefaults();
			wave_popup.scale_x = 1;
			// Scales the popup to full size over 0.8 s after 0.2 s, with Back.OUT overshoot.
			// update also enters PLAYING if the popup reports finished.
			Tween.to(wave_popup,WavePopup.SCALE,0.8f).target(1,1).ease(Back.OUT).start(manager).delay(0.2f).setCallback(callback).start(manager);
		}else if(state == PLAYING){
			FadeIn(0,0,0,0.5f, 0.0f, 5, PLAYING);
		}else if(state == PAUSED){
			FadeIn(1,1,1,0.0f, 0.3f, 5, PAUSED);
		}else if(state == WAVE_FAILED){
			FadeOut(0,0,0, 0.f, 0.5f, 1, state);
			// When the game-over popup has finished scaling in, an interstitial is shown and
			// "Touch screen to continue" appears; update waits for manager to be empty before
			// taking the tap.
			TweenCallback callback = new TweenCallback() {
                @Override
                public void onEvent (int type, BaseTween<?> source) {
                	Game.ainterface.ShowInterstitial();
                	game_over_touch_to_contin.visible = true;
                }   
            };
			wave_popup.text.text = "GAME OVER";
			game_over_touch_to_contin.visible = false;
			wave_popup.scale_x = 1;
            Tween.to(wave_popup,WavePopup.SCALE,0.8f).target(1,1).ease(Back.OUT).start(manager).delay(0.2f).setCallback(callback).start(manager);
		}else if(state == SCORE_SUMMARY){
			// The summary panel is 60% of the high-score list's height and starts 30% of that
			// height above its bottom. Example: list y 100, height 300 gives a panel 180 high from
			// 190 to 370.
			float popup_height = rect_high_score_pos.height*0.6f;
			float popup_y = rect_high_score_pos.y + popup_height*0.5f;
			wave_popup.height = popup_height;
			wave_popup.y = popup_y;
			Game.ASSETS.SetFontScale(0.5f);
			float line_height = Game.ASSETS.font1.getLineHeight();
			// Wave points are (curr_wave_num+1)*100, formatted with grouping separators; failing
			// on wave index 4 gives 500.
			String wave_score = NumberFormat.getIntegerInstance().format((curr_wave_num+1)*score_multi_wave);
			String cash_score = NumberFormat.getIntegerInstance().format(cash);
			// Labels are right-aligned in the left half and values left-aligned in the right half,
			// so they meet at the panel's centre.
			String wave_info_text = "WAVE "+(curr_wave_num+1)+"x100: \nMoney: ";
			txt_score_L1 = new Text(
					wave_info_text,
					rect_high_score_pos.x,
					popup_y + popup_height - line_height,
					rect_high_score_pos.width/2,
					0,
					Align.right,
					0.5f);
			String wave_values_text = " "+wave_score+"\n "+cash_score;
			txt_score_R1 = new Text(
					wave_values_text,
					rect_high_score_pos.x + rect_high_score_pos.width/2,
					popup_y + popup_height - line_height,
					rect_high_score_pos.width/2,
					0,
					Align.left,
					0.5f);
			
			Game.ASSETS.SetFontScale(0.8f);
			String high_score_txt = "SCORE: ";
			// Example: 730 cash on wave index 2 gives 730 + 3*100 = 1030.
			score = cash + (curr_wave_num+1)*score_multi_wave;
			// The saved list is kept sorted highest first, so its last entry is the lowest score;
			// equalling it does not count, and the list must not be empty.
			if(score > Game.SAVED_GAME_DATA.scores.get(Game.SAVED_GAME_DATA.scores.size()-1).score){
				high_score = true;
				high_score_txt = "NEW HIGH SCORE: ";
			}else{
				high_score = false;
			}
			// The score row sits 3.5 line heights below the panel top, under the two wave and
			// money lines.
			txt_score_L2 = new Text(
					high_score_txt,	
					rect_high_score_pos.x,
					popup_y + popup_height - 3.5f*line_height,
					rect_high_score_pos.width/2,
					0,
					Align.right,
					0.8f);
			String score_value_text = " "+score;
			txt_score_R2 = new Text(
					score_value_text,
					rect_high_score_pos.x + rect_high_score_pos.width/2,
					popup_y + popup_height - 3.5f*line_height,
					rect_high_score_pos.width/2,
					0,
					Align.left,
					0.8f);
			txt_score_L2.color = new Color(1,1,0,1);
			txt_score_R2.color = new Color(1,1,0,1);
		}else if(state == ENTER_HIGHSCORE){
			// The popup is stretched from the bottom of the screen to twice the button row's y
			// plus a button height, so it backs the button row.
			wave_popup.y = 0;
			wave_popup.height = btns_high_score.get(0).y*2 + btns_high_score.get(0).height;
		}else if(state == BUYING_AMMO){
			// Ammo is shown as clip plus reserve; cash text is refreshed because the run may have
			// changed it.
			btns_buy_cats.SetCurrButton(btn_buy_ammo_int);
			//amount of ammo players currently has
			purchases_ammo.get(int_buy_ammo_basic).txt_amount.text = "AMMO: "+(total_ammo_basic+clip_ammo_basic);
			purchases_ammo.get(int_buy_ammo_repeater).txt_amount.text = "AMMO: "+(total_ammo_repeater+clip_ammo_repeater);
			purchases_ammo.get(int_buy_ammo_spread).txt_amount.text = "AMMO: "+(total_ammo_spread+clip_ammo_spread);
			txt_cash.text = "$ "+cash;
			if(!fade_needed)
				FadeOut(0, 0, 0, 0, 0.5f, 5, BUYING_AMMO);
		}else if(state == BUYING_UPGRADES){
			//this is where players can buy damage upgrades to their weapons
			btns_buy_cats.SetCurrButton(btn_buy_upgrades_int);
			// Upgrades show the low damage value, which rises by the same amount as the high
			// value.
			purchases_upgrades.get(int_buy_upgrade_damage_basic).txt_amount.text = "DAMAGE: "+Projectile.damage_low_basic;
			purchases_upgrades.get(int_buy_upgrade_damage_repeater).txt_amount.text = "DAMAGE: "+Projectile.damage_low_repeater;
			purchases_upgrades.get(int_buy_upgrade_damage_spread).txt_amount.text = "DAMAGE: "+Projectile.damage_low_spread;
			purchases_upgrades.get(int_buy_upgrade_damage_basic).txt_price.text = "$"+int_buy_upgrade_basic_damage_cost;
			purchases_upgrades.get(int_buy_upgrade_damage_repeater).txt_price.text = "$ "+int_buy_upgrade_repeater_damage_cost;
			purchases_upgrades.get(int_buy_upgrade_damage_spread).txt_price.text = "$"+int_buy_upgrade_spread_damage_cost;
			txt_cash.text = "$ "+cash;
			if(!fade_needed)
				FadeOut(0, 0, 0, 0, 0.5f, 5, BUYING_UPGRADES);
		}
	}
	
	public void GameUISetup(){
		
	}
	
	
	
	/**
	 * When a new high score was made, opens the platform's text dialog with the current name;
	 * otherwise the list is built straight away. The listener runs later, and until it runs
	 * input_text_open stops repeated taps from opening more dialogs.
	 */
	public void GetHighScore(){
		if(!input_text_open){
			Input.TextInputListener listener = new Input.TextInputListener() {
				
				@Override
				public void input(String text) {
					// Names are cut to 12 characters; a 15-character entry keeps only its first
					// 12.
					if(text.length() > 12)
						Game.SAVED_GAME_DATA.high_score_name = text.substring(0,12);
					else
						Game.SAVED_GAME_DATA.high_score_name = text;
					SetupHighScoreText();
					input_text_open = false;
				}
				
				@Override
				public void canceled() {
					// Cancelling keeps the previous name, or uses "Player" if there was none.
					if(Game.SAVED_GAME_DATA.high_score_name.isEmpty())
						Game.SAVED_GAME_DATA.high_score_name = "Player";
					SetupHighScoreText();
					input_text_open = false;
				}
			};
			if(high_score){
				Gdx.input.getTextInput(listener, "New nickname", Game.SAVED_GAME_DATA.high_score_name, "");
				input_text_open = true;
			}else{
				SetupHighScoreText();
			}
		}
	}
	
	/**
	 * The first call for a run puts the new score into the saved list. Later calls, made after the
	 * name is edited, only rename that entry. It then rebuilds both columns of text and enters
	 * ENTER_HIGHSCORE.
	 */
	public void SetupHighScoreText(){
		//if new score, add it to the list, or rename it if already added
		if(high_score){
			// Names are stored in upper case.
			Game.SAVED_GAME_DATA.high_score_name = Game.SAVED_GAME_DATA.high_score_name.toUpperCase();
			if(high_score_pos == -1){
				Score score_current = new Score(Game.SAVED_GAME_DATA.high_score_name, score);
				score_current.new_score = true;
				// The new entry is added at the end and flagged new_score so it can be found again
				// after sorting.
				Game.SAVED_GAME_DATA.scores.add(score_current);
				LOG.d("ADDED SCORE: "+Game.SAVED_GAME_DATA.scores.get(Game.SAVED_GAME_DATA.scores.size()-1).name+", : "+Game.SAVED_GAME_DATA.scores.get(Game.SAVED_GAME_DATA.scores.size()-1).score);
				// Sorting is highest first and stable, so a new score equal to an existing one
				// lands below it. Because the new score beats the old lowest, the entry removed
				// next is always that old lowest, and the list keeps its length.
				Collections.sort(Game.SAVED_GAME_DATA.scores, new ScoreComparator());
				LOG.d("Soerted scores, will be removing lowest score: "+Game.SAVED_GAME_DATA.scores.get(Game.SAVED_GAME_DATA.scores.size()-1).name);
				//lowest score drops off the list
				Game.SAVED_GAME_DATA.scores.remove(Game.SAVED_GAME_DATA.scores.size()-1);
			}else{
				Game.SAVED_GAME_DATA.scores.get(high_score_pos).name = Game.SAVED_GAME_DATA.high_score_name;
			}
		}
		//READING AND SETTING TEXT DISPLAYED
		txt_high_scores_L1.text = "\n";
		txt_high_scores_R1.text = "\n";
		for(int i=0;i<Game.SAVED_GAME_DATA.scores.size();++i){
			// The flagged row gets an edit hint, and its index is saved so later name edits rename
			// the right entry.
			if(Game.SAVED_GAME_DATA.scores.get(i).new_score){
				txt_high_scores_L1.text += (i+1)+". "+ Game.SAVED_GAME_DATA.scores.get(i).name +" (Click TO Edit)\n";
				high_score_pos = i;
				LOG.d("High score found at position: "+i+", and name: "+Game.SAVED_GAME_DATA.scores.get(i).name);
			}else{
				txt_high_scores_L1.text += (i+1)+". "+ Game.SAVED_GAME_DATA.scores.get(i).name +"\n";
			}
			String score_text = NumberFormat.getIntegerInstance().format(Game.SAVED_GAME_DATA.scores.get(i).score);
			txt_high_scores_R1.text += score_text+"\n";
		}
		// The state is switched only after the text is built, so the first ENTER_HIGHSCORE frame
		// draws the finished list.
		SetState(ENTER_HIGHSCORE);
		 
	}
	
	@Override
	public void update (float deltaTime) {
		// Each frame, the raw touch position is turned into virtual screen units before any
		// handler reads touchPoint.
		camera.unproject(touchPoint.set(Gdx.input.getX(),Gdx.input.getY(),0));

		//AD CHECK

		if(Gdx.input.justTouched() && Game.ad_rectangle.contains(touchPoint.x, touchPoint.y)){

			Game.ainterface.TrackPageView("website_banner");
			Game.ainterface.OpenLink("http://www.gamestudio.example");
			LOG.d("AD CLICKED!!!");

		}else{


			if(state == PLAYING){
				if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
					SetState(PAUSED);
				}
				
				// The UI gets the press first; the game does not fire while the pause button is
				// held, so tapping pause does not also shoot.
				if(Gdx.input.isTouched()){
					UpdateUIDown(deltaTime);
					if(!btns.get(btn_pause_int).down)
						UpdateGameDown(deltaTime);
					first_frame_down	=	false;
				}else{
					// Every frame without a touch runs the release handlers and re-arms
					// first_frame_down for the next press.
					first_frame_down 	=	true;
					UpdateUIUp(deltaTime);
					UpdateGameUp(deltaTime);
				}
				UpdateUI(deltaTime);
				UpdateGame(deltaTime);
				// manager_game is updated only here, so reloads, coin flights and drop bounces
				// stop while the game is in any other state.
				manager_game.update(deltaTime);
			}else if(state == START_WAVE){
				// START_WAVE can also end when the popup reports finished, besides the tween
				// callback set up in SetState.
				wave_popup.Update(deltaTime);
				if(wave_popup.finished)
					SetState(PLAYING);
			}else if(state == PAUSED){
				if(Gdx.input.isTouched()){
					UpdatePauseDown(deltaTime);
					first_frame_down = false;
				}else{
					UpdatePauseUp(deltaTime);
					first_frame_down = true;
				}
				UpdatePause(deltaTime);
			}else if(state == WAVE_FAILED){
				wave_popup.Update(deltaTime);
				// Waiting for manager to empty ensures the game-over popup has finished before a
				// tap moves on.
				if(manager.size() == 0 && Gdx.input.justTouched()){
					//jump to score board
					SetState(SCORE_SUMMARY);
				}
			}else if(state == SCORE_SUMMARY){

				if(manager.size() == 0 && Gdx.input.justTouched()){
					GetHighScore();
				}
			}else if(state == ENTER_HIGHSCORE){

				// Touch checks sit inside the per-button loop, so a tap in the list area calls
				// GetHighScore once per button in the same frame; input_text_open makes every call
				// after the first do nothing.
				for(int i=0;i<btns_high_score.size();++i){
					if(Gdx.input.isTouched()){
						btns_high_score.get(i).UpdateMouseDown(touchPoint.x, touchPoint.y);

						if(high_score){
							if(rect_high_score_pos.contains(touchPoint.x, touchPoint.y)){
								LOG.d("clicked on text to change high score name!!!");
								GetHighScore();
							}
						}
					}else{
						btns_high_score.get(i).UpdateMouseUp(touchPoint.x, touchPoint.y);
						if(btns_high_score.get(i).Clicked()){
							// The share button only logs.
							if(i==btn_high_share_int){
								LOG.d("SHARE CLICKED!!! WTF to do?");
							}else if(i==btn_high_restart_int){
								// The saved score list is written before restarting or leaving, so
								// the new entry and its name are kept.
								Game.SAVED_GAME_DATA.SaveSavedGameData();
								Restart();
							}else if(i==btn_high_home_int){
								Game.SAVED_GAME_DATA.SaveSavedGameData();
								Game.ainterface.ShowInterstitial();
								game.SetScreen(Game.MENU_SCREEN);
							}
						}
					}
				}
			}else if(state == BUYING_AMMO){
				if(Gdx.input.isTouched()){
					btns_buy_cats.UpdateDown(deltaTime, touchPoint.x, touchPoint.y);
					//ammo purchases
					for(int i=0;i<purchases_ammo.size();++i){
						purchases_ammo.get(i).UpdateMouseDown(touchPoint.x, touchPoint.y);
					}
					btn_buy_continue.UpdateMouseDown(touchPoint.x, touchPoint.y);
				}else{
					btns_buy_cats.UpdateUp(deltaTime, touchPoint.x, touchPoint.y);
					// Tapping the other tab switches state, which refreshes that tab's texts.
					if(btns_buy_cats.btns[btn_buy_upgrades_int].toggled){
						SetState(BUYING_UPGRADES);
					}
					for(int i=0;i<purchases_ammo.size();++i){
						purchases_ammo.get(i).UpdateMouseUp(touchPoint.x, touchPoint.y);
						if(purchases_ammo.get(i).Clicked()){
							if(i==int_buy_ammo_basic){
								// Example: cash 50 against cost 50 passes (50 > 49) and leaves 0.
								if(cash>int_buy_ammo_basic_cost-1){
									cash -= int_buy_ammo_basic_cost;
									txt_cash.text = "$ "+cash;
									// Bought rounds go into the reserve first and then top up the
									// clip. Example: clip 3 of 10 with 0 in reserve; buying 40
									// gives reserve 40, needs 7, ending at clip 10 and reserve 33.
									total_ammo_basic += int_buy_ammo_basic_amount;
									if(clip_ammo_basic < clip_size_basic){
										int needed_ammo = clip_size_basic - clip_ammo_basic;
										// The top-up is capped at the reserve, so the reserve
										// never goes below zero here.
										if(needed_ammo > total_ammo_basic)
											needed_ammo = total_ammo_basic;
										total_ammo_basic -= needed_ammo;
										clip_ammo_basic += needed_ammo;
										// Once the clip is above the blink threshold, the reload
										// button stops blinking.
										if(clip_ammo_basic>clip_blink_size)
											btns.get(btn_reload_int).blinking = false;
									}
									// The counter shows the selected weapon only, so it is
									// refreshed only when that weapon is the one bought for.
									if(curr_wep==BASIC)
										texts.get(txt_ammo_int).text = ClipAmmo()+" / "+TotalAmmo();
									purchases_ammo.get(i).txt_amount.text = "AMMO: "+(total_ammo_basic+clip_ammo_basic);
								}
							}else if(i==int_buy_ammo_spread){
								if(cash>int_buy_ammo_spread_cost-1){
									cash -= int_buy_ammo_spread_cost;
									txt_cash.text = "$ "+cash;
									total_ammo_spread += int_buy_ammo_spread_amount;
									if(clip_ammo_spread < clip_size_spread){
										int needed_ammo = clip_size_spread - clip_ammo_spread;
										if(needed_ammo > total_ammo_spread)
											needed_ammo = total_ammo_spread;
										total_ammo_spread -= needed_ammo;
										clip_ammo_spread += needed_ammo;
										if(clip_ammo_spread>clip_blink_size)
											btns.get(btn_reload_int).blinking = false;
									}
									if(curr_wep==SPREAD)
										texts.get(txt_ammo_int).text = ClipAmmo()+" / "+TotalAmmo();
									purchases_ammo.get(i).txt_amount.text = "AMMO: "+(total_ammo_spread+clip_ammo_spread);
								}
							}else if(i==int_buy_ammo_repeater){
								if(cash>int_buy_ammo_repeater_cost-1){
									cash -= int_buy_ammo_repeater_cost;
									txt_cash.text = "$ "+cash;
									total_ammo_repeater += int_buy_ammo_repeater_amount;
									if(clip_ammo_repeater < clip_size_repeater){
										int needed_ammo = clip_size_repeater - clip_ammo_repeater;
										if(needed_ammo > total_ammo_repeater)
											needed_ammo = total_ammo_repeater;
										total_ammo_repeater -= needed_ammo;
										clip_ammo_repeater += needed_ammo;
										if(clip_ammo_repeater>clip_blink_size)
											btns.get(btn_reload_int).blinking = false;
									}
									if(curr_wep==REPEATER)
										texts.get(txt_ammo_int).text = ClipAmmo()+" / "+TotalAmmo();
									purchases_ammo.get(i).txt_amount.text = "AMMO: "+(total_ammo_repeater+clip_ammo_repeater);
								}
							}
						}
					}
					btn_buy_continue.UpdateMouseUp(touchPoint.x, touchPoint.y);
					if(btn_buy_continue.Clicked()){
						// curr_wave_num was already raised when the wave was cleared, so
						// START_WAVE loads the next wave.
						SetState(START_WAVE);
					}
				}
			}else if(state == BUYING_UPGRADES){
				if(Gdx.input.isTouched()){
					btns_buy_cats.UpdateDown(deltaTime, touchPoint.x, touchPoint.y);
					//upgrade purchases
					for(int i=0;i<purchases_upgrades.size();++i){
						purchases_upgrades.get(i).UpdateMouseDown(touchPoint.x, touchPoint.y);
					}
					btn_buy_continue.UpdateMouseDown(touchPoint.x, touchPoint.y);
				}else{
					btns_buy_cats.UpdateUp(deltaTime, touchPoint.x, touchPoint.y);
					if(btns_buy_cats.btns[btn_buy_ammo_int].toggled){
						SetState(BUYING_AMMO);
					}
					for(int i=0;i<purchases_upgrades.size();++i){
						purchases_upgrades.get(i).UpdateMouseUp(touchPoint.x, touchPoint.y);
						if(purchases_upgrades.get(i).Clicked()){
							if(i==int_buy_upgrade_damage_basic){
								if(cash>int_buy_upgrade_basic_damage_cost-1){
									cash -= int_buy_upgrade_basic_damage_cost;
									txt_cash.text = "$ "+cash;
									// Damage values live in static Projectile fields, so upgrades
									// last across waves until SetDefaults resets them at wave 0.
									Projectile.damage_low_basic += int_buy_upgrade_basic_damage_amount;
									Projectile.damage_high_basic += int_buy_upgrade_basic_damage_amount;
									purchases_upgrades.get(int_buy_upgrade_damage_basic).txt_amount.text = "DAMAGE: "+Projectile.damage_low_basic;
								}
							}else if(i==int_buy_upgrade_damage_spread){
								if(cash>int_buy_upgrade_spread_damage_cost-1){
									cash -= int_buy_upgrade_spread_damage_cost;
									txt_cash.text = "$ "+cash;
									Projectile.damage_low_spread += int_buy_upgrade_spread_damage_amount;
									Projectile.damage_high_spread += int_buy_upgrade_spread_damage_amount;
									purchases_upgrades.get(int_buy_upgrade_damage_spread).txt_amount.text = "DAMAGE: "+Projectile.damage_low_spread;	
								}
							}else if(i==int_buy_upgrade_damage_repeater){
								if(cash>int_buy_upgrade_repeater_damage_cost-1){
									cash -= int_buy_upgrade_repeater_damage_cost;
									txt_cash.text = "$ "+cash;
									Projectile.damage_low_repeater += int_buy_upgrade_repeater_damage_amount;
									Projectile.damage_high_repeater += int_buy_upgrade_repeater_damage_amount;
									purchases_upgrades.get(int_buy_upgrade_damage_repeater).txt_amount.text = "DAMAGE: "+Projectile.damage_low_repeater;
								}
							}

						}
					}
					btn_buy_continue.UpdateMouseUp(touchPoint.x, touchPoint.y);
					if(btn_buy_continue.Clicked()){
						SetState(START_WAVE);
					}
				}
			}
			// manager is updated in every state handled in this branch, so popup tweens run during
			// menus and pauses.
			manager.update(deltaTime);


		}
	}

	/**
	 * On the first frame of a touch, an uncollected coin or any ammo box under the finger is
	 * claimed and firing is blocked. On later frames, holding a claimed item keeps blocking it.
	 * Otherwise a shot is fired once the weapon's cooldown has passed, the touch is outside the
	 * bottom panel, and there is clip ammo or zen mode is on.
	 */
	public void UpdateGameDown(float deltaTime){
		Boolean dont_fire = false;
		if(first_frame_down){
			// A static flag on Coin lets only one coin be held at a time; UpdateGameUp clears it.
			if(!Coin.A_COIN_DOWN){
				for(int i=0;i<coins.size();++i){
					if(!coins.get(i).collected && coins.get(i).contains(touchPoint.x, touchPoint.y)){
						coins.get(i).down = true;
						dont_fire = true;
						//set a flag in Coin class to not have 2 both clicked at once
						Coin.A_COIN_DOWN = true;
						break;
					}
				}
			}else{
				dont_fire = true;
			}
			//now check ammo boxes
			if(!AmmoDrop.A_AMMO_DOWN){
				for(int i=0;i<ammo_boxes.size();++i){
					// Ammo boxes have no collected check because they are removed as soon as they
					// are picked up.
					if(ammo_boxes.get(i).contains(touchPoint.x, touchPoint.y)){
						ammo_boxes.get(i).down = true;
						dont_fire = true;
						AmmoDrop.A_AMMO_DOWN = true;
						break;
					}
				}
			}else{
				dont_fire = true;
			}
		}else{
			// While a pickup is held, dragging off it still does not shoot.
			if(Coin.A_COIN_DOWN || AmmoDrop.A_AMMO_DOWN)
				dont_fire = true;
		}
		
		if(!dont_fire){
			// Example: the basic delay of 0.5 s lets the next shot fire on the first frame after
			// the timer passes 0.5.
			if(FiringTimer() > FiringDelay()){
				// The touch must be above the top of the bottom panel or to the right of its
				// width.
				if(touchPoint.y > bottom_panel.y + bottom_panel.height || touchPoint.x>bottom_panel.width ){
					if(!reloading && ClipAmmo() > 0 || ZENMODE){
						LOG.d("firing!");
						// Every projectile starts at the bottom centre of the screen and heads
						// toward the touch point.
						if(curr_wep!=SPREAD)
							projectiles.add(new Projectile(tex_basic_bullet,curr_wep,Game.ORIGINAL_SCREEN_WIDTH/2,0,touchPoint.x,touchPoint.y));
						else{
							// Spread fires three projectiles: one straight at the touch and two
							// with 10 added to or taken from the angle.
							Projectile proj_temp1 = new Projectile(tex_basic_bullet,curr_wep,Game.ORIGINAL_SCREEN_WIDTH/2,0,touchPoint.x,touchPoint.y);
							projectiles.add(proj_temp1);
							Projectile proj_temp2 = new Projectile(tex_basic_bullet,curr_wep,Game.ORIGINAL_SCREEN_WIDTH/2,0,touchPoint.x,touchPoint.y);
							proj_temp2.SetAngle(proj_temp2.angle+10);
							projectiles.add(proj_temp2);
							Projectile proj_temp3 = new Projectile(tex_basic_bullet,curr_wep,Game.ORIGINAL_SCREEN_WIDTH/2,0,touchPoint.x,touchPoint.y);
							proj_temp3.SetAngle(proj_temp3.angle-10);
							projectiles.add(proj_temp3);
						}

						// One trigger pull uses one clip round and resets the cooldown, even for
						// the three-projectile spread shot.
						SetFiringTimer(0);
						ModifyClipAmmo(-1);
						LOG.d("projectiles lenght: "+projectiles.size());
						texts.get(txt_ammo_int).text = ClipAmmo()+" / "+TotalAmmo();
						// Blinking starts at clip_blink_size rounds or fewer, so at 3 or fewer
						// with the current values.
						if(ClipAmmo() < clip_blink_size + 1)
							btns.get(btn_reload_int).blinking = true;
					}
				}
			}
		}
	}
	
	/**
	 * Runs on every frame without a touch. A held coin released over itself is collected: a score
	 * popup appears and the coin flies to the cash icon. A held ammo box released over itself adds
	 * its rounds. Releasing anywhere else drops the hold without collecting.
	 */
	public void UpdateGameUp(float deltaTime){
		for(int i=0;i<coins.size();++i){
			final Coin coin = coins.get(i);
			if(coin.down){
				if(coin.contains(touchPoint.x, touchPoint.y)){
					//fly the coin to the cash display
					coin.collected = true;
					
					// Cash is added when the flight ends, not on release; the callback gets the
					// coin from the tween's user data and flags it for removal.
					TweenCallback callback = new TweenCallback() {
	                    @Override
	                    public void onEvent (int type, BaseTween<?> source) {
	                    	Coin coin = (Coin)source.getUserData();
	                    	coin.remove = true;
	                    	cash += coin.amount;
	                    	txt_cash.text = "$ "+cash;
	                    }   
	                };
	                score_feedbacks.add(new ScoreFeedback(coin.amount,coin.x + coin.width, coin.y + coin.height, coin.width, coin.height/2,ScoreFeedback.SCORE));
					// XY_WIDTH_HEIGHT animates position and size together (four values, matching the
					// combined attribute limit of 4 set in BasicSetup), so the coin shrinks onto
					// the cash icon.
					Tween tween = Tween.to (coin, RectangleAnimator.XY_WIDTH_HEIGHT, .5f)
	                        .target(coin_UI.x, coin_UI.y, coin_UI.width, coin_UI.height)
	                        .setCallback(callback)
	                        .start (manager_game); 
					// User data is attached after start, which works because the callback fires
					// only when the 0.5 s tween completes.
					tween.setUserData(coin);
                            
				}
				Coin.A_COIN_DOWN = false;
			}
			// Every coin's hold flag is cleared on release, whether or not it was collected.
			coins.get(i).down = false;
		}
		// Iterates backward because collected boxes are removed inside the loop.
		for(int i=ammo_boxes.size()-1;i>-1;--i){
			if(ammo_boxes.get(i).down){
				if(ammo_boxes.get(i).contains(touchPoint.x, touchPoint.y)){
					// Ammo boxes always add to the basic reserve, whatever weapon is selected.
					total_ammo_basic += ammo_boxes.get(i).amount;
					if(curr_wep==BASIC)
						texts.get(txt_ammo_int).text = clip_ammo_basic+" / "+total_ammo_basic;
					ammo_boxes.remove(i);
				}
				AmmoDrop.A_AMMO_DOWN = false;
			}
		}
	}
	
	/**
	 * Each frame this advances the firing timer and progress bar, moves projectiles and applies
	 * hits, spawns teleporters and turns finished ones into zombies, and moves zombies, handling
	 * deaths and game over. It then detonates tripped mines and removes finished effects and
	 * collected items.
	 */
	public void UpdateGame(float deltaTime){

		ModifyFiringTimer(deltaTime);
		
		progress_bar.Update(deltaTime);
		
		// Iterates backward because projectiles are removed as they leave the screen or hit.
		for(int i=projectiles.size()-1;i>-1;--i){
			projectiles.get(i).Update(deltaTime);
			//if too far up, or too far to left/right, or hit a zombie bullet is removed
			if(projectiles.get(i).y > Game.ORIGINAL_SCREEN_HEIGHT || projectiles.get(i).x + projectiles.get(i).width < 0 || projectiles.get(i).x > Game.ORIGINAL_SCREEN_WIDTH){
				projectiles.remove(i);
			}
			else{
				for(int j=0;j<zombies.size();++j){
					final Zombie zombie = zombies.get(j);
					// The hit test uses the projectile's centre point. The first zombie that
					// contains it takes the hit, and the break stops one projectile from hitting
					// two zombies.
					if(zombie.contains(projectiles.get(i).x + projectiles.get(i).width/2, projectiles.get(i).y + projectiles.get(i).height/2)){
						
						//hits in the high rect deal high damage
						if(zombie.HighRect().contains(projectiles.get(i).x + projectiles.get(i).width/2, projectiles.get(i).y + projectiles.get(i).height/2)){
							if(!ZENMODE){
								zombie.Damage(projectiles.get(i).damage_high);
								score_feedbacks.add(new ScoreFeedback(projectiles.get(i).damage_high,projectiles.get(i).x,zombie.y+zombie.height,zombie.width,zombie.height/2,ScoreFeedback.DAMAGE));
							}
							else{
								zombie.Damage(zen_zombie_damage);	
								score_feedbacks.add(new ScoreFeedback(zen_zombie_damage,projectiles.get(i).x,zombie.y+zombie.height,zombie.width,zombie.height/2,ScoreFeedback.DAMAGE));
							}
						}
						else{
							if(!ZENMODE){
								zombie.Damage(projectiles.get(i).damage_low);
								score_feedbacks.add(new ScoreFeedback(projectiles.get(i).damage_low,projectiles.get(i).x,zombie.y+zombie.height,zombie.width,zombie.height/2,ScoreFeedback.DAMAGE));
							}
							else{
								zombie.Damage(zen_zombie_damage);	
								score_feedbacks.add(new ScoreFeedback(zen_zombie_damage,projectiles.get(i).x,zombie.y+zombie.height,zombie.width,zombie.height/2,ScoreFeedback.DAMAGE));
							}
						}
						// The hit explosion is centred on the projectile's x and the zombie's
						// vertical middle.
						explosion_small.add(new AnimatedSprite(projectiles.get(i).x - Game.GetTexWidth(texs_explosion[0])/2, zombie.y + zombie.height/2 - Game.GetTexHeight(texs_explosion[0])/2, texs_explosion));

						projectiles.remove(i);
						break;
					}
				}
			}
		}
		//WAVE SPAWNING
	
		if(!ZENMODE){
			// Wave time advances only while PLAYING, because UpdateGame runs only then.
			curr_wave.wave_time += deltaTime;
			//if more zombies left to spawn
			if(curr_wave.curr_zombie < curr_wave.spawn_loc.size()){
				//time to tell a new zombie to spawn
				if(curr_wave.spawn_time.get(curr_wave.curr_zombie) < curr_wave.wave_time){
					// The teleporter keeps its schedule index so the zombie appears at that
					// entry's spawn location.
					teleporters.add(new Teleporter(curr_wave.spawn_loc.get(curr_wave.curr_zombie).x+teleporter_offset.x,curr_wave.spawn_loc.get(curr_wave.curr_zombie).y+teleporter_offset.y,tex_teleporter,curr_wave.curr_zombie));
					LOG.d("GAMESCREEN: ZOMBIE SPAWNED, OR AT LEAST TELEPORTER");
					curr_wave.curr_zombie++;
				}
	
	
			}else if(score_feedbacks.size() == 0 && ammo_boxes.size() == 0 && coins.size() == 0 && teleporters.size() == 0 && zombies.size() == 0 && explosion_marshmallow.size() == 0){
				LOG.d("Ready for next wave!!!");
				// The wave number is raised before the shop opens, so Continue loads the next
				// wave.
				curr_wave_num++;
				SetState(BUYING_AMMO);
				Game.ainterface.ShowInterstitial();
			}
			for(int i=teleporters.size()-1;i>-1;--i){
				final Teleporter tele = teleporters.get(i);
				tele.Update(deltaTime);
				if(tele.finished){
					// The zombie's position comes from the schedule, not from the teleporter's
					// sprite position.
					zombies.add(new Zombie(curr_wave.spawn_loc.get(tele.array_pos).x,curr_wave.spawn_loc.get(tele.array_pos).y ,tex_marshmallow,tex_health_bar_bg, tex_health_bar_fg));
					teleporters.remove(i);
				}
	
			}
		}else{
			zen_zombie_timer += deltaTime;
			//TELEPORTERSPAWN
			if(zen_zombie_timer > zen_zombie_delay){
				// Zen mode spawns one teleporter per zen_zombie_delay second at a random spot in
				// the top third of the screen. The spawn index of 0 is unused on this path.
				Random rand = new Random();
				// x is random in [0, screen width minus zombie width); y is random in the top
				// third, kept 1.5 zombie heights below the top edge, then the teleporter offset is
				// added.
				teleporters.add(new Teleporter(
						rand.nextFloat()*(Game.ORIGINAL_SCREEN_WIDTH - Game.GetTexWidth(tex_marshmallow)) + teleporter_offset.x,
						rand.nextFloat()*(Game.ORIGINAL_SCREEN_HEIGHT*1/3 - Game.GetTexHeight(tex_marshmallow)*1.5f) + Game.ORIGINAL_SCREEN_HEIGHT*2/3 + teleporter_offset.y,
						tex_teleporter,0));
				zen_zombie_timer = 0;
			}
			//TELEPORT UPDATE AND ZOMBIE ADD
			for(int i=teleporters.size()-1;i>-1;--i){
				final Teleporter tele = teleporters.get(i);
				tele.Update(deltaTime);
				if(tele.finished){
					// Subtracting the offset again places the zombie where the random spawn point
					// was chosen.
					zombies.add(new Zombie(tele.x - teleporter_offset.x,tele.y - teleporter_offset.y,tex_marshmallow,tex_health_bar_bg, tex_health_bar_fg));
					teleporters.remove(i);
				}
	
			}
		}
		//zombies UPDATE
		for(int i=zombies.size()-1;i>-1;--i){
			final Zombie zombie = zombies.get(i);
			zombies.get(i).Update(deltaTime);
			
			//UPDATE WHEN IN RANGE OF MINE
			if(zombie.health >= 1){
				for(int j=0;j<mines.size();++j){
					// A mine touched by a live zombie is only marked tripped here; the mine loop
					// later in the same frame explodes it.
					if(mines.get(j).CheckDualCircleCollision(zombie.x, zombie.y, zombie.width/2)){
						mines.get(j).tripped = true;
					}
				}
				//GAME_OVER CHECK AND REMOVAL CHECK
				if(zombie.y + zombie.height < 0){
					if(!ZENMODE)
						SetState(WAVE_FAILED);
					else
						zombies.remove(i);
				}
			}else{
				//ZOMBIE DIES
				LOG.d("removing zombie and adding splat animation!");
	
				//explosion animation
				explosion_marshmallow.add(new AnimatedSprite(zombie.x + explosion_marsh_offset.x, zombie.y + explosion_marsh_offset.y, texs_explosion_marsh));
	
				//one of two splat placements and animations
				int splat_index = new Random().nextInt(texs_splat.length);
				splats.add(new Splatter(
						zombie.x + zombie.width/2 - Game.GetTexWidth(texs_splat[splat_index])/2+splat_offsets[splat_index].x,
						zombie.y + zombie.height/2 - Game.GetTexHeight(texs_splat[splat_index])/2+splat_offsets[splat_index].y,
						texs_splat[splat_index]));
				//collectables
				AddCoin(zombie.x + zombie.width/2,zombie.y,zombie.money);
				AddAmmo(zombie.x + zombie.width/2,zombie.y,10);
				zombies.remove(i);
	
	
			}
		}
		
		//MINES UPDATE
		for(int i=mines.size()-1;i>-1;--i){
			Mine mine = mines.get(i);
			if(mine.tripped){
				
				//smoke animation
				explosion_small.add(new AnimatedSprite(mine.x + mine.width/2 - Game.GetTexWidth(texs_explosion[0])/2, mine.y + mine.height/2 - Game.GetTexHeight(texs_explosion[0])/2, texs_explosion));

				//crater effect
				craters.add(new Sprite(mine.x + mine.width/2 - Game.GetTexWidth(tex_crater)/2, mine.y + mine.height/2 - Game.GetTexHeight(tex_crater)/2, tex_crater));

				//CHECK FOR COLLISIONS WITH ZOMBIES
				for(int j=0;j<zombies.size();++j){
					final Zombie zombie = zombies.get(j);
					// Any zombie inside the blast is removed outright, whatever its health,
					// without Damage being called; the popup shows mine.damage. Example: a 32 by
					// 32 mine has a blast radius of 24.
					if(zombie.CheckDualCircleCollision(mine.x, mine.y, (mine.width + mine.height)/4 * mine_blast_radius)){
						
						//explosion animation
						explosion_marshmallow.add(new AnimatedSprite(zombies.get(j).x + explosion_marsh_offset.x, zombies.get(j).y + explosion_marsh_offset.y, texs_explosion_marsh));

						score_feedbacks.add(new ScoreFeedback(mine.damage,zombie.x + zombie.width,zombie.y+zombie.height,zombie.width,zombie.height/2,ScoreFeedback.DAMAGE));

						//one of two splat placements and animations
						int splat_index = new Random().nextInt(texs_splat.length);
						splats.add(new Splatter(
								zombie.x + zombie.width/2 - Game.GetTexWidth(texs_splat[splat_index])/2 + splat_offsets[splat_index].x,
								zombie.y + zombie.height/2 - Game.GetTexHeight(texs_splat[splat_index])/2 + splat_offsets[splat_index].y,
								texs_splat[splat_index]));

						AddCoin(zombie.x + zombie.width/2,zombie.y,zombie.money);
						AddAmmo(zombie.x + zombie.width/2,zombie.y,10);

						// j steps back so the zombie that shifts into slot j is checked too.
						zombies.remove(j--);
					}
				}
				// The mine is removed, but its crater stays until ClearObjects.
				mines.remove(i);
			}
		}
		
		//EXPLOSION ENDING REMOVAL
		for(int i=explosion_small.size()-1;i>-1;--i){
			if(explosion_small.get(i).finished){
				explosion_small.remove(i);
			}
		}
		//EXPLOSION ENDING REMOVAL
		for(int i=explosion_marshmallow.size()-1;i>-1;--i){
			if(explosion_marshmallow.get(i).finished){
				explosion_marshmallow.remove(i);
			}
		}
		//splat end check
		for(int i=splats.size()-1;i>-1;--i){
			// Splats fade out and are removed once their alpha falls below 0.01.
			splats.get(i).Update(deltaTime);
			if(splats.get(i).alpha < 0.01f)
				splats.remove(i);
		}
		//coins to remove
		for(int i=coins.size()-1;i>-1;--i){
			// Coins are removed once their flight callback has set remove.
			if(coins.get(i).remove){
				coins.remove(i);
			}
		}
		//expired ammo boxes to remove
		for(int i=ammo_boxes.size()-1;i>-1;--i){
			// Ammo boxes are removed once their own remove flag is set.
			if(ammo_boxes.get(i).remove){
				ammo_boxes.remove(i);
			}
		}
		
	}

	/**
	 * Buttons receive the press only on the first frame of a touch, so sliding a finger onto a
	 * button does not press it.
	 */
	public void UpdateUIDown(float deltaTime){
		if(first_frame_down){
			for(int i=0;i<btns.size();++i){
				btns.get(i).UpdateMouseDown(touchPoint.x, touchPoint.y);
			}
		}
		//ADS CHECKS
		if(Game.show_ads){
			Gdx.input.justTouched();
		}
	}
	
	/**
	 * Runs every frame without a touch; Clicked reports a press that was released over the button.
	 */
	public void UpdateUIUp(float deltaTime){
		for(int i=0;i<btns.size();++i){
			//check state of mouse up, click, down, or off
			btns.get(i).UpdateMouseUp(touchPoint.x, touchPoint.y);
			if(btns.get(i).Clicked()){

				if(i == btn_reload_int){
					// A reload starts only with rounds in reserve, a clip that is not full, and no
					// reload already running.
					if(TotalAmmo() > 0 && ClipAmmo() != ClipSize() && !reloading){
						LOG.d("RELOAD CLICKED!!!");
						reloading_fg.height = 0;
						// The transfer happens when the tween ends and uses whatever weapon is
						// selected then; if reloading was cleared first, nothing moves. Example:
						// clip 2 of 10 with 5 in reserve needs 8, capped to 5, giving clip 7 and
						// reserve 0.
						TweenCallback callback = new TweenCallback() {
		                    @Override
		                    public void onEvent (int type, BaseTween<?> source) {
		                    	if(reloading){
		                    		reloading = false;
			                    	reloading_fg.height = 0;
			                    	//calculate ammo subtractions
			                    	int needed_ammo = ClipSize() - ClipAmmo();
			                    	if(needed_ammo > TotalAmmo())
			                    		needed_ammo = TotalAmmo();
			                    	ModifyTotalAmmo(-needed_ammo);
			                    	ModifyClipAmmo(needed_ammo);
			                    	texts.get(txt_ammo_int).text = ClipAmmo()+" / "+TotalAmmo();
			                    	if(ClipAmmo() > clip_blink_size)
			                    		btns.get(btn_reload_int).blinking = false;
		                    	}
		                    }   
		                };
		                //grow the reloading bar to full height
		                Tween.to(reloading_fg,RectangleAnimator.HEIGHT,reload_speed_basic)
		                .target(reloading_fg_height_max)
		                .setCallback(callback)
		                .start(manager_game);
		                reloading = true;

					}
				}else if(i == btn_pause_int){
					SetState(PAUSED);
				}else if(i == btn_cycle_weps_int){
					// The weapon index steps forward and wraps 2 to 0. Outside zen mode, weapons
					// with no clip or reserve ammo are skipped, stopping if the loop gets back to
					// the start. Example: basic selected, spread empty, repeater loaded gives
					// repeater.
					int prev_wep_sel = curr_wep;
					if(curr_wep + 1 < NUM_WEPS)
						curr_wep += 1;
					else
						curr_wep = 0;
					if(!ZENMODE){
						//skip weapons without ammo
						while(curr_wep != prev_wep_sel && TotalAmmo() == 0 && ClipAmmo() == 0){
							if(curr_wep + 1 < NUM_WEPS)
								curr_wep += 1;
							else
								curr_wep = 0;
						}
					}
					LOG.d("SELECTED NEW WEAPON: "+curr_wep);
					// Changing weapon updates the icon and counter and cancels any running reload,
					// which also stops that reload's transfer.
					if(curr_wep != prev_wep_sel){
						btns.get(i).ChangeAddit(tex_icon_ammos[curr_wep]);
						//SETTING AMMOTEXTS APPROPRIATELY WHEN CHANGING WEPS
						texts.get(txt_ammo_int).text = ClipAmmo()+" / "+TotalAmmo();
						reloading = false;
						reloading_fg.height = 0;
					}
				}
			}
		}
	}
	
	/**
	 * Score popups are removed once their life timer passes their life_max.
	 */
	public void UpdateUI(float deltaTime){
		//UPDATE SCORE FEEDBACKS
		for(int i=score_feedbacks.size()-1;i>-1;--i){
			score_feedbacks.get(i).Update(deltaTime);
			if(score_feedbacks.get(i).life_timer > score_feedbacks.get(i).life_max){
				score_feedbacks.remove(i);
			}
		}
	}
	
	public void UpdatePauseDown(float deltaTime){
		// Like the in-game buttons, pause buttons react only to the first frame of a press.
		if(first_frame_down){
			for(int i=0;i<btns_pause.size();++i){
				btns_pause.get(i).UpdateMouseDown(touchPoint.x, touchPoint.y);
			}
		}
	}
	
	public void UpdatePauseUp(float deltaTime){
		for(int i=0;i<btns_pause.size();++i){
			btns_pause.get(i).UpdateMouseUp(touchPoint.x, touchPoint.y);
			if(btns_pause.get(i).Clicked()){
				// Resume returns to PLAYING, home shows an interstitial and goes to the menu
				// without saving, and restart starts again from wave 0.
				if(i == btn_paused_resume_int){
					//resume
					SetState(PLAYING);
				}else if(i==btn_paused_home_int){
					//go back to main menu
					Game.ainterface.ShowInterstitial();
					game.SetScreen(Game.MENU_SCREEN);
				}else if(i==btn_paused_restart_int){
					//restart the game
					Restart();
				}
			}
		}
	}

	public void UpdatePause(float deltaTime){
		
	}
	
	
	@Override
	public void present (float deltaTime) {	
        // Clears the screen and draws the world and HUD in one batch, except in the shop and
        // high-score states, which draw only the background. It then calls the inherited present,
        // and after that draws each state's overlay in its own batch, with the ad banner last on
        // top.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        camera.update();
        game_matrix = camera.combined.cpy();
    	batcher.setProjectionMatrix(game_matrix);
    	batcher.begin();
    	if(state == BUYING_AMMO || state == BUYING_UPGRADES || state == ENTER_HIGHSCORE){

			for(int i=0;i<non_trans.size();++i)
				non_trans.get(i).RenderRegion(batcher);

    	}else{
    		DrawGame(deltaTime);
        
        
        	DrawUI(deltaTime);
    		
        	// Passing zero time freezes button animations outside PLAYING.
        	float anim_delta = deltaTime;
        	if(state!=PLAYING)
        		anim_delta = 0;
        	for(int i=0;i<btns.size();++i){
        		// The reload button is neither drawn nor labelled in zen mode.
        		if(i!=btn_reload_int || !ZENMODE)
        			btns.get(i).RenderRegion(batcher,0,0,anim_delta);
        	}
        	DrawText(deltaTime);
    	}
    	
    	batcher.end();
    	
        // Whatever the inherited present draws ends up above the game layer and below the overlays
        // drawn next.
        super.present(deltaTime);
    	
    	if(state ==START_WAVE){
    		batcher.begin();
    		wave_popup.Render(batcher);
    		wave_popup.RenderText(batcher);
        	batcher.end();
    	}
    	if(state == PAUSED){
    		batcher.begin();
    		bg_pause.RenderRegion(batcher);
    		for(int i=0;i<btns_pause.size();++i){
        		btns_pause.get(i).RenderRegion(batcher,0,0,deltaTime);
        	}
        	batcher.end();
    	}
    	
    	if(state == WAVE_FAILED){
    		batcher.begin();
    		wave_popup.Render(batcher);
    		wave_popup.RenderText(batcher);
    		game_over_touch_to_contin.Render(batcher,Game.ASSETS.font1,deltaTime);
    		batcher.end();
    	}else if(state == SCORE_SUMMARY){
    		batcher.begin();
    		// The summary panel is drawn with the popup's texture at the size and position
    		// SetState gave it, without the popup's text.
    		batcher.draw(wave_popup.tex, wave_popup.x, wave_popup.y,wave_popup.width,wave_popup.height);
    		game_over_touch_to_contin.Render(batcher,Game.ASSETS.font1,deltaTime);
    		txt_score_L1.Render(batcher,Game.ASSETS.font1);
    		txt_score_R1.Render(batcher,Game.ASSETS.font1);
    		txt_score_L2.Render(batcher,Game.ASSETS.font1);
    		txt_score_R2.Render(batcher,Game.ASSETS.font1);
    		batcher.end();
    	}else if (state == BUYING_AMMO){
    		batcher.begin();
    		btns_buy_cats.Render(batcher, deltaTime);
    		for(int i=0;i<purchases_ammo.size();++i){
    			purchases_ammo.get(i).RenderRegion(batcher, deltaTime);
    		}
    		btn_buy_continue.RenderRegion(batcher, 0, 0, deltaTime);
    		// In the shop, the coin icon and cash text are drawn 1.5 coin heights higher than in
    		// play.
    		coin_UI.RenderRegion(batcher, 0, coin_UI.height*1.5f);
    		txt_cash.Render(batcher, Game.ASSETS.font1, 0, coin_UI.height*1.5f);
    		btn_buy_continue.RenderText(batcher, Game.ASSETS.font1);
    		for(int i=0;i<purchases_ammo.size();++i){
    			purchases_ammo.get(i).RenderText(batcher, Game.ASSETS.font1);
    		}
    		batcher.end();
    	}else if(state == BUYING_UPGRADES){
    		batcher.begin();
    		btns_buy_cats.Render(batcher, deltaTime);
    		for(int i=0;i<purchases_upgrades.size();++i){
    			purchases_upgrades.get(i).RenderRegion(batcher, deltaTime);
    		}
    		btn_buy_continue.RenderRegion(batcher, 0, 0, deltaTime);
    		coin_UI.RenderRegion(batcher, 0, coin_UI.height*1.5f);
    		txt_cash.Render(batcher, Game.ASSETS.font1, 0, coin_UI.height*1.5f);
    		btn_buy_continue.RenderText(batcher, Game.ASSETS.font1);
    		for(int i=0;i<purchases_upgrades.size();++i){
    			purchases_upgrades.get(i).RenderText(batcher, Game.ASSETS.font1);
    		}
    		batcher.end();
    	}
    	if(state ==ENTER_HIGHSCORE){
    		batcher.begin();
    		wave_popup.Render(batcher);
    		for(int i=0;i<btns_high_score.size();++i){
        		btns_high_score.get(i).RenderRegion(batcher,0,0,deltaTime);
        	}
    		txt_high_scores_header.Render(batcher, Game.ASSETS.font1);
    		txt_high_scores_L1.Render(batcher, Game.ASSETS.font1);
    		txt_high_scores_R1.Render(batcher, Game.ASSETS.font1);
    		batcher.end();
    	}
    	
		// The banner is drawn last so nothing covers it.
		if(Game.show_ads){
			batcher.begin();
			batcher.draw(ad_banner.tex, ad_banner.x, ad_banner.y, ad_banner.width, ad_banner.height);
			batcher.end();
		}
    }
	
	/**
	 * Drawn back to front: background, craters, splats, sprites, teleporters, mines, zombies,
	 * explosions, pickups, projectiles.
	 */
	public void DrawGame(float deltaTime){
		for(int i=0;i<non_trans.size();++i)
			non_trans.get(i).RenderRegion(batcher);
		
		for(int i=0;i<craters.size();++i)
			craters.get(i).RenderRegion(batcher);
		
			
		for(int i=0;i<splats.size();++i)
			splats.get(i).RenderRegion(batcher);
		
		for(int i=0;i<trans.size();++i)
			trans.get(i).RenderRegion(batcher);
		
		for(int i=0;i<teleporters.size();++i)
			teleporters.get(i).RenderRegion(batcher);

		for(int i=0;i<mines.size();++i)
			mines.get(i).RenderRegion(batcher);

		for(int i=0;i<zombies.size();++i)
			zombies.get(i).RenderRegion(batcher);
		
        // Explosion and pickup animations get zero time outside PLAYING, so they hold still while
        // paused or on overlays.
        float anim_delta = deltaTime;
    	if(state!=PLAYING)
    		anim_delta = 0;
    	for(int i=0;i<explosion_marshmallow.size();++i)
        	explosion_marshmallow.get(i).Render(anim_delta,batcher, true);
		
		for(int i=0;i<explosion_small.size();++i)
			explosion_small.get(i).Render(anim_delta,batcher, true);
		
		for(int i=0;i<coins.size();++i)
			coins.get(i).Render(anim_delta,batcher, true);
		
		for(int i=0;i<ammo_boxes.size();++i)
			ammo_boxes.get(i).Render(anim_delta,batcher, true);
		
		for(int i=0;i<projectiles.size();++i)
            projectiles.get(i).RenderRegion(batcher);
	}
	
	
	/**
	 * Draws the HUD layer: the bottom panel and coin icon (the icon is hidden in zen mode), the
	 * reload bar while reloading, and the progress bar outside zen mode.
	 */
	public void DrawUI(float deltaTime)
	{
		for(int i=0;i<trans_ui.size();++i){
			if(i != coin_UI_int || !ZENMODE)
				trans_ui.get(i).RenderRegion(batcher);
		}
	
       if(!ZENMODE){
	       if(reloading){
	    	   reloading_bg.RenderRegion(batcher);
	    	   reloading_fg.RenderRegion(batcher);
	       }
	       progress_bar.RenderRegion(batcher);
       }
	}
	
	
	
	  /**
	   * Text.Render draws with the text's own colour, so the ammo text's warning colours (red at
	   * clip_blink_size rounds or fewer, yellow at clip_warning_size or fewer) are set on it.
	   */
	  public void DrawText(float deltaTime){
		  //FLASHING AMMO DISPLAY
		  if(!ZENMODE){
			  // In zen mode none of the texts are drawn, including ammo and cash; the font colour
			  // is set back to white after each one.
			  for(int i=0;i<texts.size();++i){
					if(i==txt_ammo_int){
						// The colour is reset to white each frame before the thresholds are
						// checked. Example: 5 rounds is yellow (5 < 7) and 3 rounds is red (3 <
						// 4).
						texts.get(i).color.set(1, 1, 1, 1);
						if(ClipAmmo() < clip_blink_size + 1)
							texts.get(i).color.set(1, 0, 0, 1);
						else if(ClipAmmo() < clip_warning_size + 1)
							texts.get(i).color.set(1, 1, 0, 1);
					}
					Game.ASSETS.font1.setColor(texts.get(i).color);
					texts.get(i).Render(batcher, Game.ASSETS.font1);
					Game.ASSETS.font1.setColor(1, 1, 1, 1);
				}
				// The vertical RELOADING label shows only while a reload is running.
				if(reloading)txt_reloading.Render(batcher, Game.ASSETS.font1);
		  }
		
		//SCORING IMAGE RENDER		
		Game.ASSETS.font1.setColor(1, 1, 0, 1);
		for(int i=0;i<score_feedbacks.size();++i)
		{
			// Coin popups are yellow and damage popups are red.
			if(score_feedbacks.get(i).type==ScoreFeedback.SCORE)
				Game.ASSETS.font1.setColor(1, 1, 0, 1);
			else
				Game.ASSETS.font1.setColor(1, 0, 0, 1);
			score_feedbacks.get(i).Render(batcher, Game.ASSETS.font1);
		}
		Game.ASSETS.font1.setColor(1, 1, 1, 1);
		// Button labels are drawn after the popups, with the reload label skipped in zen mode.
		for(int i=0;i<btns.size();++i){
			if(i!=btn_reload_int || !ZENMODE)
				btns.get(i).RenderText(batcher, Game.ASSETS.font1);
		}

	}
  
	  /**
	   * Clears all world objects, resets the wave and cash, and clears every saved score's
	   * new_score flag so the next list does not mark an old row. It then enters START_WAVE, which
	   * loads wave 0 and so runs SetDefaults for ammo, damage, mines and high_score_pos.
	   */
	  public void Restart(){
		  ClearObjects();
		  curr_wave_num = 0;
		  cash = 0;
		  txt_cash.text = "$ 0";
		  for(int i=0;i<Game.SAVED_GAME_DATA.scores.size();++i)
				Game.SAVED_GAME_DATA.scores.get(i).new_score = false;
		  SetState(START_WAVE);
	  }
	  
	  /**
	   * Prepares wave num: it drops projectiles, cancels a reload and tops up the clip, sets the
	   * popup text, and on wave 0 resets run defaults. It then builds a 60-second spawn schedule
	   * of four 15-second acts that alternate slow and fast spawning. Each act's count is derived
	   * from the act's end time, and a final zombie is added at the act's end if the remaining gap
	   * is large enough.
	   */
	  public void LoadWave(int num){
		  projectiles.removeAll(projectiles);
		  Random rand = new Random();
		 
		  reloading = false;
		  reloading_fg.height = 0;
		  	//calculate ammo subtractions
		  	int needed_ammo = ClipSize() - ClipAmmo();
		  	if(needed_ammo > TotalAmmo())
		  		needed_ammo = TotalAmmo();
		  	ModifyTotalAmmo(-needed_ammo);
		  	ModifyClipAmmo(needed_ammo);
		  	texts.get(txt_ammo_int).text = ClipAmmo()+" / "+TotalAmmo();
		  	if(ClipAmmo() > clip_blink_size)
		  		btns.get(btn_reload_int).blinking = false;

		  wave_popup.text.text = "WAVE "+(num+1); 
		  if(num == 0){
			  SetDefaults();
		  }
		  curr_wave = new Wave();

		  float time_per_wave = 60f;
		  float acts = 4f;
		  // 60 s split into 4 acts gives 15 s per act; acts end at 15, 30, 45 and 60.
		  float time_per_act = time_per_wave/acts;
		  
		  // An extra zombie is added at an act's end only when the gap after the last spawn is
		  // more than 80% of the act's interval.
		  float percent_go_ahead = 0.8f;
		  
		  //THE LOWER THE BETTER FOR THESE
		  float time_between_zombies_slow = 8;
		  float time_between_zombies_fast = 4f;

		  // Intervals scale by 4/(num+1); results above 7.5 or 3.5 are replaced by 8 or 4 minus
		  // 0.3 per wave, with a floor of 0.5. Wave 0 gives 8 and 4, wave 3 gives 7.1 and 3.1, and
		  // wave 4 gives 6.4 and 3.2 unchanged.
		  time_between_zombies_slow *= (2f/(num+1f))*2;
		  time_between_zombies_fast *= (2f/(num+1f))*2;
		  if(time_between_zombies_slow > 7.5)
			  time_between_zombies_slow = 8 - num*.3f;
		  if(time_between_zombies_fast > 3.5)
			  time_between_zombies_fast = 4 - num*.3f;
		  if(time_between_zombies_slow < 0.5f)
			  time_between_zombies_slow = 0.5f;
		  if(time_between_zombies_fast < 0.5f)
			  time_between_zombies_fast = 0.5f;
		  // Wave 0 trace: 15.01/8 = 1.88, so the loop below runs for i 0 and 1, spawning at 0 and
		  // 8; the gap of 7 beats 6.4, so one more spawns at 15.
		  float total_zombies_slow = (0.01f + time_per_act)/time_between_zombies_slow;

		  
		  
		  // A float loop bound runs the loop ceil(count) times, e.g. 2 times for 1.88.
		  for(int i=0;i<total_zombies_slow;++i){
			  	// Every spawn point gets a random x across the width and a random y in the top
			  	// third, 1.5 zombie heights below the top edge.
			  	curr_wave.spawn_loc.add(new Vector2(rand.nextFloat()*(Game.ORIGINAL_SCREEN_WIDTH - Game.GetTexWidth(tex_marshmallow)),rand.nextFloat()*(Game.ORIGINAL_SCREEN_HEIGHT*1/3 - Game.GetTexHeight(tex_marshmallow)*1.5f) + Game.ORIGINAL_SCREEN_HEIGHT*2/3));
				curr_wave.spawn_time.add(i*time_between_zombies_slow);
		  }
		  float last_time = curr_wave.spawn_time.get(curr_wave.spawn_time.size()-1);
		  if(last_time < time_per_act){
			  if((time_per_act - last_time) > time_between_zombies_slow * percent_go_ahead){
				  curr_wave.spawn_loc.add(new Vector2(rand.nextFloat()*(Game.ORIGINAL_SCREEN_WIDTH - Game.GetTexWidth(tex_marshmallow)),rand.nextFloat()*(Game.ORIGINAL_SCREEN_HEIGHT*1/3 - Game.GetTexHeight(tex_marshmallow)*1.5f) + Game.ORIGINAL_SCREEN_HEIGHT*2/3));
				  curr_wave.spawn_time.add(time_per_act);
			  }
		  }
		  
		  //NOW FASTERS
		  last_time = curr_wave.spawn_time.get(curr_wave.spawn_time.size()-1);
		  // Wave 0 trace: (30-15+0.01)/4 = 3.75, so four fast spawns at 19, 23, 27 and 31; the
		  // last is already past 30, so no end-of-act extra is added.
		  float total_zombies_fast = (2*time_per_act - last_time+0.01f)/time_between_zombies_fast;
		  for(int i=0;i<total_zombies_fast;++i){
			  	curr_wave.spawn_loc.add(new Vector2(rand.nextFloat()*(Game.ORIGINAL_SCREEN_WIDTH - Game.GetTexWidth(tex_marshmallow)),rand.nextFloat()*(Game.ORIGINAL_SCREEN_HEIGHT*1/3 - Game.GetTexHeight(tex_marshmallow)*1.5f) + Game.ORIGINAL_SCREEN_HEIGHT*2/3));
				// Fast spawns start one interval after the previous act's last spawn.
				curr_wave.spawn_time.add((i+1)*time_between_zombies_fast+last_time);
		  }
		  last_time = curr_wave.spawn_time.get(curr_wave.spawn_time.size()-1);
		  if(last_time < 2*time_per_act){
			  if((2*time_per_act - last_time) > time_between_zombies_fast * percent_go_ahead){
				  curr_wave.spawn_loc.add(new Vector2(rand.nextFloat()*(Game.ORIGINAL_SCREEN_WIDTH - Game.GetTexWidth(tex_marshmallow)),rand.nextFloat()*(Game.ORIGINAL_SCREEN_HEIGHT*1/3 - Game.GetTexHeight(tex_marshmallow)*1.5f) + Game.ORIGINAL_SCREEN_HEIGHT*2/3));
				  curr_wave.spawn_time.add(2*time_per_act);
			  }
		  }
		  
		  //SLOWS AGAIN
		  int act_num = 3;
		  last_time = curr_wave.spawn_time.get(curr_wave.spawn_time.size()-1);
		  // Wave 0 trace: (45-31+0.01)/8 = 1.75, so two slow spawns at 39 and 47.
		  total_zombies_slow = (act_num*time_per_act - last_time+0.01f)/time_between_zombies_slow;
		  for(int i=0;i<total_zombies_slow;++i){
			  	curr_wave.spawn_loc.add(new Vector2(rand.nextFloat()*(Game.ORIGINAL_SCREEN_WIDTH - Game.GetTexWidth(tex_marshmallow)),rand.nextFloat()*(Game.ORIGINAL_SCREEN_HEIGHT*1/3 - Game.GetTexHeight(tex_marshmallow)*1.5f) + Game.ORIGINAL_SCREEN_HEIGHT*2/3));
				curr_wave.spawn_time.add((i+1)*time_between_zombies_slow+last_time);
		  }
		  last_time = curr_wave.spawn_time.get(curr_wave.spawn_time.size()-1);
		  if(last_time < act_num*time_per_act){
			  if((act_num*time_per_act - last_time) > time_between_zombies_slow * percent_go_ahead){
				  curr_wave.spawn_loc.add(new Vector2(rand.nextFloat()*(Game.ORIGINAL_SCREEN_WIDTH - Game.GetTexWidth(tex_marshmallow)),rand.nextFloat()*(Game.ORIGINAL_SCREEN_HEIGHT*1/3 - Game.GetTexHeight(tex_marshmallow)*1.5f) + Game.ORIGINAL_SCREEN_HEIGHT*2/3));
				  curr_wave.spawn_time.add(act_num*time_per_act);
			  }
		  }
		  
		  //FAST
		  act_num = 4;
		  last_time = curr_wave.spawn_time.get(curr_wave.spawn_time.size()-1);
		  total_zombies_fast = (act_num*time_per_act - last_time+0.01f)/time_between_zombies_fast;
		  // One spawn is dropped if the count plus one would run past the wave length plus one
		  // interval minus 1. Wave 0 trace: (60-47.01)/4 = 3.25 and 4.25*4+47 = 64 > 63, so 2.25
		  // remains, giving spawns at 51, 55 and 59, for 12 zombies in all.
		  if((total_zombies_fast+1)*time_between_zombies_fast + last_time > time_per_wave + time_between_zombies_fast - 1)
			  total_zombies_fast -= 1;
		  for(int i=0;i<total_zombies_fast;++i){
			  	curr_wave.spawn_loc.add(new Vector2(rand.nextFloat()*(Game.ORIGINAL_SCREEN_WIDTH - Game.GetTexWidth(tex_marshmallow)),rand.nextFloat()*(Game.ORIGINAL_SCREEN_HEIGHT*1/3 - Game.GetTexHeight(tex_marshmallow)*1.5f) + Game.ORIGINAL_SCREEN_HEIGHT*2/3));
				curr_wave.spawn_time.add((i+1)*time_between_zombies_fast+last_time);
		  }
		  last_time = curr_wave.spawn_time.get(curr_wave.spawn_time.size()-1);
		  if(last_time < act_num*time_per_act){
			  if((act_num*time_per_act - last_time) > time_between_zombies_fast * percent_go_ahead){
				  curr_wave.spawn_loc.add(new Vector2(rand.nextFloat()*(Game.ORIGINAL_SCREEN_WIDTH - Game.GetTexWidth(tex_marshmallow)),rand.nextFloat()*(Game.ORIGINAL_SCREEN_HEIGHT*1/3 - Game.GetTexHeight(tex_marshmallow)*1.5f) + Game.ORIGINAL_SCREEN_HEIGHT*2/3));
				  curr_wave.spawn_time.add(act_num*time_per_act);
			  }
		  }
		  
		  // The progress bar runs over the nominal 60 s; spawn times can go slightly past an act's
		  // end.
		  progress_bar.SetTime(time_per_wave);
		  
		  LOG.d("TOTAL NUMBER OF ZOMBIES IN WAVE "+num+" END UP BEING: "+curr_wave.spawn_loc.size()+", time slow: "+time_between_zombies_slow+", fast: "+time_between_zombies_fast);
	  }
	  
	  /**
	   * Resets the run for wave 0: basic weapon, full cooldowns, 10 clip and 40 reserve basic
	   * rounds with empty spread and repeater, default Projectile damage and speed, zero cash, and
	   * a fresh row of mines along the top edge of the bottom panel.
	   */
	  public void SetDefaults(){
		  //MISC AND TEXT S
		  reloading = false;
		  curr_wep = BASIC;
		  btns.get(btn_cycle_weps_int).ChangeAddit(tex_icon_ammos[curr_wep]);
		  //reset fire timers, ammo and damage
		  firing_timer_basic = firing_delay_basic;
		  firing_timer_repeater = firing_delay_repeater;
		  firing_timer_spread = firing_delay_spread;
		  
		  total_ammo_basic = 40;
		  clip_ammo_basic = 10;
		  clip_size_basic = 10;
		  Projectile.damage_low_basic = Projectile.damage_low_basic_def;
		  Projectile.damage_high_basic = Projectile.damage_high_basic_def;
		  Projectile.speed_basic = Projectile.speed_basic_def;
		  
		  Projectile.damage_low_spread = Projectile.damage_low_spread_def;
		  Projectile.damage_high_spread = Projectile.damage_high_spread_def;
		  Projectile.speed_spread = Projectile.speed_spread_def;
		  
		  Projectile.damage_low_repeater = Projectile.damage_low_repeater_def;
		  Projectile.damage_high_repeater = Projectile.damage_high_repeater_def;
		  Projectile.speed_repeater = Projectile.speed_repeater_def;
		  
		  total_ammo_repeater = 0;
		  clip_ammo_repeater = 0;
		  clip_size_repeater = 10;
		  
		  total_ammo_spread = 0;
		  clip_ammo_spread = 0;
		  clip_size_spread = 10;
		  
		  cash = 0;
		  
		  //as well as text
			btns.get(btn_reload_int).blinking = false;
			texts.get(txt_ammo_int).text = ClipAmmo()+" / "+TotalAmmo();
			// Marks this run's score as not yet placed in the saved list.
			high_score_pos = -1;
			//REGENERATE MINES
			int num_mines = (int)(Game.ORIGINAL_SCREEN_WIDTH/Game.GetTexWidth(tex_mine));
			float spacing = (Game.ORIGINAL_SCREEN_WIDTH - num_mines*Game.GetTexWidth(tex_mine))/num_mines;
			for(int i=0;i<num_mines;++i){
				// Mines are centred vertically on the panel's top edge and are appended, so
				// Restart clears the list first through ClearObjects.
				mines.add(new Mine(i*Game.GetTexWidth(tex_mine)+spacing,
						bottom_panel.y + bottom_panel.height - Game.GetTexHeight(tex_mine)/2,
						tex_mine));
			}
	  }
	  
	  /**
	   * Empties every world-object list; texts, buttons, the wave schedule and the score data are
	   * left unchanged.
	   */
	  public void ClearObjects(){
			teleporters.removeAll(teleporters);
			projectiles.removeAll(projectiles);
			zombies.removeAll(zombies);
			splats.removeAll(splats);
			explosion_marshmallow.removeAll(explosion_marshmallow);
			explosion_small.removeAll(explosion_small);
			score_feedbacks.removeAll(score_feedbacks);
			mines.removeAll(mines);
			craters.removeAll(craters);
			coins.removeAll(coins);
			ammo_boxes.removeAll(ammo_boxes);
		}
	  
	  /**
	   * In normal mode, adds a coin that hops up for 0.1 s, then bounces down for 0.5 s using
	   * Bounce.OUT. The second target is read after the hop, so the coin lands back at its
	   * starting y, half a coin width to the right.
	   */
	  public void AddCoin(float x, float y, int money){
		  if(!ZENMODE){
			final Coin coin = new Coin(x, y,texs_coin_rot,money);
			coins.add(coin);
			
			//coin hops up, then bounces down
			TweenCallback callback1 = new TweenCallback() {
                @Override
                public void onEvent (int type, BaseTween<?> source) {
                	Coin coin = (Coin)source.getUserData();
                	Tween.to (coin, RectangleAnimator.POSITION_XY, .5f)
                			.target(coin.x+coin.width/4, coin.y-coin.height)
                			.ease(Bounce.OUT)
                			.start (manager_game);
                }   
            };
            Tween tween = Tween.to (coin, RectangleAnimator.POSITION_XY, .1f)
                    .target(coin.x+coin.width/4, coin.y + coin.height)
                    .setCallback(callback1)
                    .start (manager_game); 
            // User data is attached before the 0.1 s hop can end, so the callback can read the
            // coin.
            tween.setUserData(coin);
		  }
	  }
	  
	  /**
	   * In normal mode, adds an ammo box with probability 1 in ammo_drop_chance. The chance rises
	   * as the basic reserve falls below 40, by 1 for every 2 missing rounds. Example: reserve 20
	   * gives 1 in 15, reserve 3 gives 1 in 7, and fewer than 3 gives 1 in 2.
	   */
	  public void AddAmmo(float x, float y, int amount){
		  if(!ZENMODE){
			//drop chance is 1 in ammo_drop_chance
			int ammo_drop_chance = 25; //the higher the less frequent and vice versa
			if(total_ammo_basic < 40){
				//the less basic ammo left, the more frequent the drops
				ammo_drop_chance -= ((40-total_ammo_basic)/2);
				//with fewer than 3 bullets left the chance becomes 50-50
				if(total_ammo_basic<3)
					ammo_drop_chance = 2;
			}
			
			int num = new Random().nextInt(ammo_drop_chance);
			LOG.d("AMMO DROP TRIED TO BE CREATED, RAND NUM= "+num+" / "+ammo_drop_chance);
			// nextInt(n) is uniform over 0 to n-1, so matching a single value has a 1 in n chance.
			if(num == 1){
				final AmmoDrop ammo = new AmmoDrop(x, y,texs_ammo_rot,amount);
				ammo_boxes.add(ammo);
				
				//box hops up, then bounces down
				TweenCallback callback1 = new TweenCallback() {
	                @Override
	                public void onEvent (int type, BaseTween<?> source) {
	                	AmmoDrop ammo = (AmmoDrop)source.getUserData();
	                	Tween.to (ammo, RectangleAnimator.POSITION_XY, .5f)
	                			.target(ammo.x-ammo.width/4, ammo.y-ammo.height)
	                			.ease(Bounce.OUT)
	                			.start (manager_game);
	                }   
	            };
	            // The box hops up and to the left and lands back at its starting y, half a box
	            // width to the left, mirroring the coin's hop.
	            Tween tween = Tween.to (ammo, RectangleAnimator.POSITION_XY, .1f)
	                    .target(ammo.x-ammo.width/4, ammo.y+ammo.height)
	                    .setCallback(callback1)
	                    .start (manager_game); 
	            tween.setUserData(ammo);
			}
		  }
	  }

    	/**
    	 * This and the following accessors map curr_wep to the matching per-weapon field; an id
    	 * outside the three weapons reads as 0 and writes nothing.
    	 */
    	public float FiringTimer(){
    		float firing_timer = 0;
    		if(curr_wep==BASIC)
    			firing_timer = firing_timer_basic;
    		else if (curr_wep==REPEATER)
    			firing_timer = firing_timer_repeater;
    		else if (curr_wep==SPREAD)
    			firing_timer = firing_timer_spread;
    		return firing_timer;
    	}
    	public void SetFiringTimer(float value){
    		if(curr_wep==BASIC)
    			firing_timer_basic = value;
    		else if (curr_wep==REPEATER)
    			firing_timer_repeater = value;
    		else if (curr_wep==SPREAD)
    			firing_timer_spread = value;
    	}
    	public void ModifyFiringTimer(float value){
    		if(curr_wep==BASIC)
    			firing_timer_basic += value;
    		else if (curr_wep==REPEATER)
    			firing_timer_repeater += value;
    		else if (curr_wep==SPREAD)
    			firing_timer_spread += value;
    	}
    	public float FiringDelay(){
    		float firing_delay = 0;
    		if(curr_wep==BASIC)
    			firing_delay = firing_delay_basic;
    		else if (curr_wep==REPEATER)
    			firing_delay = firing_delay_repeater;
    		else if (curr_wep==SPREAD)
    			firing_delay = firing_delay_spread;
    		return firing_delay;
    	}
    	
    	/**
    	 * Clip and reserve getters and setters are what firing, reloading and LoadWave use, so
    	 * they always act on the selected weapon.
    	 */
    	public int ClipAmmo(){
    		int value = 0;
    		if(curr_wep==BASIC)
    			value = clip_ammo_basic;
    		else if (curr_wep==REPEATER)
    			value = clip_ammo_repeater;
    		else if (curr_wep==SPREAD)
    			value = clip_ammo_spread;
    		return value;
    	}
    	
    	/**
    	 * Clip size sets how many rounds a reload or top-up can move into the clip.
    	 */
    	public int ClipSize(){
    		int value = 0;
    		if(curr_wep==BASIC)
    			value = clip_size_basic;
    		else if (curr_wep==REPEATER)
    			value = clip_size_repeater;
    		else if (curr_wep==SPREAD)
    			value = clip_size_spread;
    		return value;
    	}
    	
    	public void SetClipAmmo(int value){
    		if(curr_wep==BASIC)
    			clip_ammo_basic = value;
    		else if (curr_wep==REPEATER)
    			clip_ammo_repeater = value;
    		else if (curr_wep==SPREAD)
    			clip_ammo_spread = value;
    	}
    	public void ModifyClipAmmo(int value){
    		if(curr_wep==BASIC)
    			clip_ammo_basic += value;
    		else if (curr_wep==REPEATER)
    			clip_ammo_repeater += value;
    		else if (curr_wep==SPREAD)
    			clip_ammo_spread += value;
    	}
    	
    	public int TotalAmmo(){
    		int value = 0;
    		if(curr_wep==BASIC)
    			value = total_ammo_basic;
    		else if (curr_wep==REPEATER)
    			value = total_ammo_repeater;
    		else if (curr_wep==SPREAD)
    			value = total_ammo_spread;
    		return value;
    	}
    	
    	public void SetTotalAmmo(int value){
    		if(curr_wep==BASIC)
    			total_ammo_basic = value;
    		else if (curr_wep==REPEATER)
    			total_ammo_repeater = value;
    		else if (curr_wep==SPREAD)
    			total_ammo_spread = value;
    	}
    	/**
    	 * Callers pass a negative value to take rounds from the reserve during a reload.
    	 */
    	public void ModifyTotalAmmo(int value){
    		if(curr_wep==BASIC)
    			total_ammo_basic += value;
    		else if (curr_wep==REPEATER)
    			total_ammo_repeater += value;
    		else if (curr_wep==SPREAD)
    			total_ammo_spread += value;
    	}
	
	@Override
	public void pause () { 
		
	}

	@Override
	public void resume () {
		
	}

	/**
	 * Disposes the SpriteBatch created in BasicSetup; the font and atlases come from Game.ASSETS
	 * and are not disposed here.
	 */
	@Override
	public void dispose () {
		super.dispose();
		batcher.dispose();
		LOG.d("GAMESCREEN: Dispose called!");
	}

	/**
	 * Uses strict comparisons, so a point lying exactly on an edge is outside: x equal to x_rect
	 * returns false.
	 */
	public static Boolean Contains(float x, float y, float x_rect, float y_rect, float width, float height){
		if (x_rect < x && x_rect + width > x && 
				y_rect < y && y_rect + height > y)
			return true;
		else return false;
	}
	
	/**
	 * Orders atlas regions by name as strings, so frame names need equal-length numbers to sort in
	 * numeric order.
	 */
	class AtlasRegionComparator implements Comparator<TextureAtlas.AtlasRegion>{

		@Override
		public int compare(TextureAtlas.AtlasRegion arg0, TextureAtlas.AtlasRegion arg1) {
			return arg0.name.compareTo(arg1.name);
		}
		
	}
	
	/**
	 * Orders scores highest first and reports ties as equal, so a stable sort keeps tied entries
	 * in their current order.
	 */
	class ScoreComparator implements Comparator<Score>{

		@Override
		public int compare(Score arg0, Score arg1) {
			if(arg0.score > arg1.score)
				return -1;
			else if(arg0.score == arg1.score)
				return 0;
			else
				return 1;
		}

	}

}
