/*
 * A heart pickup that bobs 1 unit up or down on every update. Once thrown with throwUp, it fires
 * REQUEST_REMOVE to its listeners 0.6 s later. setFloat turns gravity off and zeroes velocity.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;

public class PowerUpHP extends Entity{

    private Clip clip ;

    private float throwTime;

    public static final int REQUEST_REMOVE = 1;
    private int score = 30;

    private int walktime = 100;
    private boolean isWalkUp = true;

    public PowerUpHP(){
        clip = new Clip(SuperPlatformer.atlas.findRegion("heart2"),64,64);
        setRadius(16);
        clip.setFPS(12);
        setClip(clip);
        clip.playFrames(new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1,0,0,0,0,0,0,0,0,0,1,0,0,0,0,0,0,1}, true);
        noLandCollision = true;
    }

    public void setFloat(){
        noGravity = true;
        setV(0, 0);
    }

    public void throwUp(){
        noGravity = false;
        setVY(200);
        setVX(0);
        throwTime = 0.6f;
    }


    @Override
    public void update(float delta) {

        //walk up down
        if (walktime>0){
            // The int cast truncates, so with a delta under one second each update lowers walktime
            // by exactly 1; for example, 100 - 0.016 = 99.984 becomes 99. The direction therefore
            // flips after about 100 updates, not after a fixed time.
            walktime = (int) (walktime - delta);
        }else{
            isWalkUp = !isWalkUp;
            walktime = 100;
        }
        if (isWalkUp){
            moveBy(0,1);
        }else {
            moveBy(0,-1);
        }

        //Request remove
        if (throwTime>0){
            throwTime -= delta;
            if (throwTime<=0){
                fire(new MessageEvent(REQUEST_REMOVE));
            }
        }
        super.update(delta);
    }

    public int getScore(){
        return score;
    }
}
