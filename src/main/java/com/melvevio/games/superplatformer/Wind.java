/*
 * Wind effect that can be either a self-animating reference or a follower that copies the current
 * frame of Level.coin's clip each update, so followers stay in step with it. It also keeps a
 * target point and a one-shot countdown that fires REQUEST_REMOVE.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;

public class Wind extends Entity {
	public static final int REQUEST_REMOVE = 1;
	private boolean isReference ;

	private float throwTime ;
	public int getToX() {
		return toX;
	}

	public void setToX(int toX) {
		this.toX = toX;
	}

	public int getToY() {
		return toY;
	}

	public void setToY(int toY) {
		this.toY = toY;
	}

	private int toX;
	private int toY;
	

	private int score = 1;

	private Clip clip;

	public Wind(){
		super();
		setRadius(16);
		clip = new Clip(SuperPlatformer.atlas.findRegion("wind"), 120, 120) ;
		clip.setFPS(12);
		setClip(clip);

	}
	
	/**
	 * A reference plays frames 0 to 5 on its own and neither falls nor collides.
	 */
	public void setAsReference(){
		clip.playFrames(new int[] {0,1,2,3,4,5} ,true);
		isReference = true;
		 noGravity = true ;
		 noCollision  =true ;
	}
	
	public void setFloat(){
		noGravity = true ;
		setV(0, 0) ;
	}

	
	@Override
	public void update(float delta){
		
		
		// Only a positive throwTime counts down, so REQUEST_REMOVE fires once, on the update where
		// it reaches zero or below.
		if( throwTime> 0 ){
			throwTime -= delta ;
			if(throwTime <= 0){
				fire(new MessageEvent(REQUEST_REMOVE));
			}
		}
		
		// follow the frame of the shared coin animation
		if(!isReference){
			// singleFrame is set before super.update, so the frame shown matches the coin clip as
			// it was before this update.
			clip.singleFrame(Level.coin.getClip().getCurFrameId());
		}
			
		super.update(delta);
	}
	
	public int getScore(){
		return score ;
	}

}
