/*
 * A ground enemy that walks in its facing direction and picks its animation through a small state
 * machine. update sets the walking velocity each tick unless a pause after a bullet hit is
 * running, choosing WALK on the ground and FLY in the air. Hits from the hero, bullets or sliding
 * enemies switch to a play-once animation or call die. While a play-once animation runs, chState
 * refuses other states until the clip listener's onComplete clears waitingOnComplete; die forces
 * its switch through. With flipWhileHitLand set, hitLand also turns it around near the edge of the
 * land it stands on.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Entity;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class EnemyPenguin extends Enemy {

    /**
     * State codes passed to chState; any other value falls to the switch default, which keeps the
     * old state.
     */
    protected static final int WALK = 1;
    protected static final int JUMP = 2;
    protected static final int ATTACKED = 3;
    protected static final int ATTACK_HERO = 4;
    protected static final int HIT_BY_BULLET = 5;
    private static final int DIE = 6;
    protected static final int FLY = 7;

    /**
     * Off by default, so hitLand only runs the base handling unless a subclass or caller turns it
     * on.
     */
    protected boolean flipWhileHitLand = false;
    
    protected float speed = 100;


    /**
     * -1 matches no state code, so the first chState call always starts an animation.
     */
    protected int state = -1;
    /**
     * Scale X applied when moving right; moving left uses its negation.
     */
    protected int spriteFaceRight = 1;

    /**
     * Frame indices into the 70x70 sheet; walk and fly loop, while the attacked, attack-hero and
     * hit frames play once and block other states until done.
     */
    protected int[] walkFrames = {0, 1, 2, 3};
    protected int[] attackedFrames = {7, 7, 7, 7};
    protected int[] attackHeroFrames = {4, 5, 6};
    protected int[] hitByBulletFrames = {6, 6, 6, 6};
    protected int[] flyFrames = {0, 0, 0, 0};

    protected int dieFrame = 8;

    protected boolean isMoveRight;
    /**
     * Seconds left of the pause after a bullet hit; while above zero, update leaves velocity and
     * state alone.
     */
    private float waitTime;
    
    protected boolean waitingOnComplete;
    protected Clip clip;

    public EnemyPenguin() {
        clip =  new Clip(SuperPlatformer.atlas.findRegion("enemy_penguin"), 70, 70);
        setSize(54, 54);
        setClip(clip);
        clip.setFPS(12);
        // Besides a forced chState, onComplete is the only place that clears waitingOnComplete, so
        // play-once animations finish before walking resumes.
        clip.addListener(new Clip.ClipListener() {
            public void onFrame(int num) {
            }

            public void onComplete() {
                waitingOnComplete = false;
            }
        });

        health = 2;
        score = 200;


    }

    public void hitLand(Entity land) {
        super.hitLand(land);
        if (flipWhileHitLand ) {
            // Turns back when within 30 units (a third of the spare width on a narrow land) of the
            // end of the land that it walks toward.
            float margin = Math.min(30, (land.getWidth() - getWidth()) / 3);
            // Example: land 200 wide, penguin 54 gives min(30, 146/3 = 48.7) = 30, so moving right
            // it flips once its right edge is within 30 of the land's right end; land 100 wide
            // gives a margin of 15.3.
            if (isMoveRight ? getRight() + margin > land.getRight() : getLeft() - margin < land.getLeft()) {
                this.flip();
            }
        }
    }

    public void update(float delta) {
        if (!hasDied) {
            // Velocity is set even when chState(WALK) is refused during a play-once animation, so
            // it keeps walking while that animation finishes.
            if (waitTime <= 0) {
            	if (!isInAir()) {
            		chState(WALK);
            		if (isMoveRight) {
	                    setScaleX(spriteFaceRight);
	                    setVX(speed);
	            	} else{
	                    setScaleX(-spriteFaceRight);
	                    setVX(-speed);	            		
	            	}            		
            	}else {
            		// In the air only the looping fly frames are chosen; the horizontal velocity
            		// is left as it was.
            		chState(FLY);
            	}
            	 

            }
            if (waitTime > 0) {
                // waitTime may drop below zero, which the check above treats as finished.
                waitTime -= delta;
            }
        }


        // Runs whether or not it has died.
        super.update(delta);
    }

    /**
     * Changes direction and facing together; the velocity follows on the next update.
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

    /**
     * Empty override, so hitting a wall neither turns it nor runs the base handling.
     */
    public void hitWall(Entity ent) {
    }

    public void attackedByHero(Hero hero, float damageMultiplier) {
        super.attackedByHero(hero, damageMultiplier);


        // Branches on health as left by the base call.
        if (health > 0) {
            chState(ATTACKED);
        }else {
            die();
        }
    }

    public void attackedBy(Bullet bullet) {
        super.attackedBy(bullet);

        if (health > 0) {
            // Pauses walking for 0.4 s and turns toward the side the bullet came from: a bullet
            // with smaller x makes it face left.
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
        // This unforced switch can be refused during a play-once animation; die below forces DIE
        // anyway.
        chState(DIE);
        die();
        setVY(200);
    }


    /**
     * Turns toward the hero without changing scale; update applies the matching facing and
     * velocity once no pause is running.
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
        // Forced so a running play-once animation cannot keep it out of DIE.
        chState(DIE, true);
        super.die();
    }

    protected void chState(int newstate) {
        chState(newstate, false);
    }
    protected void chState(int newstate, boolean forced) {
        // Requesting the current state does nothing, so update's WALK call each tick does not
        // restart the walk loop. Example: in ATTACKED, update's chState(WALK) returns early until
        // onComplete clears the flag; the next call then switches.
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
                case FLY:
                    clip.playFrames(flyFrames, true);
                    break;
                default:
                    state = oldState;
                    break;
            }
        }
    }

}
