/*
 * HUD counter: a silver coin icon followed by a yellow number, updated through setCount.
 */
package com.melvevio.games.superplatformer.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class CoinDiamondCounter extends Group {
	private Label label;
	
	public CoinDiamondCounter() {
		Image coin = new Image(SuperPlatformer.atlas.findRegion("coin_silver_icon"));
		addActor(coin);
		
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = SuperPlatformer.font1;
		labelStyle.fontColor = Color.YELLOW;
		// The label starts as "555", so the group width is measured for a three-digit value before
		// the text is reset to 0.
		label = new Label("555", labelStyle);
		
		this.setSize(label.getRight() + 30,coin.getHeight());
		addActor(label);
		label.setX(44);
		label.setY(-5);
		label.setText("0");
	}
	public void setCount(int count) {
		label.setText(""+count);
	}

}
