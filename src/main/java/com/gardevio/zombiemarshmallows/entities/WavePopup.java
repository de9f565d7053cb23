/*
 * A popup that shows a texture with centred text, drawn scaled about its own centre. It is also
 * its own tween accessor for SCALE, which reads and writes scale_x and scale_y. A tween can
 * therefore drive the size while Render and RenderText draw at the current scales. Once finished
 * is set, nothing is drawn.
 */
package com.gardevio.zombiemarshmallows.entities;

import aurelienribon.tweenengine.TweenAccessor;

import com.gardevio.zombiemarshmallows.Game;
import com.gardevio.zombiemarshmallows.ui.Text;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;

public class WavePopup extends Sprite implements TweenAccessor<WavePopup>
{
	
	public Text text;

	public float speed_x = 6f;
	public float speed_y = 3f;
	
	public float delay = 1.5f; //how long it waits until shrinking
	public float delay_timer;
	
	public float scale_x = 0;
	public float scale_y = 0;
	
	public float starting_x = 5;
	public float starting_y = 0;
	
	public Boolean growing;
	public Boolean shrinking;
	
	public Boolean finished = false;
	
	public static final int SCALE = 1;
	
	public WavePopup()
	{
		super();
	}

	public WavePopup(float x, float y, float width, float height)
	{
		super(x, y, width, height);
	}

	public WavePopup(float x, float y, TextureRegion tex)
	{
		super(x, y, tex);
	}
	
	/**
	 * Starts at scale factors 5 wide and 0 tall, with y chosen so the popup sits vertically
	 * centred on the original screen height.
	 */
	public WavePopup(TextureRegion tex, String str, float font_scale)
	{
		this.tex = tex;
		this.width = Game.GetTexWidth(tex);
		this.height = Game.GetTexHeight(tex);
		//0 because scale from y in middle
		this.x = 0;
		this.y = Game.ORIGINAL_SCREEN_HEIGHT/2 - this.height/2f;

		Game.ASSETS.SetFontScale(font_scale);
		text = new Text(str, 0, y, this.width, this.height, Align.center, font_scale);

		scale_x = starting_x;
		scale_y = starting_y;
		
		growing = true;
		shrinking = false;
		delay_timer = 0;
		
		finished = false;
	}

	public WavePopup(Rectangle rect)
	{
		super(rect);
	}

	@Override
	public int getValues(WavePopup target, int tweenType, float[] returnValues)
	{
		// Unknown types fill no slots and return 0.
		int returnValuesCount = 0;
		
		switch(tweenType)
		{
		case SCALE:
		{
			returnValues[0] = target.scale_x;
			returnValues[1] = target.scale_y;
			returnValuesCount = 2;
			break;
		}
		}
		
		return returnValuesCount;
	}

	@Override
	public void setValues(WavePopup target, int tweenType, float[] newValues)
	{
		switch(tweenType)
		{
		case SCALE:
		{
			target.scale_x = newValues[0];
			target.scale_y = newValues[1];
			break;
		}
		}
		
	}
	
	/**
	 * Restores the size, position and starting scales set by the texture constructor; growing,
	 * shrinking, delay_timer and finished are left as they are.
	 */
	public void SetDefaults()
	{
		this.width = Game.GetTexWidth(tex);
		this.height = Game.GetTexHeight(tex);
		//0 because scale from y in middle
		this.x = 0;
		this.y = Game.ORIGINAL_SCREEN_HEIGHT/2 - this.height/2f;
		
		scale_x = starting_x;
		scale_y = starting_y;
	}
	
	public void Render(SpriteBatch batcher)
	{
		// Example: width 100 at scale_x 2 is drawn 200 wide from x - 50, so the centre stays put;
		// scale_y 0 gives zero height at the vertical middle.
		if (!finished)
		{
			//scaled around the center of the popup
			batcher.draw(tex, x - (width*scale_x - width)/2f, y + (height - height*scale_y)/2f, width*scale_x, height*scale_y);
		}
	}
	
	public void RenderText(SpriteBatch batcher)
	{
		if (!finished)
		{
			// The text uses the same two scales as the image, so it grows and shrinks with it; the
			// font scale stays at these values after drawing.
			Game.ASSETS.SetFontScale(scale_x, scale_y);
			
			Game.ASSETS.font1.draw(batcher, text.text, text.x, text.y + height/2f + Game.ASSETS.font1.getLineHeight()*0.5f, width, text.align, true);
		}
	}
	
	public void Update(float deltaTime)
	{
		if (!finished)
		{
		}
	}

}
