/*
 * Sprite that cycles through an array of texture regions. Render draws the current frame and, when
 * play is true, calls Play to advance the timing. Play steps one frame each time the accumulated
 * time passes frame_rate. At the last frame it either wraps at once, or sets finished and, if
 * repeat_delay is positive, restarts after that many seconds.
 */
package com.gardevio.zombiemarshmallows.entities;

import com.gardevio.zombiemarshmallows.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class AnimatedSprite extends Sprite {

	public Boolean loop = false;
	public TextureRegion[] texs;
	public float frame_time;
	/**
	 * Seconds per frame, about 1/30 s, giving roughly 30 frames per second.
	 */
	public float frame_rate = 0.0333333333f;
	public int current_frame;
	public Boolean finished;
	public float repeat_delay = 0.0f;
	public float repeat_delay_timer;


	public AnimatedSprite() {
	}

	public AnimatedSprite(float x, float y, TextureRegion tex) {
		super(x, y, tex);
	}

	public AnimatedSprite(Rectangle rect) {
		super(rect);
	}

	public AnimatedSprite(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public AnimatedSprite(float x, float y, TextureRegion[] texs) { 

		this.x = x;
		this.y = y;

		this.texs = texs;
		// Width and height come from the first frame, so the array must hold at least one region.
		this.width = Game.GetTexWidth(texs[0]);
		this.height = Game.GetTexHeight(texs[0]);

		current_frame = 0;
		frame_time = 0.0f;
		finished = false;

		repeat_delay_timer = 0.0f;

	}

	public AnimatedSprite(TextureAtlas atlas, String tex_region, float x, float y) {

		this.x = x;
		this.y = y;

		// The frames are the atlas regions of that name.
		this.texs = atlas.findRegions(tex_region).toArray(TextureRegion.class);
		// If no region has that name the array is empty and indexing frame 0 throws.
		this.width = texs[0].getRegionWidth();
		this.height = texs[0].getRegionHeight();
		
		current_frame = 0;
		frame_time = 0.0f;
		finished = false;

		repeat_delay_timer = 0.0f;

	}


	public void Render(float deltaTime, SpriteBatch spriteBatch, Boolean play) {

		spriteBatch.draw(texs[current_frame], x, y, 0, 0, width, height, 1.0f, 1.0f, 0.0f);

		if(play)
			Play(deltaTime);


	}

	public void Play(float deltaTime) {

		if(!finished) {
			frame_time += deltaTime;

			if(frame_time > frame_rate) {
				if(current_frame + 1 < texs.length) 
					current_frame++;
				else {

					// Wraps immediately only with a zero repeat delay; with a positive delay the
					// sprite finishes and the branch below restarts it, whether or not loop is
					// set.
					if(loop && repeat_delay == 0.0f)
						current_frame = 0;
					else
						finished = true;

				}
				// The timer is reset to zero rather than reduced by frame_rate, so time left over
				// is dropped: with 0.02 s frames, the timer reaches 0.04 s, the frame advances and
				// the extra 0.0067 s is lost.
				frame_time = 0.0f;
			}

		} else if(repeat_delay > 0.0f) {

			repeat_delay_timer += deltaTime;

			// Example: with repeat_delay 0.5 s and 0.1 s frames, the sixth call after finishing
			// pushes the timer past 0.5 s and frame 0 plays again.
			if(repeat_delay_timer > repeat_delay) {

				current_frame = 0;
				finished = false;
				repeat_delay_timer = 0.0f;

			}
		}
	}


}
