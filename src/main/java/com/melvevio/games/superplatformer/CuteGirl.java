/*
 * A character who paces back and forth while scared and is later either rescued by the hero or
 * attacked by a zombie. chState switches the animation for each of the three states. rescuedByHero
 * and setIsAttackedByZombie force their state and start a four-second countdown. When it ends,
 * update fires REMOVE_ATTACKED_BY_ZOMBIE or REMOVE_RESCUED, depending on the state at that moment.
 * hitLand flips her near platform edges, and update turns her direction into velocity before the
 * base update runs.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;

public class CuteGirl extends Entity
{
	public static final int REMOVE_RESCUED = 1;
	public static final int REMOVE_ATTACKED_BY_ZOMBIE = 2;
	
	private float timeToRemove;
	private float timeToRemoveMax = 4;
	
	private int score = 860;
	private Clip clip;
	private static final int SCARED = 1;
	private static final int RESCUED = 2;
	
	private static final int ATTACKED = 3;
	
	protected int state = SCARED;
	
	private int[] scaredFrames = {20,20,21,21,22,22,23,23,24,24};
	private int[] rescuedFrames = {0,0,1,1,2,2,3,3,4,4,5,5,6,6,7,7,8,8,9,9};
	private int[] attackedFrames = {10,10,11,11,12,12,13,13,14,14,15,15,16,16,17,17,18,18,19,19,};
	
	protected float speed = 80;
	protected boolean isMoveRight = true;
	/**
	 * Set when SCARED is entered through chState; while it is true, non-forced state changes are
	 * ignored.
	 */
	protected boolean waitingOnComplete;
	
	protected int spriteFaceRight = 1;
	protected boolean toastLabel = false;
	
	private boolean isAttackedByZombie = false;
	
	
	public boolean isToastLabel() {
		return toastLabel;
	}

	public void setToastLabel(boolean toastLabel) {
		this.toastLabel = toastLabel;
	}

	public boolean isAttackedByZombie() {
		return isAttackedByZombie;
	}

	public void setIsAttackedByZombie(boolean isAttackedByZombie) {
		this.isAttackedByZombie = isAttackedByZombie;
		
		if (isAttackedByZombie) {
			chState(ATTACKED,true);
			timeToRemove = timeToRemoveMax;
		}
		
	}

	public CuteGirl()
	{
		noGravity = false;
		
		clip = new Clip(SuperPlatformer.atlas.findRegion("char_girl"),64,64);
		setSize(60,64);
		setClip(clip);
		clip.setFPS(12);
		clip.playFrames(scaredFrames,true);
		clip.addListener(new Clip.ClipListener() {
			
			@Override
			public void onFrame(int num) {
				
				
			}
			
			@Override
			public void onComplete() {
				
			}
		});
	}
	
	@Override
	public void hitLand(Entity land)
	{
		super.hitLand(land);
		
		// turn around near the edge of the platform she walks toward (less near on a narrow one)
		float margin = Math.min(30, (land.getWidth() - getWidth()) / 3);
		// The margin is capped at 30. On a 200-wide platform, (200-60)/3 is about 46.7, so 30 is
		// used; on a 90-wide one the margin is 10. A platform narrower than her gives a negative
		// margin.
		if (isMoveRight ? getRight() + margin > land.getRight() : getLeft() - margin < land.getLeft())
		{
			flip();		
		}

	}
	
	public void flip()
	{
		if (isMoveRight) {
			isMoveRight = false;
			setScaleX(-spriteFaceRight);
			
		}else {
			isMoveRight = true;
			setScaleX(spriteFaceRight);
		}
	}
	
	protected void chState(int newstate) {
		chState(newstate,false);
	}
	
	/**
	 * Does nothing when the state is unchanged, so a repeated call does not restart the animation.
	 */
	protected void chState(int newstate, boolean forced ) {
		if (state != newstate) {
			
			if (waitingOnComplete) {
				if (forced) {
					waitingOnComplete = false;
				}else {
					return;
				}
				
			}
			int oldState = state;
			state = newstate;
			
			
			if (state == SCARED)
			{
				clip.playFrames(scaredFrames,true);
				
				waitingOnComplete = true;
			}
			else if  (state == RESCUED)
			{
				clip.playFrames(rescuedFrames,true);
				waitingOnComplete = false;
			}else if  (state == ATTACKED)
			{
				// This animation plays once rather than looping, unlike the other two.
				clip.playFrames(attackedFrames,false);
				
				waitingOnComplete = false;
			}
			else
			{
				// Any code other than the three states is rejected by restoring the old state,
				// even though a forced call may already have cleared waitingOnComplete.
				state =  oldState;
			}
		}
	}
	
	
	@Override
	public void update(float delta)
	{
		
		// The timer counts only after a rescue or an attack sets it. Otherwise it stays at 0, so a
		// girl who is still scared never fires a removal here.
		if (timeToRemove > 0) {
			timeToRemove -=delta;
			if (timeToRemove <=0) {
				if (state == ATTACKED) {
					fire(new MessageEvent(REMOVE_ATTACKED_BY_ZOMBIE));
				}else {
					fire(new MessageEvent(REMOVE_RESCUED));
				}
				
			}
		}
		// Velocity is set before super.update so this frame's movement uses it; in any other state
		// she stands still.
		if (state == SCARED)
		{
			if (isMoveRight) {
				setScaleX(spriteFaceRight);
				setVX(speed);
			}else {
				setScaleX(-spriteFaceRight);
				setVX(-speed);
			}
		}else {
			setVX(0);
		}
		
		
	
		
		super.update(delta);
		
	}

	public void rescuedByHero() {
		chState(RESCUED,true);
		
		timeToRemove = timeToRemoveMax;
		
	}

	public void start() {
		clip.playFrames(scaredFrames,true);
		 
		
	}

	public void setFloating(boolean b)
	{
		noGravity = b;
	}

	public int getScore()
	{
		return score;
	}
}
