/*
 * Coin pickup that behaves exactly like DroppedItem, adding one static flag shared by all
 * instances.
 */
package com.gardevio.zombiemarshmallows.entities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Coin extends DroppedItem {
	
	public static Boolean A_COIN_DOWN = false;
	
	public Coin(float x, float y, TextureRegion[] texs, int amount) {
			super(x, y, texs, amount);
	}

	
}
