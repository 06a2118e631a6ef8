/*
 * Spawns a wave of enemies at its own rectangle while the hero stays within range, then ends the
 * wave with one closing action chosen by generatedType. The closing action is a flag drop, a boss,
 * an unstable platform or a switch to a second wave. update runs two countdowns: seeHeroTime
 * schedules checkIfSeeHero at random intervals, and timer paces one spawn step every timerMax
 * seconds while isSeeHero holds. EnemySpawn turns a numeric code into entities added to the Level
 * with its listeners. setHero must be called before anything spawns, because a null hero makes the
 * sight check report false.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.games.superplatformer.enemies.BossMonster2;
import com.melvevio.games.superplatformer.enemies.EnemyBatBee;
import com.melvevio.games.superplatformer.enemies.EnemyBatMonster;
import com.melvevio.games.superplatformer.enemies.EnemyMonster;
import com.melvevio.games.superplatformer.enemies.EnemyZombie5;
import com.melvevio.games.superplatformer.enemies.EnemyZombie7;
import com.melvevio.games.superplatformer.enemies.SubBossZombie;

public class GeneratorZombie extends Entity{

    public boolean isTouched = false;

    //generated types
    final int ST_ZOMBIE = 0;
    final int ST_ZOMBIE_DROP_FLAG = 1;   // drops the flag after the last enemy
    final int ST_ZOMBIE_BOSS_MONSTER = 2;
    final int ST_FLYING_MONSTER = 3;
    final int ST_FLYING_MONSTER_DROP_FLAG = 4;
    /**
     * Spawns nothing during the countdown, since this type is in neither spawn list in update;
     * only the platform appears once the count runs out.
     */
    final int ST_FLYING_MONSTER_UNSTABLE_PLATFORM = 5;
    final int ST_ZOMBIE_BOSS_MONSTER2 = 6;

    /**
     * timer starts full, so the first spawn comes 3 s after the hero is first seen, not at once.
     */
    private float timerMax = 3;
    private float timer = timerMax;
    private float rangeX = 1280;
    private float rangeY = 400;
    /**
     * Spawn steps left. A step at a positive count spawns one enemy, and the step at 0 runs the
     * closing action and drives the count to -1. With 10, that is 10 enemies and then the closing
     * action on the 11th step, about 33 s of sight.
     */
    private int generatedEnemiesNum = 10;
    private boolean isSeeHero = false;
    private float seeHeroTime = 1;
    protected boolean isMoveRight;

    private int generatedType = ST_ZOMBIE_DROP_FLAG;
    private Hero hero;
    private Level level;
    public GeneratorZombie(Level level){
        this.level = level;
        noGravity = true;
        noLandCollision = true;
        noPaused = true;
        setSize(64,64);
    }

    public int getGeneratedType() {
        return generatedType;
    }

    public void setGeneratedType(int generatedType) {
        this.generatedType = generatedType;
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        // Math.random()*2 is in [0, 2), so the reset value is never negative and sight checks keep
        // recurring; a reset of exactly 0 just triggers another check on the next frame.
        if (seeHeroTime>=0){
            seeHeroTime -= delta;
            if (seeHeroTime < 0) {
                checkIfSeeHero();
                seeHeroTime = (float) (Math.random()*2);
            }
        }
        // timer only counts down while the hero is in sight, so losing sight pauses the wave
        // without losing its progress.
        if (isSeeHero) {
            if (timer > 0) {
                timer -= delta;
            } else {
                if (generatedEnemiesNum > 0) {
                    generatedEnemiesNum--;
                    if (generatedType == ST_ZOMBIE || generatedType == ST_ZOMBIE_DROP_FLAG
                            || generatedType == ST_ZOMBIE_BOSS_MONSTER) {
                        EnemySpawn(1);  //Zombie
                    }else if(generatedType == ST_FLYING_MONSTER || generatedType == ST_FLYING_MONSTER_DROP_FLAG
                            || generatedType == ST_ZOMBIE_BOSS_MONSTER2) {
                        EnemySpawn(4);  //Flying Bat Monster
                    }
                } else if (generatedEnemiesNum == 0) {
                    generatedEnemiesNum--; //stops further spawning
                    if (generatedType == ST_ZOMBIE_DROP_FLAG
                            || generatedType == ST_FLYING_MONSTER_DROP_FLAG) {  //drop the flag to go the boss battle
                        EnemySpawn(2);
                    } else if (generatedType == ST_ZOMBIE_BOSS_MONSTER ){  //spawn the boss monster
                        EnemySpawn(3);
                    }else if (generatedType == ST_FLYING_MONSTER_UNSTABLE_PLATFORM ){  //spawn an unstable platform
                        EnemySpawn(5);
                    }else if (generatedType == ST_ZOMBIE_BOSS_MONSTER2 ){  //switch to zombies followed by the boss monster
                        generatedType = ST_ZOMBIE_BOSS_MONSTER;
                        //continue fire zombie
                        generatedEnemiesNum = 15;
                        isSeeHero = true;
                    }

                }
                timer = timerMax;
            }
        }
    }


    /**
     * Codes are 1 for the ground mix, 2 for the flag drop, 3 for BossMonster2, 4 for the flying
     * mix and 5 for the UnstablePlatform. Spawned entities are centred horizontally on rect with x
     * = rect.x + (rect.width - w)/2; for example, rect.x 1000, width 64 and an entity 100 wide
     * give 982.
     */
    private void EnemySpawn(int type) {
        if (type == 1) {
            // 60% pass this roll and split evenly into EnemyZombie7 and EnemyZombie5, 30% each. Of
            // the other 40%, a second roll above 80 gives CuteGirl (8% overall) and the rest gives
            // SubBossZombie (32%).
            if(Math.random()*100 > 40 ){
                if(Math.random()*100 > 50 ){
                    EnemyZombie7 zombie = new EnemyZombie7();
                    zombie.setX(rect.x + (rect.width  - zombie.getWidth())/2);
                    zombie.setY(rect.y + zombie.getHeight()/2);
                    zombie.setHero(hero);
                    level.addEntity(zombie);
                    zombie.addListener(level.enemyListener);
                }else{
                    EnemyZombie5 zombie = new EnemyZombie5();
                    zombie.setX(rect.x + (rect.width  - zombie.getWidth())/2);
                    zombie.setY(rect.y + zombie.getHeight()/2);
                    zombie.setHero(hero);
                    level.addEntity(zombie);
                    zombie.addListener(level.enemyListener);
                }

            }else {
                if(Math.random()*100 >80 ){
                    // CuteGirl gets no hero and is wired to cuteGirlListener instead of
                    // enemyListener.
                    CuteGirl cutegirl = new CuteGirl();
                    cutegirl.setX(rect.x + (rect.width - cutegirl.getWidth()) / 2);
                    cutegirl.setY(rect.y + cutegirl.getHeight() / 2);
                    level.addEntity(cutegirl);
                    cutegirl.addListener(level.cuteGirlListener);
                }else {
                    SubBossZombie zombie = new SubBossZombie();
                    zombie.setX(rect.x + (rect.width - zombie.getWidth()) / 2);
                    zombie.setY(rect.y + zombie.getHeight() / 2);
                    zombie.setHero(hero);
                    level.addEntity(zombie);
                    zombie.addListener(level.enemyListener);
                }
            }
        }
        if (type == 2) {
            level.bossDropFlag(getX(),getY());
        }
        if (type == 3) {
            BossMonster2 sb = new BossMonster2(level);
            sb.setX(rect.x + (rect.width - sb.getWidth()) / 2);
            sb.setY(rect.y + sb.getHeight() / 2);
            sb.setHero(hero);
            level.addEntity(sb);
            sb.addListener(level.enemyListener);
        }
        if (type == 4) {
            // Same odds as type 1: EnemyMonster 30%, EnemyBatMonster 30%, CuteGirl 8%, EnemyBatBee
            // 32%.
            if(Math.random()*100 > 40 ){
                if(Math.random()*100 >50){
                    EnemyMonster z = new EnemyMonster();
                    z.setX(rect.x + (rect.width  - z.getWidth())/2);
                    z.setY(rect.y + z.getHeight()/2);
                    level.addEntity(z);
                    z.addListener(level.enemyListener);
                }else{
                    EnemyBatMonster z = new EnemyBatMonster();
                    z.setX(rect.x + (rect.width  - z.getWidth())/2);
                    z.setY(rect.y + z.getHeight()/2);
                    z.setHero(hero);
                    level.addEntity(z);
                    z.addListener(level.enemyListener);
                }
            }else {
                if(Math.random()*100 >80 ){
                    CuteGirl cutegirl = new CuteGirl();
                    cutegirl.setX(rect.x + (rect.width - cutegirl.getWidth()) / 2);
                    cutegirl.setY(rect.y + cutegirl.getHeight() / 2);
                    level.addEntity(cutegirl);
                    cutegirl.addListener(level.cuteGirlListener);
                }else {
                    EnemyBatBee z = new EnemyBatBee();
                    z.setX(rect.x + (rect.width - z.getWidth()) / 2);
                    z.setY(rect.y + z.getHeight() / 2);
                    z.setHero(hero);
                    level.addEntity(z);
                    z.addListener(level.enemyListener);
                }
            }
        }
        if (type == 5) {
            UnstablePlatform item = new UnstablePlatform(level,rect);
            item.setPosition(rect.x+rect.width/2,rect.y+rect.height/2);
            item.setFloating(true);
            level.addEntity(item);
        }
    }

    // called at random intervals of up to 2 seconds
    private void checkIfSeeHero() {

        if (hero == null){
            isSeeHero = false;
            return;
        }
        // Only an upper bound is tested, so a hero whose Y is below the generator's bottom also
        // passes.
        if (hero.getY() - getBottom() < rangeY) {

            // Take a generator at x 2000: a hero at 2500 gives distX 500, inside (0, 1280), and is
            // seen on the right, while a hero at 3400 gives 1400 and is not seen. A hero at
            // exactly the same x matches neither side.
            float distX = hero.getX() - getX() ;

            if (hero.getX() > getX() && distX < rangeX && distX > 0){
                isMoveRight = true;
                isSeeHero = true;
            }else if (hero.getX() < getX() && distX > -rangeX && distX < 0){
                isMoveRight = false;
                isSeeHero = true;
            }else{
                isSeeHero = false;
            }
        }else{
            isSeeHero = false;
        }
    }

    public void setHero(Hero hero) {
        this.hero = hero;
    }
}
