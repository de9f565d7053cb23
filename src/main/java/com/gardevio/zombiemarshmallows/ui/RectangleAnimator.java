/*
 * Lets the tween engine animate a libGDX Rectangle. The engine reads the selected fields into a
 * float array through getValues, interpolates them, and writes them back through setValues. The
 * tween type constant chooses which fields take part, and the count from getValues tells the
 * engine how many array slots are in use.
 */
package com.gardevio.zombiemarshmallows.ui;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Rectangle;

public class RectangleAnimator implements TweenAccessor<Rectangle> {
    
    /**
     * The type ids are only compared in the switches, so they only need to be distinct;
     * POSITION_XY being 7 affects nothing else.
     */
    public static final int POSITION_X = 1;
    public static final int POSITION_Y = 2;
    public static final int POSITION_XY = 7;
    public static final int WIDTH = 3;
    public static final int HEIGHT = 4;
    public static final int Y_HEIGHT = 5;
    public static final int XY_WIDTH_HEIGHT = 6;
    
    @Override
    public int getValues(Rectangle target, int tweenType, float[] returnValues) {
        int returnValue;
        
        switch(tweenType) {
        case POSITION_X: returnValues[0] = target.x; returnValue = 1; break;
        case POSITION_Y: returnValues[0] = target.y; returnValue = 1; break;
        case POSITION_XY: returnValues[0] = target.x; returnValues[1] = target.y; returnValue = 2; break;
        case WIDTH: returnValues[0] = target.width; returnValue = 1; break;
        case HEIGHT: returnValues[0] = target.height; returnValue = 1; break;
        case Y_HEIGHT: returnValues[0] = target.y; returnValues[1] = target.height; returnValue = 2; break;
        // Four values come back here, in the order x, y, width, height, so returnValues must hold
        // at least four slots.
        case XY_WIDTH_HEIGHT:
            returnValues[0] = target.x; returnValues[1] = target.y;
            returnValues[2] = target.width; returnValues[3] = target.height;
            returnValue = 4;
            break;
        // With assertions disabled, an unknown type returns -1 instead of stopping.
        default: assert false; returnValue = -1; break;
        }
        
        return returnValue;
    }
    
    @Override
    public void setValues(Rectangle target, int tweenType, float[] newValues) {
        // The slot order must match getValues for each type; for example, Y_HEIGHT puts y in slot
        // 0 and height in slot 1.
        switch(tweenType) {
        case POSITION_X: target.x = newValues[0]; break;
        case POSITION_Y: target.y = newValues[0]; break;
        case POSITION_XY: target.x = newValues[0]; target.y = newValues[1]; break;
        case WIDTH: target.width = newValues[0]; break;
        case HEIGHT: target.height = newValues[0]; break;
        case Y_HEIGHT: target.y = newValues[0]; target.height = newValues[1]; break;
        case XY_WIDTH_HEIGHT: target.x = newValues[0]; target.y = newValues[1]; target.width = newValues[2]; target.height = newValues[3]; break;
        // Unknown types leave the rectangle unchanged when assertions are off.
        default: assert false; break;
        }
    }
}
