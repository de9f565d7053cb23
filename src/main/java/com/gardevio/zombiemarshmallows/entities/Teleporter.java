package com.gardevio.zombiemarshmallows.entities;

import com.gardevio.zombiemarshmallows.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

/**
 * Reveals its texture from the top down, then waits delay seconds before reporting finished.
 */
public class Teleporter extends Sprite
{
	
	
	public float speed = 200f;
	public float curr_height;
	public Boolean finished;
	
	public float timer;
	public static float delay = 1f;
	
	public int array_pos;
	
	public Teleporter()
	{
		super();
	}
	
	public Teleporter(float x, float y, float width, float height)
	{
		super(x, y, width, height);
	}
	
	public Teleporter(float x, float y, TextureRegion tex, int pos)
	{
		super(x, y, tex);
		
		finished = false;
		curr_height = 0;
		timer = 0;
		
		array_pos = pos;
	}
	
	public Teleporter(Rectangle rect)
	{
		super(rect);
	}
	
	@Override
	public void RenderRegion(SpriteBatch batcher)
	{
		//render the texture up to current_height
		
		//renders part of the texture (half if current height is halfway to full)
	    batcher.draw(tex.getTexture(), x, y + height - curr_height, width, curr_height, tex.getRegionX(), tex.getRegionY(), (int)(width*Game.tex_scale), (int)(curr_height*Game.tex_scale), false, false);
	}
	
	public void Update(float deltaTime)
	{
		if (!finished)
		{
			// Grows at speed units per second.
			curr_height += speed * deltaTime;
			
			if (curr_height > height)
			{
				curr_height = height;
				
				//delay before it moves on and brings things up
				timer += deltaTime;
				if (timer > delay)
					finished = true;
			}
		}
	}
	
}
