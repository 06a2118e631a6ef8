/*
 * Boss health bar: an icon, a nine-patch track to its right and a fill bar inside the track whose
 * width follows the remaining health ratio. The group's size is the track's right edge by the
 * icon's height.
 */
package com.melvevio.games.superplatformer.panel;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class BossHPBar extends Group {
	/**
	 * Fill width at full health; the track is 8 wider, leaving 4 on each side.
	 */
	private float fullWidth = 100;
	private Image track;
	private Image bar;
	private Image face;

	public BossHPBar() {
		face = new Image( SuperPlatformer.atlas.findRegion("boss_bar_icon"));
		addActor(face);
		
		NinePatch trackPatch = new NinePatch( SuperPlatformer.atlas.findRegion("health_bar_track"),6,6,6,6);
		track = new Image(trackPatch);
		track.setWidth(fullWidth+8);
		track.setX(35);
		addActor(track);
		// The track is added first, so its height is known when its top is aligned with the icon's
		// top.
		track.setY(face.getTop() - track.getHeight());
		
		NinePatch barPatch = new NinePatch( SuperPlatformer.atlas.findRegion("boss_bar_bar"),1,1,6,6);
		bar = new Image(barPatch);
		addActor(bar);
		
		bar.setX(track.getX() + 4);
		bar.setY( track.getY() + 2.5f);
		
		this.setSize(track.getRight(),face.getHeight());
	}
	
	/**
	 * 
	 * @param ratio 0 - 1 
	 */
	
	public void setValue(float ratio) {
		// For example, ratio 0.5 gives width 50 and ratio 0.01 gives 1. Widths under 2 are below
		// the patch's 1+1 fixed edges, so the bar is hidden.
		float w = ratio * fullWidth;
		
		if ( w < 2) {
			bar.setVisible(false);
		} else {
			bar.setVisible(true);
		}
		
		bar.setWidth(w);
	}
}
