package com.gardevio.zombiemarshmallows.ui;

import com.gardevio.zombiemarshmallows.Game;
import com.gardevio.zombiemarshmallows.tools.LOG;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

import java.util.ArrayList;

/**
 * Base for game screens; subclasses drive state changes through the fade helpers, which write
 * state once a fade ends.
 */
public abstract class Screen
{
    // MAIN GAME OBJECT
    Game game;
    
    // MAIN SHAPE RENDERER
    public ShapeRenderer shape_renderer;
    
    // SCREEN STATES
    public int state;
    
    // STATES FOR TRANSITIONING
    public int fade_new_state;
    
    // TEXTURE ATLASES LOADED BY THIS SCREEN, DISPOSED WITH IT
    public ArrayList <TextureAtlas> atlases_loaded;
    
    // ASSET HANDLING VARIABLES
    public Boolean AssetsLoaded;

    // START THE GAME SCREEN FADING
    public Boolean fade_needed;
    public Boolean fading_in;
    public Boolean fading_out;
    
    // COLOR THAT WE USE FOR OVERLAYING SCREENS (FADING IN/OUT)
    public Color fade_color;
    public float fade_speed;
    
    // OPTIONAL SCREEN FADING VARIABLES
    public Boolean fade_in_after;
    public float final_alpha;
    
    public Screen(Game game)
    {
        this.game = game;
               
        AssetsLoaded = false;
        
        fade_needed = false;
        
        // FADING VARIABLES
        fading_in = false;
        fading_out = false;
        
        // INITIALIZE THE SHAPE RENDERER
        shape_renderer = new ShapeRenderer();
        
        // DEFAULTS FOR FADING IN/OUT
        fade_speed = 5f;
        final_alpha = 1.0f;
        fade_in_after = false;
        fade_color = new Color(0, 0, 0, 1);
    }

    public abstract void update(float deltaTime);

    /**
     * Subclasses overriding present should call this last so the overlay covers their drawing.
     */
    public void present(float deltaTime)
    {
        if(fade_needed)
            // GAME OVERLAY
            DrawFade(deltaTime);

    }

    public abstract void pause();

    public abstract void resume();

    /**
     * Atlases are disposed here, so one added to atlases_loaded must not be disposed elsewhere or
     * still be in use.
     */
    public void dispose()
    {
        // DESTROY SHAPE RENDERER
        shape_renderer.dispose();
        
        // DESTROY ALL OF THE ATLASES!
        if(atlases_loaded != null)
        {
            if(atlases_loaded.size() > 0)
            {
                for(int i =0; i < atlases_loaded.size(); i++)
                {
                    atlases_loaded.get(i).dispose();
                }
            }
            
            // The list ends null either way; a second dispose call skips the atlas loop.
            atlases_loaded = null;
        }
    }
    
    public void DrawFade(float deltaTime)
    {
        // CLAMP LARGE FRAME TIMES
        if(deltaTime > .02f) deltaTime = .02f;
        // REGULAR COLOR OVERLAY
        
        // GFX SETTINGS
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // Blending must be on or the overlay draws opaque whatever its alpha.
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // BEGIN FILLED SQUARE
        shape_renderer.begin(ShapeType.Filled);
        
        // FADE COLOR
        shape_renderer.setColor(fade_color);

        // FULL SCREEN SIZE
        shape_renderer.rect(-Game.SCREEN_WIDTH / 2, -Game.SCREEN_HEIGHT / 2, Game.SCREEN_WIDTH * 2, Game.SCREEN_HEIGHT * 2);

        // END THE SHAPE RENDERER
        shape_renderer.end();

        // HANDLE THE TRANSITION
        if(fading_out)
        {
            // Steps alpha upward while the next step stays under final_alpha; otherwise it lands
            // exactly on it.
            if(fade_color.a + fade_speed * deltaTime < final_alpha)
                fade_color.a += fade_speed * deltaTime;
            else
            {
                // CLAMP TO THE FINAL ALPHA
                fade_color.a = final_alpha;
                
                if(fade_in_after)
                {
                    // SETUP NEW ENVIRONMENT
                    fade_needed = true;
                    // State switches while the screen is fully covered, so the change is hidden
                    // before fading back in.
                    state = fade_new_state;
                    
                    // LETS FIRST FADE OUT, THEN IN
                    fading_out = false;
                    fading_in = true;
                    // Since fading_in is now set, the block below runs this same frame and takes
                    // this step back off, so alpha starts falling next frame.
                    fade_color.a += fade_speed * deltaTime;
                    
                    // RESET THE fade_in_after VARIABLE
                    fade_in_after = false;

                    // FADE BACK IN TO FULLY TRANSPARENT
                    final_alpha = 0f;
                }
                else
                {
                    LOG.d("SCREEEN: CHANGING STATE TO NEW STATE: " + fade_new_state);
                    
                    state = fade_new_state;
                    fading_out = false;
                }
            }
        }
        if(fading_in)
        {
            // Mirror of the fade-out step; reaching final_alpha stops the overlay and applies
            // fade_new_state again.
            if(fade_color.a - fade_speed * deltaTime > final_alpha)
                fade_color.a -= fade_speed * deltaTime;
            else
            {
                fade_color.a = final_alpha;
                
                // STOP RENDERING THE OVERLAY
                fade_needed = false;
                fading_in = false;
                
                // ASSIGN THE NEW STATE
                state = fade_new_state;
            }
        }
    }
    
    /**
     * Shows a static overlay with no fading; it stays until RemoveOverlay or a fade call.
     */
    public void SetOverlay(float r, float g, float b, float a)
    {
        fade_color = new Color(r, g, b, a);

        fading_out = false;
        fading_in = false;
        fade_needed = true;
        
        // LOG
        Gdx.app.log("Fluffles", "fade out called");
    }    
    
    public void RemoveOverlay()
    {
        fading_out = false;
        fading_in = false;
        fade_needed = false;
    }
    
    /**
     * Alpha rises from a toward final_alpha at speed per second; new_state is applied at the end
     * and the overlay stays drawn.
     */
    public void FadeOut(float r, float g, float b, float a, float final_alpha, float speed, int new_state)
    {
        fade_color = new Color(r, g, b, a);
        
        this.final_alpha = final_alpha;
        
        fade_speed = speed;
        
        fading_out = true;
        fade_needed = true;
        
        fade_new_state = new_state;
        
        // LOG
        Gdx.app.log("Fluffles", "fade out called");
    }
    
    /**
     * Alpha falls from a toward final_alpha; at the end the overlay is hidden and new_state
     * applied.
     */
    public void FadeIn(float r, float g, float b,
            float a, float final_alpha, float speed, int new_state)
    {
        // LOG
        Gdx.app.log("Fluffles", "fade in called with alpha = " + a);
        
        fade_color = new Color(r, g, b, a);
        
        this.final_alpha = final_alpha;
        fade_speed = speed;
        
        fading_out = false;
        fading_in = true;
        fade_needed = true;
        
        // SET NEW STATE
        fade_new_state = new_state;
    }
    
    /**
     * Fades out to final_alpha, switches state, then fades back to transparent; final_alpha is
     * later overwritten with 0.
     */
    public void FadeOutIn(float r, float g, float b,
            float a, float final_alpha, float speed, int new_state)
    {
        // LOG
        Gdx.app.log("Fluffles", "fade out/in called with new state = " + new_state);
        
        fade_color = new Color(r, g, b, a);
        
        this.final_alpha = final_alpha;
        fade_speed = speed;
        
        fading_out = true;
        fade_needed = true;
        
        fade_new_state = new_state;
        
        fade_in_after = true;
    }
}
