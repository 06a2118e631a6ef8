/*
 * A flying bird enemy with no gravity that patrols horizontally, turning when it hits a wall, and
 * plays a sound about every 600 updates. update sets its velocity each tick unless a pause after a
 * bullet hit is running, and a state machine chooses the animation frames. Damage from the hero,
 * bullets or sliding enemies switches to a play-once animation or kills it. chState refuses new
 * states while a play-once animation runs, until the clip's onComplete clears waitingOnComplete or
 * die forces the switch.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Entity;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class EnemyPterosaurBird extends Enemy {

    protected static final int WALK = 1;
    private static final int JUMP = 2;
    private static final int ATTACKED = 3;
    private static final int ATTACK_HERO = 4;
    private static final int HIT_BY_BULLET = 5;
    private static final int DIE = 6;

    protected float speed = 150;


    /**
     * -1 matches no state code, so the first update's chState(WALK) replaces the constructor's
     * loop.
     */
    protected int state = -1;
    /**
     * Scale X when moving right; moving left uses -1.
     */
    protected int spriteFaceRight = 1;

    /**
     * Three repeats per index hold each drawing for a quarter second at 12 FPS.
     */
    protected int[] walkFrames = {0, 0, 0, 1,1,1, 2,2,2, 3,3,3};
    protected int[] attackedFrames = {0, 0, 0, 0};
    protected int[] attackHeroFrames = {1, 1, 1, 1};
    protected int[] hitByBulletFrames = {0,0,0, 2, 2, 2};

    protected int dieFrame = 1;
    /**
     * Counted in updates; update truncates the int each tick.
     */
    private int howlTimerMax = 60*10;
    private int howlTimer = howlTimerMax;

    private Level level;

    protected boolean isMoveRight;
    /**
     * Seconds left of the pause after a bullet hit; while above zero, update leaves velocity and
     * state alone.
     */
    private float waitTime;
    
    protected boolean waitingOnComplete;
    protected Clip clip ;

    public EnemyPterosaurBird(Level level) {
    	this.level = level;
    	clip =  new Clip(SuperPlatformer.atlas.findRegion("enemy_bird"), 90, 61);
        setSize(90, 61);
        setClip(clip);
        clip.setFPS(12);
        // Loop shown until the first update switches to walkFrames.
        clip.playFrames(new int[]{0, 0, 1,1,  2,2, 3,3},true);
        clip.addListener(new Clip.ClipListener() {
            public void onFrame(int num) {
            }

            public void onComplete() {
                waitingOnComplete = false;
                
            }
        });

        health = 3;
        score = 400;
        // Gravity is off, so its height changes only by the vertical speed given when killed.
        noGravity = true;
        damage = 2;
    }



    public void update(float delta) {
        if (!hasDied) {


            if (howlTimer>0) {
                // int minus float is cast back to int, so 600 - 0.016 becomes 599. For any delta
                // between 0 and 1 this drops by one per update, and "bird3" plays after about 600
                // updates.
                howlTimer -= delta;
            }else{
                SuperPlatformer.media.playSound("bird3");
                howlTimer = howlTimerMax;
            }

            if (waitTime <= 0) {
            	// Velocity below is set even when this switch is refused during a play-once
            	// animation.
            	chState(WALK);
            	if (isMoveRight) {
                    setScaleX(spriteFaceRight);
                    setVX(speed);
            	} else{
                    setScaleX(-spriteFaceRight);
                    setVX(-speed);
            	}
                
            }

            if (waitTime > 0) {
                waitTime -= delta;
            }
        }


        super.update(delta);
    }

    /**
     * Changes direction and facing together; velocity follows in the next update.
     */
    public void flip() {
        if (isMoveRight) {
            isMoveRight = false;
            setScaleX(-spriteFaceRight);
        } else {
            isMoveRight = true;
            setScaleX(spriteFaceRight);
        }
    }

    public void hitWall(Entity ent) {
        // Reverses direction and facing. The new velocity takes effect in the next update.
        flip();
    }

    public void attackedByHero(Hero hero, float damageMultiplier) {
        super.attackedByHero(hero, damageMultiplier);


        // Uses health as left by the base call.
        if (health > 0) {
            chState(ATTACKED);
        }else {
            // A hero kill gives -200 vertical speed, while a killing bullet gives +200.
            setVY(-200);
            die();
        }
    }

    public void attackedBy(Bullet bullet) {
        super.attackedBy(bullet);

        if (health > 0) {
            // Pauses 0.4 s and faces the side the bullet came from.
            waitTime = 0.4f;
            chState(HIT_BY_BULLET);

            if (bullet.getX() < getX()) {
                isMoveRight = false;
                setScaleX(-spriteFaceRight);
            } else {
                isMoveRight = true;
                setScaleX(spriteFaceRight);
            }
        }else {
            setVY(200);
            die();
        }
    }

    public void attackedBy(EnemySliding slidingEnemy) {
        super.attackedBy(slidingEnemy);
        // May be refused while waitingOnComplete; die forces DIE in any case.
        chState(DIE);
        die();
        setVY(200);
    }


    /**
     * Only direction changes here; update applies scale and velocity when no pause is running.
     */
    public void attackHero(Hero hero) {
        chState(ATTACK_HERO);
        if (hero.getX()>getX()) {
            isMoveRight = true;
        } else {
            isMoveRight = false;
        }
    }

    protected void die() {
        // Forced so a running play-once animation cannot block it.
        chState(DIE, true);
        super.die();
    }

    protected void chState(int newstate) {
        chState(newstate, false);
    }
    protected void chState(int newstate, boolean forced) {
        // Same-state calls do nothing, so the walk loop is not restarted every tick.
        if (state != newstate) {
            if (waitingOnComplete) {
                if (!forced)
                    return;
                else
                    waitingOnComplete = false;
            }

            int oldState = state;
            state = newstate;

            switch (state) {
                case  WALK:
                    clip.playFrames(walkFrames, true);
                    break;
                case JUMP:
                    clip.singleFrame(0);
                    break;
                case ATTACKED:
                    clip.playFrames(attackedFrames, false);
                    waitingOnComplete = true;
                    break;
                case ATTACK_HERO:
                    clip.playFrames(attackHeroFrames, false);
                    waitingOnComplete = true;
                    break;
                case HIT_BY_BULLET:
                    clip.playFrames(hitByBulletFrames, false);
                    waitingOnComplete = true;
                    break;
                case DIE:
                    clip.singleFrame(dieFrame);
                    break;

                // Unknown codes keep the previous state.
                default:
                    state = oldState;
                    break;
            }
        }
    }

}
