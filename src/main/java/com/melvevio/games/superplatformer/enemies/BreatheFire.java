/*
 * A hazard that slides in one of six directions and then snaps back to its starting point, over
 * and over. setDirection must run first. It picks the atlas region, frame size and frame order for
 * the direction and installs the clip. Each update either spends one step of the walk, moving 2
 * units, or, once the walk is used up, undoes the whole offset through resetFirePosition and plays
 * a sound. throwUp starts a separate countdown that ends by firing a REQUEST_REMOVE event, and
 * bullet hits have no effect.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Settings;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class BreatheFire extends Enemy {

    /**
     * Event id sent through fire() when the throwUp countdown reaches zero or below.
     */
    public static final int REQUEST_REMOVE  = 1;

    private int score = 10;

    private Clip clip;

    /**
     * walktime is an int, so walktime -= delta truncates toward zero: with delta 0.016, 120
     * becomes 119. Any delta between 0 and 1 therefore costs exactly one per update, so a walk
     * lasts 120 updates and covers 240 units.
     */
    private int walktimemax = 120;
    private int walktime = walktimemax;

    private boolean isWalkUp = true;

    /**
     * Counts the 2-unit moves made in the current walk, so resetFirePosition can move back by
     * moveSteps * 2.
     */
    private int moveSteps = 0;

    private int waitTime;
    private int waitTimemax = 200;

    /**
     * Seconds left before the REQUEST_REMOVE event; zero or below means no countdown is running.
     */
    private float throwTime;

    private int direction = Settings.DIRECTION_UP;


    public BreatheFire()
    {
        waitTime = 0;

        noLandCollision = true;
    }

    public int getDirection()
    {
        return  direction;
    }

    /**
     * The first call must pass a value from 1 to 6 before update or setAsReference runs. With any
     * other value clip stays null and clip.setFPS throws.
     */
    public void setDirection(int dir)
    {
        direction = dir;
        if (dir == Settings.DIRECTION_UP) {
            clip = new Clip(SuperPlatformer.atlas.findRegion("breathe_fire"), 44, 60);
            clip.playFrames(new int[]{0, 0, 1, 1, 2, 2, 3, 3}, true);
        }
        if (dir == Settings.DIRECTION_DOWN) {
            clip = new Clip(SuperPlatformer.atlas.findRegion("breathe_fire2"), 44, 60);
            clip.playFrames(new int[]{0, 0, 1, 1, 2, 2, 3, 3}, true);
        }
        if (dir == Settings.DIRECTION_LEFT) {
            clip = new Clip(SuperPlatformer.atlas.findRegion("breathe_fire3"), 25, 50);
            clip.playFrames(new int[]{0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5}, true);
        }
        if (dir == Settings.DIRECTION_RIGHT) {
            clip = new Clip(SuperPlatformer.atlas.findRegion("breathe_fire4"), 35, 50);
            clip.playFrames(new int[]{0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5}, true);
        }
        if (dir == Settings.DIRECTION_LEFT_SNOWBALL) {
            clip = new Clip(SuperPlatformer.atlas.findRegion("snowball"), 20, 20);
            clip.playFrames(new int[]{0, 0, 1, 1}, true);
        }
        if (dir == Settings.DIRECTION_RIGHT_SNOWBALL) {
            clip = new Clip(SuperPlatformer.atlas.findRegion("snowball"), 20, 20);
            clip.playFrames(new int[]{0, 0, 1, 1}, true);
        }
        // These lines run for every value, but clip.setFPS dereferences clip, and only the six
        // branches above assign it.
        setRadius(16);
        clip.setFPS(12);
        setClip(clip);

        noLandCollision = true;
    }

    public void setAsReference()
    {
        // Replaces the direction's frames with a looping three-frame sequence, and turns off
        // gravity and collision so the entity neither falls nor interacts.
        clip.playFrames(new int[]{0,0,1,1,2,2},true);
        noGravity = true;
        noCollision = true;

    }

    public void setFloat()
    {
        noGravity  = true;
        setV(0,0);
    }

    public void throwUp()
    {
        // Gravity comes back on and the entity launches straight up at 200 with no sideways speed.
        // The 0.6 second countdown only advances in updates where waitTime is not positive.
        noGravity = false;
        setVY(200);
        setVX(0);
        throwTime = 0.6f;
    }

    @Override
    public  void update(float delta)
    {
        // While waitTime is positive, the whole update is skipped, including the throw countdown
        // and super.update.
        if (waitTime > 0)
        {
            waitTime-=delta;
        }else {
            if (walktime > 0) {
                walktime-= delta;

                if (direction == Settings.DIRECTION_UP)
                    moveBy(0, 2);
                if (direction == Settings.DIRECTION_DOWN)
                    moveBy(0, -2);
                if (direction == Settings.DIRECTION_LEFT)
                    moveBy(-2, 0);
                if (direction == Settings.DIRECTION_RIGHT)
                    moveBy(2, 0);
                if (direction == Settings.DIRECTION_LEFT_SNOWBALL)
                    moveBy(-2, 0);
                if (direction == Settings.DIRECTION_RIGHT_SNOWBALL)
                    moveBy(2, 0);
                moveSteps++;
            }
            else
            {
                // The update that ends a walk moves nothing: it returns to the origin, refills
                // walktime, and plays the sound once per cycle.
                resetFirePosition();
                SuperPlatformer.media.playSound("breathe_fire");
            }

            if (throwTime>0) {
                throwTime -= delta;
                if (throwTime <= 0) {
                    fire(new MessageEvent(REQUEST_REMOVE));
                }
            }

            super.update(delta);
        }
    }

    public void resetFirePosition()
    {
        // Moves opposite to the walk by the distance walked; for example, 120 steps up are undone
        // by moveBy(0, -240). Clearing moveSteps afterwards lets the next walk start from the
        // origin.
        walktime = walktimemax;
        if (direction == Settings.DIRECTION_UP)
            moveBy(0,moveSteps * -2);
        if (direction == Settings.DIRECTION_DOWN)
            moveBy(0,moveSteps * 2);
        if (direction == Settings.DIRECTION_LEFT)
            moveBy(moveSteps*2, 0);
        if (direction == Settings.DIRECTION_RIGHT)
            moveBy(moveSteps * -2, 0);
        if (direction == Settings.DIRECTION_LEFT_SNOWBALL)
            moveBy(moveSteps*2, 0);
        if (direction == Settings.DIRECTION_RIGHT_SNOWBALL)
            moveBy(moveSteps * -2, 0);

        moveSteps = 0;
    }

    @Override
    public int getScore()
    {
        return score;
    }

    /**
     * Empty body, so a bullet hit runs none of the Enemy handling and the hazard can't be shot.
     */
    @Override
    public void attackedBy(Bullet bullet)
    {




    }
}
