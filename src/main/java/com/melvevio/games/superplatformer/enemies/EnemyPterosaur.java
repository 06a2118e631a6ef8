/*
 * A flying enemy with no gravity that patrols horizontally, turning around when it hits a wall,
 * and plays a sound about every 600 updates. update sets its velocity each tick unless a pause
 * after a bullet hit is running, and a small state machine picks the animation. Hits from the
 * hero, bullets or sliding enemies switch to a play-once animation or call die. chState refuses
 * other states while a play-once animation runs until the clip listener's onComplete clears
 * waitingOnComplete; die forces its switch.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Entity;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class EnemyPterosaur extends Enemy {

    protected static final int WALK = 1;
    private static final int JUMP = 2;
    private static final int ATTACKED = 3;
    private static final int ATTACK_HERO = 4;
    private static final int HIT_BY_BULLET = 5;
    private static final int DIE = 6;

    protected float speed = 150;


    /**
     * -1 matches no state, so the first update's chState(WALK) replaces the loop started in the
     * constructor.
     */
    protected int state = -1;
    /**
     * -1 means moving right draws it with scale -1 and moving left with scale 1.
     */
    protected int spriteFaceRight = -1;

    /**
     * Each index repeats three times, so at 12 FPS each drawing stays up for a quarter second.
     */
    protected int[] walkFrames = {0, 0, 0, 1,1,1, 2,2,2, 3,3,3};
    protected int[] attackedFrames = {0, 0, 0, 0};
    protected int[] attackHeroFrames = {1, 1, 1, 1};
    protected int[] hitByBulletFrames = {0,0,0, 2, 2, 2};

    protected int dieFrame = 1;
    /**
     * Counted in updates, not seconds; see update.
     */
    private int howlTimerMax = 60*10;
    private int howlTimer = howlTimerMax;

 

    protected boolean isMoveRight;
    /**
     * Seconds left of the pause after a bullet hit; update leaves velocity alone while it is above
     * zero.
     */
    private float waitTime;
    
    protected boolean waitingOnComplete;
    protected Clip clip ;

    public EnemyPterosaur() {
    	clip =  new Clip(SuperPlatformer.atlas.findRegion("dragon_fly"), 120, 50);
        setSize(120, 50);
        setClip(clip);
        clip.setFPS(12);
        // Loop shown until the first update switches to walkFrames.
        clip.playFrames(new int[]{0, 0, 0, 1,1, 2,2,2, 3,3,3},true);
        clip.addListener(new Clip.ClipListener() {
            public void onFrame(int num) {
            }

            public void onComplete() {
                waitingOnComplete = false;
                
            }
        });

        health = 6;
        score = 800;
        // No gravity, so it keeps its height apart from the vertical speed given when killed.
        noGravity = true;
        damage = 2;
    }



    public void update(float delta) {
        if (!hasDied) {


            if (howlTimer>0) {
                // howlTimer is an int, so the compound subtraction truncates: 600 - 0.016 becomes
                // 599. For any delta between 0 and 1 it drops by one per update, and the sound
                // plays after about 600 updates.
                howlTimer -= delta;
            }else{
                SuperPlatformer.media.playSound("pterosaur");
                howlTimer = howlTimerMax;
            }

            if (waitTime <= 0) {
            	// Velocity is set even if this switch is refused during a play-once animation.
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
     * Changes direction and facing together; update sets the matching velocity next tick.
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
     * Reverses direction and facing. update applies the new velocity on the next tick.
     */
    public void hitWall(Entity ent) {
        flip();
    }

    public void attackedByHero(Hero hero, float damageMultiplier) {
        super.attackedByHero(hero, damageMultiplier);


        // Branches on health as left by the base call.
        if (health > 0) {
            chState(ATTACKED);
        }else {
            // A hero kill gives -200 vertical speed, while a bullet kill below gives +200.
            setVY(-200);
            die();
        }
    }

    public void attackedBy(Bullet bullet) {
        super.attackedBy(bullet);

        if (health > 0) {
            // Pauses patrol for 0.4 s and turns toward the bullet's side: a smaller bullet x makes
            // it face left.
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
        // May be refused during a play-once animation; die forces DIE anyway.
        chState(DIE);
        die();
        setVY(200);
    }


    /**
     * Turns toward the hero without changing scale; update applies the facing and velocity once no
     * pause is running.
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
        // Forced so a play-once animation cannot block the death frame.
        chState(DIE, true);
        super.die();
    }

    protected void chState(int newstate) {
        chState(newstate, false);
    }
    protected void chState(int newstate, boolean forced) {
        // Requests for the current state are ignored, so repeated WALK calls do not restart the
        // loop; while waitingOnComplete is set, only a forced call gets through.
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

                // Unknown codes restore the previous state.
                default:
                    state = oldState;
                    break;
            }
        }
    }

}
