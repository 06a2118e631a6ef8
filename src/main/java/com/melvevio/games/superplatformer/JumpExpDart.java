/*
 * Plays a one-shot effect from the power_dart_dead region. start plays a non-looping sequence, and
 * the entity removes itself when the sequence completes.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.games.Clip;

public class JumpExpDart extends Entity {

    public static final int COMPLETED = 1;
    private Clip clip ;

    public JumpExpDart(){
        noGravity = true;
        noCollision = true;
        clip = new Clip(SuperPlatformer.atlas.findRegion("power_dart_dead"), 170, 190);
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
        // Frame 2 is held for five entries before removal; JumpExpPower's dart type uses the same
        // region with a shorter sequence.
        clip.playFrames(new int[]{0, 0, 0, 1, 1, 1,1,2,2,2,2,2}, false);
    }
}
