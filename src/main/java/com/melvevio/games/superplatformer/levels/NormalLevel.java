/*
 * Configures a regular level: init picks the background images and builds the tiled map path from
 * the level id held by Level.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class NormalLevel extends Level {
	private int mapId;
	private int levelId;
	
	public NormalLevel(int lvlid) {
		super(lvlid);
		levelId = lvlid;
	}
	
	@Override
	protected void init() {
		mapId = id;
				
		String[] m = {"bgm8","bgm2","bgm3","bgm4","bgm5"};
		String[] f = {"bgf8","bgf2","bgf3","bgf4","bgf5"};
		String[] b = {"bgb8level","bgb2level","bgb3level","bgb4level","bgb5level"};
		String[] w = {"bgw2","bgw2","bgw2","bgw2","bgw2"};
		
		filePref = "wild_west_";
		
		
		// idx is fixed at 8, so every level uses the bgm8, bgf8 and bgb8level regions, whatever
		// its id.
		int idx = 8;
		levelBgM1 = new Image(SuperPlatformer.atlas.findRegion("bgm" + idx));
		levelBgM2 = new Image(SuperPlatformer.atlas.findRegion("bgm" + idx));
		levelBgM3 = new Image(SuperPlatformer.atlas.findRegion("bgm" + idx));
		
		levelBgF1 = new Image(SuperPlatformer.atlas.findRegion("bgf" + idx));
		levelBgF2 = new Image(SuperPlatformer.atlas.findRegion("bgf" + idx));
		levelBgF3 = new Image(SuperPlatformer.atlas.findRegion("bgf" + idx));

		levelBgB1 = new Image(SuperPlatformer.atlas.findRegion("bgb" + idx + "level"));
		levelBgB2 = new Image(SuperPlatformer.atlas.findRegion("bgb" + idx + "level"));

		// The map path follows the id: with id 3 it is tiled/wild_west_lvl3.tmx.
		tmxFile = "tiled/" + filePref + "lvl" + mapId + ".tmx";
		
	}
	
}
