/*
 * A sturdier flying enemy that homes in on the hero and deals 3 damage. Each update sets
 * horizontal velocity from isMoveRight and vertical velocity toward the hero's y, then runs the
 * EnemyPenguin update. At random intervals under two seconds, checkIfSeeHero may turn it toward a
 * hero within 580 horizontally and 200 vertically. A THROW_FIRE_BALL animation sets
 * waitingOnComplete, which suspends update and chState until the clip listener clears it. setHero
 * must be called before the first update, because update reads hero without checking for null.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Entity;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class EnemyBatMonster extends EnemyPenguin {


    public static final int DIE = 1002;

    public static final int THROW_FIRE_BALL = 1001;
    public static final int CALL_MONSTER = 1003;

    private Hero hero;

    private float seeHeroTime;


    /**
     * Horizontal and vertical limits of the window in which checkIfSeeHero may turn the monster.
     */
    private float rangeX = 580;
    private float rangeY = 200;

    private float fireBallTime = 1.3f;

    private float fullHealth ;

    public EnemyBatMonster()
    {
        clip = new Clip(SuperPlatformer.atlas.findRegion("enemy_flying_monster"),90, 70);

        setSize(90, 70);
        setClip(clip);

        clip.setFPS(12);
        clip.addListener(new Clip.ClipListener() {
            @Override
            public void onFrame(int num) {

            }

            @Override
            public void onComplete() {
                // Clears the lock set by the THROW_FIRE_BALL branch of chState once the sequence
                // ends, so updates resume.
                waitingOnComplete = false;
            }
        });

        walkFrames = new int[]{0,0,0,1,1,1,2,2,2,3,3,3,  0,0,1,1,2,2,3,3 };
        attackedFrames = new int[]{1,1};
        attackHeroFrames = new int[]{0,0,0};

        hitByBulletFrames = new int[]{0,1,2,3};

        // Uses the same sequence as walkFrames: four frames, first held three updates each, then
        // two.
        flyFrames = new int[]{0,0,0,1,1,1,2,2,2,3,3,3,  0,0,1,1,2,2,3,3 };

        dieFrame = 1;

        edgeUpdateLimRatio = 0.75f;

        score = 373;

        speed = 60;
        fullHealth = 10;
        health = fullHealth;
        // Set in the constructor, so every monster starts with 3 instead of the parent's value.
        damage = 3;

        spriteFaceRight = 1;

        noGravity = true;

        setInAir(true);
        // Together with noGravity, the monster flies freely and ignores terrain collision.
        noLandCollision = true;
    }

    public float getHealthRate()
    {
        // Fraction of health left; for example, 5 of 10 gives 0.5.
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
                // It climbs at speed when its y is below the hero's and sinks otherwise, so it
                // keeps hovering around the hero's height.
                if (getY() < hero.getY())
                {
                    setVY(speed);
                }
                else
                {
                    setVY(-speed);
                }

                // seeHeroTime starts at 0, so the first update checks at once. After that the next
                // check is due a random [0, 2) seconds later.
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
        // Order matters: state first, then the DIE event to listeners, then the parent die.
        chState(DIE);
        fire(new MessageEvent(DIE));

        super.die();
    }

    @Override
    public void attackedByHero(Hero hero,float playerRate)
    {
        // When health is already spent, the hit kills the monster and pushes it downward at 200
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
            // Signed difference, so any hero below the monster's bottom passes the vertical test.
            // Example: bottom 300, hero y 450 gives 150 < 200. Then hero x 100 against monster x
            // 600 gives -500 > -580, so isMoveRight becomes false.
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
        // These guards prevent restarting the current state and keep a running attack animation
        // from being cut off.
        if (state == newstate) return;
        if (waitingOnComplete) return;

        super.chState(newstate);

        state = newstate;

        switch (state)
        {
            // Only this state gets its own handling here; every other state is left to the parent
            // chState.
            case THROW_FIRE_BALL:
                clip.playFrames(attackHeroFrames,false);
                waitingOnComplete = true;
                break;
        }
    }

    /**
     * Delegates straight to the parent with no extra behaviour.
     */
    @Override
    public void hitLand(Entity land)
    {
        super.hitLand(land);
    }

}
