/*
 * Loads the texture atlases and the bitmap font for the texture size that Game.create chose in
 * Game.tex_size, and keeps the font's draw scale in step with that size. Each atlas getter builds
 * a new TextureAtlas on every call, stores it in its public field and returns it. If tex_size
 * matches neither branch, the field keeps its earlier value, which is null at first. Font must run
 * before either SetFontScale, because both use font1 and the font_tex_scale that Font sets. Scales
 * passed to SetFontScale are in 800x480 font units and are divided by font_tex_scale before they
 * are applied.
 */
package com.gardevio.zombiemarshmallows;

import com.gardevio.zombiemarshmallows.tools.LOG;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Assets {
	public static final int girl_parts_1 		= 0;
	
	public static final float font_size = 50;
	
	public TextureAtlas game_trans, game_trans_ui, game_nontrans_ui, main_ui_trans, main_ui_nontrans;
	
	private final String game_trans_800x480_file 	= "resources/atlases/800x480/in_game/trans.txt";
	private final String game_ui_nontrans800x480_file 	= "resources/atlases/800x480/in_game/nontrans.txt";
	private final String game_ui_trans800x480_file 	= "resources/atlases/800x480/in_game/trans_ui.txt";
	private final String main_ui_nontrans800x480_file 	= "resources/atlases/800x480/main_menu/nontrans.txt";
	private final String main_ui_trans800x480_file 	= "resources/atlases/800x480/main_menu/trans_ui.txt";
	private final String game_trans_480x320_file 	= "resources/atlases/480x320/in_game/trans.txt";
	private final String game_ui_nontrans480x320_file 	= "resources/atlases/480x320/in_game/nontrans.txt";
	private final String game_ui_trans480x320_file 	= "resources/atlases/480x320/in_game/trans_ui.txt";
	private final String main_ui_nontrans480x320_file 	= "resources/atlases/480x320/main_menu/nontrans.txt";
	private final String main_ui_trans480x320_file 	= "resources/atlases/480x320/main_menu/trans_ui.txt";
	
	private final String font_800x480 				= "resources/fonts/oogieboogie50_outline1px_shadow_ALL_2px_padding";
	private final String font_480x320 				= "resources/fonts/oogieboogie25_outline1px_shadow_ALL";
	
	/**
	 * Size of the loaded font texture relative to the 800x480 font, either 1 or 0.5; Font copies
	 * one of the two values below into it.
	 */
	public float font_tex_scale = 1;
	public float font_tex_scale_800x480 = 1;
	public float font_tex_scale_480x320 = 0.5f;
	
	public BitmapFont font1;
	/**
	 * Last uniform scale applied to font1, stored after division by font_tex_scale; it starts at 1
	 * to match a freshly built font.
	 */
	public float font_scale = 1;
	public float font_scale_x = 1;
	public float font_scale_y = 1;
	
	public Assets(){
	}
	
	public TextureAtlas GameTrans(){
		if(Game.tex_size == Game.tex_size_800x480){
			game_trans 	= new TextureAtlas(game_trans_800x480_file);
		} else if(Game.tex_size == Game.tex_size_480x320){
			game_trans 	= new TextureAtlas(game_trans_480x320_file);
		}
		return game_trans;
	}
	
	public TextureAtlas GameUITrans(){
		if(Game.tex_size == Game.tex_size_800x480){
			game_trans_ui 	= new TextureAtlas(game_ui_trans800x480_file);
		} else if(Game.tex_size == Game.tex_size_480x320){
			game_trans_ui 	= new TextureAtlas(game_ui_trans480x320_file);
		}
		return game_trans_ui;
	}
	
	public TextureAtlas GameUINonTrans(){
		if(Game.tex_size == Game.tex_size_800x480){
			game_nontrans_ui 	= new TextureAtlas(game_ui_nontrans800x480_file);
		} else if(Game.tex_size == Game.tex_size_480x320){
			game_nontrans_ui 	= new TextureAtlas(game_ui_nontrans480x320_file);
		}
		return game_nontrans_ui;
	}
	
	public TextureAtlas MainUITrans(){
		if(Game.tex_size == Game.tex_size_800x480){
			main_ui_trans = new TextureAtlas(main_ui_trans800x480_file);
		} else if(Game.tex_size == Game.tex_size_480x320){
			main_ui_trans = new TextureAtlas(main_ui_trans480x320_file);
		} 
		return main_ui_trans;
	}
	
	public TextureAtlas MainUINonTrans(){
		if(Game.tex_size == Game.tex_size_800x480){
			main_ui_nontrans = new TextureAtlas(main_ui_nontrans800x480_file);
		} else if(Game.tex_size == Game.tex_size_480x320){
			main_ui_nontrans = new TextureAtlas(main_ui_nontrans480x320_file);
		} 
		return main_ui_nontrans;
	}
	
	public BitmapFont Font(){
		
		String font_file = "";
		if(Game.tex_size == Game.tex_size_800x480){
			font_file = font_800x480;
			font_tex_scale = font_tex_scale_800x480;
		} else if(Game.tex_size == Game.tex_size_480x320){
			font_file = font_480x320;
			font_tex_scale = font_tex_scale_480x320;
		}
		
		LOG.d("ASSETS: FONT LOADED!!!!!");
		
		// The .fnt metrics file and its .png page are read as internal files that share one base
		// path.
		font1 = new BitmapFont(Gdx.files.internal(font_file+".fnt"), Gdx.files.internal(font_file+".png"), false);
		// Linear filtering smooths the glyphs when the font is drawn at any scale other than 1.
		font1.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// The new font starts at scale 1, so the stored scales start there too.
		font_scale = font_scale_x = font_scale_y = 1;
		return font1;
	}
	
	public void SetFontScale(float newscale){
		// With the 480x320 font (font_tex_scale 0.5), SetFontScale(1) gives scale 2, so the
		// half-size texture is drawn at twice its size and matches the 800x480 font at scale 1.
		// Repeating the same request does nothing unless the two-argument form has moved the axes
		// apart.
		if(newscale/font_tex_scale != font_scale || font_scale_x != font_scale || font_scale_y != font_scale){
			float scale = (newscale/font_tex_scale);
			// A zero request is raised to 0.001 because the next call divides 1 by font_scale.
			if(scale == 0)
				scale = 0.001f;
			// font_scale is stored already divided by font_tex_scale, so the request is divided
			// before comparing; the per-axis scales follow it, so the two-argument form stays in step.
			font1.getData().setScale(1/font_scale);
			font_scale = scale;
			font_scale_x = font_scale_y = scale;
			font1.getData().setScale(font_scale);
		}
	}
	
	public void SetFontScale(float newscale_x, float newscale_y){
		// Each axis is divided by font_tex_scale on its own; for example, (2, 1) with
		// font_tex_scale 1 draws text twice as wide. font_scale is not touched, so a later
		// one-argument call sees the axes differ from it and applies its scale again.
		if(newscale_x/font_tex_scale != font_scale_x || newscale_y/font_tex_scale !=font_scale_y){
			float scale_x = (newscale_x/font_tex_scale);
			float scale_y = (newscale_y/font_tex_scale);
			
			// If either axis is zero, both become 0.001, so the other axis's request is dropped
			// too; the next call divides 1 by each axis.
			if(scale_x == 0 || scale_y == 0){
				scale_x = 0.001f;
				scale_y = 0.001f;
			}
			font1.getData().setScale(1/font_scale_x, 1/font_scale_y);
			font_scale_x = scale_x;
			font_scale_y = scale_y;
			font1.getData().setScale(font_scale_x, font_scale_y);
		}
	}
	

}
