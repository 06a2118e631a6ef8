/*
 * Yellow label for the shield countdown: setSeconds formats a number, and setText shows any text.
 */
package com.melvevio.games.superplatformer.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class PowerShieldTimer extends Group {
	private Label label;
	
	public PowerShieldTimer() {
		
		
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = SuperPlatformer.font1;
		// A copy of YELLOW, so changing this style's colour leaves the shared constant untouched.
		labelStyle.fontColor = new Color (Color.YELLOW);
		label = new Label("", labelStyle);
		label.setWidth(260);
	
		addActor(label);
		
		setSize( label.getWidth(), label.getHeight());
	}
	/**
	 * For example, 5 shows "Power Shield : 5 Seconds".
	 */
	public void setSeconds(int second) {
		label.setText("Power Shield : "+ second + " Seconds" );
	}
	
	public void setText(String txt) {
		label.setText(txt);
	}

}
