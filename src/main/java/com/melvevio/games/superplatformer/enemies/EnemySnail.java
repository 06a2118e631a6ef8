/*
 * Drives a ground enemy that walks back and forth on a platform, turning before the edge it is
 * heading for but never at walls, and reacting to hero hits, bullets and sliding enemies. Each
 * frame, update asks for WALK or JUMP and sets facing and horizontal velocity, unless a pause
 * after a bullet hit is running. Every animation change goes through chState. The one-shot
 * animations raise waitingOnComplete, which blocks unforced changes until the clip's onComplete
 * listener clears it, while die forces the DIE frame past that block.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Entity;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class EnemySnail extends Enemy {
    protected static final int WALK = 1;
    private static final int JUMP = 2;
    private static final int ATTACKED = 3;
    private static final int ATTACK_HERO = 4;
    private static final int HIT_BY_BULLET = 5;
    private static final int DIE = 6;

    protected float speed = 80;
    /**
     * Starts at -1, which matches no code, so the first request is never treated as a repeat.
     */
    protected int state = -1;
    protected boolean isMoveRight;
    /**
     * Used as scaleX when moving right and negated when moving left.
     */
    protected int spriteFaceRight = 1;


    protected int[] walkFrames = {0, 0, 0, 0, 1, 1, 1, 1};
    protected int[] attackedFrames = {0, 1, 0, 1, 0, 1};
    protected int[] attackHeroFrames = {1, 1, 1, 1};
    protected int[] hitByBulletFrames = {0, 0, 0};
    protected int dieFrame = 1;
    protected Clip clip;

    /**
     * Set while ATTACKED, HIT_BY_BULLET or ATTACK_HERO plays, and cleared by the listener below or
     * by a forced chState.
     */
    protected boolean waitingOnComplete;
    /**
     * Pause after a bullet hit that it survives; while this is above zero, update neither requests
     * a state nor sets velocity.
     */
    private float waitTime;


    public EnemySnail() {
        super();

        clip = new Clip(SuperPlatformer.atlas.findRegion("enemy_snail"),120,100);
        setSize(64,64);
        setClip(clip);
        clip.setFPS(12);

        // This listener is the only place shown here that ends a one-shot lock; without it, only
        // forced changes could ever get through again.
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
        score = 180;
        damage = 2;


    }

    @Override
    public void hitLand(Entity land) {
        super.hitLand(land);
        // turn around when close to the edge of the land it walks toward (less close on narrow land)
        float margin = Math.min(30, (land.getWidth() - getWidth()) / 3);
        // Example: a 64-wide snail on land 200 wide gets min(30, 136/3) = 30; on land 100 wide the
        // margin is 36/3 = 12; on land narrower than the snail the margin turns negative.
        if (isMoveRight ? getRight() + margin > land.getRight() : getLeft() - margin < land.getLeft()){
            flip();
        }
    }

    @Override
    public void update(float delta) {
        if(!hasDied) {
            if (waitTime <= 0) {

                // WALK is requested on every grounded frame, and chState drops repeats and any
                // request made during a one-shot animation, but the velocity below is still
                // applied.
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
     * Health is read after the base class has applied the hit, so one that drops health to zero or
     * below kills the snail instead of playing ATTACKED.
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
     * A surviving snail pauses for 0.4 and turns toward the bullet's side, and a bullet at equal x
     * makes it face right. A fatal bullet sends it upward at 200 before it dies.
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
        super.attackedBy(slidingEnemy);
        // chState(DIE) is refused during a one-shot animation, but die() then forces it; if the
        // first call went through, the forced one returns as a repeat.
        chState(DIE);
        die();
        setVY(200);
    }

    /**
     * Sets only direction and the ATTACK_HERO frames; update applies the matching velocity on its
     * next grounded, unpaused frame. A hero at equal x makes it face left.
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
     * Forced so the death frame shows even while a one-shot animation holds the lock.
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
     * Returns unchanged on a repeat, or on an unforced request while waitingOnComplete is set; a
     * forced request clears the lock first.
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

            // Codes without a case restore the previous state and leave the clip as it was.
            default:
                state = oldState;
        }
    }
}
