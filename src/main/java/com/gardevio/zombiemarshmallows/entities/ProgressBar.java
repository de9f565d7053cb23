/*
 * Bar whose zombie icon slides from the right end to the left end over a set time. The constructor
 * and Move put the zombie at the right end, centred vertically, and record that start and the
 * bar's left edge as the end. SetTime restarts the run with a new duration. Update moves the icon
 * linearly until it reaches the left edge.
 */
package com.gardevio.zombiemarshmallows.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ProgressBar extends Sprite {
	
	Sprite zombie;
	
	float total_time;
	float curr_time;
	
	float x_start;
	float x_end;
	float total_width;
	
	Boolean finished;

	public ProgressBar(float x, float y, TextureRegion tex, TextureRegion tex_zombie) {
		super(x, y, tex);
		
		zombie = new Sprite(width+x, height/2+y, tex_zombie);
		zombie.x = zombie.x-zombie.width;
		zombie.y = zombie.y-zombie.height/2;
		
		x_start = zombie.x;
		x_end = x;
		// Distance the zombie travels, so its left edge ends exactly on the bar's left edge.
		total_width = width-zombie.width;
		
		finished = false;
		
	}
	
	public void Move(float x, float y) {
		
		this.x = x;
		this.y = y;
		
		// place the zombie at the right end of the bar, vertically centred
		zombie.x = width+x-zombie.width;
		zombie.y = height/2+y-zombie.height/2;
		
		x_start = zombie.x;
		x_end = x;
		
	}
	
	public void SetTime(float time) {
		
		total_time = time;
		// Call this before Update: with total_time still 0, the first positive step divides by
		// zero and the icon jumps straight to the end.
		zombie.x = x_start;
		
		curr_time = 0.0f;
		finished = false;
		
	}
	
	public void Update(float deltaTime) {
		
		if(!finished) {
			
			curr_time += deltaTime;
			// The position is recomputed from x_start every frame, so moving the bar mid-run keeps
			// its progress. Example: total_width 180, total_time 10 s, after 5 s the zombie sits
			// 90 pixels left of x_start.
			zombie.x = x_start - total_width*(curr_time/total_time);
			
			// Clamps any overshoot from a large last step and stops further updates.
			if(zombie.x < x_end) {
				zombie.x = x_end;
				finished = true;
			}
			
		}
		
	}
	
	public void RenderRegion(SpriteBatch batcher) {
		
		super.RenderRegion(batcher);
		zombie.RenderRegion(batcher);
		
	}

}
