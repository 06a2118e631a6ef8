/*
 * HUD counter 30 high: a girl icon and a green number, both centred vertically and updated through
 * setCount.
 */
package com.melvevio.games.superplatformer.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class CuteGirlCounter extends Group {
	private Label label;
	
	public CuteGirlCounter() {
		Image girl_icon = new Image(SuperPlatformer.atlas.findRegion("cute_girl_icon"));
		addActor(girl_icon);
		
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = SuperPlatformer.font1;
		labelStyle.fontColor = Color.GREEN;
		// The label starts empty, so the group width is just 30 plus the empty label's width.
		label = new Label("", labelStyle);
		
		this.setSize(label.getRight() + 30,30);
		
		// Centres within the fixed height, e.g. a 20-high icon sits at y = 5.
		girl_icon.setY( (getHeight()- girl_icon.getHeight())/2);
		label.setY( (getHeight()- label.getHeight())/2);
		addActor(label);
		label.setX(50);
		
		label.setText("0");
	}
	public void setCount(int count) {
		label.setText(""+count);
	}

}
