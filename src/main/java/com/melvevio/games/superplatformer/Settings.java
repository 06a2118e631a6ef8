/*
 * Shared tuning constants and integer codes for the platformer, read as static fields.
 */
package com.melvevio.games.superplatformer;

public class Settings {
	
	/**
	 * Movement values are speeds in the same units that entities use for velocity; gravity is
	 * negative.
	 */
	public static final float GRAVITY = -1000;
	
	public static final float WALK_SPEED = 200f;
	public static final float JUMP_SPEED = 650f;
	public static final float SECOND_JUMP_SPEED = 500f;
	public static final float SPRING_SPEED = 6000f;
	public static final float SPRING_SPEED_MAX = 8000f;
	public static final float FLOATINGPLATFORM_SPEED_VERTICAL = 1300f;
	public static final float FLOATINGPLATFORM_SPEED_HORIZONTAL = 650f;
	
	
	/**
	 * Direction codes are distinct within this group, so they can be compared with ==.
	 */
	public static final int DIRECTION_UP = 1;
	public static final int DIRECTION_DOWN = 2;
	public static final int DIRECTION_LEFT = 3;
	public static final int DIRECTION_RIGHT = 4;
	public static final int DIRECTION_LEFT_SNOWBALL = 5;
	public static final int DIRECTION_RIGHT_SNOWBALL = 6;
	

	/**
	 * Separate code set for moving platforms; its values overlap DIRECTION_UP and DIRECTION_DOWN,
	 * so the two sets must not be mixed.
	 */
	public static final int FLOATINGPLATFORM_DIRECTION_VERTICAL =1;
	public static final int FLOATINGPLATFORM_DIRECTION_HORIZONTAL =2;
	public static final int ENEMY_FLIP_BEFORE_DISTANCE = 30;
	public static final int ENEMY_NO_COLLISION_INTERVAL = 2000;
	
	/**
	 * Bullet type codes run from 1 to 7, and each kind has its own value.
	 */
	public static final int BULLET_TYPE_BANANA = 1;
	public static final int BULLET_TYPE_BOOMERANG = 2;
	public static final int BULLET_TYPE_FIREBALL = 3;
	public static final int BULLET_TYPE_CAT1 = 4;
	public static final int BULLET_TYPE_POWER_ATTACK1 = 5;
	public static final int BULLET_TYPE_Jet_Boy = 6;
	public static final int BULLET_TYPE_BLUE_JAY = 7;


	/**
	 * Water type codes from 1 to 4, one river kind and three fall variants.
	 */
	public static final int WATER_TYPE_RIVER = 1;
	public static final int WATER_TYPE_FALL1 = 2;
	public static final int WATER_TYPE_FALL2 = 3;
	public static final int WATER_TYPE_FALL3 = 4;
	
	
}
