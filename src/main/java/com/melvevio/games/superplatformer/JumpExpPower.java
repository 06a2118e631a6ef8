/*
 * Plays a one-shot power effect whose sheet and frame sequence depend on a type code. setType
 * builds the Clip and attaches a listener that removes the entity on completion, and start then
 * plays the matching non-looping sequence. The constructor creates no clip, so setType must run
 * before start, or start dereferences a null clip.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.games.Clip;

public class JumpExpPower extends Entity {

    public static final int COMPLETED = 1;
    private Clip clip ;

    public static final int TYPE_POWER_SWORD_ORANGE = 2;
    public static final int TYPE_POWER_SWORD_PURPLE = 3;
    public static final int TYPE_POWER_FIRE_RED = 4;
    public static final int TYPE_POWER_FIRE_GREEN = 5;
    public static final int TYPE_POWER_FIRE_DART = 6;
    /**
     * Defaults to the orange sword, but the clip stays null until setType is called.
     */
    private int powerType = TYPE_POWER_SWORD_ORANGE;

    public  JumpExpPower() {
        noGravity = true;
        noCollision = true;
    }

    /**
     * Unknown codes fall back to the orange sword sheet. Each call builds a new Clip and a new
     * listener.
     */
    public void setType(int type){
        powerType = type;
        switch (powerType) {
            case TYPE_POWER_SWORD_ORANGE:
                clip = new Clip(SuperPlatformer.atlas.findRegion("power_sword_dead"), 200, 200);
                break;
            case TYPE_POWER_SWORD_PURPLE:
                clip = new Clip(SuperPlatformer.atlas.findRegion("power_sword_dead2"), 200, 200);
                break;
            case TYPE_POWER_FIRE_RED:
                clip = new Clip(SuperPlatformer.atlas.findRegion("power_fire"), 80, 80);
                break;
            case TYPE_POWER_FIRE_GREEN:
                clip = new Clip(SuperPlatformer.atlas.findRegion("power_fire_green"), 90, 90);
                break;
            case TYPE_POWER_FIRE_DART:
                clip = new Clip(SuperPlatformer.atlas.findRegion("power_dart_dead"), 170, 190);
                break;
            default:
                clip = new Clip(SuperPlatformer.atlas.findRegion("power_sword_dead"), 200, 200);
                break;
        }

        setClip(clip);
        clip.addListener(new Clip.ClipListener() {
            @Override
            public void onFrame(int num) {
            }

            @Override
            public void onComplete() {
                remove();
            }
        });
    }

    public void start() {
        // Must mirror the switch in setType, since each sequence uses frame indices for the sheet
        // chosen there. For example, red fire steps through 0 to 7 on 80 by 80 cells, and green
        // fire through 0 to 10, with the last frames held. Unknown codes reuse the sword sequence,
        // matching the fallback in setType.
        switch (powerType) {
            case TYPE_POWER_SWORD_ORANGE:
                clip.playFrames(new int[]{0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 2}, false);
                break;
            case TYPE_POWER_SWORD_PURPLE:
                clip.playFrames(new int[]{0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 2}, false);
                break;
            case TYPE_POWER_FIRE_RED:
                clip.playFrames(new int[]{0, 1, 2, 3, 4, 5, 5, 6, 6, 7, 7, 7}, false);
                break;
            case TYPE_POWER_FIRE_GREEN:
                clip.playFrames(new int[]{0, 1, 2, 3, 4, 5, 6, 7,7,8,8,9,9,10,10}, false);
                break;
            case TYPE_POWER_FIRE_DART:
                clip.playFrames(new int[]{0, 0, 0, 1, 1, 1, 2, 2, 2}, false);
                break;
            default:
                clip.playFrames(new int[]{0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 2}, false);
                break;
        }

    }
}
