/*
 * Label 260 wide showing "Level n", set through setLevelId.
 */
package com.melvevio.games.superplatformer.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class LevelCounter extends Group {
	private Label label;
	
	public LevelCounter() {
		
		
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = SuperPlatformer.font1;
		labelStyle.fontColor = new Color(0x4B4AA9ff);
		label = new Label("", labelStyle);
		label.setWidth(260);
		// Sets the text before sizing, so the group height is that of one line of text.
		setLevelId(0);
		
		addActor(label);
		
		setSize( label.getWidth(), label.getHeight());
	}
	public void setLevelId(int id) {
		label.setText("Level " + id );
	}

}
