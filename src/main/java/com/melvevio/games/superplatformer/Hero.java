package com.melvevio.games.superplatformer;

import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;

/**
 * The player's ninja: walks, jumps (a second time in the air after PowerUpDoubleJump), climbs
 * ladders and attacks with its current bullet type while it has ammo, else with a slash.
 */
public class Hero extends Entity {
	/** Damage of one stomp, times the multiplier given to Enemy.attackedByHero. */
	public static final float POWER = 5;
	static final float MAX_HP = 10;
	static final float STAR_TIME = 10;
	private static final float CLIMB_SPEED = 150;

	float hp = MAX_HP;
	int ammo = 10;
	int bulletType = Settings.BULLET_TYPE_BANANA;
	float starTime;
	boolean doubleJump;
	boolean onLadder;
	private boolean jumpHeld;
	private boolean wasInAir;
	private int jumps;
	private int move;
	private float hurtTime;
	private int anim = -1;
	private Level level;
	private Clip clip;

	public Hero(Level level) {
		this.level = level;
		setSize(48, 80);
		clip = new Clip(SuperPlatformer.atlas.findRegion("ninjasheet"), 120, 96);
		clip.setFPS(12);
		setClip(clip);
	}

	/** -1 walks left, 1 right, 0 stops; the hero keeps facing its last way. */
	public void setMove(int dir) {
		move = dir;
		if (dir != 0)
			setScaleX(dir);
	}

	/**
	 * A jump from the ground sets the count to 1. In the air a second jump needs doubleJump and a
	 * count below 2. Any other call returns before the dust effect is spawned.
	 */
	public void jump() {
		jumpHeld = true;
		if (!isInAir()) {
			jumps = 1;
			setVY(Settings.JUMP_SPEED);
		} else if (doubleJump && jumps < 2) {
			jumps = 2;
			setVY(Settings.SECOND_JUMP_SPEED);
		} else
			return;
		JumpExp exp = new JumpExp();
		exp.setPosition(getX() + getWidth() / 2, getY());
		level.addEntity(exp);
		exp.start();
	}

	public void releaseJump() {
		jumpHeld = false;
	}

	/**
	 * With no ammo the shot falls back to CAT1 and ammo stays at 0. Only types other than BANANA
	 * and CAT1 count as power attacks.
	 */
	public void attack() {
		int type = bulletType;
		if (ammo > 0)
			ammo--;
		else
			type = Settings.BULLET_TYPE_CAT1;
		Bullet bullet = new Bullet();
		bullet.setBulletType(type);
		bullet.isPowerAttack = type != Settings.BULLET_TYPE_BANANA && type != Settings.BULLET_TYPE_CAT1;
		boolean right = getScaleX() > 0;
		bullet.setPosition(right ? getRight() : getX() - bullet.getWidth(), getY() + getHeight() / 2);
		bullet.setScaleX(getScaleX());
		bullet.launch(right);
		level.addBullet(bullet);
	}

	/**
	 * A hit also starts a window in which canBeHurt is false; the interval is divided by 1000, so
	 * 1000 gives one second.
	 */
	void hurt(float damage) {
		if (!canBeHurt())
			return;
		hp -= damage;
		hurtTime = Settings.ENEMY_NO_COLLISION_INTERVAL / 1000f;
	}

	boolean canBeHurt() {
		return starTime <= 0 && hurtTime <= 0;
	}

	public void attackedBy(Fireball fireball) {
		hurt(fireball.getDamage());
	}

	public boolean isWithStar() {
		return starTime > 0;
	}

	public void justBeatBoss() {
		// Level 30 fires 14 on its own Level and every other level fires 13.
		level.fire(new MessageEvent(level.id == 30 ? 14 : 13));
	}

	@Override
	public void hitLand(Entity land) {
		// Level calls hitLand in each frame the hero stands, so only the first grounded frame
		// after being airborne resets jumps and spawns the landing dust.
		if (!wasInAir)
			return;
		jumps = 0;
		JumpExpLand exp = new JumpExpLand();
		exp.setPosition(getX() + getWidth() / 2, getY());
		level.addEntity(exp);
		exp.start();
	}

	@Override
	public void update(float delta) {
		wasInAir = isInAir();
		starTime -= delta;
		hurtTime -= delta;
		setVX(move * Settings.WALK_SPEED);
		// On a ladder, gravity is off and holding jump climbs up, otherwise down, at CLIMB_SPEED.
		noGravity = onLadder;
		if (onLadder)
			setVY(jumpHeld ? CLIMB_SPEED : -CLIMB_SPEED);
		// Cleared in each frame; Level sets it again during collisions while a ladder is touched,
		// so leaving the ladder restores gravity on the next update.
		onLadder = false;
		super.update(delta);

		// 2 is airborne, 1 walking, 0 idle. The clip restarts only when this changes, so the walk
		// loop over frames 0-5 is not reset each frame.
		int a = isInAir() ? 2 : move != 0 ? 1 : 0;
		if (a != anim) {
			anim = a;
			if (a == 1)
				clip.playFrames(0, 5, true);
			else
				clip.singleFrame(a == 2 ? 55 : 0);
		}
	}
}
