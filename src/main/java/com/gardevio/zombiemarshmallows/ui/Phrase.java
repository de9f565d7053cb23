/*
 * Holds one UI string in four languages, each with its own font scale, and returns the pair for
 * Game.LANGUAGE. Both accessors read that global on every call, so a language change shows on the
 * next call without rebuilding any Phrase.
 */
package com.gardevio.zombiemarshmallows.ui;

import com.gardevio.zombiemarshmallows.Game;

public class Phrase
{
    public String english;
    public String spanish;
    public String german;
    public String french;
    
    public String name;
    
    /**
     * font_scale() returns the scale whose language is active.
     */
    public float font_scale_eng;
    public float font_scale_spn;
    public float font_scale_ger;
    public float font_scale_fre;
    
    /**
     * The name comes first, then the four strings and then the four scales, each group in English,
     * Spanish, German, French order.
     */
    public Phrase(String name, String english, String spanish, String german, String french, float font_scale_eng, float font_scale_spn, float font_scale_ger, float font_scale_fre)
    {
        this.name = name;
        this.english = english;
        this.spanish = spanish;
        this.german = german;
        this.french = french;
        
        this.font_scale_eng = font_scale_eng;
        this.font_scale_spn = font_scale_spn;
        this.font_scale_ger = font_scale_ger;
        this.font_scale_fre = font_scale_fre;
    }
    
    // LANGUAGE: 0 = ENGLISH, 1 = SPANISH, 2 = GERMAN, 3 = FRENCH
    public String phrase()
    {
        // If Game.LANGUAGE matches none of the four constants, this empty string is returned.
        String phrase = "";
        
        if (Game.LANGUAGE == Game.ENGLISH)
        {
            phrase = english;
        }
        else if (Game.LANGUAGE == Game.SPANISH)
        {
            phrase = spanish;
        }
        else if (Game.LANGUAGE == Game.GERMAN)
        {
            phrase = german;
        }
        else if (Game.LANGUAGE == Game.FRENCH)
        {
            phrase = french;
        }
        
        return phrase;
    }
    
    public float font_scale()
    {
        // A scale of 1 is returned when the language matches none of the four.
        float scale = 1;

        if(Game.LANGUAGE == Game.ENGLISH)
        {
            scale = font_scale_eng;
        }
        else if(Game.LANGUAGE == Game.SPANISH)
        {
            scale = font_scale_spn;
        }
        else if(Game.LANGUAGE == Game.GERMAN)
        {
            scale = font_scale_ger;
        }
        else if(Game.LANGUAGE == Game.FRENCH)
        {
            scale = font_scale_fre;
        }

        return scale;
    }
}
