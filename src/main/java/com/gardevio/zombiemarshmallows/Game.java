/*
 * Runs the libGDX lifecycle: create sets the screen and texture scales, the ad area and the
 * Assets, and render then draws the current screen each frame. Most state is static and read from
 * elsewhere, such as tex_size by Assets and starting_time by DesktopInterface. The constructor
 * must store the Interface before create, because create, render and dispose all call it. The
 * first screen is built on the first render rather than in create, and screen switches that are
 * flagged through screen_change happen at the start of a frame in place of drawing.
 */
package com.gardevio.zombiemarshmallows;

import com.gardevio.zombiemarshmallows.tools.LOG;
import com.gardevio.zombiemarshmallows.tools.SavedGameData;
import com.gardevio.zombiemarshmallows.ui.GameScreen;
import com.gardevio.zombiemarshmallows.ui.MainMenu;
import com.gardevio.zombiemarshmallows.ui.Screen;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;

public class Game implements ApplicationListener {
	public static Assets ASSETS;
	public static SavedGameData SAVED_GAME_DATA;

	public static float ad_scale = 1;
	public static float ad_scale320 = 2;
	public static float ad_scale480 = 1.5f;
	public static float ad_scale800 = 1;
	public static float ad_scale1200 = .75f;

	/**
	 * Virtual coordinate space that the camera and ad rectangle use; the SCREEN_ values below
	 * start as the desktop window size and are replaced by the real size in create.
	 */
	public static int ORIGINAL_SCREEN_WIDTH = 800;
	public static int ORIGINAL_SCREEN_HEIGHT = 480;
	public static int SCREEN_WIDTH = 960;
	public static int SCREEN_HEIGHT = 540;

	/**
	 * Virtual units per physical pixel; for example, an 800-unit space on a 960-pixel screen gives
	 * 800/960 ≈ 0.833.
	 */
	public static float SCREEN_SCALE_X;
	public static float SCREEN_SCALE_Y;

	public static float tex_scale;
	public static float tex_scale_y;

	/**
	 * Replaced in create by 1/tex_scale, which is either 1 or 2.
	 */
	public static float tex_scale_inv = 0.6024096385542169f;
	public static float tex_scale_y_inv = 0.6024096385542169f;

	public static float tex_scale1280x800 = 1.6f;
	public static float tex_scale800x480 = 1;
	public static float tex_scale480x320 = .5f;

	public static float tex_scale_y1280x800 = 1.6f;
	public static float tex_scale_y800x480 = 1;
	public static float tex_scale_y480x320 = .5f;

	/**
	 * create only ever stores tex_size_800x480 or tex_size_480x320 here, the two values that the
	 * Assets branches handle.
	 */
	public static int tex_size = 0;
	public static int tex_size_1280x800 = 0;
	public static int tex_size_800x480 = 1;
	public static int tex_size_480x320 = 2;

	public static float font_scale = 1;

	public int state;
	public static Boolean Loaded = false;

	public static final int GAME_SCREEN = 2;
	public static final int MENU_SCREEN = 1;

	private Screen screen;

	public static final int ENGLISH = 0;
	public static final int SPANISH = 1;
	public static final int GERMAN = 2;
	public static final int FRENCH = 3;
	/**
	 * Shares the value 3 with FRENCH; SetScreen treats 3 as the zen game screen.
	 */
	public static final int ZEN_MODE = 3;

	public static Boolean paid = false;
	public static Boolean html5 = false;

	public static int LANGUAGE = ENGLISH;

	public static Rectangle ad_rectangle;

	public SpriteBatch batcher;
	public OrthographicCamera camera;
	public static Interface ainterface;

	public static long starting_time;

	public Game(Interface a_interface, Boolean ad_paid, Boolean html5_version){
		paid = ad_paid;
		html5 = html5_version;
		if(paid){
			show_ads = false;
		}
		System.out.println("IN GAME CONSTRUCTOR");
		ainterface = a_interface;
		System.out.println("AFTER GAME CONSTRUCTOR");

		analytics_modified = 0;
		last_analytics = 0;
	}

	Boolean screen_change;
	int screen_change_type;
	float last_analytics;
	/**
	 * Seconds that must pass between analytics dispatches; render adds the raw frame delta, in
	 * seconds, to last_analytics.
	 */
	float analytics_delay = 20;

	/**
	 * Counter read by render; a dispatch happens only once it exceeds 2 and the delay has passed,
	 * and it is then reset to 0.
	 */
	public static int analytics_modified;

	public static int GOOGLE_PLAY = 0;
	public static int AMAZON = 1;
	public static int SAMSUNG = 2;
	public static int SLIDE_ME = 3;
	public static int APP_STORE = AMAZON;

	public static Boolean speed_check = false;
	public static String speed_check_txt;

	public static Boolean show_fps = false;
	public static final Boolean testing = true;
	public static Boolean xml_finished;
	public static Boolean xml_parts_finished;
	public static boolean USING_AMAZON_ADS = true;
	public static Boolean FOR_AMAZON = false;
	public static Boolean USING_AMAZON_ADS_INTERSTITIALS = true;
	public static Boolean show_ads = true;

	@Override
	public void create () {
		LOG.d("GAME STARTED!!!");
		starting_time = System.currentTimeMillis();

		SAVED_GAME_DATA = new SavedGameData();

		tex_scale = 1;

		SCREEN_WIDTH = Gdx.graphics.getWidth();
		SCREEN_HEIGHT = Gdx.graphics.getHeight();
		
		SCREEN_SCALE_X = (float)ORIGINAL_SCREEN_WIDTH/(float)SCREEN_WIDTH;
		SCREEN_SCALE_Y = (float)ORIGINAL_SCREEN_HEIGHT/(float)SCREEN_HEIGHT;
		
		// A width above 720 selects full-size textures; for example, 960 gives tex_scale 1, while
		// 640 gives 0.5, so tex_scale_inv becomes 2.
		if(SCREEN_WIDTH > 720){
			tex_size = tex_size_800x480;
			tex_scale = tex_scale800x480;
			tex_scale_y = tex_scale_y800x480;
			LOG.d("GAME: Selected tex size: 800x480");
			ad_scale = ad_scale800;
		} else {
			tex_size = tex_size_480x320;
			tex_scale = tex_scale480x320;
			tex_scale_y = tex_scale_y480x320;
			LOG.d("GAME: Selected tex size: 480x320");
			ad_scale = ad_scale480;

			if(SCREEN_WIDTH < 432){
				ad_scale = ad_scale320;
			}
		}
		
		// Overrides the ad_scale picked above; the density-based value below overrides it again.
		ad_scale = (float)ORIGINAL_SCREEN_HEIGHT/(float)SCREEN_HEIGHT;
		
		if(paid){
			ad_scale = 0;
		}
		
		tex_scale_inv = 1/tex_scale;
		tex_scale_y_inv = 1/tex_scale_y;
		
		if(ad_rectangle == null){
			ad_rectangle = new Rectangle(0,0,320,53);
		}
		// The 320x53 ad is measured in density-independent units and converted to pixels; the
		// casts truncate.
		float density = Gdx.graphics.getDensity();
		
		int ad_width_px = (int)(ad_rectangle.width * density);
		int ad_height_px = (int)(ad_rectangle.height * density);
		
		int ad_x_px = (int)(ad_rectangle.x * density);
		int ad_y_px = (int)(ad_rectangle.y * density);
		
		// ad_scale ends up as the truncated density; for example, density 1.5 gives 79.5,
		// truncated to 79 px, and 79/53 ≈ 1.49.
		ad_scale = (float)ad_height_px/(float)ad_rectangle.height;
		
		if(paid){
			ad_scale = 0;
		}
		
		// Pixels become virtual units: 480 px × 800/960 = 400 wide, and 79 × 480/540 ≈ 70.2 high,
		// so y ≈ 409.8 and the top edge meets ORIGINAL_SCREEN_HEIGHT.
		ad_rectangle.width = ad_width_px * SCREEN_SCALE_X;
		ad_rectangle.height = ad_height_px * SCREEN_SCALE_Y;

		ad_rectangle.y = ORIGINAL_SCREEN_HEIGHT - ad_rectangle.height;

		// Only the size is zeroed here; y keeps the value set from the full height.
		if(!show_ads){
			ad_rectangle.height = 0;
			ad_rectangle.width = 0;
        }
		
		screen_change = false;
		
		ainterface.GetDeviceInfo();
		
		ASSETS = new Assets();
		LoadRequiredGraphics();
		
		// Load Stuff
		if(show_fps){
			camera = new OrthographicCamera(ORIGINAL_SCREEN_WIDTH, ORIGINAL_SCREEN_HEIGHT);
			camera.position.set(ORIGINAL_SCREEN_WIDTH / 2, ORIGINAL_SCREEN_HEIGHT / 2, 0);
			camera.update();
			batcher = new SpriteBatch();
			ASSETS.Font();
		}
	}
	
	public void LoadRequiredGraphics(){

	}

	@Override
	public void dispose () {

		if(screen != null){
			screen.dispose();
		}

		ainterface.DisposeAnalytics();
	}

	@Override
	public void render () {
		float deltaTime = Gdx.graphics.getRawDeltaTime();

		last_analytics += deltaTime;
		// last_analytics keeps growing while the counter is at 2 or below, so the first dispatch
		// after it passes 2 can come on the very next frame.
		if(analytics_modified > 2) {
			if (last_analytics > analytics_delay) {
				ainterface.DispatchAnalytics();
				last_analytics = 0;
				analytics_modified = 0;
			}

		}
		
		// No screen exists after create, so the first frame builds the main menu; an unknown type
		// passed to SetScreen also leads back here on the next frame.
		if(screen == null){
			ainterface.DestroyLoader();
			SetScreen(MENU_SCREEN);
		}
		
		if(screen != null){
			if(!screen_change){
				screen.update(deltaTime);
				screen.present(deltaTime);
				
				// Runs once: as soon as the screen's first atlas slot is filled, the loader is
				// removed and the ad is started.
				if(Loaded == false){
					if(screen.atlases_loaded.get(0) != null){
						LOG.d("Game: Atlas 0 no longer null!");
						
						ainterface.DestroyLoader();
						
						ainterface.StartAd();
						Loaded = true;
						LOG.d("Game: LOADED= true!");
					}
				}
				
				if(show_fps){
					camera.update();
					Matrix4 game_matrix = camera.combined.cpy();
					batcher.setProjectionMatrix(game_matrix);
					batcher.begin();
					ASSETS.font1.draw(batcher, "FPS: "+Gdx.graphics.getFramesPerSecond()+"\n"+speed_check_txt, 0,ORIGINAL_SCREEN_HEIGHT-90,ORIGINAL_SCREEN_WIDTH,16,true);
					batcher.end();
				}
			} else {
				SetScreen(screen_change_type);
				screen_change = false;
			}
		}
	}
	
	public void SetScreen(int type){
		// The old screen is paused and disposed before the new one is built, so the two screens
		// never hold resources at the same time.
		if(screen != null){
			screen.pause();
			screen.dispose();
			screen = null;
		}
		if(type == MENU_SCREEN){
			state = MENU_SCREEN;
			screen = new MainMenu(this);
		} else if(type == GAME_SCREEN){
			state = GAME_SCREEN;
			screen = new GameScreen(this, false);
		} else if(type == ZEN_MODE){
			state = GAME_SCREEN;
			screen = new GameScreen(this, true);
		}
	}

	@Override
	public void resize (int width, int height) {

	}

	@Override
	public void pause () {
		
	}

	@Override
	public void resume () {
		
	}
	
	public static float GetTexWidth(TextureRegion tex){
		// Converts region pixels to virtual units; for example, a 100-pixel region at 480x320
		// measures 100 × 2 = 200 units.
		return tex.getRegionWidth()*tex_scale_inv;
	}
	
	public static float GetTexHeight(TextureRegion tex){
		return tex.getRegionHeight()*tex_scale_inv;
	}
	
	public static float GetWidth(float width){
		return width;
	}
	
	public static float GetHeight(float height){
		return height;
	}
	
}
