/*
 * A spinning collectible worth 200 points that floats by default and ignores land collision.
 * throwUp drops the float and gives the coin an upward kick.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.games.Clip;

public class CoinDiamond extends Entity
{

	public static final int REQUEST_REMOVE = 1;
	
	private int score = 200;
	private Clip clip;

	public CoinDiamond(int amount)
	{
		noGravity = true;
		
		clip = new Clip(SuperPlatformer.atlas.findRegion("coin_silver_star"),50,50);
		setRadius(16);
		setClip(clip);
		clip.setFPS(12);
		clip.playFrames(new int[] {0,1,2,3,4,5},true);
		clip.addListener(new Clip.ClipListener() {
			
			@Override
			public void onFrame(int num) {
				
				
			}
			
			@Override
			public void onComplete() {
				
			}
		});
		
		noLandCollision = true;
	}
	
	@Override
	public void update(float delta)
	{
		super.update(delta);
	
	}

	

	public void start() {
		clip.playFrames(new int[] {0,1,2,3,4,5},true);
		
	}

	
	public void setFloating(boolean b)
	{
		noGravity = b;
	}

	public int getScore()
	{
		return score;
	}
	
	
	
	/**
	 * Switches gravity back on and sets a vertical speed of 200 with no sideways speed.
	 */
	public void throwUp() {
			noGravity = false;
			
			setVY(200);
			
			setVX(0);
			

	}
	
}
