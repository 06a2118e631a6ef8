/*
 * A flying enemy that drifts toward the hero. Each update sets horizontal velocity from
 * isMoveRight and vertical velocity toward the hero's y, then defers to the EnemyPenguin update.
 * At random intervals under two seconds, checkIfSeeHero may change isMoveRight when the hero is
 * inside a 680 by 200 window. A THROW_FIRE_BALL state plays a non-looping animation and sets
 * waitingOnComplete, which freezes update and further state changes until the clip listener clears
 * the flag. setHero must be called before the first update, because update reads hero without a
 * null check.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class EnemyBat extends EnemyPenguin {


    public static final int DIE = 1002;

    public static final int THROW_FIRE_BALL = 1001;
    public static final int CALL_MONSTER = 1003;

    private Hero hero;

    private float seeHeroTime;


    /**
     * Horizontal and vertical sight limits for checkIfSeeHero.
     */
    private float rangeX = 680;
    private float rangeY = 200;

    private float fireBallTime = 1.3f;

    private float fullHealth ;

    public EnemyBat()
    {
        clip = new Clip(SuperPlatformer.atlas.findRegion("enemy_bat"),110, 90);

        setSize(110, 90);
        setClip(clip);

        clip.setFPS(12);
        clip.addListener(new Clip.ClipListener() {
            @Override
            public void onFrame(int num) {

            }

            @Override
            public void onComplete() {
                // The only place the flag is cleared, so update and chState resume when a
                // non-looping sequence finishes.
                waitingOnComplete = false;
            }
        });

        walkFrames = new int[]{0,0,1,1,2,2,3,3};
        attackedFrames = new int[]{2,2,2,2,2};
        attackHeroFrames = new int[]{6,7,6,7,6,7,6,7,6};

        hitByBulletFrames = new int[]{7,6,5,4};


        flyFrames = new int[]{0,0,1,1,2,2,3,3,0,0,1,1,2,2,3,3,4,5,6,7,0,0,1,1,2,2,3,3,4,4,4,4,4,4,5,5,6,6,7,7};

        dieFrame = 1;

        edgeUpdateLimRatio = 0.75f;

        score = 273;

        speed = 50;
        fullHealth = 15;
        health = fullHealth;

        // A value of -1 means moving right sets scaleX to -1 and moving left to 1.
        spriteFaceRight = -1;

        noGravity = true;

        setInAir(true);
    }

    public float getHealthRate()
    {
        // Fraction of health left; for example, 6 of 15 gives 0.4.
        return  health/fullHealth;
    }


    @Override
    public  void update(float delta)
    {
        if (!waitingOnComplete) {
            if (!hasDied) {
                if(health <=0)
                {
                    die();
                }

                if (isMoveRight)
                {
                    setScaleX(spriteFaceRight);
                    setVX(speed);
                }
                else
                {
                    setScaleX( - spriteFaceRight);
                    setVX(-speed);
                }
                // Vertical chase uses the same speed as horizontal movement: the bat climbs when
                // below the hero and sinks otherwise, including when level.
                if (getY() < hero.getY())
                {
                    setVY(speed);
                }
                else
                {
                    setVY(-speed);
                }

                // seeHeroTime starts at 0, so the first update runs a check at once. After each
                // check it is reset to a random value in [0, 2) seconds.
                if (seeHeroTime >= 0)
                {
                    seeHeroTime -= delta;

                    if (seeHeroTime < 0)
                    {
                        checkIfSeeHero();
                        seeHeroTime = (float)( Math.random() * 2 );

                    }
                }
            }
            super.update(delta);
        }
    }

    @Override
    protected void die()
    {
        // The state changes before the DIE event goes out, and the parent die runs last.
        chState(DIE);
        fire(new MessageEvent(DIE));

        super.die();
    }

    @Override
    public void attackedByHero(Hero hero,float playerRate)
    {
        // A hit arriving when health is already spent kills the bat and pushes it down at 200
        // before the parent handling runs.
        if (health <=0)
        {
            die();
            setVY(-200);
        }
        super.attackedByHero(hero, playerRate);
    }

    @Override
    public void attackedBy(Bullet bullet)
    {
        super.attackedBy(bullet);
        SuperPlatformer.media.playSound("throw_fireball");
    }

    @Override
    public void attackHero(Hero hero)
    {
        fireBallTime = (float) (Math.random() * 3 + 3);
        super.attackHero(hero);
    }

    private void checkIfSeeHero()
    {
        if (hero!=null) {
            // This is a signed difference, so a hero anywhere below the bat's bottom passes. For
            // example, bottom 500 and hero y 650 give 150 < 200. Then hero x 900 against bat x 400
            // gives 500 < 680, so isMoveRight becomes true. Outside the window the direction stays
            // as it was.
            float yDist = hero.getY() - getBottom();
            if (yDist < rangeY) {
                float xDist = hero.getX() - getX();

                if (hero.getX() > getX() && xDist < rangeX && xDist > 0) {
                    isMoveRight  = true;

                } else if (hero.getX() < getX() && xDist > -rangeX && xDist < 0) {
                    isMoveRight = false;
                }
            }
        }
    }

    public void setHero(Hero hero)
    {
        this.hero = hero;
    }


    /*
    override change state
     */
    @Override
    protected void chState(int newstate)
    {
        // These guards keep a running attack animation from being cut off and skip re-entering the
        // current state.
        if (state == newstate) return;
        if (waitingOnComplete) return;

        super.chState(newstate);

        state = newstate;

        switch (state)
        {
            // Only this state gets its own handling here; DIE and every other state rely on the
            // parent chState.
            case THROW_FIRE_BALL:
                clip.playFrames(attackHeroFrames,false);
                waitingOnComplete = true;
                break;
        }
    }

}
