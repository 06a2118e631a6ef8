/*
 * Floating animated cat power-up that carries a box type and a chat text for other code to read
 * and set. It defers all per-frame behaviour to Entity and only picks which looping frame sequence
 * to play.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.games.Clip;

public class PowerUpHeroCat extends Entity{
	private Clip clip ;
	private int boxType = 0;
	private String chatTxt ="";
	public int getBoxType() {
		return boxType;
	}

	public void setBoxType(int boxType) {
		this.boxType = boxType;
	}

	public PowerUpHeroCat(int amount){
		super();
		this.noGravity = true;
		clip   = new Clip(SuperPlatformer.atlas.findRegion("powerup_cat"), 100, 100) ;
		// Frames are 100 pixels square, and 100 × 0.64 = 64, so the drawn frame matches the 64×64
		// size set below.
		clip.setScale(0.64f);    
		setSize(64, 64);
		setClip(clip) ;
		
		clip.setFPS(12);
		// A longer idle pattern; start replaces it with a shorter one that has no leading hold on
		// frame 0.
		clip.playFrames(new int[] {0,0,0,0,0, 1,1,2,2, 1,1,2,2 , 0,0,0,0,0 ,1,1,1,2,2,2,1,1,1,2,2,2 } ,true);
		 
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
		
		clip.playFrames(new int[] {0,0,0, 1,1,2,2, 1,1,2,2 } ,true);
	}
	
	public void setFloating(boolean floating){
		noGravity = floating;
	}
	 

}
