/*
 * Platform that keeps switching between solid and passable on a fixed cycle. Each update runs the
 * Entity update first, then counts down shiftTimer. When it runs out, visibility flips, and both
 * the animation and the collision flag change together.
 */
package com.melvevio.games.superplatformer;

import com.badlogic.gdx.math.Rectangle;
import com.melvevio.games.Clip;

public class UnstablePlatform extends Entity {
	private Level level ;
	private Rectangle rect ;
	private int score = 0;
	private boolean isPlatformVisible = true;

	/**
	 * shiftTimer is an int, so subtracting a delta below 1 truncates to a drop of one per update,
	 * giving each phase about 100 updates.
	 */
	private int shiftTimerMax = 100;
	private int shiftTimer = shiftTimerMax;
	private int visibleFrame[]; 
	private int invisibleFrame[]; 
	private Clip clip;
	
	public UnstablePlatform(Level level, Rectangle rect){
		super();
		this.level = level ;
		this.rect = rect;
		this.noGravity = true;
		this.noLandCollision = true ;
		 
		this.noPaused = true;

		visibleFrame = new int[] {0,0,1,1,2,2,3,3} ;
		// The passable state loops frames 4 and 5, while the solid state loops frames 0 to 3 with
		// each frame doubled.
		invisibleFrame = new int[] {4,5} ;
		clip = new Clip(SuperPlatformer.atlas.findRegion("unstable_platform2"), 128, 64) ;
		setSize(128, 64) ;
		setClip(clip);
		clip.setFPS(12);
		clip.playFrames(visibleFrame, true);

		 
		clip.addListener( new Clip.ClipListener(){
			public void onFrame(int num){
				
			}
			
		public void onComplete(){
			
			
		}
	}) ;
		 
	}

	public  boolean  isPlatformVisible(){
		return isPlatformVisible ;
	}
	 

	@Override
	public void update(float delta){

		 
		super.update(delta);
		
		// toggle between solid and passable each time the counter runs out
		if( shiftTimer > 0){
			shiftTimer -= delta ;
		}else{
			shiftTimer = shiftTimerMax ;
			isPlatformVisible = !isPlatformVisible;
			if(  isPlatformVisible ){
				clip.playFrames(visibleFrame, true);
				// noCollision follows isPlatformVisible, so isPlatformVisible tells callers
				// whether the platform can currently be stood on.
				noCollision =false;
			}else{
				clip.playFrames(invisibleFrame, true);
				noCollision =true;
			}
		}

	}
	
	public void setFloating(boolean floating){
		noGravity = floating;
	}
	
	public int  getScore(){
		return score ;
	}
	

}
