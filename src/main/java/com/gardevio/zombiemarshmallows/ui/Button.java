/*
 * A clickable rectangular widget built on Sprite that tracks press state from touch events and
 * draws itself with up, down, tinted, blinking or clipped textures, an optional overlay and a text
 * label. A press counts when UpdateMouseDown lands inside the bounds. UpdateMouseUp then sets
 * clicked only if the release is also inside, and flips toggled when a second overlay texture was
 * given. The render methods read down, toggled and the blink fields on each frame to pick a
 * texture and tint, and they restore the batch colour to white after tinting. The text methods set
 * the shared font scale and reset it to 1 afterwards.
 */
package com.gardevio.zombiemarshmallows.ui;

import com.gardevio.zombiemarshmallows.Game;
import com.gardevio.zombiemarshmallows.entities.Sprite;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

public class Button extends Sprite {

	//no need to use set's and get's unless I make the variables private
	TextureRegion tex_down, tex_addit, tex_addit2; 
	/**
	 * Overlay placement relative to the button's x and y, plus its drawn size; partial_rect holds
	 * the visible texture slice computed in RenderRegionInsideRect.
	 */
	Rectangle tex_addit_rect, partial_rect;
	/**
	 * Centring offsets of each overlay within the base texture's drawn size, computed in the
	 * constructors that take text.
	 */
	Vector2 tex_addit_pos, tex_addit_pos2;

	
	String text;
	Phrase phrase;

	/**
	 * font_fudge_x and font_fudge_y nudge the label in RenderTextFinal.
	 */
	float font_scale, font_fudge_x = 0f, font_fudge_y = 0f; 
	/**
	 * How long a blink phase lasts, compared against the sum of the delta values passed to
	 * RenderRegion.
	 */
	public float blink_delay = .4f;
	/**
	 * Flipped on each completed click when tex_addit2 is set; while true, the pressed texture and
	 * the selected overlay colour are drawn.
	 */
	Boolean toggled; 
	Boolean flip_texture_h;
	/**
	 * For buttons without tex_down: false dims the texture until it is pressed, and true dims it
	 * while it is pressed.
	 */
	Boolean invert_highlight;
	/**
	 * Overlay tints used while pressed or toggled (sel) and otherwise (unsel); a null tint leaves
	 * the batch colour as it is.
	 */
	Color tex_addit_color_sel, tex_addit_color_unsel;
	Color tex_color, tex_color_down;
	
	//the offset in the event the texture is different on press down
	public Rectangle down_offset; 
	/**
	 * When true, RenderRegion alternates blink_dark every blink_delay and draws the pressed look
	 * in the dark phase.
	 */
	public boolean blinking;
	public float blink_timer;
	public Boolean blink_dark;
	
	/**
	 * Leaves every field at its default, so the Boolean fields stay null until they are set.
	 */
	public Button() { }
	
	//invisible button without a texture, used to catch clicks
	public Button(float x, float y, float w, float h) {
		super(x, y, w, h);
		toggled = false;
		flip_texture_h = false;
	} 
	
	public Button(float x, float y, float w, float h, TextureRegion tex, Color tex_color) {
		super(x, y, w, h);
		this.tex = tex;
		this.tex_color = tex_color;
		toggled = false;
		down = false;
		invert_highlight = false;
		flip_texture_h = false;
	}
	
	public Button(float x, float y, float w, float h, TextureRegion tex_addit, Color tex_addit_color_sel, Color tex_addit_color_unsel) {
		super(x, y, w, h);
		/*The same as a standard toggled button, except while it is down,
		 * it uses the sel colour, otherwise it uses the unsel color
		 * The only reason to use this instead of a normal button,
		 * is if you want to edit the colour*/
		this.tex_addit = tex_addit;
		// Centres the overlay horizontally and rests it on the bottom edge: w=100 with a 40-wide
		// overlay gives x=30, y=0.
		this.tex_addit_rect = new Rectangle(w/2 - Game.GetTexWidth(tex_addit)/2 , 0,
				Game.GetTexWidth(tex_addit), Game.GetTexHeight(tex_addit));
		this.tex_addit_color_sel = tex_addit_color_sel;
		this.tex_addit_color_unsel = tex_addit_color_unsel;
		toggled = false;
		down = false;
		flip_texture_h = false;
		
	}
	
	public Button(float x, float y, float w, float h, TextureRegion tex, TextureRegion tex_down, TextureRegion tex_addit, Color tex_addit_color_sel, Color tex_addit_color_unsel) {
		super(x, y, w, h);
		/*The same as a standard toggled button, except while it is down,
		 * it uses the sel colour, otherwise it uses the unsel color
		 * The only reason to use this instead of a normal button,
		 * is if you want to edit the colour*/
		this.tex = tex;
		this.tex_down = tex_down;
		this.tex_addit = tex_addit;
		// Centres the overlay on both axes of the w by h box.
		this.tex_addit_rect = new Rectangle(w/2 - Game.GetTexWidth(tex_addit)/2 , h/2 - Game.GetTexHeight(tex_addit)/2,
				Game.GetTexWidth(tex_addit), Game.GetTexHeight(tex_addit));
		this.tex_addit_color_sel = tex_addit_color_sel;
		this.tex_addit_color_unsel = tex_addit_color_unsel;
		toggled = false;
		down = false;
		invert_highlight = false;
		flip_texture_h = false;

	}
	
	public Button(float x, float y, float w, float h, TextureRegion tex,  TextureRegion tex_down, TextureRegion tex_addit, TextureRegion tex_addit2, String text) {
		super(x, y, w, h);
		this.tex = tex;
		this.tex_down = tex_down;
		this.tex_addit = tex_addit;
		// Centres the first overlay inside tex by converting region pixels with tex_scale and
		// tex_scale_y. With both scales at 2, a 200x100 tex and a 40x40 overlay give (40, 15).
		this.tex_addit_pos = new Vector2( (tex.getRegionWidth()/Game.tex_scale)/2 -
				(tex_addit.getRegionWidth()/Game.tex_scale)/2,
				(tex.getRegionHeight()/Game.tex_scale_y)/2 -
				(tex_addit.getRegionHeight()/Game.tex_scale_y)/2 );
		
		// A non-null second overlay makes each completed click flip toggled.
		this.tex_addit2 = tex_addit2;
		this.tex_addit_pos2 = new Vector2( (tex.getRegionWidth()/Game.tex_scale)/2 -
				(tex_addit2.getRegionWidth()/Game.tex_scale)/2,
				(tex.getRegionHeight()/Game.tex_scale_y)/2 -
				(tex_addit2.getRegionHeight()/Game.tex_scale_y)/2 );
		// The overlay is drawn from tex_addit_rect, placed at tex_addit_pos.
		this.tex_addit_rect = new Rectangle(tex_addit_pos.x, tex_addit_pos.y, Game.GetTexWidth(tex_addit), Game.GetTexHeight(tex_addit));
		toggled = false;
		this.text = text;
		font_scale = 1f;
		invert_highlight = false;
		flip_texture_h = false;

	}
	
	public Button(float x, float y, float w, float h, TextureRegion tex,  TextureRegion tex_down, TextureRegion tex_addit, String text) {
		super(x, y, w, h);
		this.tex = tex;
		this.tex_down = tex_down;
		this.tex_addit = tex_addit;
		// Centres the overlay within the texture's scaled size rather than within w and h.
		this.tex_addit_pos = new Vector2( Game.GetTexWidth(tex)/2 -
			Game.GetTexWidth(tex_addit)/2,
			Game.GetTexHeight(tex)/2 -
			Game.GetTexHeight(tex_addit)/2 );
		this.tex_addit_rect = new Rectangle(tex_addit_pos.x, tex_addit_pos.y, Game.GetTexWidth(tex_addit), Game.GetTexHeight(tex_addit));
		
		this.text = text;
		font_scale = 1f;
		invert_highlight = false;
		toggled = false;
		flip_texture_h = false;
	}
	
	public Button(float x, float y, float w, float h, TextureRegion tex,  TextureRegion tex_down, TextureRegion tex_addit, String text, Rectangle down_offset) {
		super(x, y, w, h);
		this.tex = tex;
		this.tex_down = tex_down;
		this.tex_addit = tex_addit;
		this.text = text;
		font_scale = 1f;
		invert_highlight = false;
		toggled = false;
		flip_texture_h = false;
		// The overlay rectangle is built only when an overlay is given, and RenderRegion reaches
		// it only when tex_addit is non-null.
		if(tex_addit != null)
			this.tex_addit_rect = new Rectangle(w/2 - Game.GetTexWidth(tex_addit)/2 , h/2 - Game.GetTexHeight(tex_addit)/2,
					Game.GetTexWidth(tex_addit), Game.GetTexHeight(tex_addit));

		
		// Turns down_offset into an absolute shift that keeps the scaled pressed image centred:
		// w=100 with a width factor of 0.9 adds 5 to x. The caller's Rectangle is modified in
		// place, so each button needs its own instance.
		down_offset.x += (w/2) * (1f - down_offset.width);
		down_offset.y += (h/2) * (1f - down_offset.height);
		this.down_offset = down_offset;
			
		blinking = false;
		blink_timer = 0f;
		blink_dark = false;
	}
	
	public Button(float x, float y, float w, float h, TextureRegion tex,  TextureRegion tex_down, String text) {
		super(x, y, w, h);
		this.tex = tex;
		this.tex_down = tex_down;
		this.text = text;
		font_scale = 1f;
		invert_highlight = false;
		toggled = false;
		flip_texture_h = false;
	}
	
	public Button(float x, float y, float w, float h, TextureRegion tex,  TextureRegion tex_down, String text, float font_scale) {
		super(x, y, w, h);
		this.tex = tex;
		this.tex_down = tex_down;
		this.text = text;
		this.font_scale = font_scale;
		invert_highlight = false;
		toggled = false;
		flip_texture_h = false;
		blinking = false;
		blink_timer = 0f;
		blink_dark = false;
	}
	
	public Button(float x, float y, float w, float h, TextureRegion tex,  TextureRegion tex_down, String text, float font_scale, Rectangle down_offset) {
		// The hit box takes the texture size, and so does the down_offset shift below.
		super(x, y, Game.GetTexWidth(tex), Game.GetTexHeight(tex));
		this.tex = tex;
		this.tex_down = tex_down;
		this.text = text;
		this.font_scale = font_scale;
		invert_highlight = false;
		toggled = false;
		flip_texture_h = false;
		
		//width and height of down_offset are scale factors; x and y are shifted to keep the pressed image centered
	
		down_offset.x += (width/2) * (1f - down_offset.width);
		// A texture 200 high with a height factor of 0.8 adds 20 to y, leaving the 160-high
		// pressed image 20 from each edge.
		down_offset.y += (height/2) * (1f - down_offset.height);
		this.down_offset = down_offset;
			
		blinking = false;
		blink_timer = 0f;
		blink_dark = false;
	}
	
	public Button(float x, float y, float w, float h, TextureRegion tex,  TextureRegion tex_down, String text, Phrase phrase) {
		super(x, y, w, h);
		this.tex = tex;
		this.tex_down = tex_down;
		this.phrase = phrase;
		// The label comes from the phrase, and RenderText sets the scale from phrase.font_scale()
		// on each draw.
		this.font_scale = phrase.font_scale_eng;
		invert_highlight = false;
		toggled = false;
		flip_texture_h = false;
	}
	
	public Button(float x, float y, float w, float h, TextureRegion tex, String text) {
		super(x, y, w, h);
		this.tex = tex;
		this.text = text;
		font_scale = 1f;
		invert_highlight = false;
		toggled = false;
		flip_texture_h = false;
	}
	
	public Button(float x, float y, float w, float h, TextureRegion tex, String text, Boolean invert_highlight) {
		super(x, y, w, h);
		this.tex = tex;
		this.text = text;
		font_scale = 1f;
		// true dims the texture while it is pressed instead of while it is released.
		this.invert_highlight = invert_highlight;
		toggled = false;
		flip_texture_h = false;
		blinking = false;
		blink_timer = 0f;
		blink_dark = false;
	}
	
	/**
	 * Only the bounds are set; toggled, flip_texture_h and invert_highlight stay null.
	 */
	public Button(Rectangle rect) {
		super(rect);
	}
	
	
	/**
	 * Recentres the new overlay on the button's current width and height, replacing any
	 * bottom-aligned or texture-based placement.
	 */
	public void ChangeAddit(TextureRegion addit_new) {
		this.tex_addit = addit_new;
		this.tex_addit_rect = new Rectangle(width/2 - Game.GetTexWidth(tex_addit)/2 , height/2 - Game.GetTexHeight(tex_addit)/2,
				Game.GetTexWidth(tex_addit), Game.GetTexHeight(tex_addit));
	}
	
	/**
	 * The overlay is recomputed from the size before scaling and then scaled, so it stays centred.
	 * With width 100, a 40-wide overlay and x_scale 0.5, the overlay lands at x=15 with width 20
	 * on a 50-wide button.
	 */
	public void Scale (float x_scale, float y_scale) {
		if(this.tex_addit_rect != null)
			this.tex_addit_rect = new Rectangle(
				(width/2 - Game.GetTexWidth(tex_addit)/2) * x_scale,
				(height/2 - Game.GetTexHeight(tex_addit)/2) * y_scale,
				Game.GetTexWidth(tex_addit) * x_scale,
				Game.GetTexHeight(tex_addit) * y_scale);
		width *= x_scale;
		height *= y_scale;
	}
	
	@Override
	public void UpdateMouseDown(float screenX, float screenY) {
		// A press registers only inside the bounds; a press outside leaves down unchanged.
		if (contains(screenX, screenY)) {
			down = true;
		}
	}
	
	@Override
	public void UpdateMouseUp(float screenX, float screenY) {
		// A click needs both the press and the release inside the bounds. down is cleared on every
		// release, so sliding off before letting go cancels the click.
		if(contains(screenX, screenY) && down) {
			clicked = true;
			if(tex_addit2 != null) {
				if(toggled == true)
					toggled = false;
				else
					toggled = true;
			}
		}
		down = false;
	}
	
	/**
	 * The offset is subtracted from the touch point, which maps it into the space the bounds use
	 * when the button is drawn shifted by that offset.
	 */
	public void UpdateMouseDownOffset(float screenX, float screenY, float x_offset, float y_offset) {
		if (contains(screenX - x_offset, screenY - y_offset)) {
			down = true;
		}
	}
	
	public void UpdateMouseUpOffset(float screenX, float screenY, float x_offset, float y_offset) {
		if(contains(screenX - x_offset, screenY - y_offset) && down) {
			clicked = true;
			if(tex_addit2 != null) {
				if(toggled == true)
					toggled = false;
				else
					toggled = true;
			}
		}
		down = false;
	}
	
	
	@Override
	public void RenderRegion(SpriteBatch batcher) {
		// Delegates to the three-argument RenderRegion with zero offsets.
		RenderRegion(batcher, 0, 0);
	}
	
	public void RenderRegion(SpriteBatch batcher, float x_offset, float y_offset, float delta) {
		
		// Local copies let the horizontal flip change the drawn rectangle without altering the
		// button's bounds.
		float x = this.x;
		float y = this.y;
		float width = this.width;
		float height = this.height;
			
		// Boolean.TRUE.equals treats null as false. Flipping moves x to the right edge and negates
		// width, so x=10, width=50 draws from 60 with width -50, which mirrors the texture.
		if(Boolean.TRUE.equals(flip_texture_h)) {
			x = (x + width);
			width = -width;	
		}

		if(tex != null) {
			if(this.tex_down == null) {
				// Without tex_down, a set tex_color always tints the texture. Otherwise the
				// texture is dimmed to 60% until pressed, so pressing brightens it.
				if(invert_highlight == false) {
					if(this.tex_color != null)
						batcher.setColor(this.tex_color);
					else
					if(down == false)
						batcher.setColor(.6f, .6f, .6f, 1f);
					batcher.draw(tex, x + x_offset, y + y_offset, width, height);
					batcher.setColor(1f, 1f, 1f, 1f);
				}
				else {
					//use tex for both
					if(down == true)
						batcher.setColor(.6f, .6f, .6f, 1f);
					// Blinking overrides the press dim by alternating dim and full brightness. The
					// phase flips once the accumulated delta passes blink_delay, and the timer
					// restarts at zero.
					if(blinking == true) {
						this.blink_timer += delta;
						
						if(this.blink_dark)
							batcher.setColor(.6f, .6f, .6f, 1f);
						else
							batcher.setColor(1f, 1f, 1f, 1f);
						
						if(this.blink_timer > this.blink_delay) {
							if(this.blink_dark)	
								this.blink_dark = false;
							else
								this.blink_dark = true;
							this.blink_timer = 0f;
						}
					}
					
					batcher.draw(tex, x + x_offset, y + y_offset, width, height);
					batcher.setColor(1f, 1f, 1f, 1f);
				}
			}
			else {
				// tex_color tints the normal look, and tex_color_down replaces it while the button
				// is pressed.
				if(this.tex_color != null)
					batcher.setColor(this.tex_color);
				if(down == true) {
					if(this.tex_color_down != null)
						batcher.setColor(this.tex_color_down);
				}
				
				// The timer runs here too, but the dark phase shows tex_down instead of a tint.
				if(blinking == true) {
					this.blink_timer += delta;
					if(this.blink_timer > this.blink_delay) {
						if(this.blink_dark)	
							this.blink_dark = false;
						else
							this.blink_dark = true;
						this.blink_timer = 0f;
					}
				}
				// A pressed, toggled or dark-phase button draws tex_down. When down_offset is set,
				// that image is scaled by its factors and shifted by its precomputed centring
				// offset.
				if(down == true || toggled == true ||
					(blinking == true && blink_dark == true)) {
					if(down_offset == null)
						batcher.draw(tex_down, x + x_offset, y + y_offset, width, height);
					else
						batcher.draw(tex_down, 
								x + x_offset + down_offset.x, y + y_offset + down_offset.y,
								width * down_offset.width, height * down_offset.height);
				}
				else
					batcher.draw(tex, x + x_offset, y + y_offset, width, height);
				
				batcher.setColor(1f, 1f, 1f, 1f);
			}
		}
		if(tex_addit != null) {
			// The overlay tint follows only press or toggle; the dark blink phase changes the
			// overlay's size but not its colour.
			if(down == true || toggled == true) {
				if(tex_addit_color_sel != null)
					batcher.setColor(tex_addit_color_sel);
			}
			else
				if(tex_addit_color_unsel != null)
					batcher.setColor(tex_addit_color_unsel);
			if(down == true || toggled == true ||
				(blinking && blink_dark)) {
				if(down_offset == null)
					batcher.draw(tex_addit, tex_addit_rect.x + x + x_offset,
							y + y_offset + tex_addit_rect.y,
							tex_addit_rect.width, tex_addit_rect.height);
				else {	
					// The overlay takes half of the base image's centring shift and the same scale
					// factors as tex_down.
					batcher.draw(tex_addit,
							tex_addit_rect.x + x + x_offset + (down_offset.x / 2f),
							y + y_offset + tex_addit_rect.y + (down_offset.y / 2f),
							tex_addit_rect.width * down_offset.width,
							tex_addit_rect.height * down_offset.height);
				}
			}
			else
				batcher.draw(tex_addit, tex_addit_rect.x + x + x_offset,
						y + y_offset + tex_addit_rect.y,
						tex_addit_rect.width, tex_addit_rect.height);
			
			batcher.setColor(1f, 1f, 1f, 1f);

		}
	}
	
	@Override
	public void RenderRegionInsideRect(SpriteBatch batcher, Vector2 offset, Rectangle rect) {
		// Draws only the part of the base texture that falls vertically inside rect, for content
		// clipped to a region. Tinting, blinking, flipping and toggling are not applied here.
		TextureRegion tex_partial;
		if(tex != null) {
			// InsideHeightRect yields the visible slice in texture pixels; a negative height means
			// nothing is drawn.
			this.partial_rect = InsideHeightRect(rect, offset.y);
			if(partial_rect.height >= 0) {
				// The slice is cut from the same underlying texture, offset by the region's own
				// origin, and a new region is created on each call.
				tex_partial = new TextureRegion(this.tex.getTexture(),
					(int)(this.partial_rect.x + tex.getRegionX()), (int)(this.partial_rect.y + this.tex.getRegionY()),
					(int)(this.partial_rect.width), (int)(this.partial_rect.height));
				
				float tex_y_offset = 0; //what line do you start drawing from?
				// When the button's bottom lies below rect.y, the strip is raised by the number of
				// cut-off rows so the visible part stays in place.
				if(this.y + offset.y < rect.y) {
					tex_y_offset = this.tex.getRegionHeight() - tex_partial.getRegionHeight();
				}
				
				if(this.tex_down == null) {
					if(invert_highlight == false) {
						// These are the same highlight rules as RenderRegion: dim until pressed,
						// or dim while pressed when invert_highlight is set.
						if(down == false)
							batcher.setColor(.6f, .6f, .6f, 1f);
						batcher.draw(tex_partial,
								this.x + offset.x, y + offset.y + tex_y_offset,
								tex_partial.getRegionWidth() / Game.tex_scale,
								tex_partial.getRegionHeight() / Game.tex_scale_y);
						batcher.setColor(1f, 1f, 1f, 1f);
					}
					else {
						if(down == true)
							batcher.setColor(.6f, .6f, .6f, 1f);
						batcher.draw(tex_partial,
							this.x + offset.x, y + offset.y + tex_y_offset,
							tex_partial.getRegionWidth() / Game.tex_scale,
							tex_partial.getRegionHeight() / Game.tex_scale_y);
						batcher.setColor(1f, 1f, 1f, 1f);
					}
				}
				else {
					// The pressed texture is cut with the same slice so both states clip
					// identically; no tint is applied in this branch.
					TextureRegion tex_down_partial = new TextureRegion(this.tex_down.getTexture(),					
							(int)(this.partial_rect.x + this.tex_down.getRegionX()), (int)(this.partial_rect.y + this.tex_down.getRegionY()),
							(int)(this.partial_rect.width), (int)(this.partial_rect.height));
					
					if(down == false)
						batcher.draw(tex_partial,
								this.x + offset.x, y + offset.y + tex_y_offset,
								tex_partial.getRegionWidth() / Game.tex_scale,
								tex_partial.getRegionHeight() / Game.tex_scale_y);
					else
						batcher.draw(tex_down_partial,
								this.x + offset.x, y + offset.y + tex_y_offset,
								tex_down_partial.getRegionWidth() / Game.tex_scale,
								tex_down_partial.getRegionHeight() / Game.tex_scale_y);
				}
			}
		}
	}
	
	@Override
	public void RenderText(SpriteBatch batcher, BitmapFont font) {
		// Draws the label with zero offsets.
		RenderText(batcher, font, 0f, 0f);
	}
		
	public void RenderText(SpriteBatch batcher, BitmapFont font, float x_offset, float y_offset) {
			
		// With no label, the shared font scale is still reset so later text starts from 1.
		if(this.text == null && this.phrase == null) {
			//if there is no text, set font scale to 1f nonetheless
			Game.ASSETS.SetFontScale(1f);
		}
		else {
	
			int font_fudge_factor = 0;

			
			if(this.phrase == null) {
				// Text is centred across width and wrapped. Starting half a line height above the
				// button's middle roughly centres a single line, since libGDX draws text downward
				// from y.
				Game.ASSETS.SetFontScale(this.font_scale);

				// While pressed, or in the dark blink phase, with down_offset set, the font
				// shrinks by the height factor. The text then follows the pressed image's x shift
				// and width, and takes half its y shift as the overlay does.
				if(down_offset != null && (this.down == true || this.blink_dark)) {
					//scale the font to the pressed button's height
					Game.ASSETS.SetFontScale(this.font_scale * down_offset.height);
					Game.ASSETS.font1.draw(batcher, this.text, (this.x + x_offset) + down_offset.x,
						(this.y + (font.getLineHeight() * 0.5f) + this.height/2 + font_fudge_factor + y_offset + (down_offset.y/2f)), 
						this.width * down_offset.width, Align.center, true);
				}
				else
					Game.ASSETS.font1.draw(batcher, this.text, (this.x + x_offset) ,
							this.y + (font.getLineHeight() * 0.5f) + this.height/2 + font_fudge_factor + y_offset,
							this.width, Align.center, true);
				
		
			}
	
			else {
				Game.ASSETS.SetFontScale(this.phrase.font_scale());
				Game.ASSETS.font1.draw(batcher, this.phrase.phrase(), this.x + x_offset, this.y + (font.getLineHeight() * 0.5f)
						+ this.height/2 + font_fudge_factor + y_offset, this.width, Align.center, true);
			}
			
			// Resetting keeps this button's scale from carrying over to other text drawn with the
			// shared font.
			Game.ASSETS.SetFontScale(1f);
		}
		
	}	

	/**
	 * Draws the label with its top at y plus the offset and font_fudge_y, centred across width,
	 * without the vertical centring that RenderText applies.
	 */
	public void RenderTextFinal(SpriteBatch batcher, BitmapFont font, float x_offset, float y_offset) {
		Game.ASSETS.SetFontScale(this.font_scale);
		font.draw(batcher, this.text, this.x + x_offset + this.font_fudge_x, this.y + y_offset + this.font_fudge_y, this.width, Align.center, true);
		Game.ASSETS.SetFontScale(1f);			
	}
	
	/**
	 * Returns the first index at or after ndx that holds needle, or the string length when none
	 * does. In "a,b", searching ',' from 0 gives 1, and from 2 gives 3. An ndx at or past the end
	 * returns the length, and for a String a negative ndx makes charAt throw.
	 */
	static int indexOf(CharSequence s, char needle, int ndx) {
	    final int str_len = s.length();

	    for(int i = ndx; i < str_len; i++) {
	        if(s.charAt(i) == needle) {
	            return i;
	        }
	    }

	    return str_len;
	}
}
