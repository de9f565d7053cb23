/*
 * Pickup that animates in place and expires. It is centred on the drop point and starts at a
 * random frame. It loops with a 0.5 s pause between runs. After 4 s of life it blinks between a
 * reddish tint and normal. From 7 s it blinks twice as fast, and after 9.5 s it sets remove,
 * leaving the actual removal to the caller.
 */
package com.gardevio.zombiemarshmallows.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

public class DroppedItem extends AnimatedSprite {
	
	public Boolean collected;
	public Boolean remove;
	float life_timer;
	float blink_time;
	float blink_fast_time;
	float remove_time;
	public boolean blinking;
	public float blink_timer;
	public Boolean blink_dark;
	public float blink_delay;
	public float blink_delay_fast;
	public int amount;

	
	public DroppedItem(float x, float y, TextureRegion[] texs, int amount) {
			super(x, y, texs);
			
			this.amount = amount;
			
			blink_time = 4.0f;
			blink_fast_time = 7.0f;
			remove_time = 9.5f;
			blink_delay = 0.3f;
			blink_delay_fast = 0.15f;
			
			loop = true;
			
			// width and height were set from the first frame by the superclass constructor, so
			// subtracting half of each centres the sprite on the given point.
			this.x = x - width / 2;
			this.y = y - height / 2;
			
			collected = false;
			remove = false;
			life_timer = 0.0f;
			blinking = false;
			
			blink_timer = 0.0f;
			blink_dark = false;
			
			// A positive delay means the loop flag alone never wraps the animation; each run
			// finishes and restarts after 0.5 s through the repeat branch in AnimatedSprite.Play.
			repeat_delay = 0.5f;
			
			// The starting frame is a random index from 0 to texs.length - 1.
			current_frame = new Random().nextInt(texs.length);
	}

	public void Render(float deltaTime, SpriteBatch spriteBatch, Boolean play) {
		
		life_timer += deltaTime;
		
		if(life_timer > blink_time)
			blinking = true;
		
		if(blinking) {
			
			if(life_timer > remove_time) {
				
				remove = true;
				
			}
			
			blink_timer += deltaTime;
				
			// The tint has to be set before super.Render draws the frame; it is reset to white
			// after drawing so later sprites in the same batch are not tinted.
			if(blink_dark)
				spriteBatch.setColor(0.9f, 0.6f, 0.6f, 1.0f);
			else
				spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			
			// Once past 7 s the delay switches to 0.15 s and stays there. Example: at 7.2 s the
			// colour toggles every 0.15 s instead of every 0.3 s.
			if(life_timer > blink_fast_time)
				blink_delay = blink_delay_fast;
			
			if(blink_timer > blink_delay) {
				
				if(blink_dark)
					blink_dark = false;
				else
					blink_dark = true;
				
				blink_timer = 0.0f;
				
			}
			
		}
		
		super.Render(deltaTime, spriteBatch, play);
		
		spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			
	}
}
