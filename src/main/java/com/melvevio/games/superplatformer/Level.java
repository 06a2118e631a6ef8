/*
 * Builds a level from a TMX map and runs it frame by frame. The constructor calls init, reads the
 * map size, places the hero, lands and flag, and builds every other map object by reflection from
 * its name and properties. Each act, update saves positions, moves entities near the camera,
 * resolves lands and then body pairs, removes fallen things, refreshes the panel and moves the
 * camera. Entities report back through MessageEvents caught by three listeners, and the level
 * fires COMPLETED, FAILED or other numeric ids on itself.
 */
package com.melvevio.games.superplatformer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectSet;
import com.melvevio.MessageEvent;
import com.melvevio.MessageListener;
import com.melvevio.games.superplatformer.enemies.BreatheFire;
import com.melvevio.games.superplatformer.enemies.Enemy;
import com.melvevio.games.superplatformer.enemies.EnemySnowBall;
import com.melvevio.games.superplatformer.panel.BossHPBar;
import com.melvevio.games.superplatformer.panel.CoinDiamondCounter;
import com.melvevio.games.superplatformer.panel.CuteGirlCounter;
import com.melvevio.games.superplatformer.panel.LevelCounter;
import com.melvevio.games.superplatformer.panel.PowerShieldTimer;
import com.melvevio.games.superplatformer.panel.SignTipMsg;

/**
 * A level built from its TMX map: the hero, the lands and the map's entities in a world that the
 * view follows, with the panel on top. It fires COMPLETED or FAILED on itself when it ends, and
 * the achievement ids the game reports.
 */
public abstract class Level extends Group {
	public static final int COMPLETED = 1;
	public static final int FAILED = 2;
	/**
	 * Stored in state by levelCompleted; update skips the failure check once state holds it.
	 */
	protected static final int WON = 2;
	private static final float VIEW_W = 800, VIEW_H = 480;
	private static final float FLIP_TIME = 10;
	private static final int AMMO_REFILL = 10;
	/** Map properties and the setters they call, in the order tried. */
	private static final String[][] SETTERS = { { "type", "setGeneratedType", "setType" },
			{ "direction", "setDirection", "setMovingDirection" }, { "msg", "setMsg" }, { "chat", "setChatTxt" },
			{ "box", "setBoxType" }, { "float", "setFloat", "setFloating" } };

	/** Shared coin whose animation the Wind entities follow. */
	public static Entity coin;

	/**
	 * Shown by the level counter, used as the key for saved progress, and picks the message fired
	 * by Hero.justBeatBoss.
	 */
	protected int id;
	public Hero hero;
	public BlueJay bluejay;
	public float levelWidth;
	public float levelHeight;
	public int sakuraNum;
	protected int state;
	protected Image levelBgM1, levelBgM2, levelBgM3;
	protected Image levelBgF1, levelBgF2, levelBgF3;
	protected Image levelBgB1, levelBgB2;
	protected String tmxFile;
	protected String filePref;
	/**
	 * While true, act runs only entities marked noPaused.
	 */
	boolean paused;

	private final Group view = new Group();
	private final Group world = new Group();
	private final Group[] bgLayers = new Group[3];
	private final Array<Entity> lands = new Array<Entity>();
	/**
	 * snapshot refills and returns this same array, so each call overwrites what an earlier caller
	 * holds.
	 */
	private final Array<Entity> frame = new Array<Entity>();
	private final Array<Entity> bodies = new Array<Entity>();
	/**
	 * Lets enemyDied add a score only once per enemy, though a death can arrive both by message
	 * and by the isDead scan.
	 */
	private final ObjectSet<Enemy> deadEnemies = new ObjectSet<Enemy>();
	Entity flag;
	private int sakuraMax;
	int score;
	int coins;
	int girls;
	private float flipTime;
	/**
	 * Bottom-left corner of the view in world coordinates, set by followHero.
	 */
	private float camX, camY;
	private boolean started;
	/**
	 * Whichever of levelCompleted and levelFailed runs first is the only one that fires.
	 */
	private boolean ended;

	private CoinDiamondCounter coinCounter;
	private CuteGirlCounter girlCounter;
	private PowerShieldTimer shieldTimer;
	private SignTipMsg signTipMsg;
	private BossHPBar bossBar;
	private Label status;
	private Label dialog;

	public MessageListener enemyListener = new MessageListener() {
		@Override
		protected void receivedMessage(int message, Actor actor) {
			// 1001 and 2001 ask for a fireball aimed at the hero; 1002 and 2002 report a death;
			// any other id is ignored.
			if (message == 1001 || message == 2001)
				throwFireball((Entity) actor);
			else if (message == 1002 || message == 2002)
				enemyDied((Enemy) actor);
		}
	};

	public MessageListener cuteGirlListener = new MessageListener() {
		@Override
		protected void receivedMessage(int message, Actor actor) {
			// Any other message removes the girl without counting her or adding her score.
			if (message == CuteGirl.REMOVE_RESCUED) {
				girls++;
				score += ((CuteGirl) actor).getScore();
			}
			removeEntity((Entity) actor);
		}
	};

	/** Removes bullets, fireballs, effects and items that ask to go. */
	private final MessageListener itemListener = new MessageListener() {
		@Override
		protected void receivedMessage(int message, Actor actor) {
			if (actor instanceof Bullet && ((Bullet) actor).getHitBrick() != null)
				popBrick((Brick) ((Bullet) actor).getHitBrick());
			// Only REMOVE spawns an explosion; REMOVE_NO_EXP, sent on leaving the view, just
			// removes.
			if (actor instanceof Fireball && message == Fireball.REMOVE)
				explode((Entity) actor);
			removeEntity((Entity) actor);
		}
	};

	public Level(int id) {
		this.id = id;
		setSize(VIEW_W, VIEW_H);
		// Runs inside this constructor before any subclass field initialiser, and must set tmxFile
		// and the background images that are read next.
		init();
		TiledMap map = new TmxMapLoader().load(tmxFile);
		MapProperties p = map.getProperties();
		// Tiles times tile size, e.g. 100 tiles of 32 px gives 3200.
		levelWidth = p.get("width", Integer.class) * p.get("tilewidth", Integer.class);
		levelHeight = p.get("height", Integer.class) * p.get("tileheight", Integer.class);
		sakuraMax = Integer.parseInt(prop(p, "sakura", "0"));
		coin = new CoinDiamond(0);

		// Back, middle and front layers are added in that order, so they draw bottom to top; null
		// images are skipped.
		Image[][] bgs = { { levelBgB1, levelBgB2 }, { levelBgM1, levelBgM2, levelBgM3 }, { levelBgF1, levelBgF2, levelBgF3 } };
		for (int i = 0; i < bgs.length; i++) {
			bgLayers[i] = new Group();
			for (Image img : bgs[i])
				if (img != null) {
					// Each image sits after the ones already added, e.g. the second 800 px image
					// lands at x = 800.
					img.setX(bgLayers[i].getChildren().size * img.getWidth());
					bgLayers[i].addActor(img);
				}
			view.addActor(bgLayers[i]);
		}
		view.addActor(world);
		// A centred origin makes the flip power-ups mirror the view around the screen centre.
		view.setOrigin(VIEW_W / 2, VIEW_H / 2);
		addActor(view);

		hero = new Hero(this);
		for (MapLayer layer : map.getLayers())
			for (MapObject obj : layer.getObjects()) {
				// Each map object must be a rectangle; any other shape fails this cast.
				Rectangle r = ((RectangleMapObject) obj).getRectangle();
				String name = obj.getName();
				if (name.equals("hero")) {
					place(hero, r);
				} else if (name.equals("land")) {
					Entity land = block(r, "land");
					world.addActor(land);
					lands.add(land);
				} else if (name.equals("flag")) {
					flag = block(r, "flag");
					world.addActor(flag);
				} else {
					Entity ent = create(name, obj.getProperties(), r);
					if (ent == null) {
						createOtherEntity(obj);
						continue;
					}
					place(ent, r);
					addEntity(ent);
					// Enemies report to enemyListener, girls to cuteGirlListener and everything
					// else to itemListener.
					ent.addListener(ent instanceof Enemy ? enemyListener : ent instanceof CuteGirl ? cuteGirlListener : itemListener);
				}
			}
		// Added last, so the hero draws above the map's entities.
		addEntity(hero);
		map.dispose();
		buildPanel();
		// Sets the camera before the first frame so the view starts on the hero.
		followHero();
	}

	protected abstract void init();

	/** Map objects whose name is no entity class of the game. */
	protected void createOtherEntity(MapObject obj) {
	}

	private static String prop(MapProperties p, String key, String def) {
		return p.containsKey(key) ? String.valueOf(p.get(key)) : def;
	}

	private static void place(Entity e, Rectangle r) {
		// Centres the entity horizontally on the rectangle with its vertical centre at r.y, e.g.
		// r.y = 100 and height 80 gives y = 60.
		e.setPosition(r.x + (r.width - e.getWidth()) / 2, r.y - e.getHeight() / 2);
	}

	private static Entity block(Rectangle r, String region) {
		Entity e = new Entity();
		e.noGravity = true;
		e.setBounds(r.x, r.y, r.width, r.height);
		Image img = new Image(SuperPlatformer.atlas.findRegion(region));
		img.setSize(r.width, r.height);
		e.setImage(img);
		return e;
	}

	/** The entity class of that simple name, built from the object's rectangle and properties. */
	private Entity create(String name, MapProperties p, Rectangle r) {
		Class<?> type = null;
		// Looks in the main package first, then the enemies package; the first class found is
		// used.
		for (String pkg : new String[] { "com.melvevio.games.superplatformer.", "com.melvevio.games.superplatformer.enemies." })
			try {
				type = Class.forName(pkg + name);
				break;
			} catch (ClassNotFoundException e) {
			}
		// Unknown, non-Entity or abstract names give null, which the constructor sends to
		// createOtherEntity.
		if (type == null || !Entity.class.isAssignableFrom(type) || Modifier.isAbstract(type.getModifiers()))
			return null;
		try {
			// Uses the first public constructor and fills each parameter by its type: Level gets
			// this level, Rectangle the object's bounds, String the item property; anything else
			// gets an Integer from amount, else type, else 0.
			Constructor<?> c = type.getConstructors()[0];
			Class<?>[] params = c.getParameterTypes();
			Object[] args = new Object[params.length];
			for (int i = 0; i < params.length; i++)
				args[i] = params[i] == Level.class ? this : params[i] == Rectangle.class ? r
						: params[i] == String.class ? prop(p, "item", null)
								: (Object) Integer.valueOf(prop(p, "amount", prop(p, "type", "0")));
			Entity ent = (Entity) c.newInstance(args);
			// Each setter named in a row is tried when its property is present; set returns
			// quietly when the entity has no such method.
			for (String[] setter : SETTERS)
				if (p.containsKey(setter[0]))
					for (int i = 1; i < setter.length; i++)
						set(ent, setter[i], prop(p, setter[0], null));
			set(ent, "setHero", null);
			return ent;
		} catch (Exception e) {
			throw new GdxRuntimeException("Cannot create " + name, e);
		}
	}

	private void set(Entity ent, String method, String value) throws Exception {
		for (Method m : ent.getClass().getMethods())
			if (m.getName().equals(method) && m.getParameterCount() <= 1) {
				Class<?> t = m.getParameterCount() == 0 ? null : m.getParameterTypes()[0];
				// A no-argument setter runs only when the value parses as true, e.g. float=true
				// calls setFloating().
				if (t == null && !Boolean.parseBoolean(value))
					return;
				// The string is converted to the parameter's type: int and boolean are parsed, a
				// Hero parameter gets the level's hero, and other types get the raw string.
				m.invoke(ent, t == null ? new Object[0]
						: new Object[] { t == int.class ? Integer.valueOf(value)
								: t == boolean.class ? Boolean.valueOf(value) : t == Hero.class ? hero : value });
				return;
			}
	}

	private void buildPanel() {
		Group panel = new Group();
		LevelCounter levelCounter = new LevelCounter();
		levelCounter.setLevelId(id);
		levelCounter.setPosition(10, 450);
		coinCounter = new CoinDiamondCounter();
		coinCounter.setPosition(10, 410);
		girlCounter = new CuteGirlCounter();
		girlCounter.setPosition(120, 410);
		shieldTimer = new PowerShieldTimer();
		shieldTimer.setPosition(300, 450);
		signTipMsg = new SignTipMsg();
		signTipMsg.setPosition(140, 40);
		bossBar = new BossHPBar();
		bossBar.setPosition(640, 440);
		bossBar.setVisible(false);
		Label.LabelStyle style = new Label.LabelStyle(SuperPlatformer.font1, Color.WHITE);
		status = new Label("", style);
		status.setPosition(10, 380);
		dialog = new Label("", style);
		dialog.setPosition(150, 120);
		for (Actor a : new Actor[] { levelCounter, coinCounter, girlCounter, shieldTimer, signTipMsg, bossBar, status, dialog })
			panel.addActor(a);
		// Added after the view, so the panel draws on top and stays fixed while the world scrolls.
		addActor(panel);
		updatePanel();
	}

	@Override
	public void act(float delta) {
		// Caps the step at 1/30 s, so a 0.1 s stall advances the game by only about 0.033 s.
		delta = Math.min(delta, 1 / 30f);
		if (!paused) {
			update(delta);
			super.act(delta);
		} else
			for (Entity e : snapshot())
				if (e.noPaused) {
					e.update(delta);
					e.act(delta);
				}
	}

	private Array<Entity> snapshot() {
		frame.clear();
		for (Actor a : world.getChildren())
			if (a instanceof Entity)
				frame.add((Entity) a);
		return frame;
	}

	private boolean inRange(Entity e) {
		// The margin is the view size times the entity's ratio, e.g. 0.5 gives 400 px sideways and
		// 240 px vertically.
		float mx = VIEW_W * e.edgeUpdateLimRatio, my = VIEW_H * e.edgeUpdateLimRatio;
		return e.getRight() > camX - mx && e.getX() < camX + VIEW_W + mx && e.getTop() > camY - my
				&& e.getY() < camY + VIEW_H + my;
	}

	protected void update(float delta) {
		Array<Entity> all = snapshot();
		// On the first update only, message 11 is fired once if any GeneratorZombie exists.
		if (!started) {
			started = true;
			for (Entity e : all)
				if (e instanceof GeneratorZombie) {
					fire(new MessageEvent(11));
					break;
				}
		}
		// Positions are saved before anything moves, because collideLand and the stomp test
		// compare against them.
		for (Entity e : all) {
			e.lastX = e.getX();
			e.lastY = e.getY();
		}
		bodies.clear();
		for (Entity e : all) {
			// Skips entities already removed earlier in this frame.
			if (e.getParent() != world)
				continue;
			// The hero and noPaused entities always update; others outside range get onSkipUpdate
			// instead.
			if (e == hero || e.noPaused || inRange(e)) {
				e.update(delta);
				// Lands move but stay out of bodies, so they are skipped by land resolution and by
				// the pair loop.
				if (!lands.contains(e, true))
					bodies.add(e);
			} else
				e.onSkipUpdate();
		}
		for (Entity e : bodies)
			if (!e.noCollision && !e.noLandCollision && e.getParent() == world)
				resolveLands(e);
		// Each unordered pair is tested once; the parent checks matter because a handler can
		// remove either entity mid-loop.
		for (int i = 0; i < bodies.size; i++)
			for (int j = i + 1; j < bodies.size; j++) {
				Entity a = bodies.get(i), b = bodies.get(j);
				if (a.getParent() == world && b.getParent() == world && !a.noCollision && !b.noCollision
						&& a.rect.overlaps(b.rect))
					onCollide(a, b, delta);
			}

		boolean signTouched = false;
		for (Entity e : snapshot()) {
			// Catches deaths that no message reported; deadEnemies keeps the score from being
			// added twice.
			if (e instanceof Enemy && ((Enemy) e).isDead())
				enemyDied((Enemy) e);
			if (e instanceof SignTip && ((SignTip) e).isTouched)
				signTouched = true;
			// Anything except the hero whose top falls below y = 0 is removed.
			if (e != hero && e.getTop() < 0)
				removeEntity(e);
		}
		signTipMsg.setVisible(signTouched);
		shieldTimer.setVisible(hero.isWithStar());
		shieldTimer.setSeconds(MathUtils.ceil(hero.starTime));
		// When the flip timer reaches zero, both axes return to scale 1.
		if (flipTime > 0 && (flipTime -= delta) <= 0)
			view.setScale(1);
		// Tops the petals up to sakuraMax and spawns them above the view at random x.
		while (sakuraNum < sakuraMax) {
			WeatherSakura petal = new WeatherSakura(this);
			petal.setPosition(camX + MathUtils.random(VIEW_W), camY + VIEW_H + MathUtils.random(100f));
			addEntity(petal);
			sakuraNum++;
		}
		// The shared coin is not in the world, so its animation is advanced here.
		coin.act(delta);
		// Failure occurs when hp reaches 0 or the hero falls below the map, but not once the level
		// is won.
		if (state != WON && (hero.hp <= 0 || hero.getTop() < 0))
			levelFailed();
		followHero();
		updatePanel();
	}

	private void resolveLands(Entity e) {
		// Reset before the checks; standOn in collideLand sets ground and inAir again for any land
		// stood on.
		e.ground = null;
		if (!e.noGravity)
			e.setInAir(true);
		for (int i = 0; i < lands.size && e.getParent() == world; i++) {
			Entity land = lands.get(i);
			// Only the hero hitting a brick from below pops it; collideLand returns true only for
			// that case.
			if (land != e && !land.noCollision && e.collideLand(land) && e == hero
					&& land instanceof Brick)
				popBrick((Brick) land);
		}
		// hitLand is called once, after all lands, with the last land stood on.
		if (e.ground != null && e.getParent() == world)
			e.hitLand(e.ground);
	}

	private void followHero() {
		// Centres the hero horizontally, clamped to [0, levelWidth - 800]; e.g. a hero centred at
		// x = 100 gives camX = 0.
		camX = MathUtils.clamp(hero.getX() + hero.getWidth() / 2 - VIEW_W / 2, 0, Math.max(0, levelWidth - VIEW_W));
		// Keeps the hero a third of the way up the view, clamped the same way.
		camY = MathUtils.clamp(hero.getY() - VIEW_H / 3, 0, Math.max(0, levelHeight - VIEW_H));
		world.setPosition(-camX, -camY);
		for (int i = 0; i < bgLayers.length; i++) {
			Array<Actor> imgs = bgLayers[i].getChildren();
			if (imgs.size > 1)
				bgLayers[i].setX(-(camX * (i + 1) / 5 % imgs.first().getWidth()));
		}
	}

	protected void onCollide(Entity a, Entity b, float delta) {
		// Swaps the pair so the hero comes first, or else a bullet, leaving the checks below one
		// order to handle.
		if (b == hero || (b instanceof Bullet && a != hero)) {
			Entity t = a;
			a = b;
			b = t;
		}
		if (a == hero)
			heroTouched(b);
		else if (a instanceof Bullet && b instanceof Enemy)
			bulletHit((Bullet) a, (Enemy) b);
		else if (a instanceof CuteGirl && b instanceof Enemy)
			girlTaken((CuteGirl) a, (Enemy) b);
		else if (b instanceof CuteGirl && a instanceof Enemy)
			girlTaken((CuteGirl) b, (Enemy) a);
	}

	private void heroTouched(Entity e) {
		if (e instanceof Enemy) {
			Enemy enemy = (Enemy) e;
			if (enemy.isDead())
				return;
			// It is a stomp when the hero is falling and its previous bottom was at or above the
			// enemy's middle; the hero bounces at half jump speed.
			if (hero.v.y < 0 && hero.lastY >= e.lastY + e.getHeight() / 2) {
				enemy.attackedByHero(hero, 1);
				hero.setVY(Settings.JUMP_SPEED / 2);
			} else if (hero.isWithStar()) {
				enemy.attackedByHero(hero, 1);
			} else if (hero.canBeHurt()) {
				enemy.attackHero(hero);
				hero.hurt(enemy.getDamage());
			}
		} else if (e instanceof EnemySnowBall) {
			hero.hurt(1);
		} else if (e instanceof Fireball) {
			hero.attackedBy((Fireball) e);
			((Fireball) e).hitHero();
		} else if (e == flag) {
			levelCompleted();
		} else if (e instanceof Ladder) {
			((Ladder) e).isTouched = true;
			hero.onLadder = true;
		} else if (e instanceof SignTip) {
			((SignTip) e).isTouched = true;
			signTipMsg.setText(((SignTip) e).getMsg());
		} else if (e instanceof CuteGirl) {
			CuteGirl girl = (CuteGirl) e;
			// A girl is rescued only once, and not after a zombie has taken her.
			if (!girl.isToastLabel() && !girl.isAttackedByZombie()) {
				girl.setToastLabel(true);
				girl.rescuedByHero();
				toastLabel(" Thank you! ", girl.getX(), girl.getTop(), 1f);
			}
		} else if (collect(e)) {
			removeEntity(e);
		}
	}

	/** Gives the hero what a pickup holds; false for anything else. */
	private boolean collect(Entity e) {
		if (e instanceof CoinDiamond || e instanceof Wind)
			coins++;
		else if (e instanceof PowerUpHP)
			hero.hp = Hero.MAX_HP;
		else if (e instanceof PowerUpHPAmmo) {
			hero.hp = Hero.MAX_HP;
			hero.ammo += AMMO_REFILL;
		} else if (e instanceof PowerUpBulletStock)
			hero.ammo += ((PowerUpBulletStock) e).getAmount();
		else if (e instanceof PowerUpStar)
			hero.starTime = Hero.STAR_TIME;
		else if (e instanceof PowerUpDoubleJump)
			hero.doubleJump = true;
		else if (e instanceof PowerUpFlipUpDown)
			flip(1, -1);
		else if (e instanceof PowerUpFlipleftRight)
			flip(-1, 1);
		else if (e instanceof PowerUpHeroCat)
			box(((PowerUpHeroCat) e).getBoxType(), ((PowerUpHeroCat) e).getChatTxt());
		else if (e instanceof PowerUpPoliceman)
			box(((PowerUpPoliceman) e).getBoxType(), ((PowerUpPoliceman) e).getChatTxt());
		else if (!(e instanceof FloatingPlatform || e instanceof BreatheFire))
			return false;
		// getScore is 0 unless the entity overrides it.
		score += e.getScore();
		return true;
	}

	private void flip(float scaleX, float scaleY) {
		// (1, -1) turns the view upside down and (-1, 1) mirrors it, for FLIP_TIME seconds.
		view.setScale(scaleX, scaleY);
		flipTime = FLIP_TIME;
	}

	/** A new bullet type for the hero, or the BlueJay companion (type 7). */
	private void box(int type, String chat) {
		showDialog(chat);
		// The blue jay is created only once, and the hero's bullet type is left unchanged.
		if (type == Settings.BULLET_TYPE_BLUE_JAY) {
			if (bluejay == null) {
				bluejay = new BlueJay(this);
				bluejay.setPosition(hero.getX(), hero.getTop());
				addEntity(bluejay);
			}
			return;
		}
		hero.bulletType = type;
		// POWER_ATTACK1 fires 10 and Jet_Boy fires 12; other types fire nothing.
		if (type == Settings.BULLET_TYPE_POWER_ATTACK1)
			fire(new MessageEvent(10));
		else if (type == Settings.BULLET_TYPE_Jet_Boy)
			fire(new MessageEvent(12));
	}

	private void bulletHit(Bullet bullet, Enemy enemy) {
		// hasHitEnemy limits each bullet to one enemy, even when it overlaps several in the same
		// frame.
		if (enemy.isDead() || bullet.hasHitEnemy)
			return;
		bullet.hasHitEnemy = true;
		enemy.attackedBy(bullet);
		removeEntity(bullet);
		bullet.isFatalBlow = enemy.isDead();
		// Only a power attack that kills spawns an effect: boomerang red, fireball green, Jet_Boy
		// a dart, any other an orange sword.
		if (!bullet.isFatalBlow || !bullet.isPowerAttack)
			return;
		int type = bullet.getBulletType();
		Entity exp;
		if (type == Settings.BULLET_TYPE_Jet_Boy) {
			JumpExpDart dart = new JumpExpDart();
			dart.start();
			exp = dart;
		} else {
			JumpExpPower power = new JumpExpPower();
			power.setType(type == Settings.BULLET_TYPE_BOOMERANG ? JumpExpPower.TYPE_POWER_FIRE_RED
					: type == Settings.BULLET_TYPE_FIREBALL ? JumpExpPower.TYPE_POWER_FIRE_GREEN
							: JumpExpPower.TYPE_POWER_SWORD_ORANGE);
			power.start();
			exp = power;
		}
		exp.setPosition(enemy.getX() + enemy.getWidth() / 2, enemy.getY() + enemy.getHeight() / 2);
		addEntity(exp);
	}

	private void girlTaken(CuteGirl girl, Enemy enemy) {
		// The first live enemy to touch a girl who has not been rescued marks her as taken.
		if (!enemy.isDead() && !girl.isToastLabel() && !girl.isAttackedByZombie())
			girl.setIsAttackedByZombie(true);
	}

	private void enemyDied(Enemy enemy) {
		// ObjectSet.add returns false for an enemy already present, so each death scores once.
		if (deadEnemies.add(enemy))
			score += enemy.getScore();
	}

	/** Pops the brick's item out on top of it; an item thrown up is the hero's at once. */
	private void popBrick(Brick brick) {
		String item = brick.popItem();
		if (item == null)
			return;
		// The item name is resolved like a map object, with empty properties, so any numeric
		// argument is 0 and any String argument is null.
		Entity ent = create(item, new MapProperties(), new Rectangle());
		ent.setPosition(brick.getX() + (brick.getWidth() - ent.getWidth()) / 2, brick.getTop());
		addEntity(ent);
		ent.addListener(itemListener);
		// An item without throwUp stays as a normal pickup on top of the brick. One with it is
		// collected at once and loses collision, so it cannot be taken twice before itemListener
		// removes it.
		try {
			ent.getClass().getMethod("throwUp").invoke(ent);
		} catch (NoSuchMethodException e) {
			return;
		} catch (Exception e) {
			throw new GdxRuntimeException(e);
		}
		ent.noCollision = true;
		collect(ent);
	}

	private void throwFireball(Entity from) {
		FireballDirect fireball = new FireballDirect();
		fireball.setPosition(from.getX() + from.getWidth() / 2, from.getY() + from.getHeight() / 2);
		addEntity(fireball);
		fireball.onThrowed();
		// Aims from the fireball's corner to the hero's corner at 400 px/s; atan2 gives radians,
		// converted to degrees, e.g. a hero straight to the right gives 0°.
		fireball.setVDeg(400, MathUtils.atan2(hero.getY() - fireball.getY(), hero.getX() - fireball.getX()) * MathUtils.radDeg);
		fireball.addListener(itemListener);
	}

	private void explode(Entity at) {
		FireballExp exp = new FireballExp();
		exp.setPosition(at.getX(), at.getY());
		addEntity(exp);
		exp.start();
		exp.addListener(itemListener);
	}

	void addBullet(Bullet bullet) {
		addEntity(bullet);
		bullet.addListener(itemListener);
	}

	public void addEntity(Entity e) {
		world.addActor(e);
		// These types join lands, so other bodies stand on them or are pushed out of them.
		if (e instanceof Brick || e instanceof FloatingPlatform || e instanceof UnstablePlatform)
			lands.add(e);
	}

	public void removeEntity(Entity e) {
		e.remove();
		// Keeps lands in step with the world so removed platforms stop colliding.
		lands.removeValue(e, true);
	}

	/**
	 * Non-Entity actors added here scroll with the world and run their actions, but snapshot skips
	 * them in the entity update.
	 */
	public void addChild(Actor a) {
		world.addActor(a);
	}

	protected void levelCompleted() {
		if (ended)
			return;
		ended = true;
		state = WON;
		// Saves the best score and progress before COMPLETED fires.
		SuperPlatformer.data.levelCompleted(id, score);
		fire(new MessageEvent(COMPLETED));
	}

	private void levelFailed() {
		if (ended)
			return;
		ended = true;
		fire(new MessageEvent(FAILED));
	}

	protected void updatePanel() {
		coinCounter.setCount(coins);
		girlCounter.setCount(girls);
		// HP is rounded up, e.g. 2.3 shows as 3.
		status.setText("HP " + MathUtils.ceil(hero.hp) + "   Ammo " + hero.ammo + "   Score " + score);
	}

	protected void toastLabel(String text, float x, float y, float duration) {
		Label label = new Label(text, new Label.LabelStyle(SuperPlatformer.font1, Color.WHITE));
		label.setPosition(x, y);
		// Rises 40 px while fading over the duration, then removes itself.
		label.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, 40, duration), Actions.fadeOut(duration)),
				Actions.removeActor()));
		world.addActor(label);
	}

	private void showDialog(String text) {
		dialog.setText(text);
		// Clearing the earlier hide timer gives each new text the full 4 seconds.
		dialog.clearActions();
		dialog.setVisible(true);
		dialog.addAction(Actions.delay(4, Actions.visible(false)));
	}

	public void bossDialog(String text) {
		showDialog(text);
	}

	/** Drops the level's exit flag at (x, y). */
	public void bossDropFlag(float x, float y) {
		flag = block(new Rectangle(x, y, 32, 96), "flag");
		// The flag has gravity, so as a body it falls onto the lands under it.
		flag.noGravity = false;
		world.addActor(flag);
	}

	public void changeToBossBg(int i) {
		// Only the first middle background image is replaced.
		levelBgM1.setDrawable(new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("bossbg" + i)));
	}

	public void showBossHealthBar(boolean b) {
		bossBar.setVisible(b);
	}

	public void updateBossHealthBar(float ratio) {
		bossBar.setValue(ratio);
	}

	public void blueJayFireBullet(boolean toRight) {
		Bullet bullet = new Bullet();
		bullet.setBulletType(Settings.BULLET_TYPE_BLUE_JAY);
		// Starts at the blue jay's corner; isPowerAttack is left unset, so its kills spawn no
		// effect.
		bullet.setPosition(bluejay.getX(), bluejay.getY());
		bullet.launch(toRight);
		addBullet(bullet);
	}
}
