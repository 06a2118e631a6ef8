/*
 * A hovering enemy, with gravity and collision turned off, that jumps to random spots near the
 * level's hero and, on a slower timer, also asks the level to fire a bullet. It reads the hero,
 * the level size and the level's bluejay field from the shared Level. The level must therefore
 * have its hero set before the first update.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.games.Clip;

public class BlueJay extends Entity
{

	/**
	 * Both timers are ints, so the compound subtraction in update truncates. With a delta between
	 * 0 and 1, each update takes off exactly one, so a timer of 60 acts once every 61 updates.
	 */
	private int walktimeMax = 60;
	private int walktime = walktimeMax;
	
	private int changePositionTimeMax = 30;
	private int changePositionTime = changePositionTimeMax;
	
	
	
	private Level level;
    private Clip clip;
	
	public BlueJay(Level lv)
	{
		noGravity = true;
		noCollision = true;
		level = lv;
		clip = new Clip(SuperPlatformer.atlas.findRegion("bluejay"),91,80);
		setSize(50,50);
		setClip(clip);
		clip.setFPS(12);
		clip.playFrames(0,2,true);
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
	public void update(float delta)
	{
		super.update(delta);
		
		// when the timer runs out, reposition and fire in the hero's facing direction
		if (walktime > 0 ) {
			walktime-=delta;
		}
		else {
			updatePosition();
			// The shot goes right only when the hero's scale is exactly 1; any other scale fires
			// it left.
			level.blueJayFireBullet(level.hero.getScaleX() == 1);
			level.bluejay.setScaleX(level.hero.getScaleX());
			
			walktime = walktimeMax;
		}
		
		// This faster timer only moves the bird, so it also repositions between shots.
		if (changePositionTime > 0 ) {
			changePositionTime-=delta;
		}
		else {
			updatePosition();
			changePositionTime = changePositionTimeMax;
		}
		
	
	}
	
	private void updatePosition() {
		// random spot above the hero, kept inside the level bounds
		float  tY = Math.min((level.levelHeight - this.getHeight()-2) , (level.hero.getTop() + 10 + ((float) Math.random()* 120)));
		
		// p lies between -80 and 80. With a width of 50, the clamps keep tX between 52 and
		// levelWidth minus 102. For example, a hero at x 10 with p of -50 gives -40, which is
		// raised to 52.
		float  p = (float) (80 - (Math.random() *160));
		float tX = (level.hero.getX() + p);
		tX= Math.max(tX, 0 + this.getWidth()+2);
		tX = Math.min(tX, level.levelWidth- (this.getWidth()*2)  - 2);
		
		setPosition (tX, tY);
	}

	public void start() {
		clip.playFrames(0,2,true);
	}


	public void setFloating(boolean b)
	{
		noGravity = b;
	}

}
