/*
 * Loads and stores the game's settings, a ten-entry high-score table and a startup count in a
 * libGDX Preferences store fetched at construction. The constructor loads at once, and a stored
 * exists flag decides between reading every key and filling in defaults. The defaults path calls
 * ResetGame, which seeds placeholder scores and writes everything back through SaveSavedGameData.
 * Callers change the public fields and call SaveSavedGameData to persist them.
 */
package com.gardevio.zombiemarshmallows.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.ArrayList;

public class SavedGameData {

	//the data to be saved in preferences
	public String high_score_name;
	public ArrayList<Score> scores;
	public Boolean sound;
	public Boolean music;
	public Boolean rate_no_ask; //whether to hide the ratings menu option ever

	public int startups;
	
	private Preferences prefs;
	
	public SavedGameData () {
		prefs = Gdx.app.getPreferences(".zombiemarshmallow");
		LOG.d("preferences retrieved, with value =  " + prefs);
		LoadSavedGameData();
	}
	
	public void LoadSavedGameData() {
		//null values in the stored data are caught and logged
		try {		
			// When the flag was never stored, getBoolean yields false, so a fresh store takes the
			// defaults branch.
			if(prefs.getBoolean("exists")) {
				sound = prefs.getBoolean("sound");
				music = prefs.getBoolean("music");
				rate_no_ask = prefs.getBoolean("rate_no_ask");
				high_score_name = prefs.getString("high_score_name");
				scores = new ArrayList<Score>();
				for (int i = 0; i < 10; i++) {
					scores.add(new Score(
							prefs.getString("name_" + i),
							prefs.getInteger("score_" + i)) );		
						
					}
				startups = prefs.getInteger("startups");	
				// Each load counts as one more startup, and the new count is stored only on the
				// next save.
				startups++; //increment startups
			}
			else {
				sound = true;
				music = true;
				rate_no_ask = false;
				high_score_name = "";
				scores = new ArrayList<Score>();
			
				 // ResetGame saves straight away, before startups is set below, so the store holds
				 // exists as true with startups 0 until the next save.
				 ResetGame();
				 startups = 1; //first time
				 }
			
			LOG.d("preferences retrieved, with sound =  " + sound );
		}
		catch (NullPointerException npe) {
			LOG.d("ERROR: could not load saved game data due to null value");
		}
	}
	
	public void SaveSavedGameData() {
		
		
			prefs.putBoolean("music", music);
			prefs.putBoolean("sound", sound);
			prefs.putBoolean("rate_no_ask", rate_no_ask);
			
			prefs.putString("high_score_name", high_score_name);
		
			// The keys name_i and score_i match those the loader reads for i from 0 to 9.
			for (int i = 0; i < scores.size(); i++) {
				prefs.putInteger("score_"+ i, scores.get(i).score);
				prefs.putString("name_" + i, scores.get(i).name);
			}
			
			
			
			prefs.putBoolean("exists", true);
			
			prefs.putInteger("startups", startups);
			
			try {
				// Flushing can throw on some backends; the failure is logged instead of
				// propagated.
				prefs.flush();
			} catch (GdxRuntimeException e) {
				LOG.d("ERROR(SavedGameData): Could not flush preferences(maybe due to online version)!!");
			}
	}
		
	public void ResetGame() {
		scores = new ArrayList<Score>();
				
		// Seeds descending placeholder scores: i=0 gives (10-0+1)*100=1100 and i=9 gives 200.
		for(int i = 0; i < 10; i++)
		scores.add(
				new Score("Gardevio.com", (10 - i + 1) * 100));
		SaveSavedGameData();
	}
}
