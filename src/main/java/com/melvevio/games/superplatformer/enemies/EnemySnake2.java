/*
 * Runs a tougher, faster variant of the snake-sprite enemy that patrols a platform, turning near
 * the edge it walks toward but not at walls. It takes six health and deals damage 2. Each frame,
 * update picks WALK or JUMP and applies facing and velocity unless a pause after a bullet hit is
 * active. State changes pass through chState, where the one-shot animations hold waitingOnComplete
 * until the clip's onComplete clears it, and die forces its frame past that hold.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Entity;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class EnemySnake2 extends Enemy {
    protected static final int WALK = 1;
    private static final int JUMP = 2;
    private static final int ATTACKED = 3;
    private static final int ATTACK_HERO = 4;
    private static final int HIT_BY_BULLET = 5;
    private static final int DIE = 6;

    protected float speed = 180;
    /**
     * -1 is not a state code, so the first request from update always plays its animation.
     */
    protected int state = -1;
    protected boolean isMoveRight;
    /**
     * Negative: scaleX is -1 while moving right and 1 while moving left.
     */
    protected int spriteFaceRight = -1;


    /**
     * Index sequences for Clip.playFrames; repeated indices hold an image longer.
     */
    protected int[] walkFrames = {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3};
    protected int[] attackedFrames = {0, 0, 0, 0};
    protected int[] attackHeroFrames = {1, 1, 1, 1};
    protected int[] hitByBulletFrames = {0, 0, 0, 2, 2, 2};
    protected int dieFrame = 1;
    protected Clip clip;

    /**
     * Locks chState against unforced requests while a non-looping animation plays.
     */
    protected boolean waitingOnComplete;
    /**
     * Set to 0.4 by a bullet hit that it survives and decremented each update; while positive, no
     * state or velocity is assigned.
     */
    private float waitTime;


    public EnemySnake2() {
        super();

        clip = new Clip(SuperPlatformer.atlas.findRegion("snake"),77,51);
        setSize(61,48);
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

        health = 6;
        score = 150;
        damage = 2;
    }

    @Override
    public void hitLand(Entity land) {
        super.hitLand(land);
        // turn around when close to the edge of the land it walks toward (less close on narrow land)
        float margin = Math.min(30, (land.getWidth() - getWidth()) / 3);
        // Example: a 61-wide snake on land 100 wide gets min(30, 39/3) = 13; moving left it flips
        // once its left edge comes within 13 of the land's left edge.
        if (isMoveRight ? getRight() + margin > land.getRight() : getLeft() - margin < land.getLeft()){
            flip();
        }
    }

    @Override
    public void update(float delta) {
        if(!hasDied) {
            if (waitTime <= 0) {

                // Velocity is written on every grounded frame even if the WALK request is dropped
                // because a one-shot animation is locking chState.
                if (!isInAir()){
                    chState(WALK);
                    if (isMoveRight) {
                        setScaleX(spriteFaceRight);
                        setVX(speed);
                    } else {
                        setScaleX(-spriteFaceRight);
                        setVX(-speed);
                    }
                }else{
                    chState(JUMP);
                }

            }
            // Counted down after the check, so the first frame that finds it at zero or below
            // resumes walking.
            if (waitTime > 0) {
                waitTime -= delta;
            }
        }
        super.update(delta);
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

    @Override
    public void hitWall(Entity ent){
        // walls do not turn this enemy around
    }

    /**
     * Health has already been reduced by the base class; a survivor plays the four-entry ATTACKED
     * sequence, which locks out WALK until it ends.
     */
    @Override
    public void attackedByHero(Hero hero, float damageMultiplier) {
        super.attackedByHero(hero, damageMultiplier);
        if (health > 0){
            chState(ATTACKED);
        }else{
            die();
        }
    }

    /**
     * After a hit it survives, it turns toward the bullet's side (equal x counts as right) and
     * stops steering for 0.4. When the bullet is fatal, an upward velocity of 200 is set before
     * dying.
     */
    @Override
    public void attackedBy(Bullet bullet) {
        super.attackedBy(bullet);
        if (health > 0) {
            waitTime = 0.4f;
            chState(HIT_BY_BULLET);

            if (bullet.getX() < getX()) {
                isMoveRight = false;
                setScaleX(-spriteFaceRight);
            } else {
                isMoveRight = true;
                setScaleX(spriteFaceRight);
            }
        }else{
            setVY(200);
            die();
        }
    }

    @Override
    public void attackedBy(EnemySliding slidingEnemy) {
        // The unforced chState(DIE) can be refused by a running lock; die() forces it anyway, and
        // the upward 200 is applied after death handling.
        super.attackedBy(slidingEnemy);
        chState(DIE);
        die();
        setVY(200);
    }

    /**
     * Updates only the direction flag and animation; facing and velocity catch up in update.
     */
    @Override
    public void attackHero(Hero hero) {
        chState(ATTACK_HERO);

        if (hero.getX() > getX()){
            isMoveRight = true;
        }else{
            isMoveRight = false;
        }
    }

    /**
     * Forced so the death frame replaces any animation still holding the lock.
     */
    @Override
    protected void die() {
        chState(DIE, true);
        super.die();
    }


    protected void chState(int newstate){
        chState(newstate,false);
    }

    /**
     * Skips repeats, and skips unforced requests while locked; forcing clears the lock before
     * switching.
     */
    protected void chState(int newstate,boolean forced) {
        if (state == newstate) return;
        if (waitingOnComplete){
            if (!forced) return;
            waitingOnComplete = false;
        }
        int oldState = state;
        state = newstate;


        switch (state){
            case WALK:
                clip.playFrames(walkFrames,true);
                break;
            case JUMP:
                clip.singleFrame(0);
                break;
            case ATTACKED:
                clip.playFrames(attackedFrames,false);
                waitingOnComplete = true;
                break;
            case HIT_BY_BULLET:
                clip.playFrames(hitByBulletFrames,false);
                waitingOnComplete = true;
                break;
            case DIE:
                clip.singleFrame(dieFrame);
                break;
            case ATTACK_HERO:
                clip.playFrames(attackHeroFrames,false);
                waitingOnComplete = true;
                break;

            // An unrecognised code restores oldState without touching the clip.
            default:
                state = oldState;
        }
    }
}
