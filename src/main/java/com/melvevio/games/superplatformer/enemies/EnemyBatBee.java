/*
 * A fast, fragile flying enemy that chases the hero. update drives horizontal velocity from
 * isMoveRight and vertical velocity toward the hero's y, then calls the EnemyPenguin update.
 * checkIfSeeHero runs at random intervals under two seconds. It raises speed to 110 while the hero
 * is within 200 vertically, drops it back to 95 otherwise, and may turn the bee toward a hero
 * within 340 horizontally. A THROW_FIRE_BALL animation sets waitingOnComplete, pausing update and
 * chState until the clip finishes. setHero must be called before the first update, because update
 * dereferences hero unchecked.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class EnemyBatBee extends EnemyPenguin {


    public static final int DIE = 1002;

    public static final int THROW_FIRE_BALL = 1001;
    public static final int CALL_MONSTER = 1003;

    private Hero hero;

    private float seeHeroTime;


    /**
     * Sight window for checkIfSeeHero; the horizontal limit is half the bat's 680.
     */
    private float rangeX = 340;
    private float rangeY = 200;

    private float fireBallTime = 1.3f;

    private float fullHealth ;

    public EnemyBatBee()
    {
        clip = new Clip(SuperPlatformer.atlas.findRegion("enemy_bee"), 70, 83);

        // The entity size is set smaller than the 70 by 83 frame cells cut from the atlas.
        setSize(60, 64);
        setClip(clip);

        clip.setFPS(12);
        clip.addListener(new Clip.ClipListener() {
            @Override
            public void onFrame(int num) {

            }

            @Override
            public void onComplete() {
                // Clearing the flag at the end of a non-looping sequence is what lets update and
                // chState run again.
                waitingOnComplete = false;
            }
        });

        walkFrames = new int[]{0,0, 1,1};
        attackedFrames = new int[]{1,1};
        attackHeroFrames = new int[]{0,0,0};

        hitByBulletFrames = new int[]{1,1,1,1};


        flyFrames = new int[]{ 0,0,0,1,1,1,  0,0,0,0,1,1,1,1,  0,0,1,1,  0,1,0,1,  0,1};

        dieFrame = 1;

        edgeUpdateLimRatio = 0.75f;

        score = 173;

        speed = 95;
        fullHealth = 4;
        health = fullHealth;

        spriteFaceRight = 1;

        noGravity = true;
        // Besides ignoring gravity, the bee skips land collision, so it can fly through terrain.
        noLandCollision = true;

        setInAir(true);
    }

    public float getHealthRate()
    {
        // Fraction of health left; for example, 1 of 4 gives 0.25.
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
                // The bee climbs when its y is below the hero's and sinks otherwise, at the
                // current speed, which checkIfSeeHero switches between 95 and 110.
                if (getY() < hero.getY())
                {
                    setVY(speed);
                }
                else
                {
                    setVY(-speed);
                }

                // Starting at 0 makes the first update check immediately. Each check then
                // schedules the next one a random [0, 2) seconds later.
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
        // The state switches first, then the DIE event is fired, then the parent die runs.
        chState(DIE);
        fire(new MessageEvent(DIE));

        super.die();
    }

    @Override
    public void attackedByHero(Hero hero,float playerRate)
    {
        // If health is already zero or less when hit, the bee dies and gets a downward velocity of
        // 200 before the parent handling.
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
            // yDist is signed, so a hero below the bee always counts as in vertical range.
            float yDist = hero.getY() - getBottom();
            if (yDist < rangeY) {
                float xDist = hero.getX() - getX();
                // The speed boost is applied before the horizontal test. For example, a hero 500
                // units to the side but 100 above the bottom still sets speed 110, yet leaves the
                // direction unchanged because 500 exceeds 340.
                speed = 110;
                if (hero.getX() > getX() && xDist < rangeX && xDist > 0) {
                    isMoveRight  = true;

                } else if (hero.getX() < getX() && xDist > -rangeX && xDist < 0) {
                    isMoveRight = false;
                }
            }
            else
            {
                speed = 95;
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
        // These guards stop a running attack animation from being interrupted and skip switching
        // to the current state.
        if (state == newstate) return;
        if (waitingOnComplete) return;

        super.chState(newstate);

        state = newstate;

        switch (state)
        {
            // Only this state is handled here; the others fall through to the parent chState
            // alone.
            case THROW_FIRE_BALL:
                clip.playFrames(attackHeroFrames,false);
                waitingOnComplete = true;
                break;
        }
    }

}
