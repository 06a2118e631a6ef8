/*
 * Invisible, unpaused trigger area sized from a map rectangle that carries a message. Other code
 * can set isTouched, and once the 1.5-second timer has run out, every update clears it again.
 */
package com.melvevio.games.superplatformer;

import com.badlogic.gdx.math.Rectangle;

public class SignTip extends Entity {
	public boolean isTouched =false;
	private float timer = 1.5f ;
	private String msg ="";
	
	public SignTip(Rectangle rect){
		super();
		this.noGravity = true;
		this.noLandCollision = true ;
		this.noPaused = true;
		setSize(rect.width,rect.height);
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	@Override
	public void update(float delta){
		
		super.update(delta);
		
		// The timer is only decremented while positive, so the reset branch runs on each update
		// after the first 1.5 seconds.
		if(timer > 0){
			timer -= delta;
		}else{
			isTouched = false;
		}
	}
	

}
