/*
 * A pickup with no data of its own, shown as a looping animation of frames 0 to 5 from the
 * powerup1 region at 50 by 50. setFloating(false) clears the noGravity flag that the constructor
 * sets.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.games.Clip;

public class PowerUpDoubleJump extends Entity{

    private Clip clip ;

    public PowerUpDoubleJump(){
        noGravity = true;

        clip = new Clip(SuperPlatformer.atlas.findRegion("powerup1"),264/4,66);
        setSize(50,50);
        setClip(clip);
        clip.setFPS(12);
        clip.playFrames(0,5,true);
        clip.addListener(new Clip.ClipListener() {
            @Override
            public void onFrame(int num) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void update(float delta) {
        super.update(delta);
    }

    public void start(){
        clip.playFrames(0, 5, true);
    }

    public void setFloating(boolean t){
        noGravity = t;
    }
}
