/*
 * Lets the tween engine animate a Rectangle's position and size. getValues copies the fields
 * picked by a tween type into the engine's array and returns how many slots it filled. setValues
 * writes the interpolated numbers back to the same fields in the same slot order, so the two
 * switches must stay in step.
 */
package com.gardevio.zombiemarshmallows.entities;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Rectangle;

public class RectangleAnimator implements TweenAccessor<Rectangle>
{

	/**
	 * call this before using:
	 * Tween.registerAccessor(Rectangle.class, new RectangleAnimator());
	 */
	
	public static final int POSITION_X = 1;
	public static final int POSITION_Y = 2;
	public static final int WIDTH = 3;
	public static final int HEIGHT = 4;
	/**
	 * Combined types move several fields at once: Y_HEIGHT uses two slots (y, height) and
	 * XY_WIDTH_HEIGHT uses four (x, y, width, height).
	 */
	public static final int Y_HEIGHT = 5;
	public static final int XY_WIDTH_HEIGHT = 6;
	
	@Override
	public int getValues(Rectangle target, int tweenType, float[] returnValues)
	{
		// Single-field types keep this at 1; only the combined cases raise it.
		int returnValuesCount = 1;
		
		switch(tweenType)
		{
		case POSITION_X : returnValues[0] = target.x; break;
		case POSITION_Y : returnValues[0] = target.y; break;
		case WIDTH : returnValues[0] = target.width; break;
		case HEIGHT : returnValues[0] = target.height; break;
		case Y_HEIGHT:
		{
			returnValues[0] = target.y;
			returnValues[1] = target.height;
			returnValuesCount = 2;
			break;
		}
		case XY_WIDTH_HEIGHT:
		{
			returnValues[0] = target.x;
			returnValues[1] = target.y;
			returnValues[2] = target.width;
			returnValues[3] = target.height;
			returnValuesCount = 4;
			break;
		}
		// An unknown type trips the assertion when assertions are enabled, and otherwise returns
		// -1.
		default : assert false; returnValuesCount = -1; break;
		}
		
		return returnValuesCount;
	}

	@Override
	public void setValues(Rectangle target, int tweenType, float[] newValues)
	{
		switch(tweenType)
		{
		
		case POSITION_X:
		{
			target.x = newValues[0];
			break;
		}
			
		case POSITION_Y:
		{
			target.y = newValues[0];
			break;
		}
		
		case WIDTH:
		{
			target.width = newValues[0];
			break;
		}
		
		case HEIGHT:
		{
			target.height = newValues[0];
			break;
		}
		
		case Y_HEIGHT:
		{
			target.y = newValues[0];
			target.height = newValues[1];
			break;
		}
		
		case XY_WIDTH_HEIGHT:
		{
			target.x = newValues[0];
			target.y = newValues[1];
			target.width = newValues[2];
			target.height = newValues[3];
			break;
		}

		default : assert false; break;
		}
		
	}

}
