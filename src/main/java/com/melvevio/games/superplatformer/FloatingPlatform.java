/*
 * A moving platform that slides back and forth along one axis, reversing whenever its timer runs
 * out. It can be thrown upward, after which it fires REQUEST_REMOVE 0.6 seconds later.
 * movingDirection picks vertical or horizontal travel, while setAsReference and setFloat change
 * its gravity, collision and velocity.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;

public class FloatingPlatform extends Entity
{

	public static final int REQUEST_REMOVE = 1;
	
	private int score = 10;
	
	/**
	 * walktime is an int, so with a delta between 0 and 1 each update takes off exactly one. The
	 * direction therefore reverses every 151 updates.
	 */
	private int walktimeMax = 150;
	private int walktime = walktimeMax;
	
	private boolean isWalkUp=true;
	private int movingDirection = Settings.FLOATINGPLATFORM_DIRECTION_VERTICAL; 
	
	private float throwTime;
	
	private Clip clip; 

	public FloatingPlatform()
	{
		clip = new Clip(SuperPlatformer.atlas.findRegion("floating_platform"),180,64); 
		setSize(180,64);
		clip.setFPS(12); 
		setClip(clip);
		clip.playFrames(new int [] {0,0,0, 1,1, 2,2,2},true);
		noLandCollision = true;
	}
	
	

	public int getMovingDirection() {
		return movingDirection;
	}



	public void setMovingDirection(int movingDirection) {
		this.movingDirection = movingDirection;
	}



	public void setAsReference()
	{
		clip.playFrames(new int [] {0,0,0, 1,1, 2,2,2},true);
		noGravity = true;
		noCollision = true;
	}

	public void setFloat()
	{
		noGravity = true;
		setV(0,0);
		
	}
	
	public void throwUp() {
			noGravity = false;
			
			setVY(200);
			
			setVX(0);
			
			throwTime = 0.6f;
		

	}
	
	@Override
	public void update(float delta)
	{
		// reverse the movement direction when the timer runs out
		if (walktime > 0 ) {
			walktime-=delta;
		}
		else {
			isWalkUp = !isWalkUp;
			walktime = walktimeMax;
		}
		
		// Each step is a fixed 2 units per update, not scaled by delta. In horizontal mode,
		// isWalkUp means moving right, and any other direction value leaves the platform still.
		if (movingDirection == Settings.FLOATINGPLATFORM_DIRECTION_VERTICAL) {
			if (isWalkUp) {
				moveBy(0,2);
			}else {
				moveBy(0,-2);
			}
		}
		
		if (movingDirection == Settings.FLOATINGPLATFORM_DIRECTION_HORIZONTAL) {
			if (isWalkUp) {
				moveBy(2,0);
			}else {
				moveBy(-2,0);
			}
		}
		
		
		// This timer runs only after throwUp; when it reaches 0, the platform asks to be removed.
		if (throwTime >0 )
		{
			
			throwTime-=delta;
			
			if (throwTime <=0) {
				fire(new MessageEvent(REQUEST_REMOVE));
			}
		}
		
		super.update(delta);
	}

	public int getScore()
	{
		return score;
	}
	
}
