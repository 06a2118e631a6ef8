package com.melvevio.games.superplatformer;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Solid block holding an item (a class name), which pops out once when the hero's head or a
 * bullet hits the block.
 */
public class Brick extends Entity {
	private String item;

	public Brick(String item) {
		this.item = item;
		noGravity = true;
		setSize(64, 64);
		Image img = new Image(SuperPlatformer.atlas.findRegion("brick"));
		img.setSize(64, 64);
		setImage(img);
	}

	/** The item, the first time only. */
	public String popItem() {
		String popped = item;
		item = null;
		return popped;
	}
}
