/*
 * Runs a small animated snowball entity that ignores bullets, can be made to hover with no gravity
 * and zero velocity, and removes itself on touching a wall after the base wall handling. getScore
 * returns its fixed value of 10.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Entity;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class EnemySnowBall extends Entity {

    public void setMoveX(int moveX) {
        this.moveX = moveX;
    }

    private Clip clip;
    public static final int REQUEST_REMOVE = 1;

    private int score = 10;
    private int moveX = 0;


    public EnemySnowBall(){
        super();

        clip = new Clip(SuperPlatformer.atlas.findRegion("snowball"),20,20);
        // Collision uses a radius of 10, half the 20x20 clip frame.
        setRadius(10);
        setClip(clip);
        clip.setFPS(24);
        clip.playFrames(0,1,true);
        clip.addListener(new Clip.ClipListener() {
            @Override
            public void onFrame(int num) {

            }

            @Override
            public void onComplete() {

            }
        });
        clip.playFrames(0,1,true);
    }

    /**
     * Turns off gravity and stops it in place, so it stays where it is until something else sets
     * velocity.
     */
    public void setFloat(){
        noGravity = true;
        setV(0,0);
    }

    /**
     * Base handling runs first, then the snowball removes itself on any wall contact.
     */
    @Override
    public void hitWall(Entity ent){
        super.hitWall(ent);
        remove();
    }

    public void start(){
        clip.playFrames(0,1,true);
    }



    @Override
    public void update(float delta) {
        super.update(delta);
    }

    public int getScore() {
        return score;
    }

    /**
     * Left empty, so bullets have no effect on it.
     */
    public void attackedBy(Bullet bullet){
    }


}
