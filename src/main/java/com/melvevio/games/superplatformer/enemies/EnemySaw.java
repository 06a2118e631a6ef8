/*
 * A spinning saw hazard that loops frames 0 to 2 at 24 FPS with a radius of 80 and 10 health.
 * Bullets do nothing to it. setFloat turns off gravity and stops it, and start restarts the spin
 * loop.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class EnemySaw extends Enemy {

    /**
     * Hides the inherited score, so getScore returns 10 from this field.
     */
    private int score = 10;
    private Clip clip ;

    public static final int REQUEST_REMOVE = 1;

    public EnemySaw() {

        clip = new Clip(SuperPlatformer.atlas.findRegion("item_saw"), 180, 180);
        setRadius(80);
        setClip(clip);
        clip.setFPS(24);
        clip.playFrames(0,2, true);
        clip.addListener(new Clip.ClipListener() {
            public void onFrame(int num) {

            }

            public void onComplete() {

            }
        });

        clip.playFrames(0,2, true);
        health = 10;
    }

    public void setFloat() {
        noGravity = true;
        // Zeroes velocity so a floating saw stays where it was placed.
        setV(0,0);
    }

    public void start() {
         clip.playFrames(0,2, true);
    }

    public void update(float delta) {


        super.update(delta);
    }

    public int getScore() {
        return  score;
    }

    /**
     * Empty override, so the base bullet handling never runs.
     */
    public void attackedBy(Bullet bullet) {


    }
}
