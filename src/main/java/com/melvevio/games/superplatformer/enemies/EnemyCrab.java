/*
 * A ground enemy that walks across the land it stands on, turns back before either edge, and
 * reacts to hero hits, bullets and sliding enemies. Each update picks WALK or JUMP and sets
 * velocity from isMoveRight, unless a bullet pause (waitTime) is still running. chState maps state
 * codes to Clip frame lists. The one-shot lists set waitingOnComplete, which the clip listener's
 * onComplete clears, and until then only forced changes get through. die forces DIE past any
 * one-shot animation still running.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Entity;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class EnemyCrab extends Enemy
{
	protected static final int WALK = 1;
    private static final int JUMP = 2;
    private static final int ATTACKED = 3;
    private static final int ATTACK_HERO = 4;
    private static final int HIT_BY_BULLET = 5;
    private static final int DIE = 6;
	
	protected float speed = 150;
	
	/**
	 * Starts at -1, which matches no code, so the first chState call always passes the same-state
	 * check.
	 */
	protected int state = -1;
	protected int spriteFaceRight = 1;
    
    protected int[] walkFrames = { 0,0,0,1,1,1,2,2,2 };
    protected int[] attackedFrames = {0,0,0,0};
    protected int[] attackHeroFrames = {1,1,1,1};
    protected int[] hitByBulletFrames = {0,0,0,2,2,2};
    protected int dieFrame = 1;
    
    protected Clip clip;
    
    
	public EnemyCrab() 
	{	
		clip = new Clip( SuperPlatformer.atlas.findRegion("enemy_crab") , 93,72);
	
		setSize(61,48);
		setClip(clip);
		
		clip.setFPS(12);
		// onComplete clears waitingOnComplete, which ends the block that one-shot animations put
		// on non-forced state changes.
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
	public void update(float delta) 
	{
		if ( !hasDied )
		{
			
			// During a bullet pause, velocity and state are left alone. Calling chState(WALK) on
			// each grounded tick has no effect once the crab is walking, because the same-state
			// check returns early and the loop is not restarted.
			if ( waitTime <= 0 )
			{
				if ( ! isInAir() )
				{
                    chState(WALK);
                    
					if ( isMoveRight )
					{
						setScaleX( spriteFaceRight );
						setVX( speed );
					}
					else
					{
						setScaleX( -spriteFaceRight );
						setVX( -speed );
					}
				}
                else
                {
                    chState(JUMP);
                }
			}
			
			// The countdown runs after the check, so a 0.4 s pause at 0.1 s per tick keeps walking
			// off for about four ticks.
			if ( waitTime > 0 ) waitTime -= delta;
		}
		
		super.update(delta);
	}
	
	@Override
	public void flip() 
	{
		if ( isMoveRight ) 
		{
			isMoveRight = false;
			setScaleX( -spriteFaceRight );
		}
		else 
		{
			isMoveRight = true;
			setScaleX( spriteFaceRight );
		}
	}	

	@Override
	public void hitWall(Entity ent) { }
    
    @Override
	public void attackedByHero(Hero hero, float damageMultiplier) {
	
		super.attackedByHero(hero, damageMultiplier);
		
		if ( this.health  > 0 ) 
        {
            chState(ATTACKED);
        }
        else die();
	}	
	
	@Override
	public void hitLand(Entity land) 
	{
		super.hitLand(land);
		
		// Turns back within 30 units (a third of the spare width on a narrow land) of the edge it
		// walks toward. Example: land spans 0 to 500 and the crab walks left with its left at 20;
		// 20 - 30 < 0, so it flips.
		float margin = Math.min( 30, ( land.getWidth() - getWidth() ) / 3 );
		// On land 90 wide, this 61-wide crab gets a margin of (90 - 61) / 3 ≈ 9.7 instead of 30.
		if ( isMoveRight ? getRight() + margin > land.getRight() : getLeft() - margin < land.getLeft() )
		{
			flip();
		}
	}	
	
	@Override
	public void attackedBy(Bullet bullet) 
	{
		super.attackedBy(bullet);
		
		// A crab that survives pauses for 0.4 s and turns to the bullet's side. For example, a
		// bullet at x 100 and a crab at x 200 turn it left.
		if ( health > 0 )
		{
			waitTime = 0.4f;
            chState(HIT_BY_BULLET);
						
			if ( bullet.getX() < getX() ) 
			{
				isMoveRight = false;
				setScaleX( -spriteFaceRight );
			}
			else
			{
				isMoveRight = true;
				setScaleX( spriteFaceRight );
			}
			
		}
		else
		{
			setVY(200);
			die();
		}
	}	
	
	@Override
	public void attackedBy(EnemySliding slidingEnemy) 
	{
		super.attackedBy(slidingEnemy);
        
        // This call is refused while a one-shot animation runs; die() then forces DIE.
        chState(DIE);
        die();
        setVY(200);
	}
	
    @Override
	public void attackHero(Hero hero) {
		chState(ATTACK_HERO);
        // A hero at the same x counts as being on the left. Only the flag changes here; update
        // applies scale and velocity once the crab walks again.
        if ( hero.getX() > getX() ) isMoveRight = true;
        else isMoveRight = false;
	}
	
	protected boolean isMoveRight;
	private float waitTime;
	protected boolean waitingOnComplete;
    
    @Override
    protected void die()
    {
        chState(DIE, true);
        super.die();
    }
    
    protected void chState(int newstate) 
	{
		chState(newstate,false);
	}
	
	/**
	 * A forced request clears waitingOnComplete and goes ahead. A non-forced request is dropped
	 * until onComplete clears the flag, so update's WALK requests wait out a hit animation.
	 */
	protected void chState(int newstate,boolean forced) 
	{	
		if ( state == newstate ) return;
	
		if ( waitingOnComplete )
		{
			if ( forced ) waitingOnComplete = false;
			else return;
		}
		
		int oldState = state;
		state = newstate;
		
		switch ( state ) 
		{
            case JUMP:
                clip.singleFrame( 0 );
                break;
			case WALK:
				clip.playFrames( walkFrames , true);
				break;
			case ATTACKED:
                clip.playFrames( attackedFrames , false);
                waitingOnComplete = true;
				break;
            case ATTACK_HERO:
                clip.playFrames( attackHeroFrames , false);
                waitingOnComplete = true;
                break;
            case HIT_BY_BULLET:
                clip.playFrames( hitByBulletFrames , false);
                waitingOnComplete = true;
                break;
            case DIE:
                clip.singleFrame( dieFrame );
                break;
			// An unknown code restores the previous state and leaves the clip as it was.
			default : state = oldState ;
		}
	}
}
