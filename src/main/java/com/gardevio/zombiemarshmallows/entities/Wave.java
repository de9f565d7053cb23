package com.gardevio.zombiemarshmallows.entities;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * Holds parallel lists: each spawn_loc entry matches the spawn_time at the same index.
 */
public class Wave
{
	
	//wave has list of spawn locations and timings
	//array of times, coordinates corresponding to times
	public ArrayList<Vector2> spawn_loc = new ArrayList<Vector2>(); 
	public ArrayList<Float> spawn_time = new ArrayList<Float>();
	
	public int curr_zombie = 0;
	
	public float wave_time = 0;

}
