/*
 * Mine sprite that carries a damage value, 150 from the shared constant by default, and a tripped
 * flag starting false; each constructor just forwards to Sprite.
 */
package com.gardevio.zombiemarshmallows.entities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class Mine extends Sprite {
	
	public static final int damage_basic = 150;
	public int damage = damage_basic;
	
	public Boolean tripped = false;
	
	public Mine() {
	}
	
	public Mine(Rectangle rect) {
		super(rect);
	}
	
	public Mine(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
	
	public Mine(float x, float y, TextureRegion tex) {
		super(x, y, tex);
	}
	
}
