/*
 * A penguin enemy with a looping three-drawing animation at 24 FPS, each drawing held for three
 * frames. It handles bullets itself: it subtracts the bullet's damage and, once health reaches
 * zero or below, dies with -200 vertical speed. Health is not set here, so it starts from the base
 * class value. setFloat turns off gravity and stops it, and start restarts the loop.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class EnemySawPenguin extends Enemy {

    /**
     * Hides the inherited score; getScore returns 10 from this field.
     */
    private int score = 10;
    private Clip clip ;

    public static final int REQUEST_REMOVE = 1;

    private int walktime = 100;
    private Level level;

    public EnemySawPenguin(Level level) {
    	this.level = level;
        clip = new Clip(SuperPlatformer.atlas.findRegion("enemy_penguin2"), 80, 76);
        // The entity is 64x64, while the sheet is cut into 80x76 cells.
        setSize(64, 64);
        setClip(clip);
        clip.setFPS(24);
        clip.playFrames(new int[]{0 ,0 ,0 ,1 ,1 ,1 ,2 ,2 ,2 } ,true);

        clip.addListener(new Clip.ClipListener() {
            public void onFrame(int num) {

            }

            public void onComplete() {

            }
        });

        clip.playFrames(new int[]{0 ,0 ,0 ,1 ,1 ,1 ,2 ,2 ,2 } ,true);

        
    }

    public void setFloat() {
        noGravity = true;
        setV(0,0);
    }

    public void start() {
         clip.playFrames(new int[]{0 ,0 ,0 ,1 ,1 ,1 ,2 ,2 ,2 } ,true);
    }

    public void update(float delta) {


        super.update(delta);
    }

    public int getScore() {
        return  score;
    }

    public void attackedBy(Bullet bullet) {
    	// Replaces the base bullet handling, so only this subtraction applies.
    	health -= bullet.getDamage();
        
        if (health <=0) {
            die();    
            // Set after die, so it is the last vertical speed applied.
            setVY(-200);
        }
    }
}
