/*
 * Plays a one-shot effect from the jump_expo region. start plays a non-looping sequence, and the
 * completion listener removes the entity, so each instance serves one effect.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.games.Clip;

public class JumpExp extends Entity {

    public static final int COMPLETED = 1;
    private Clip clip ;

    public  JumpExp(){
        noGravity = true;
        noCollision = true;
        clip = new Clip(SuperPlatformer.atlas.findRegion("jump_expo"),600/4,128);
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
        // Frame 4 is held for four entries, so the last image lingers before removal.
        clip.playFrames(new int[]{0, 0,1,2,3,4,4,4,4}, false);
    }
}
