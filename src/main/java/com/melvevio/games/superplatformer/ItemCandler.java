/*
 * Shows a looping animation from the item_candler region at 85 by 85, and exposes a score that
 * starts at 0 and is never changed in the class.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.games.Clip;

public class ItemCandler extends Entity{

    private Clip clip ;
    private int score = 0;

    public ItemCandler(){
        noGravity = true;
        noCollision = true;
        noPaused = true;

        clip = new Clip(SuperPlatformer.atlas.findRegion("item_candler"),240,80);
        setSize(85,85);
        setClip(clip);
        clip.setFPS(12);
        clip.playFrames(0,3,true);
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

    /**
     * Asks for the same looping range, 0 to 3, that the constructor already set.
     */
    public void start(){
        clip.playFrames(0, 3, true);
    }

    public void setFloating(boolean t){
        noGravity = t;
    }

    /**
     * Always 0 here, since nothing in the class assigns score after its initializer.
     */
    public int getScore(){
        return score;
    }
}
