/*
 * Tip box: navy text, wrapped and centred, drawn over a nine-patch background, with the message
 * set through setText.
 */
package com.melvevio.games.superplatformer.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class SignTipMsg extends Group {
	
private Label label;
	
	public SignTipMsg() {
		
		
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = SuperPlatformer.fontSignTipMsg;
		labelStyle.fontColor = new Color (Color.NAVY);
		
		NinePatch patch = new NinePatch(SuperPlatformer.atlas.findRegion("sign_tip_bg"),1,1,1,1);
		// The Skin turns the nine-patch into the Drawable that the label style's background needs.
		Skin skin = new Skin();
		skin.add("background", patch);
		
		labelStyle.background = skin.getDrawable("background");
		
		label = new Label("", labelStyle);
		label.setWidth(400);
		label.setHeight(300);
		label.setWrap(true);
		label.setAlignment(Align.center, Align.center);
		// setBounds replaces the 400 by 300 size set above, so the label is 320 by 300 at (50,
		// 50), and the group copies that size.
		label.setBounds(50,50,320, 300);
		
		addActor(label);
		
		setSize( label.getWidth(), label.getHeight());
	}
	
	public void setText(String txt) {
		label.setText(txt);
	}

}
