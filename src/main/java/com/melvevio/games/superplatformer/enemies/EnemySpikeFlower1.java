/*
 * Represents a stationary, looping animated flower enemy that starts at health 0, ignores bullets
 * and can be set to hover without gravity. Its update counts walktime down by delta. Whenever
 * walktime runs out, it resets walktime to 2000 and switches collision back on, and the first
 * update does this at once because walktime starts at 0.
 */
package com.melvevio.games.superplatformer.enemies;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class EnemySpikeFlower1 extends Enemy {

    private Image img;
    public static final int REQUEST_REMOVE = 1;

    /**
     * Hides the inherited score, so getScore returns 10 from this field.
     */
    private int score = 10;
    protected Clip clip;
    private float walktime = 0;

    public EnemySpikeFlower1(){
        super();

        clip = new Clip(SuperPlatformer.atlas.findRegion("enemy_flower_orange"),80,80);
        setSize(60, 60);
        clip.setFPS(12);
        setClip(clip);
        // Looping sequence that holds each of the four images for two entries.
        clip.playFrames(new int[]{0, 0, 1,1,2,2,3,3 }, true);

        health = 0;
    }

    public void setFloat(){
        noGravity = true;
        setV(0,0);
    }


    /**
     * Runs the base update first, then counts down; each time walktime reaches zero or below,
     * collision is turned back on.
     */
    @Override
    public void update(float delta) {
        super.update(delta);
        if (walktime>0){
            walktime -= delta;
        }else{
            walktime = 2000;
            noCollision = false;
        }

    }

    @Override
    public int getScore() {
        return score;
    }

    /**
     * Empty, so bullets have no effect.
     */
    @Override
    public void attackedBy(Bullet bullet){
    }


}
