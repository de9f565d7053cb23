/*
 * An enemy that walks in a straight line from its spawn point to a random x just below the screen,
 * with a health bar above it. The constructor sets score, health, money and speed for the BASIC
 * kind and fixes a velocity. Update moves the enemy by that velocity times the frame time. Damage
 * lowers health and passes the remaining fraction to the bar.
 */
package com.gardevio.zombiemarshmallows.entities;

import com.gardevio.zombiemarshmallows.Game;
import com.gardevio.zombiemarshmallows.tools.LOG;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Zombie extends Sprite
{
	
	//types
	public static final int BASIC = 0;
	
	public int type;
	
	//score
	public int low_score;
	public int high_score;
	
	//health
	public int health_total;
	public int health;
	
	public static final int high_score_basic = 100;
	public static final int low_score_basic = 50;
	
	public static final float speed_basic = 50f;
	public static final int money_basic = 10;
	

	public float move_speed;
	Vector2 speed;
	
	public float y_dest;
	public float x_dest;
	public Boolean spawned; //if spawned onto screen
	
	public float high_rect_scale_half = 0.35f;
	
	public int money = 0;
	
	public float spawn_time;
		
	private HealthBar healthbar;

	public Zombie()
	{
		super();
	}

	public Zombie(float x, float y, float width, float height)
	{
		super(x, y, width, height);
	}

	public Zombie(float x, float y, TextureRegion tex, TextureRegion tex_health_bg, TextureRegion tex_health_fg)
	{
		super(x, y, tex);
		
		spawned = false;
		
		float speed_move = 0;
				
		if (type == BASIC)
		{
			low_score = low_score_basic;
			high_score = high_score_basic;
			
			health_total = 100;
			health = health_total;
			
			speed_move = speed_basic;
			
			money = money_basic;
		}
		
		//walk off the bottom of the screen
		y_dest = 0 - height;
		// The random x lies between 0 and the screen width minus the zombie's width, so the zombie
		// ends up fully inside the screen horizontally.
		x_dest = (float)Math.random() * (Game.ORIGINAL_SCREEN_WIDTH - this.width); //keep inside the screen 
		
		
		// Example: a target straight below gives -90 degrees, so at the basic speed the velocity
		// is (0, -50).
		float angle = (float) (Math.atan2(y_dest - y, x_dest - x));
		
		//cos for x and sin for y to go in direction of angle
		speed = new Vector2 ((float) (speed_move * Math.cos(angle)), (float) (speed_move * Math.sin(angle)));
		
		healthbar = new HealthBar(0f, 0f, tex_health_bg, tex_health_fg);
	}

	public Zombie(Rectangle rect)
	{
		super(rect);
	}
	
	public void Update(float deltaTime)
	{
		//move towards destination
		x += (speed.x * deltaTime);
		y += (speed.y * deltaTime);
		
		healthbar.Update(deltaTime);
	}
	
	public Rectangle HighRect()
	{
		// A narrower box for hit tests: it starts 35% of the way into the width, spans 35% of the
		// width, and keeps the full height.
		return new Rectangle(x + width*high_rect_scale_half, y, width*high_rect_scale_half, height);
	}

	public void Damage(int amount)
	{
		health -= amount;
		// Example: 30 damage against a total of 100 leaves 70, so the bar gets 0.7.
		healthbar.SetHealth((float)health/(float)health_total);
		LOG.d("zombie taking damage: " + amount);
	}
	
	@Override
	public void RenderRegion(SpriteBatch batcher)
	{
		if (tex != null)
		{
			batcher.draw(tex, x, y, width, height);
			
			healthbar.RenderRegion(batcher, x, y + height);
		}
		else
		{
			LOG.d("TEXTURE MISSING");
		}
	}
	
}
