/*
 * Defines a ground-walking zombie enemy on top of EnemyPenguin's behaviour by supplying its sprite
 * sheet, frame sequences and stats, then adding a patrol-and-turn routine. Each update sets
 * horizontal velocity and facing from isMoveRight, and a countdown that is reset to a random value
 * regularly compares the hero's position so the enemy can steer toward it. A clip listener clears
 * waitingOnComplete when a one-shot animation ends. While that flag is set, update returns early
 * and chState ignores requests. Steering only starts once a hero has been supplied through
 * setHero.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Entity;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class EnemyZombie2 extends EnemyPenguin {

    public static final int  THROW_FIRE_BALL = 1001;
    public static final int DIE = 1002;
    public static final int CALL_MONSTER = 1003;

    /**
     * Countdown in seconds to the next hero check. Because it starts at 0, the first update with a
     * positive delta runs a check.
     */
    private float seeHeroTime;
    private Hero hero;
    /**
     * Horizontal reach of the hero check, in the same units as getX.
     */
    private float rangeX = 240;
    private float rangeY = 200;
    private float fireBallTime = 1.3f;
    private float fullHealth;

    public EnemyZombie2() {
        clip = new Clip(SuperPlatformer.atlas.findRegion("enemy_zombie2"),50,66);


        setSize(50,63);
        setClip(clip);
        clip.setFPS(12);
        clip.addListener(new Clip.ClipListener() {
            @Override
            public void onFrame(int num) {

            }

            @Override
            public void onComplete() {
                waitingOnComplete = false;
            }
        });

        walkFrames = new int[]{0,1,2,3,4,5};


        attackedFrames = new int[]{1,1,1,1,1};
        attackHeroFrames = new int[]{1,2,1,2,1,2,3};
        hitByBulletFrames = new int[]{2,2,2,3,3,3};
        flyFrames = new int[]{1,1,1};
        dieFrame = 1;
        edgeUpdateLimRatio = 0.75f;
        score = 130;
        speed = 60;
        damage = 2;
        fullHealth = 13;
        health = fullHealth;
        spriteFaceRight  = 1;
        noGravity  = false;

        flipWhileHitLand = true;
    }

    @Override
    public void hitLand(Entity land) {
        super.hitLand(land);
    }

    /**
     * Fraction of health left. For example, 6.5 of 13 gives 0.5. fullHealth is set to 13 in the
     * constructor, so the divisor is not zero.
     */
    public float getHealthRate() {
        return health/fullHealth;
    }

    @Override
    public void update(float delta) {

        // A locking animation freezes the enemy completely: no death check, no steering and no
        // super.update run until onComplete clears the flag.
        if (waitingOnComplete) return;

        if (!hasDied) {
            if (health<=0) {
                die();
            }

            if (isMoveRight) {
                setScaleX(spriteFaceRight);
                setVX(speed);
            }
            else {
                setScaleX(- spriteFaceRight);
                setVX(- speed);
            }

            // When the countdown drops below zero, the hero is checked and a new delay in [0, 2)
            // seconds is drawn, so checks come at irregular intervals.
            if (seeHeroTime>=0) {
                seeHeroTime -= delta;
                if (seeHeroTime < 0) {
                    checkIfSeeHero();
                    seeHeroTime = (float) (Math.random() * 2);
                }
            }
        }





        super.update(delta);
    }

    @Override
    protected void die() {
        chState(DIE);
        fire(new MessageEvent(DIE));
        super.die();
    }

    @Override
    public void attackedByHero(Hero hero, float damageMultiplier) {
        if (health<=0) {
            die();
        }

        super.attackedByHero(hero,damageMultiplier);


    }

    @Override
    public void attackedBy(Bullet bullet) {
        super.attackedBy(bullet);
        SuperPlatformer.media.playSound("throw_fireball");
    }

    @Override
    public void attackHero(Hero hero) {
        // Draws a value in [3, 6) before the inherited attack runs.
        fireBallTime = (float)(Math.random()*3+3);
        super.attackHero(hero);
        SuperPlatformer.media.playSound("zombie0");
    }

    private void checkIfSeeHero() {
        // Only the hero's height above this enemy's bottom is limited. A hero rangeY or more above
        // it is ignored.
        if (hero == null || (hero.getY() - getBottom())>=rangeY) return;
        float distX = hero.getX() - getX();
        // Example with rangeX 240 and this enemy at x 100: a hero at 300 gives distX 200 and turns
        // the enemy right, while a hero at 400 gives 300 and leaves the direction unchanged. A
        // distX of 0 matches neither branch.
        if (hero.getX()>getX() && distX<rangeX && distX>0) {
            isMoveRight = true;
        }
        else if (hero.getX()<getX() && distX>-rangeX && distX<0) {
            isMoveRight = false;
        }
    }

    public void setHero(Hero hero) {
        this.hero = hero;
    }

    @Override
    public void flip() {
        // Swaps the direction and mirrors the sprite immediately, so the turn shows before the
        // next update reapplies the same scale.
        if (isMoveRight) {
            isMoveRight = false;
            setScaleX(-spriteFaceRight);
        } else {
            isMoveRight = true;
            setScaleX(spriteFaceRight);
        }
    }

    @Override
    public void hitWall(Entity ent) {
        flip();
    }

    @Override
    protected void chState(int newstate) {
        // Asking for the current state restarts nothing, and while waitingOnComplete is set every
        // request is dropped.
        if (state==newstate || waitingOnComplete) return;
        super.chState(newstate);
        // The state is stored after super.chState. Only THROW_FIRE_BALL gets its own clip here: it
        // plays the attack frames once and locks the enemy until they finish.
        state = newstate;
        switch(state) {

            case THROW_FIRE_BALL:
                clip.playFrames(attackHeroFrames,false);
                waitingOnComplete = true;
                break;


        }
    }
}
