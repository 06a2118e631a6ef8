/*
 * Animated water scenery whose sheet, entity size, clip scale and frame sequence are all picked
 * once in the constructor from waterType. Any value other than the river and the first two fall
 * types lands on waterfall3 at 200 by 325. There is no way to change the type afterwards.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.games.Clip;

public class ItemWater extends Entity{

    private Clip clip ;

    public ItemWater(int waterType){
        noGravity = true;
        noCollision = true;

        switch (waterType) {
            case Settings.WATER_TYPE_RIVER:
                clip = new Clip(SuperPlatformer.atlas.findRegion("water"), 320, 122);
                setSize(320, 122);
                setClip(clip);
                clip.setFPS(12);
                // Holds each of frames 0 to 3 for three entries, then ping-pongs down and up with
                // two entries per frame before the loop repeats.
                clip.playFrames(new int[]{0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 2, 2, 1, 1, 0, 0, 1, 1, 2, 2, 3, 3, 2, 2, 1, 1}, true);
                break;
            case Settings.WATER_TYPE_FALL1:
                clip = new Clip(SuperPlatformer.atlas.findRegion("waterfall1"), 200, 150);
                setSize(200, 150);
                setClip(clip);
                clip.setFPS(12);
                // Each fall type scales its clip differently (1.46, 1.6 and 1.05), while setSize
                // keeps the unscaled cell size.
                clip.setScale(1.46f);
                clip.playFrames(new int[]{0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3}, true);
                break;
            case Settings.WATER_TYPE_FALL2:
                clip = new Clip(SuperPlatformer.atlas.findRegion("waterfall2"), 200, 175);
                setSize(200, 175);
                setClip(clip);
                clip.setFPS(12);
                clip.setScale(1.6f);
                clip.playFrames(new int[]{0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3}, true);
                break;
            default:
                clip = new Clip(SuperPlatformer.atlas.findRegion("waterfall3"), 200, 325);
                setSize(200, 325);
                setClip(clip);
                clip.setFPS(12);
                clip.setScale(1.05f);
                clip.playFrames(new int[]{0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3}, true);
        }
    }

    @Override
    public void update(float delta) {
        super.update(delta);
    }

    public void setFloating(boolean t){
        noGravity = t;
    }
}
