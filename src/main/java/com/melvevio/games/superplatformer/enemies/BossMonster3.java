/*
 * Runs a flying boss through a one-way phase sequence in bossState: scripted chat with collision
 * off, then the fight, then a single flag drop after death, then an idle end state. update steps
 * this each frame and pushes the health fraction to the level's boss bar before calling the
 * inherited update. Ending the chat also switches the level to a boss background. In the fight,
 * countdowns summon helpers, drop pickups, re-aim at the hero and start a throw whose MessageEvent
 * follows 0.2 seconds later, while chasing starts only below 40% health. setHero must be called
 * before the fight.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.CoinDiamond;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.PowerUpBulletStock;
import com.melvevio.games.superplatformer.PowerUpHP;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class BossMonster3 extends EnemyPenguin
{
    /**
     * Looping flight animation state, held for the whole chat phase.
     */
    private static final int FLY = 7;

    /**
     * States handled by the two-argument chState; a value it does not list is rejected and the
     * previous state restored.
     */
    protected static final int WALK = 1;
    private static final int JUMP = 2;
    private static final int ATTACKED = 3;
    private static final int ATTACK_HERO = 4;
    private static final int HIT_BY_BULLET = 5;
    /**
     * Event ids for listeners: throwFireBall2 fires one of the two throw ids by health, and die
     * fires DIE; THROW_FIRE_BALL and DIE double as animation states.
     */
    public static final int THROW_FIRE_BALL = 1001;
    public static final int THROW_FIRE_BALL2 = 2001;
    public static final int DIE = 1002;
    public static final int CALL_MONSTER= 1003;

    private Hero hero;

    private float rangeX = 1280; //see hero range x
    private float rangeY = 400;  //see hero range y

    private float seeHeroTime; //count down time to see the hero

    /**
     * First throw comes 0.3 seconds into the fight; it is later reloaded with a random delay and
     * only counts while not negative.
     */
    private float fireBallTime= .3f;
    /**
     * Gap between starting the throw animation and firing the event; it ticks only while positive.
     */
    private float delayThrowTime;

    private static final int BOSS_STATE_CHAT = 100;
    private static final int BOSS_STATE_FIGHT = 101;
    private static final int BOSS_STATE_DIE = 102;
    private static final int BOSS_STATE_GAME_OVER = 103;

    /**
     * Only advanced forward; GAME_OVER has no case in update.
     */
    private int bossState = BOSS_STATE_CHAT;

    /**
     * Int countdown, so the compound subtraction truncates: a delta below 1 takes off exactly 1
     * per update, e.g. (int)(400 - 0.016) is 399, so 400 counts update calls.
     */
    private int chatTimeIntervalMax = 400;
    private int chatTimeInterval = chatTimeIntervalMax;

    /**
     * Counted in update calls like the chat countdown; at zero checkIfCallMonster runs and the
     * count restarts at 700.
     */
    private int callMonsterIntervalMax = 700;
    private int callMonsterInterval = callMonsterIntervalMax;

    private Level level;
    /**
     * Four lines; the trailing comma adds no entry, so the fight starts on the fifth interval.
     */
    private String[] chatList = {
        "Evil Monster:I have waited long enough!"
        , "Now, you face the harvester of souls!"
        , "Now feel my master's limitless power and despair!"
        ,"Despair, so Delicious!",
    };
    private int chatIndex=0;
    private int[] dieFrame2;
    /**
     * Denominator of every health fraction; with 3000, 1200 health reads as 0.4.
     */
    private float fullHealth;


    /**
     * Spawns flying, without gravity and with collision off until the chat ends.
     */
    public BossMonster3(Level level)
    {
        setSize(64, 64);

        this.level = level;

        clip = new Clip(SuperPlatformer.atlas.findRegion("boss3"),230,200);
        setClip(clip);
        clip.setFPS(12);
        // onComplete clearing waitingOnComplete is what frees chState after a non-looping clip.
        clip.addListener(new Clip.ClipListener() {
            @Override
            public void onFrame(int num) {
            }

            @Override
            public void onComplete() {
                waitingOnComplete = false;
            }
        });

        walkFrames = new int[] {0,0,1,1,2,2};

        attackedFrames = new int [] {7,7,7,7,7,7};

        attackHeroFrames = new int [] {3,3,4,4,5,5,6,6};
        hitByBulletFrames = new int [] {6,6,7,7,7,7,7};
        flyFrames = new int [] {0,0,1,1};
        dieFrame2 = new int [] {7,7,7,7,7};
        edgeUpdateLimRatio = .75f;
        score = 9527;
        speed = 120;

        fullHealth = 3000;
        health = fullHealth;
        // update uses this for scaleX when heading right and its negation when heading left, so -1
        // mirrors the sprite while heading right.
        spriteFaceRight = -1;
        noGravity = true;
        setInAir(true);
        noCollision = true;
    }

    /**
     * Health left as a fraction of fullHealth; all thresholds below compare against it.
     */
    public float getHealthRate()
    {
        return health/fullHealth;
    }

    public void update(float delta)
    {
        level.updateBossHealthBar(health/fullHealth);

        level.showBossHealthBar(true);


        switch (bossState)
        {
            case BOSS_STATE_CHAT:
                // Returns at once when already in FLY, so repeating it each frame does not restart
                // the loop.
                this.chState(FLY);

                if (chatTimeInterval>0)
                {
                    chatTimeInterval -= delta;
                } else {
                    chatTimeInterval = chatTimeIntervalMax;

                    if (chatIndex < chatList.length) {
                        //chat
                        level.bossDialog(chatList[chatIndex]);
                        ++chatIndex;

                        if (chatIndex %2==0) {
                            SuperPlatformer.media.playSound("boss3_attack");
                        } else {
                            SuperPlatformer.media.playSound("breathe_fire");
                        }

                    } else {
                        bossState = BOSS_STATE_FIGHT;
                        noCollision=false;

                        SuperPlatformer.media.playSound("ready");
                        // The background change happens once, at the same moment collision turns
                        // on.
                        level.changeToBossBg(1);
                    }
                }
                break;

            case BOSS_STATE_FIGHT:
                // The death branch moves bossState on, so it runs a single time.
                if (!hasDied) {
                    if (callMonsterInterval > 0) {
                        callMonsterInterval -= delta;

                    } else {
                        callMonsterInterval = callMonsterIntervalMax;
                        checkIfCallMonster();
                    }

                    // At 40% health or more this block sets no velocity; below it (under 1200 of
                    // 3000) the boss chases on both axes at speed 120.
                    if (this.getHealthRate()<.4f) {

                        if (isMoveRight) {
                            setScaleX(spriteFaceRight);
                            setVX(speed);
                        } else {
                            setScaleX(-spriteFaceRight);
                            setVX(-speed);
                        }

                        if (getY() < hero.getY()) {
                            setVY(speed);
                        } else {
                            setVY(-speed);
                        }
                    }

                    // Starts at 0, so aiming happens on the first fight frame, then every random 0
                    // to 2 seconds.
                    if (seeHeroTime >= 0) {
                        seeHeroTime -= delta;

                        if (seeHeroTime < 0) {
                            checkIfSeeHero();
                            seeHeroTime = (float) (Math.random() * 2);
                        }
                    }

                    // After a throw the next comes in 3 to 6 seconds, or in 2 to 5 seconds below
                    // 20% health (under 600).
                    if (fireBallTime >= 0) {
                        fireBallTime -= delta;

                        if (fireBallTime < 0) {
                            this.throwFireBall();
                            if (this.getHealthRate()<.2f) {
                                fireBallTime = (float) (Math.random() * 3 + 2);
                            } else {
                                fireBallTime = (float) (Math.random() * 3 + 3);
                            }
                        }
                    }

                    // Armed only by throwFireBall, so the event fires once per throw, 0.2 seconds
                    // later.
                    if (delayThrowTime > 0) {
                        delayThrowTime -= delta;

                        if (delayThrowTime <= 0) {
                            this.throwFireBall2();
                        }
                    }
                } else {
                    // Bypasses chState so a pending animation wait cannot block the death frames.
                    clip.playFrames(dieFrame2,false);
                    waitingOnComplete = true;

                    bossState = BOSS_STATE_DIE;

                    SuperPlatformer.media.playSound("boss1_dead");
                }
                break;

            // Reached on the next update, so the flag is dropped exactly once.
            case BOSS_STATE_DIE:
                level.bossDropFlag(getX(),getY());
                bossState = BOSS_STATE_GAME_OVER;
                break;
        }

        super.update(delta);
    }

    /**
     * Drops one pickup, then summons by health: below 30% a SubBoss and an EnemySnake2 with a
     * taunt, from 30% up to 60% a bat with another line, and nothing at 60% or above.
     */
    private void checkIfCallMonster() {
        float createX;
        if (hero.getScaleX()==1)
        {
            createX = Math.max(200,hero.getX()-200);
        } else {
            createX = Math.min(level.levelWidth-200, hero.getX()+200);
        }

        //drop something for hero
        if (Math.random() * 100 > 80)  //drop heart
        {
            PowerUpHP powerUpHP = new PowerUpHP();
            // The heart is placed by position at the centre of rect, unlike the other two drops.
            powerUpHP.setPosition(rect.x + (rect.width / 2), rect.y + (rect.height / 2));
            powerUpHP.setFloat();
            level.addEntity(powerUpHP);
        } else if (Math.random() * 100 > 80)  //drop 30 bullet stocks
        {
            PowerUpBulletStock e = new PowerUpBulletStock(30);
            // Adds half the boss-to-hero gap on each axis. Example: boss x 800 and hero x 400 add
            // 200, shifting the drop further from the hero.
            e.setX(rect.x + (rect.width - e.getWidth()) / 2+(this.getX()-hero.getX())*.5f);
            e.setY(rect.y + (e.getHeight() / 2)+(this.getY()-hero.getY())*.5f);
            e.setFloating(true);
            level.addEntity(e);
        } else {
            //drop coin for hero
            CoinDiamond coin = new CoinDiamond(1);
            coin.setX(rect.x + (rect.width - coin.getWidth())/2+(this.getX()-hero.getX())*.5f);
            coin.setY(rect.y + (coin.getHeight()/2)+(this.getY()-hero.getY())*.5f);
            coin.setFloating(true);

            level.addEntity(coin);
        }

        if (this.getHealthRate()<.3f) {
            // Unforced, so a running throw animation suppresses ATTACKED; the summons still
            // happen.
            this.chState(ATTACKED);

            SubBoss sub = new SubBoss();
            sub.setX(rect.x + (rect.width - sub.getWidth()) / 2);
            sub.setY(rect.y + (sub.getHeight() / 2));

            sub.setHero(hero);
            level.addEntity(sub);
            sub.addListener(level.enemyListener);

            SuperPlatformer.media.playSound("boss3_attack");

            // Unlike the SubBoss, the snake is not given the hero.
            EnemySnake2 snake = new EnemySnake2();
            snake.setX(rect.x + (rect.width - snake.getWidth()) / 2);
            snake.setY(rect.y + (snake.getHeight() / 2));
            level.addEntity(snake);
            snake.addListener(level.enemyListener);

            level.bossDialog("Soldiers arise! Stand and fight! ");
        } else if (this.getHealthRate()<.6f) {
            this.chState(ATTACKED);

            EnemyBatMonster bat = new EnemyBatMonster();
            bat.setX(rect.x + (rect.width - bat.getWidth()) / 2);
            bat.setY(rect.y + (bat.getHeight() / 2));

            bat.setHero(hero);
            level.addEntity(bat);
            bat.addListener(level.enemyListener);

            SuperPlatformer.media.playSound("boss1_attack");
            SuperPlatformer.media.playSound("bat");

            level.bossDialog("Bring victory at last to this fallen knight!");
        }

    }

    /**
     * Starts the throw animation, arms the 0.2 second delay for throwFireBall2, and re-aims.
     */
    private void throwFireBall()
    {
        this.chState(THROW_FIRE_BALL);
        delayThrowTime = .2f;

        checkIfSeeHero();
    }

    private void throwFireBall2()
    {
        // Below 70% health (under 2100) listeners get THROW_FIRE_BALL2, otherwise THROW_FIRE_BALL.
        if (this.getHealthRate()<.7f) {
            fire(new MessageEvent(THROW_FIRE_BALL2));
        } else {
            fire(new MessageEvent(THROW_FIRE_BALL));
        }

        SuperPlatformer.media.playSound("throw_fireball");
    }

    @Override
    protected void die() {
        // DIE goes to listeners before the superclass death handling; the upward velocity comes
        // after it.
        fire(new MessageEvent(DIE));
        super.die();
        setVY(-200);
    }

    @Override
    protected void chState(int newstate, boolean forced) {

        // Repeating the current state keeps the running clip untouched.
        if (state == newstate) return;

        // Only a forced call may cut a waiting clip short, and it clears the wait itself.
        if (waitingOnComplete){
            if (!forced) return;
            waitingOnComplete = false;
        }

        // Kept so the default case can undo an unlisted state.
        int oldState = state;
        state = newstate;

        switch (state) {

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

            case ATTACK_HERO:
                clip.playFrames(attackHeroFrames,false);
                waitingOnComplete = true;
                break;

            case HIT_BY_BULLET:
                clip.playFrames(hitByBulletFrames,false);
                waitingOnComplete = true;
                break;

            case FLY:
                clip.playFrames(flyFrames,true);
                break;

            case DIE:
                clip.playFrames(dieFrame2,false);
                waitingOnComplete = true;
                break;

            default:
                state = oldState;
                break;
        }
    }

    @Override
    public void attackedByHero(Hero hero,float damageMultiplier)
    {
        // Checked before this hit is applied, so a boss already at 0 or below dies on the
        // following contact.
        if (health <=0) {
            die();
            setVY(-200);
        }

        super.attackedByHero(hero, damageMultiplier);
    }

    public void attackedBy(Bullet bullet)
    {
        super.attackedBy(bullet);
        SuperPlatformer.media.playSound("throw_fireball");
    }

    public void attackHero(Hero hero)
    {
        // Each contact attack pushes the next throw 3 to 6 seconds away.
        fireBallTime = (float) (Math.random()*3+3);
        super.attackHero(hero);
    }

    private void checkIfSeeHero()
    {
        // Needs hero.getY() - getBottom() under rangeY and a horizontal gap under rangeX. Example:
        // boss x 2000 and hero x 1500 give distX -500, so the boss heads left; beyond 1280, or at
        // equal x, the heading is left unchanged.
        if (hero.getY() - this.getBottom() < rangeY) {
            float distX = hero.getX() - this.getX();
            if (hero.getX() > this.getX() && distX < rangeX && distX > 0) {
                isMoveRight =true;
            } else if (hero.getX() < this.getX() && distX > -rangeX && distX < 0) {
                isMoveRight =false;
            }
        }
    }

    public void setHero(Hero hero) {
        this.hero = hero;
    }

    /**
     * Unforced path used by this class; it does nothing while a non-looping clip is waiting.
     */
    protected void chState(int newstate)
    {
        if (state == newstate) return;
        if (waitingOnComplete) return;

        super.chState(newstate);

        // Set again after the superclass call, whatever that call left, so THROW_FIRE_BALL, which
        // the two-argument switch does not list, is kept.
        state = newstate;
        switch (state)
        {
            case THROW_FIRE_BALL:
                // Reuses the attack-hero frames and holds off unforced changes until they finish.
                clip.playFrames(attackHeroFrames,false);
                waitingOnComplete = true;
                break;

        }
    }
}
