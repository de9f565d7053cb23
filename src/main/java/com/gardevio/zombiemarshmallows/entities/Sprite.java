/*
 * A Rectangle with an optional texture, used as the base for game entities. It can draw itself at
 * its bounds or shifted by an offset, and it offers circle-overlap tests. It turns a press and a
 * release into a click: UpdateMouseDown inside the bounds, then UpdateMouseUp inside them, and
 * Clicked then reports that click once.
 */
package com.gardevio.zombiemarshmallows.entities;

import com.gardevio.zombiemarshmallows.Game;
import com.gardevio.zombiemarshmallows.tools.LOG;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Sprite extends Rectangle
{

	public TextureRegion tex;
	
	public Boolean down = false;
	public Boolean clicked = false;
	
	public Sprite()
	{
		super();
	}
	
	public Sprite(Rectangle rect)
	{
		//pass in rect as the boundary
		super(rect);
	}

	public Sprite(float x, float y, float width, float height)
	{
		super(x, y, width, height);
	}
	
	public Sprite(float x, float y, TextureRegion tex_full)
	{
		super(x, y, Game.GetTexWidth(tex_full), Game.GetTexHeight(tex_full));
		
		tex = tex_full;
	}
	
	public void RenderRegion(SpriteBatch batcher, float x_offset, float y_offset)
	{
		if (tex != null)
			batcher.draw(tex, this.x + x_offset, this.y + y_offset, width, height);
		
	}

	public void RenderRegionInsideRect(SpriteBatch batcher, Vector2 offset, Rectangle rect)
	{
	}
	
	public void RenderText(SpriteBatch batcher, BitmapFont font)
	{
		
	}
	
	public void RenderRegion(SpriteBatch batcher, Vector2 offset)
	{
		if (tex != null)
			batcher.draw(tex, this.x + offset.x, this.y + offset.y, width, height);
	}
	
	public void RenderRegion(SpriteBatch batcher)
	{
		if (tex != null)
			batcher.draw(tex, x, y, width, height);
		else
		{
			LOG.d("TEXTURE MISSING");
		}
	}
	
	public void RenderText(SpriteBatch batcher, BitmapFont font, Vector2 offset)
	{
		
	}
	
	public void UpdateMouseDown(float mouse_x, float mouse_y)
	{
		if (this.contains(mouse_x, mouse_y))
		{
			down = true;
		}
	}
	
	/**
	 * down is cleared on every release, so a press inside followed by a release outside gives no
	 * click.
	 */
	public void UpdateMouseUp(float mouse_x, float mouse_y)
	{
		if (this.contains(mouse_x, mouse_y) && down)
		{
			clicked = true;
		}
		down = false;
	}
	
	/**
	 * Reading the flag clears it, so only the first caller after a release sees true.
	 */
	public Boolean Clicked()
	{
		Boolean answer = clicked;
		clicked = false;
		return answer;
	}
	
	/**
	 * checks whether this rectangle, shifted by offset, is still within the Y range of another rectangle
	 */
	public Boolean InsideHeight(Rectangle rect, float offset)
	{
		Boolean ans = true;
		
		// Example: this at y 10 with height 20, offset 5, and rect at y 0 with height 12: 15 > 12,
		// so it lies above and the result is false.
		if (this.y + offset > rect.y + rect.height)
		{
			//goes above rectangle
			ans = false;
		}
		else if (this.y + height + offset < rect.y)
		{
			//goes below rectangle
			ans = false;
		}
		
		return ans;
	}
	
	public Rectangle InsideHeightRect(Rectangle rect, float offset)
	{
		//returns the full region of the original texture
		return new Rectangle(0, 0, tex.getRegionWidth(), tex.getRegionHeight());
	}
	
	/**
	 * @param point on center of circle 1
	 * @return whether or not it collides
	 */
	public Boolean CheckCircleCollision(Vector2 point)
	{
		return CheckCircleCollision(point.x, point.y);
	}
	
	public Boolean CheckCircleCollision(float point_x, float point_y)
	{
		Boolean answer = false;
		
		//half width/height distance
		float r = (width + height)/4f;
		
		//distance from circle center to the point
		float w = (float) Math.sqrt((x + r - point_x) * (x + r - point_x) + (y + r - point_y) * (y + r - point_y));
		
		// The radius is the mean of half width and half height, with the centre at (x + r, y + r).
		// Example: width 40 and height 20 give r 15, and a point counts only when strictly closer
		// than 15.
		if (w < r)
		{
			answer = true;
		}
		
		return answer;
	}
	
	public Boolean CheckDualCircleCollision(float point_x, float point_y, float other_radius)
	{
		Boolean answer = false;
		
		//half width/height distance
		float r = (width + height)/4f;
		
		//distance between both circle centers
		float w = (float) Math.sqrt((x + r - (point_x + other_radius)) * (x + r - (point_x + other_radius))
				+ (y + r - (point_y + other_radius)) * (y + r - (point_y + other_radius)));
		
		// The other circle is centred at (point_x + other_radius, point_y + other_radius), so the
		// point is its lower-left corner.
		if (w < r + other_radius)
		{
			answer = true;
		}
		
		return answer;
	}

}
