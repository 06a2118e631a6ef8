/*
 * Animated policeman power-up that floats and ignores land collision while holding a box type and
 * chat text for callers. It relies on Entity for movement and drawing and only loops a ten-frame
 * animation.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.games.Clip;

public class PowerUpPoliceman extends Entity{
	private Clip clip ;
	private int boxType = 0;
	private String chatTxt ="";
	public int getBoxType() {
		return boxType;
	}

	public void setBoxType(int boxType) {
		this.boxType = boxType;
	}

	public PowerUpPoliceman(int amount){
		super();
		this.noGravity = true;
		this.noLandCollision = true;
		clip   = new Clip(SuperPlatformer.atlas.findRegion("policeman"), 64, 64) ;
		setSize(64, 64);
		setClip(clip) ;
		clip.setFPS(12);
		// Ten frames at 12 FPS make a loop of about 0.83 seconds; start replays the same sequence
		// from the beginning.
		clip.playFrames(new int[] {0, 1,2,3,4,5,6,7,8,9} ,true);
		
		clip.addListener( new Clip.ClipListener(){
			public void onFrame(int num){
				
			}
			
		public void onComplete(){
			
			
		}
	}) ;
		
	}

	public String getChatTxt() {
		return chatTxt;
	}

	public void setChatTxt(String chatTxt) {
		this.chatTxt = chatTxt;
	}

	@Override
	public void update(float delta){

		super.update(delta);
	}

	public void start(){

		clip.playFrames(new int[] {0, 1,2,3,4,5,6,7,8,9} ,true);
	}

	public void setFloating(boolean floating){
		noGravity = floating;
	}


}
