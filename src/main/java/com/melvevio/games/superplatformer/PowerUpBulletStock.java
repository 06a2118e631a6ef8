/*
 * A pickup that carries a bullet amount fixed at construction and read back through getAmount,
 * shown as a looping powerup2 animation at 50 by 50.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.games.Clip;

public class PowerUpBulletStock extends Entity{

    private Clip clip ;
    private int amount;
    public PowerUpBulletStock(int amount){
        this.amount = amount;
        noGravity = true;
        // 264/4 evaluates to 66, equal to the second size argument, so each cell is 66 square and
        // is drawn at the 50 by 50 entity size.
        clip = new Clip(SuperPlatformer.atlas.findRegion("powerup2"),264/4,66);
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

    public int getAmount(){
        return amount;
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
