/*
 * Ammo pickup that behaves exactly like DroppedItem, adding one static flag shared by all
 * instances.
 */
package com.gardevio.zombiemarshmallows.entities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AmmoDrop extends DroppedItem {

	public static Boolean A_AMMO_DOWN = false;

	public AmmoDrop(float x, float y, TextureRegion[] texs, int amount) {
		super(x, y, texs, amount);
	}


}
