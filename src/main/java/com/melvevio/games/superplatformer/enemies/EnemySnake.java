/*
 * Drives a ground enemy that patrols a platform at an adjustable speed, turning back near the edge
 * it walks toward but not at walls. With a single health point, any hit that lowers health by one
 * kills it. Each frame, update requests WALK or JUMP and sets facing and horizontal velocity
 * unless a pause after a bullet hit is running, and hits and attacks switch animations through
 * chState. One-shot animations set waitingOnComplete, so unforced state changes are dropped until
 * the clip listener reports completion, while die forces the DIE frame through.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Entity;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class EnemySnake extends Enemy {
    protected static final int WALK = 1;
    private static final int JUMP = 2;
    private static final int ATTACKED = 3;
    private static final int ATTACK_HERO = 4;
    private static final int HIT_BY_BULLET = 5;
    private static final int DIE = 6;

    protected float speed = 150;
    /**
     * -1 matches no state code, so the first WALK or JUMP request always starts its animation.
     */
    protected int state = -1;
    protected boolean isMoveRight;
    /**
     * Negative, so moving right mirrors the region (scaleX -1) and moving left draws it
     * unmirrored.
     */
    protected int spriteFaceRight = -1;


    /**
     * Sequences of frame indices for Clip.playFrames; each walk image is repeated three times to
     * slow the cycle.
     */
    protected int[] walkFrames = {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3};
    protected int[] attackedFrames = {0, 0, 0, 0};
    protected int[] attackHeroFrames = {1, 1, 1, 1};
    protected int[] hitByBulletFrames = {0, 0, 0, 2, 2, 2};
    protected int dieFrame = 1;
    protected Clip clip;

    /**
     * True while a non-looping animation plays; only the listener or a forced chState resets it.
     */
    protected boolean waitingOnComplete;
    /**
     * Counts down after a bullet hit; while above zero, update stops steering the snake.
     */
    private float waitTime;


    public EnemySnake() {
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

        health = 1;
        score = 150;
    }

    @Override
    public void hitLand(Entity land) {
        super.hitLand(land);
        // turn around when close to the edge of the land it walks toward (less close on narrow land)
        float margin = Math.min(30, (land.getWidth() - getWidth()) / 3);
        // Example: a 61-wide snake on land 160 wide gets min(30, 99/3 = 33) = 30, so moving right
        // it flips once its right edge passes 30 before the land's right edge.
        if (isMoveRight ? getRight() + margin > land.getRight() : getLeft() - margin < land.getLeft()){
            flip();
        }
    }

    /**
     * Takes effect on the next update that sets velocity; a negative value would reverse which way
     * each direction actually moves.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public void update(float delta) {
        if(!hasDied) {
            if (waitTime <= 0) {

                // WALK requests repeat every grounded frame but only switch animation when not
                // already walking and not locked; velocity is set regardless.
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
            // Decremented after the check, so walking resumes on the first update after the pause
            // reaches zero.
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
     * Base handling runs first, so with one health point a hit that removes it goes straight to
     * die().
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
     * A survivor freezes steering for 0.4 and turns toward the bullet, with equal x counting as
     * right. A fatal bullet sends it upward at 200 before it dies.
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
        // May be refused while a one-shot animation runs; the forced call inside die() then sets
        // DIE.
        chState(DIE);
        die();
        setVY(200);
    }

    /**
     * Turning toward the hero changes only the flag; scaleX and velocity follow on the next
     * unpaused grounded update.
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
     * Forcing DIE overrides any one-shot lock so the death frame appears at once.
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
     * A repeat or an unforced request during a lock returns with nothing changed; a forced request
     * drops the lock and proceeds.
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

            // Unknown codes put back oldState and start no animation.
            default:
                state = oldState;
        }
    }
}
