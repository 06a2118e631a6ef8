/*
 * Represents a stationary spike turtle whose looping animation mostly shows frame 0, with short
 * blinks to frame 1. It starts at health 0, ignores bullets and can float with gravity off. Each
 * update counts walktime down by delta, and whenever walktime runs out it resets walktime to 2000
 * and sets noCollision to false, which happens on the first update because walktime starts at 0.
 */
package com.melvevio.games.superplatformer.enemies;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class EnemySpikeTurtle extends Enemy {

    private Image img;
    public static final int REQUEST_REMOVE = 1;

    /**
     * Hides the inherited score field, so getScore returns this 10.
     */
    private int score = 10;
    protected Clip clip;
    private float walktime = 0;

    public EnemySpikeTurtle(){
        super();

        clip = new Clip(SuperPlatformer.atlas.findRegion("spike_turtle"),64,70);
        setSize(64, 64);
        clip.setFPS(12);
        setClip(clip);
        // Thirty entries, of which only five are frame 1, so frame 0 is shown most of the time.
        clip.playFrames(new int[]{0,0,1,1,0,0,0,0,0,0,0,0,0,0,0,0,0,1,1,0,0,0,0,0,0,0,0,1,0,0 }, true);

        health = 0;
    }

    public void setFloat(){
        noGravity = true;
        setV(0,0);
    }


    /**
     * After the base update, walktime is decremented; reaching zero or below resets it to 2000 and
     * re-enables collision.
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
     * Empty, so bullets do nothing to it.
     */
    @Override
    public void attackedBy(Bullet bullet){
    }


}
