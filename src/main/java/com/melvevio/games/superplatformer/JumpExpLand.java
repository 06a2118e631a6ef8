/*
 * Plays a landing puff from the smoke_white region at half scale. start plays a non-looping
 * sequence, and the completion listener removes the entity, so each instance is used once.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.games.Clip;

public class JumpExpLand extends Entity {

    public static final int COMPLETED = 1;
    private Clip clip ;

    public JumpExpLand(){
        noGravity = true;
        noCollision = true;
        clip = new Clip(SuperPlatformer.atlas.findRegion("smoke_white"),165,160);
        clip.setScale(0.5f);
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
        // Frames run 0, 1 and 2, held for three, four and five entries.
        clip.playFrames(new int[]{0, 0, 0, 1,1,1,1,2,2,2,2,2}, false);
    }
}
