/*
 * Floating text that shows a score gain as "+ $n" or damage as "- n". Update adds elapsed time to
 * life_timer and moves the text upward at 20 units per second. Render draws it at its own font
 * scale, then resets the shared font scale to 1.
 */
package com.gardevio.zombiemarshmallows.entities;

import com.gardevio.zombiemarshmallows.Game;
import com.gardevio.zombiemarshmallows.ui.Text;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

public class ScoreFeedback extends Text
{
	public static final int DAMAGE = 0;
	public static final int SCORE = 1;
	
	
	public float life_timer;
	public float life_max;

	public int score;
	
	public int type;

	public float alpha;


	/**
	 * need to make render() customized to fade out over time
	 */
	
	public ScoreFeedback(int score, float x, float y, float width, float height, int type)
	{
		// No text string is passed, because Render builds its string from score and type.
		super(null, x, y, width, height, Align.right, 0.5f);
		
		life_timer = 0f;
		life_max = 1f;
		
		font_scale = 0.5f;
		
		this.score = score;
		this.type = type;
	}
	
	public ScoreFeedback(int score, float x, float y, float width, float height, int align, float font_scale, int type)
	{
		super(null, x, y, width, height, align, font_scale);
		
		life_timer = 0f;
		life_max = 1f;
				
		this.score = score;
		this.type = type;
	}
	
	public void Update(float deltaTime)
	{
		life_timer += deltaTime;
		//float moving speed
		y += 20f * deltaTime;
	}
	
	@Override
	public void Render(SpriteBatch batcher, BitmapFont font)
	{
		// font1 is shared, so its scale is set for this draw and put back to 1 at the end;
		// otherwise later text would be drawn at this size.
		Game.ASSETS.SetFontScale(font_scale);
		
		if (type == WRAPPED)
		{
			// Any type other than SCORE, including DAMAGE, is drawn with a minus sign.
			if (type == SCORE)
				Game.ASSETS.font1.draw(batcher, "+ $" + score, x, y + height/2f + Game.ASSETS.font1.getLineHeight()*0.5f, width, this.align, true);
			else
				Game.ASSETS.font1.draw(batcher, "- " + score, x, y + height/2f + Game.ASSETS.font1.getLineHeight()*0.5f, width, this.align, true);
		}
		else
		{
			if (type == SCORE)
				Game.ASSETS.font1.draw(batcher, "+ $" + score, x, y);
			else
				Game.ASSETS.font1.draw(batcher, "- " + score, x, y);
		}	
		
		Game.ASSETS.SetFontScale(1f);
	}

}
