/*
 * Represents a static spike enemy drawn from a fixed atlas image with health 10 and no response to
 * bullets. It can be set to hover with no gravity and no velocity.
 */
package com.melvevio.games.superplatformer.enemies;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class EnemySpike extends Enemy {

    private Image img;
    public static final int REQUEST_REMOVE = 1;

    /**
     * Hides the inherited score field, so getScore below returns 10 from this field.
     */
    private int score = 10;


    public EnemySpike(){
        super();

        img = new Image(SuperPlatformer.atlas.findRegion("enemy_spike"));
        setImage(img);
        img.setSize(60, 34);

        health = 10;
    }

    /**
     * Disables gravity and zeroes velocity so the spike stays where it is placed.
     */
    public void setFloat(){
        noGravity = true;
        setV(0,0);
    }


    @Override
    public void update(float delta) {
        super.update(delta);
    }

    @Override
    public int getScore() {
        return score;
    }

    /**
     * Empty override, so bullets neither damage nor affect it.
     */
    @Override
    public void attackedBy(Bullet bullet){
    }


}
