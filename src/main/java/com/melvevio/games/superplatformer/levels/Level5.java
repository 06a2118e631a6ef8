/*
 * Sets up level 5 with the bossbg2 background and the tiled/level1.tmx map, both chosen in init.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level5 extends Level {

	public Level5() {
		super(5);
		
	}

	@Override
	protected void init() {
		levelBgM1 = new Image(SuperPlatformer.atlas.findRegion("bossbg2"));
		tmxFile = "tiled/level1.tmx";
	}

}
