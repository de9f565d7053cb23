/*
 * Draws a label with the shared font in Game.ASSETS, either at a point or wrapped to a width,
 * depending on which constructor built it. Each Render sets the colour and scale, draws, and then
 * puts them back to white and 1, so one label's style does not carry into later draws. The
 * deltaTime overload also pulses the alpha between 0 and 1 from frame to frame, using fade_alpha,
 * fading_out and fade_speed.
 */
package com.gardevio.zombiemarshmallows.ui;

import com.gardevio.zombiemarshmallows.Game;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class Text
{
    // TEXT TO PRINT OUT
    public String text;
    
    // COORDINATES OF TEXT
    public float x;
    public float y;
    
    // WIDTH/HEIGHT FOR LABEL
    public float width;
    public float height;
    
    // TIMERS FOR LABEL
    public float fade_timer;
    /**
     * At 1.0 the alpha moves one unit per second, so a full bright-to-dark-to-bright pulse takes
     * two seconds.
     */
    public float fade_speed = 1.0f;
    
    // FONT SCALE
    public float font_scale;
    
    // FADING
    public Boolean visible;
    public Boolean fading_out;
    public float fade_alpha;
    
    // COLOR OF TEXT
    public Color color;
    
    // PLAIN TEXT OR WRAPPED TEXT
    protected int type;
    /**
     * These are type tags, compared against type in the overloads that branch on it.
     */
    protected int PLAIN = 0;
    protected int WRAPPED = 1;
    
    // WRAPPED TEXT
    public int align;
    
    /**
     * This constructor leaves width, height and align at 0, and the pulsing Render still passes
     * them to the wrapped draw.
     */
    public Text(String text, float x, float y)
    {
        // USED FOR PLAIN TEXT
        
        this.text = text;
        this.x = x;
        this.y = y;
        font_scale = 1.0f;
        
        type = PLAIN;
        
        // DEFAULT WHITE COLOR
        color = new Color(1, 1, 1, 1);
        
        // ALL TEXT OBJECTS ARE DISPLAYED BY DEFAULT
        visible = true;
        
        // Starting in fading_out at alpha 0 makes the first pulsing frame clamp and turn around: 0
        // - 1 * 0.016 gives -0.016, which becomes 0 with fading_out set to false.
        fading_out = true;
        fade_alpha = 0f;
    }
    
    public Text(String text, float x, float y, float width, float height, int align, float font_scale)
    {
        // USED FOR WRAPPED TEXT
        
        this.text = text;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.align = align;
        
        this.font_scale =font_scale;
        
        type = WRAPPED;

        // DEFAULT WHITE COLOR
        color = new Color(1, 1, 1, 1);
        
        // ALL TEXT OBJECTS ARE DISPLAYED BY DEFAULT
        visible = true;
        
        fading_out = true;
        fade_alpha = 0f;
    }
    
    public void Render(SpriteBatch batcher, BitmapFont font)
    {
        Game.ASSETS.font1.setColor(color);
        
        Game.ASSETS.SetFontScale(font_scale);
                
        // Only the WRAPPED call uses width, align and the wrap flag; the plain call takes just the
        // position.
        if(type == WRAPPED)
        {
            // WRAPPED TEXT
            Game.ASSETS.font1.
            draw(batcher, text, x , y, width, align, true);
        }
        else
        {        
            // REGULAR TEXT
            Game.ASSETS.font1.
            draw(batcher, text, x , y);
        }
        
        // RESET SCALE AND COLOR
        Game.ASSETS.SetFontScale(1f);
        Game.ASSETS.font1.setColor(1f, 1f, 1f, 1f);

    }

    /**
     * This overload ignores type and always draws wrapped. While visible is false it does nothing,
     * so the alpha stays where it was.
     */
    public void Render(SpriteBatch batcher, BitmapFont font, float deltaTime)
    {
        if(visible)
        {
            // PULSE THE ALPHA BETWEEN 0 AND 1
            if(fading_out)
            {
                // With fade_speed 1 and a 0.25 s frame, alpha falls from 1 to 0.75. A step past 0
                // or 1 is clamped and reverses the direction.
                fade_alpha -= fade_speed * deltaTime;
                
                if(fade_alpha < 0f)
                {
                    fade_alpha = 0f;
                    fading_out = false;
                }
            }
            else
            {
                fade_alpha += fade_speed * deltaTime;
                
                if(fade_alpha > 1f)
                {
                    fade_alpha = 1f;
                    fading_out = true;
                }
            }
            
            Game.ASSETS.SetFontScale(font_scale);
            
            Game.ASSETS.font1.setColor(color.r, color.g, color.b, fade_alpha);

            // The y lift is half the line height plus half the box height; with a line height of
            // 20 and a height of 40, the text is drawn from y + 30.
            Game.ASSETS.font1.draw(batcher, text, x, y + Game.ASSETS.font1.getLineHeight()* .5f + height / 2, width, align, true);

            Game.ASSETS.SetFontScale(1f);

            // RESET SCALE AND COLOR
            Game.ASSETS.font1.setColor(1f, 1f, 1f, 1f);
        }
    }
    /**
     * Works like the two-argument Render but adds the offsets at draw time, leaving x and y
     * unchanged.
     */
    public void Render(SpriteBatch batcher, BitmapFont font, float x_offset, float y_offset)
    {
        Game.ASSETS.font1.setColor(color);
        
        Game.ASSETS.SetFontScale(font_scale);
                
        if(type == WRAPPED)
        {
            // WRAPPED TEXT
            Game.ASSETS.font1.
            draw(batcher, text, x + x_offset, y + y_offset, width, align, true);
        }
        else
        {        
            // REGULAR TEXT
            Game.ASSETS.font1.
            draw(batcher, text, x + x_offset, y + y_offset);
        }
        
        // RESET SCALE AND COLOR
        Game.ASSETS.SetFontScale(1f);
        Game.ASSETS.font1.setColor(1f, 1f, 1f, 1f);
    }
    public void Render(SpriteBatch batcher, BitmapFont font, Vector2 offset)
    {
        // This overload tints the batch rather than font1, and puts the batch back to white at the
        // end.
        batcher.setColor(color);
        
        Game.ASSETS.SetFontScale(font_scale);
                
        if(type == WRAPPED)
        {
            // WRAPPED TEXT, VERTICALLY CENTERED
            Game.ASSETS.font1.
            draw(batcher, text, x + offset.x, y + Game.ASSETS.font1.getLineHeight() * .5f + height / 2 + offset.y, width, align, true);
        }
        else
        {        
            // REGULAR TEXT
            Game.ASSETS.font1.
            draw(batcher, text, x + offset.x, y + offset.y);
        }
        
        // RESET SCALE AND COLOR
        Game.ASSETS.SetFontScale(1f);
        batcher.setColor(1f, 1f, 1f, 1f);
    }
    
}
