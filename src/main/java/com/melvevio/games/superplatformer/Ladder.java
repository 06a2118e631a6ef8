/*
 * A region sized from a rectangle, with an isTouched flag that is cleared on a fixed 1.5 s cycle.
 */
package com.melvevio.games.superplatformer;

import com.badlogic.gdx.math.Rectangle;

public class Ladder extends Entity{

    public boolean isTouched = false;

    private float timer = 1.5f;

    public Ladder(Rectangle rect){
        noGravity = true;
        noLandCollision = true;
        noPaused = true;
        setSize(rect.width,rect.height);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // The reset runs on its own clock, not from when isTouched was set, so a flag set just
        // before a reset is cleared almost at once.
        if (timer>0)
            timer -= delta;
        else{
            timer = 1.5f;
            isTouched = false;
        }
    }
}
