/*
 * Defines a zombie enemy on EnemyPenguin's behaviour that speeds up when the hero comes within
 * vertical reach and plays a multi-frame death. Each update sets velocity and facing from
 * isMoveRight and runs a hero check on a random countdown. The check sets both direction and
 * speed. chState runs the inherited state change first, then picks this sprite sheet's frames for
 * each state. States that play once set waitingOnComplete, which freezes update and blocks chState
 * until the clip listener clears it. setHero must be called before any chasing happens.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Entity;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class EnemyZombie5 extends EnemyPenguin {

    public static final int  THROW_FIRE_BALL = 1001;
    public static final int DIE = 1002;
    public static final int CALL_MONSTER = 1003;

    /**
     * Seconds until the next hero check. It starts at 0, so the first positive-delta update
     * checks.
     */
    private float seeHeroTime;
    private Hero hero;
    /**
     * Horizontal reach of the hero check, the widest of these zombies.
     */
    private float rangeX = 580;
    private float rangeY = 200;
    private float fireBallTime = 1.3f;
    private float fullHealth;
    /**
     * Death sequence of frames 12 to 23. At 12 fps it lasts one second and is played once when the
     * state becomes DIE.
     */
    private int[] dieFrame2;

    public EnemyZombie5() {
        clip = new Clip(SuperPlatformer.atlas.findRegion("enemy_zombie5"), 64, 64);


        setSize(64, 64);
        setClip(clip);
        clip.setFPS(12);
        clip.addListener(new Clip.ClipListener() {
            @Override
            public void onFrame(int num) {

            }

            @Override
            public void onComplete() {
                // Clears the lock set by the locking states ATTACKED, ATTACK_HERO,
                // HIT_BY_BULLET and THROW_FIRE_BALL.
                waitingOnComplete = false;
            }
        });

        walkFrames = new int[]{0, 1, 2, 3, 4, 5, 6, 7,8,9,10,11};


        attackedFrames = new int[]{14, 15};
        attackHeroFrames = new int[]{1, 2, 1, 2, 1, 2, 3};
        hitByBulletFrames = new int[]{14,15, 10, 11};
        flyFrames = new int[]{1, 1, 1};
        dieFrame2 = new int[] {12,13,14,15,16,17,18,19,20,21,22,23};
        edgeUpdateLimRatio = 0.75f;
        score = 330;
        speed = 80;
        damage = 3;
        fullHealth = 13;
        health = fullHealth;
        // With -1 the scale mapping is mirrored: moving right sets scaleX to -1 and moving left
        // sets it to 1.
        spriteFaceRight = -1;
        noGravity = false;

        flipWhileHitLand = true;
    }

    @Override
    public void hitLand(Entity land) {
        super.hitLand(land);
    }

    /**
     * Health left as a fraction. For example, 9.75 of 13 gives 0.75.
     */
    public float getHealthRate() {
        return health / fullHealth;
    }

    @Override
    public void update(float delta) {

        // No movement, death check or super.update happens while a locking animation plays.
        if (waitingOnComplete) return;

        if (!hasDied) {
            if (health <= 0) {
                die();
            }

            if (isMoveRight) {
                setScaleX(spriteFaceRight);
                setVX(speed);
            } else {
                setScaleX(-spriteFaceRight);
                setVX(-speed);
            }

            // On expiry, the countdown checks the hero and draws a new delay in [0, 2) seconds.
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

    @Override
    protected void die() {
        chState(DIE);
        fire(new MessageEvent(DIE));
        super.die();
    }

    @Override
    public void attackedByHero(Hero hero, float damageMultiplier) {
        if (health <= 0) {
            die();
        }

        super.attackedByHero(hero, damageMultiplier);


    }

    @Override
    public void attackedBy(Bullet bullet) {
        super.attackedBy(bullet);
        SuperPlatformer.media.playSound("throw_fireball");
    }

    @Override
    public void attackHero(Hero hero) {
        // Draws a value in [3, 6) before the inherited attack.
        fireBallTime = (float) (Math.random() * 3 + 3);
        super.attackHero(hero);
        SuperPlatformer.media.playSound("zombie0");
    }

    private void checkIfSeeHero() {
        if (hero == null) return;
        // hero out of vertical range: back to normal walking speed
        if ((hero.getY() - getBottom()) >= rangeY) {
            speed = 80;
            return;
        }
        // Speed rises to 115 whenever the hero is within vertical reach, even if distX is beyond
        // rangeX. It returns to 80 only when a later check finds the hero out of vertical reach.
        float distX = hero.getX() - getX();
        speed = 115;
        // With rangeX 580 and the enemy at x 100: a hero at 600 gives distX 500 and turns it
        // right, and a hero at 700 gives 600 and keeps the direction. Equal x changes nothing.
        if (hero.getX() > getX() && distX < rangeX && distX > 0) {
            isMoveRight = true;
        } else if (hero.getX() < getX() && distX > -rangeX && distX < 0) {
            isMoveRight = false;
        }
    }

    public void setHero(Hero hero) {
        this.hero = hero;
    }

    @Override
    public void flip() {
        // Turns immediately with the mirrored mapping, so facing right means scaleX -1.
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
        // Requesting the current state does nothing, and every request is dropped while
        // waitingOnComplete is set.
        if (state == newstate || waitingOnComplete) return;
        super.chState(newstate);
        state = newstate;
        // This switch runs after super.chState, so the frames chosen here are the last ones
        // requested for each state.
        switch (state) {
            // WALK and FLY loop and never lock, so update keeps running during them.
            case WALK:
                clip.playFrames(walkFrames,true);

                break;
            case JUMP:
                // JUMP holds the first walk frame as a still image.
                clip.singleFrame(0);
                break;
            case ATTACKED: {
                clip.playFrames(attackedFrames, false);
                waitingOnComplete = true;
                break;
            }
            case ATTACK_HERO: {
                clip.playFrames(attackHeroFrames, false);
                waitingOnComplete = true;
                break;
            }
            case HIT_BY_BULLET: {
                clip.playFrames(hitByBulletFrames, false);
                waitingOnComplete = true;
                break;
            }
            case FLY:
                clip.playFrames(flyFrames, true);
                break;
            // DIE is this class's 1002 sent by die(). It plays dieFrame2 once without setting
            // waitingOnComplete.
            case DIE:
                clip.playFrames(dieFrame2, false);
                break;

            case THROW_FIRE_BALL:
                clip.playFrames(attackHeroFrames, false);
                waitingOnComplete = true;
                break;


        }
    }
}
