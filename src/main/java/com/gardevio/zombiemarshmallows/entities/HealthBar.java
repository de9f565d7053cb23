/*
 * Floating health bar that shows when SetHealth is called and then fades out. SetHealth sets the
 * drawn width of the background region and resets alpha to 1. Update holds full opacity for
 * fade_delay seconds, then lowers alpha by fade_speed per second down to 0. At alpha 0,
 * RenderRegion draws nothing and Update stops counting.
 */
package com.gardevio.zombiemarshmallows.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class HealthBar extends Sprite {
	
	public float width_health;
	public float alpha;
	public TextureRegion health_fg;
	
	public float life_timer;
	public float fade_delay = 1.0f;
	public float fade_speed = 0.8f;

	public HealthBar() {
	}

	public HealthBar(float x, float y, TextureRegion health_bg, TextureRegion health_fg) {
		super(x, y, health_bg);
		
		this.health_fg = health_fg;
		life_timer = 0.0f;
		alpha = 0.0f;
		
	}
	
	public HealthBar(Rectangle rect) {
		super(rect);
	}

	public HealthBar(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
	
	public void RenderRegion(SpriteBatch batcher, float cam_x, float cam_y) {
		
		if(tex != null && alpha != 0.0f) {
		
			batcher.setColor(1.0f, 1.0f, 1.0f, alpha);
			// The background region is stretched to width_health and the foreground is drawn at
			// full width over it, both shifted by the camera offset.
			batcher.draw(tex, x + cam_x, y + cam_y, width_health, height);
			batcher.draw(health_fg, x + cam_x, y + cam_y, width, height);
			batcher.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			
		}
		
	}
	
	public void SetHealth(float percent) {
		// percent is a fraction: a 40-pixel-wide bar at 0.25 draws 10 pixels.
		width_health = width*percent;
		alpha = 1.0f;
		life_timer = 0.0f;
	}
	
	public void Update(float deltaTime) {
		
		if(alpha != 0.0f) {
			life_timer+=deltaTime;
		
			if(life_timer > fade_delay) {
				
				// With the defaults the bar stays opaque for 1 s, then takes 1 / 0.8 = 1.25 s more
				// to vanish, 2.25 s in all.
				alpha -= fade_speed * deltaTime;
				
				if(alpha < 0.0f)
					alpha = 0;
				
			}
		
		}
		
	}

}
