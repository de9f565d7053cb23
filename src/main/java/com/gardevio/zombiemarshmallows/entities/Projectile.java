/*
 * Bullet sprite that flies in a straight line. The six-argument constructor copies damage range
 * and speed for its type from the static tables. It aims so the sprite's centre heads for the
 * destination, then builds a velocity vector and a draw rotation in degrees, offset 90 degrees
 * from the travel direction. SetAngle rebuilds the velocity from such a draw rotation. Update
 * moves by velocity times delta time, and RenderRegion draws the sprite rotated about its centre.
 */
package com.gardevio.zombiemarshmallows.entities;

import com.gardevio.zombiemarshmallows.tools.LOG;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Projectile extends Sprite{
	
	public int type;
	
	public float move_speed;
	Vector2 speed;
	public float angle;
	
	public float x_dest;
	public float y_dest;
	
	public int damage_low;
	public int damage_high;
	
	public static final int BASIC = 0;
	public static final int SPREAD = 1;
	public static final int REPEATER = 2;
	
	/**
	 * These mutable values are read only in the constructor, so changing them affects only
	 * projectiles created afterwards.
	 */
	public static int damage_low_basic = 35;
	public static int damage_high_basic = 50;
	public static int speed_basic = 500;
	
	public static int damage_low_spread = 34;
	public static int damage_high_spread = 50;
	public static int speed_spread = 500;
	
	public static int damage_low_repeater = 20;
	public static int damage_high_repeater = 30;
	public static int speed_repeater = 500;
	
	/**
	 * Fixed copies holding the same starting numbers as the mutable fields above.
	 */
	public static final int damage_low_basic_def = 35;
	public static final int damage_high_basic_def = 50;
	public static final int speed_basic_def = 500;
	
	public static final int damage_low_spread_def = 34;
	public static final int damage_high_spread_def = 50;
	public static final int speed_spread_def = 500;
	
	public static final int damage_low_repeater_def = 20;
	public static final int damage_high_repeater_def = 30;
	public static final int speed_repeater_def = 500;
	
	public Projectile(TextureRegion tex, int type, float x, float y, float x_dest, float y_dest) {
		super(x, y, tex);
		
		this.type = type;
		this.x_dest = x_dest;
		this.y_dest = y_dest;
		
		
		// Any other type matches no branch, leaving damage 0 and move_speed 0, so the projectile
		// never moves.
		if(type == BASIC) {
			
			damage_low = damage_low_basic;
			damage_high = damage_high_basic;
			move_speed = speed_basic;
			
		} else if(type == SPREAD) {
			
			damage_low = damage_low_spread;
			damage_high = damage_high_spread;
			move_speed = speed_spread;
			
		} else if(type == REPEATER) {
			
			damage_low = damage_low_repeater;
			damage_high = damage_high_repeater;
			move_speed = speed_repeater;
			
		}	
		
		
		// Shifts the target by half the sprite size so the lower-left corner aims where the centre
		// should arrive; this changes the parameters only, and the fields keep the values passed
		// in.
		x_dest = x_dest - width/2;
		y_dest = y_dest - height/2;
		
		angle = (float)Math.atan2(y_dest - y, x_dest - x);
		
		// Example: from (0, 0) toward an adjusted (100, 100) the angle is π/4, and at speed 500
		// the velocity is about (353.6, 353.6).
		speed = new Vector2((float)(move_speed * Math.cos(angle)), (float)(move_speed * Math.sin(angle)));
		
		angle = (float) (angle*180/Math.PI);
		
		// In that example the stored angle becomes 45 - 90 = -45 degrees.
		angle = angle - 90;
		
		LOG.d("PROJECTILE: ANGLE: " + angle);
		
	}
	
	public void SetAngle(float new_angle) {
		
		angle = new_angle;
		// Reverses the constructor's conversion: adds 90 back and turns degrees into radians.
		// Example: 0 gives 90 degrees and a velocity of about (0, 500), straight up.
		angle = (float)((angle + 90f)*Math.PI/180f); 
		
		speed = new Vector2((float)(move_speed * Math.cos(angle)), (float)(move_speed * Math.sin(angle)));
		
		angle = (float) (angle*180/Math.PI);
		angle = angle - 90;
		
		LOG.d("ANGLE NOW SET TO: " + angle);
		
	}
	
    /**
     * These constructors leave speed null; Update needs it, so only the six-argument constructor
     * or a call to SetAngle makes the projectile movable.
     */
    public Projectile() { }
    
    public Projectile(Rectangle rect) {
        super(rect);
    }
    
    public Projectile(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public Projectile(float x, float y, TextureRegion tex) {
        super(x, y, tex);
    }
    
    public void UpdateMouseUp(float mouse_x, float mouse_y) {
    	 //do nothing...
    }
    
    public void Update(float deltaTime) {
    	
    	x += speed.x * deltaTime;
    	y += speed.y * deltaTime;
    	
    }
    
    public void RenderRegion(SpriteBatch batcher) {
    	
        if(tex != null) {
        	
        	// The origin at half width and height makes the rotation by angle degrees turn the
        	// sprite about its centre.
        	batcher.draw(tex, x, y, width / 2, height / 2, width, height, 1, 1, angle);
        	
        } else {
        	
        	LOG.d("TEXTURE MISSING");
        	
        }
        
    }

	

}
