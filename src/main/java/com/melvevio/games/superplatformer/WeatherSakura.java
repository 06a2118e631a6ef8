/*
 * Falling cherry-blossom petal that never collides and keeps moving while paused. It picks one of
 * four frame sequences at random, drifts down with random jitter, and removes itself from the
 * level. Removal lowers level.sakuraNum, so the level's petal count stays in step with live
 * petals.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.games.Clip;

import java.util.Random;

public class WeatherSakura extends Entity {
	private int score = 0;

	private int[] flyFrame1  ={0,1,2,3,4,5,6,7} ;
	private int[] flyFrame2  ={0,0,1,1,2,2,3,3,4,4,5,5,6,6,7,7} ;
	private int[] flyFrame3  ={0,0,0,1,1,2,3,4,4,5,5,6,7,7} ;
	private int[] flyFrame4  ={0,1,1,2,2,2,3,3,4,5,5,6,6,6,7,7} ;
	/**
	 * The four sequences share frames 0 to 7 but repeat them differently, so petals spin at
	 * different rates.
	 */
	private int[][] flyFramesList  = {flyFrame1,flyFrame2,flyFrame3,flyFrame4} ;

    private int time = 10;
	 

	private Clip clip ;
 
	private Level level ;
	

	public WeatherSakura(Level level){
		super();
		this.noGravity = true;
		this.level = level ;

		this.noCollision = true ;
		this.noPaused = true;
 
		clip = new Clip(SuperPlatformer.atlas.findRegion("sakura"), 28, 28) ;
		setSize(28,28) ;
		setClip(clip);
		Random r = new Random();
		clip.setFPS(12);
		clip.playFrames(flyFramesList[r.nextInt(flyFramesList.length)], true);
		 
		clip.addListener( new Clip.ClipListener(){
			public void onFrame(int num){
				
			}
			
		public void onComplete(){
			
			
		}
	}) ;
		 
		
	}
	 

	@Override
	public void update(float delta){

		
		super.update(delta);

		if(time>=0){
			time -= delta;
		}


		// drift randomly while falling
		moveBy(1.5f - (float) Math.random()*6, -1 - (float) Math.random()*5);
	 
		// Example: with the hero at y 500, the petal goes once it drops below 230. With the hero
		// below y 270, the threshold stays at 0.
		if(getY() < Math.max(0, level.hero.getY() - 270) || time < 0){
			level.sakuraNum--;
			level.removeEntity(this);
			
		}
		

	}
	
	public void start(){
		Random r = new Random();
		clip.setFPS(12);
		// Each call builds a new Random and may pick a different sequence than the constructor
		// did.
		clip.playFrames(flyFramesList[r.nextInt(flyFramesList.length)], true);
	}
	
	public void setFloating(boolean floating){
		noGravity = floating;
	}
	
	public int  getScore(){
		return score ;
	}
	

}
