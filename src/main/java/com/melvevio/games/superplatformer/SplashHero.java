/*
 * Animated splash-screen hero drawn from a sheet of 120×96 frames.
 */
package com.melvevio.games.superplatformer;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.melvevio.games.ActorClip;
import com.melvevio.games.Clip;

public class SplashHero extends ActorClip {

	public int state = 0;
    public static final int WALK = 1;

	private Clip clip;
	
	public SplashHero(){
		super();
		TextureRegion region =new TextureRegion(SuperPlatformer.atlas.findRegion("ninjasheet"));
		clip = new Clip(region, 120, 96);
		setClip(clip);
		clip.setFPS(12);

		clip.addListener( new Clip.ClipListener(){
			public void onFrame(int num){

			}

		public void onComplete(){


		}
	}) ;
		
	}
	
	public void walk(){
		// The state guard makes repeated walk calls keep the running sequence instead of
		// restarting it from frame 0.
		if( state!=WALK){
			state = WALK;
		// A single looping sequence that mixes normal-speed and doubled frames from several rows
		// of the sheet, so one loop plays a short scripted routine.
		clip.playFrames(new int[] {0,1,2,3,4,5     ,0,0,1,1, 2,2,3,3,4,4,5,5 ,0,1,2,3,4,5 ,35,36,37,38,39,40,41,42 ,0,1,2,3,4,5 ,0,1,2,3,4,5,   55 ,55,56,56,57,55,56,57,57 ,55,55,56,56,57,57,    0,1,2,3,4,5, 42,43,44,45,46,47,42  } ,true);
		}
	} 
	

}
