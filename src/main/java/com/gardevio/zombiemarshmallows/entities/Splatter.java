package com.gardevio.zombiemarshmallows.entities;

import com.gardevio.zombiemarshmallows.tools.LOG;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

/**
 * A splat that stays fully opaque for fade_delay seconds, then fades out.
 */
public class Splatter extends Sprite
{
	
	/**
	 * little blood splats? when zombie dies
	 */

	public float alpha;
	public float life_timer;
	
	public float fade_speed = 0.1f;
	public float fade_delay = 2f;

	public Splatter()
	{
		super();
	}

	public Splatter(float x, float y, float width, float height)
	{
		super(x, y, width, height);
	}

	public Splatter(float x, float y, TextureRegion tex)
	{
		super(x, y, tex);
		
		life_timer = 0f;
		alpha = 1f;
	}

	public Splatter(Rectangle rect)
	{
		super(rect);
	}
	
	@Override
	public void RenderRegion(SpriteBatch batcher)
	{
		if (tex != null)
		{
			// The batch colour tints every later draw, so it is reset to white afterwards.
			batcher.setColor(1f, 1f, 1f, alpha);
			
			batcher.draw(tex, x, y, width, height);
			
	        //default is white color
	        //reset color for safety
			batcher.setColor(1f, 1f, 1f, 1f);
		}
		else
		{
			LOG.d("TEXTURE MISSING");
		}
	}
	
	public void Update(float deltaTime)
	{
		//only fade out after fade delay
		life_timer += deltaTime;
		if (life_timer > fade_delay)
		{
			//alpha down to 0, 0 is full transparent, 1 is original opaqueness
			alpha -= fade_speed*deltaTime;
			
			// Alpha is clamped so it never drops below 0.
			if (alpha < 0)
				alpha = 0;
		}
		
	}

}
