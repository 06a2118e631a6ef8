/*
 * Extends the penguin enemy into a tougher walker that moves at constant speed, turns at walls
 * and, every random few seconds, steers toward a nearby hero set through setHero. While a one-shot
 * animation plays, update does nothing at all, so neither steering nor the base update runs until
 * the clip listener clears waitingOnComplete. Death fires a MessageEvent with the DIE code before
 * the base death handling. getHealthRate reports remaining health as a fraction of the starting
 * 11.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Entity;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class EnemyZombie extends EnemyPenguin {
    /**
     * Codes for this class's chState and die; DIE is also the code of the event fired on death.
     */
    public static final int THROW_FIRE_BALL = 1001;
    public static final int DIE = 1002;
    public static final int CALL_MONSTER = 1003;
    private float fullHealth;
    private Hero hero;
    /**
     * Horizontal and vertical reach used by checkIfSeeHero.
     */
    private float rangeX = 340;
    private float rangeY = 200;
    /**
     * Countdown to the next hero check; it starts at 0, so the first active update runs a check.
     */
    private float seeHeroTime;
    /**
     * Replaced in attackHero by a random value from 3 up to 6.
     */
    private float fireBallTime = 1.3f;

    public EnemyZombie() {
        super();

        clip = new Clip(SuperPlatformer.atlas.findRegion("enemy_zombie"),84,96);
        setSize(84,96);
        setClip(clip);
        clip.setFPS(12);

        // The listener on the new clip is what releases waitingOnComplete, which update and
        // chState both wait on.
        clip.addListener(new Clip.ClipListener() {
            @Override
            public void onFrame(int num) {

            }

            @Override
            public void onComplete() {
                waitingOnComplete = false;
            }
        });

        walkFrames = new int[]{0,0,1,1,2,2,3,3};
        attackedFrames = new int[]{1,1,1,1,1};
        attackHeroFrames = new int[]{1,2,1,2,1,2,3};
        hitByBulletFrames = new int[]{2,2,2,3,3,3};
        flyFrames = new int[]{1,1,1};
        dieFrame = 1;

        edgeUpdateLimRatio = 0.75f;


        score = 430;
        speed = 100;
        damage = 3;
        fullHealth = 11;
        health = fullHealth;

        spriteFaceRight = 1;
        noGravity = false;
        flipWhileHitLand = true;
    }

    @Override
    public void hitLand(Entity land) {
        super.hitLand(land);
    }

    /**
     * Example: 5 health left of 11 gives about 0.45; fullHealth is a float, so this is never
     * integer division.
     */
    public float getHealthRate(){
        return health / fullHealth;
    }

    @Override
    public void update(float delta) {
        // The whole update is skipped during a one-shot animation, base update included.
        if (!waitingOnComplete) {
            if (!hasDied) {
                // Dies here once health is zero or below, and the rest of this update still runs.
                if(health <= 0) die();

                if (isMoveRight) {
                    setScaleX(spriteFaceRight);
                    setVX(speed);
                } else {
                    setScaleX(-spriteFaceRight);
                    setVX(-speed);
                }

                // After each check, the next is drawn at a random delay in [0, 2), so seeHeroTime
                // is again non-negative.
                if (seeHeroTime >= 0) {
                    seeHeroTime -= delta;
                    if (seeHeroTime < 0) {
                        checkIfSeeHero();
                        seeHeroTime = (float) (Math.random() * 2);
                    }
                }
            }

            super.update(delta);
        }
    }


    @Override
    protected void die() {
        chState(DIE);
        fire(new MessageEvent(DIE));
        super.die();
    }

    /**
     * Already at zero health, it dies before the base class handles the new hit.
     */
    @Override
    public void attackedByHero(Hero hero, float damageMultiplier) {
        if(health <= 0) die();

        super.attackedByHero(hero, damageMultiplier);
    }

    @Override
    public void attackedBy(Bullet bullet) {
        super.attackedBy(bullet);
        SuperPlatformer.media.playSound("throw_fireball");
    }

    @Override
    public void attackHero(Hero hero) {
        fireBallTime = (float)(Math.random()*3+3);
        super.attackHero(hero);
        SuperPlatformer.media.playSound("zombie0");
    }

    /**
     * Example: zombie at x=300, hero at x=500 gives distX 200, within 340, so it turns right. The
     * vertical test bounds only how far the hero is above the zombie's bottom. A hero at equal x
     * or out of range leaves the direction unchanged.
     */
    private void checkIfSeeHero(){
        if (hero == null) return;

        if (hero.getY()-getBottom() < rangeY){
            float distX = hero.getX()-getX();

            if (hero.getX() > getX() && distX < rangeX && distX > 0){
                isMoveRight = true;
            }
            else if (hero.getX() < getX() && distX > -rangeX && distX < 0){
                isMoveRight = false;
            }
        }

    }

    public void setHero(Hero hero) {
        this.hero = hero;
    }

    @Override
    public void flip(){
        if (isMoveRight){
            isMoveRight = false;
            setScaleX(-spriteFaceRight);
        }else{
            isMoveRight = true;
            setScaleX(spriteFaceRight);
        }
    }

    /**
     * Any wall contact reverses direction and facing.
     */
    @Override
    public void hitWall(Entity ent) {
        flip();
    }

    /**
     * Repeats and locked requests are dropped before the base method sees them. After the base
     * call, state is set to newstate whatever the base did, and THROW_FIRE_BALL then plays
     * attackHeroFrames once and takes the lock.
     */
    @Override
    protected void chState(int newstate) {
        if (state == newstate) return;
        if (waitingOnComplete) return;
        super.chState(newstate);
        state = newstate;

        switch (state) {
            case THROW_FIRE_BALL:
                clip.playFrames(attackHeroFrames, false);
                waitingOnComplete = true;
                break;
        }

    }


}
