/*
 * Subclass of libGDX's TextureAtlas in which each constructor passes its arguments to the matching
 * superclass constructor, so it loads pack files exactly as TextureAtlas does.
 */
package com.gardevio.zombiemarshmallows.betterLibGDXclasses;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class TextureAtlasGood extends TextureAtlas {
	
    public TextureAtlasGood () {
    	
        super();
        
    }
    
    public TextureAtlasGood (String internalPackFile) {
    	
        super(internalPackFile);
        
    }
    
    public TextureAtlasGood (FileHandle packFile) {
    	
        super(packFile);
        
    }

    public TextureAtlasGood (TextureAtlasData data) {
    	
        super(data);
        
    }


    public TextureAtlasGood (FileHandle packFile, boolean flip) {
    	
        super(packFile, flip);
        
    }

    public TextureAtlasGood (FileHandle packFile, FileHandle imagesDir) {
    	
        super(packFile, imagesDir);
        
    }

    public TextureAtlasGood (FileHandle packFile, FileHandle imagesDir, boolean flip) {
    	
        super(packFile, imagesDir, flip);
        
    }

    /**
     * Only delegates; TextureAtlas.dispose frees the textures the atlas loaded, so regions taken
     * from it must not be drawn afterwards.
     */
    public void dispose () {
    	
        super.dispose();
        
    }
}
