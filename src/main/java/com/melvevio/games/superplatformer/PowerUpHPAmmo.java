/*
 * Health pickup that bobs up and down and can be tossed upward, after which it asks its listeners
 * to remove it. Each update runs the bob, then the removal countdown started by throwUp, then the
 * base Entity update.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;

public class PowerUpHPAmmo extends Entity {

	private Clip clip ;
	private float throwTime ;
	public static final int REQUEST_REMOVE = 1;
	

	private int score = 330;
   
	private int walktime =100;
	private boolean isWalkUp =true;
	
	public PowerUpHPAmmo(){
		super();
		setRadius(20);
		clip = new Clip(SuperPlatformer.atlas.findRegion("hp_heard"), 135, 72) ;
		clip.setFPS(12);
		setClip(clip);
		// Each of the five frames is held for three ticks at 12 FPS, so each shows for 0.25
		// seconds.
		clip.playFrames(new int[] {0,0,0,1,1,1,2,2,2,3,3,3,4,4,4} ,true);
		 
		noLandCollision =true ;
		
	}
	
	public void setFloat(){
		noGravity = true ;
		setV(0, 0) ;
	}
	
	
	public void throwUp(){
		noGravity =false ;
		setVY(200);
		setVX(0) ;
		// Only a positive throwTime is counted down in update, so REQUEST_REMOVE fires once, 0.6
		// seconds after this call.
		throwTime = 0.6f ;
	}
	
	@Override
	public void update(float delta){
		
		// bob up and down, switching direction when the counter runs out
		if(walktime>0){
			// walktime is an int, so this truncates; with a delta below 1, each update lowers it
			// by one, giving about 100 one-unit steps per direction.
			walktime -= delta ;
		}else{
			isWalkUp= !isWalkUp;
			walktime=100;
		}
		
		
		
		if(isWalkUp){
			moveBy(0, 1);
		}else{
			moveBy(0, -1);
		}
		
		
		if(throwTime  > 0){
			throwTime -= delta ;
			if(throwTime <= 0){
				fire(new MessageEvent(REQUEST_REMOVE));
 
			}
		}
		
	 
		
		super.update(delta);
	}

	
	public int getScore(){
		return score ;
	}
	

}
