package com.melvevio.games.superplatformer;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.ActorClip;

/**
 * Physics body of the game. The level calls update once per frame to move it, then pushes it out
 * of the lands it runs into (hitLand, hitWall) and calls onSkipUpdate instead of update while it
 * is farther outside the view than edgeUpdateLimRatio times the view size (never for the hero).
 */
public class Entity extends ActorClip {
	protected boolean noGravity;
	protected boolean noCollision;
	protected boolean noLandCollision;
	protected boolean noPaused;
	protected float edgeUpdateLimRatio = 0.5f;
	protected float restitution;
	protected float friction;
	protected float airFriction;
	protected float aFriction;
	protected Vector2 v = new Vector2();
	protected Rectangle rect = new Rectangle();

	private float aSpeed;
	private boolean inAir;
	private Image image;
	/** Position before this frame's move, and the land stood on in this frame (set by the level). */
	float lastX, lastY;
	Entity ground;

	public void update(float delta) {
		if (!noGravity)
			v.y += Settings.GRAVITY * delta;
		if (aSpeed != 0) {
			v.setLength(v.len() + aSpeed * delta);
			aSpeed -= aSpeed * Math.min(1, aFriction * delta);
		}
		v.x -= v.x * Math.min(1, (inAir ? airFriction : friction) * delta);
		moveBy(v.x * delta, v.y * delta);
	}

	/** Standing on top of a land, in each frame that it does. */
	public void hitLand(Entity land) {
	}

	/** Running into the side of a land. */
	public void hitWall(Entity ent) {
	}

	public void onSkipUpdate() {
	}

	public int getScore() {
		return 0;
	}

	/**
	 * Pushes this body out of the land it overlaps, by where it was before this frame; true when
	 * it ran into the land from below.
	 */
	boolean collideLand(Entity land) {
		if (!rect.overlaps(land.rect))
			return false;
		float landTop = land.lastY + land.getHeight();
		if (lastY + getHeight() <= land.lastY + 0.5f && v.y > 0) {
			setY(land.getY() - getHeight());
			v.y = 0;
			return true;
		}
		boolean besideIt = lastY < landTop - 0.5f && lastY + getHeight() > land.lastY + 0.5f;
		if (besideIt && lastX + getWidth() <= land.lastX + 0.5f) {
			setX(land.getX() - getWidth());
		} else if (besideIt && lastX >= land.lastX + land.getWidth() - 0.5f) {
			setX(land.getRight());
		} else {
			standOn(land);
			return false;
		}
		v.x = -v.x * restitution;
		hitWall(land);
		return false;
	}

	private void standOn(Entity land) {
		setPosition(getX() + land.getX() - land.lastX, land.getTop());
		if (v.y < 0)
			v.y = -v.y * restitution;
		inAir = false;
		ground = land;
	}

	/** The image drawn centred on the body; a body with no size of its own takes the image's. */
	public void setImage(Image img) {
		image = img;
		if (getWidth() == 0 && getHeight() == 0)
			setSize(img.getWidth(), img.getHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (image != null) {
			image.setPosition(getX() + (getWidth() - image.getWidth()) / 2, getY() + (getHeight() - image.getHeight()) / 2);
			image.draw(batch, parentAlpha);
		}
	}

	/** A circular body of radius r, held as its 2r x 2r bounds. */
	public void setRadius(float r) {
		setSize(r * 2, r * 2);
	}

	public void setV(float vx, float vy) {
		v.set(vx, vy);
	}

	public void setVX(float vx) {
		v.x = vx;
	}

	public void setVY(float vy) {
		v.y = vy;
	}

	/** Acceleration along the velocity, slowed by aFriction. */
	public void setASpeed(float a) {
		aSpeed = a;
	}

	public void setVDeg(float speed, float deg) {
		v.set(speed, 0).setAngleDeg(deg);
	}

	public float getLeft() {
		return getX();
	}

	public float getBottom() {
		return getY();
	}

	public boolean isInAir() {
		return inAir;
	}

	public void setInAir(boolean b) {
		inAir = b;
	}

	@Override
	protected void positionChanged() {
		rect.setPosition(getX(), getY());
	}

	@Override
	protected void sizeChanged() {
		rect.setSize(getWidth(), getHeight());
	}
}
