/*
 * Bonus item that walks sideways at a fixed speed, turns around at walls, blinks, and asks to be
 * removed after ten seconds.
 */
package com.melvevio.games.superplatformer;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.MessageEvent;

public class PowerUpStar extends Entity {

	private float speed  = 150 ;
	private boolean moveRight = true;
	public static final int REMOVE = 1;
	private float alpha = 1;
	private boolean alphaUP=false ;
	private Image img;
	
	private float time = 0;

	
	public PowerUpStar(){
		super();
		setSize(50, 50) ;
		img = new Image( SuperPlatformer.atlas.findRegion("flower")) ;
		setImage(img);
		time = 10f ;
		
		restitution = 1 ;
	}
	
	@Override
	public void hitWall(Entity blockEnt) {

		// Only the flag is flipped here; update rewrites the horizontal velocity from it every
		// frame, so the turn takes effect on the next update.
		moveRight  = !moveRight ;
	}
	
	@Override
	public void update(float delta){

		// blink by fading alpha back and forth
		if(alphaUP){
			// At 5 units per second, alpha moves between 1 and 0 in 0.2 seconds, making one blink
			// last 0.4 seconds.
			alpha += delta * 5 ;
			if (alpha > 1) {
				alpha = 1;
				alphaUP = false ;
			}
			
		}else{
			alpha -= delta * 5 ;
			if (alpha <0) {
				alpha = 0;
				alphaUP = true ;
			}
		}
		
		img.setColor(1, 1, 1, alpha);
		
		if(moveRight){
			setVX(speed);
		}else{
			setVX(-speed);
		}
		
		// Caps vertical speed at 200 so a bounce with restitution 1 can't push it higher.
		if(v.y > 200){
			v.y = 200 ;
		}
		
							 
		if(time>0){
			time -= delta;
			// time only counts down while positive, so REMOVE is fired a single time.
			if(time <= 0){
				fire(new MessageEvent(REMOVE));
			}
		}
		
		super.update(delta);
	}
	 
}
