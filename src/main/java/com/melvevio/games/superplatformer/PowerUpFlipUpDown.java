/*
 * A pickup from the power_cupcake region worth a fixed score of 800, returned by getScore. It
 * loops frames 0 to 5 at 50 by 50, and setFloating toggles noGravity.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.games.Clip;

public class PowerUpFlipUpDown extends Entity{

    private Clip clip ;
    private int score = 800;

    public PowerUpFlipUpDown(){
        noGravity = true;

        // 270/3 evaluates to 90, matching the second size argument.
        clip = new Clip(SuperPlatformer.atlas.findRegion("power_cupcake"),270/3,90);
        setSize(50,50);
        setClip(clip);
        clip.setFPS(12);
        clip.playFrames(0, 5, true);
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

    public void start() {
        clip.playFrames(0, 5, true);
    }

    public void setFloating(boolean t){
        noGravity = t;
    }

    public int getScore(){
        return score;
    }
}
