/*
 * Holds one high-score table entry, a name and its points, with a new_score flag that starts
 * false.
 */
package com.gardevio.zombiemarshmallows.tools;

public class Score {

	public String name;
	public int score;
	public Boolean new_score;
	
	public Score(String name, int score) {
		this.name = name;
		this.score = score;
		this.new_score = false;
	}
}
