/*
 * Checks three engine rules, with one HeadlessGame started for the whole class so that levels can
 * be built directly. Clip must map frame numbers to cells of its grid row by row, step through
 * looping and one-shot sequences, and report frames and completion to its listener. Entities in a
 * level must fall onto land, obey noGravity and noLandCollision, and stop against a Brick. A
 * MessageEvent fired on an actor must reach only that actor's listeners. Physics is driven by
 * calling Level.act in fixed 1/60 s ticks.
 */
package com.melvevio.games.superplatformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.melvevio.MessageEvent;
import com.melvevio.MessageListener;
import com.melvevio.games.Clip;

/** The rules the engine rests on: clips, entity physics against lands, messages. */
public class EngineTest {

	/**
	 * Runs once before every test in the class, so each level built below finds the game already
	 * created.
	 */
	@BeforeClass
	public static void startGame() {
		new HeadlessGame();
	}

	/** A level of one long ground, 64 high, with the hero at its left end. */
	static class FlatLevel extends Level {
		FlatLevel() {
			super(1);
		}

		@Override
		protected void init() {
			tmxFile = "tiled/flat.tmx";
		}
	}

	/** A body that records its land and wall hits. */
	static class Body extends Entity {
		/**
		 * Gets one entry per callback, in call order; a body resting on land keeps adding "land"
		 * on every tick.
		 */
		final List<String> hits = new ArrayList<String>();

		Body() {
			// The 20 px width fixes where the walker must stop: its right edge at the wall's x, so
			// x = 200 - 20 = 180.
			setSize(20, 20);
		}

		@Override
		public void hitLand(Entity land) {
			hits.add("land");
		}

		@Override
		public void hitWall(Entity ent) {
			hits.add("wall");
		}
	}

	/**
	 * The loop runs while i < seconds * 60, so 0.5 s gives 30 ticks and 1.5 s gives 90.
	 */
	private static void step(Level level, float seconds) {
		for (int i = 0; i < seconds * 60; i++)
			level.act(1 / 60f);
	}

	@Test
	public void clipNumbersFramesRowByRowAndPlaysLoopsAndOneShots() {
		// A mocked 20x20 texture cut into 10x10 cells gives a 2x2 grid: frame 0 at (0,0), 1 at
		// (10,0), 2 at (0,10), 3 at (10,10).
		Texture texture = mock(Texture.class);
		when(texture.getWidth()).thenReturn(20);
		when(texture.getHeight()).thenReturn(20);
		Clip clip = new Clip(new TextureRegion(texture, 0, 0, 20, 20), 10, 10);
		final List<String> events = new ArrayList<String>();
		clip.addListener(new Clip.ClipListener() {
			@Override
			public void onFrame(int num) {
				events.add("frame" + num);
			}

			@Override
			public void onComplete() {
				events.add("complete");
			}
		});
		clip.playFrames(new int[] { 2 }, false);
		Batch batch = mock(Batch.class);
		clip.draw(batch, 0, 0, 1, 1);
		ArgumentCaptor<TextureRegion> drawn = ArgumentCaptor.forClass(TextureRegion.class);
		// verify expects exactly one call of the ten-float draw overload and captures the region
		// it drew.
		verify(batch).draw(drawn.capture(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat());
		assertEquals(0, drawn.getValue().getRegionX());
		// Frame 2 starts the second row, so its region sits at x 0, y 10.
		assertEquals(10, drawn.getValue().getRegionY());

		clip.playFrames(new int[] { 0, 3 }, true);
		// The extra 0.001 s carries the clip past the frame boundary despite float rounding; the
		// expectations imply that a frame lasts no longer than 1/12 s.
		clip.update(1 / 12f + 0.001f);
		assertEquals(3, clip.getCurFrameId());
		clip.update(1 / 12f);
		// A looping two-frame sequence wraps from its last frame, 3, back to its first, 0.
		assertEquals(0, clip.getCurFrameId());

		events.clear();
		clip.playFrames(1, 3, false);
		clip.update(1f);
		// The starting frame 1 is not reported; only the frames stepped into are, followed by one
		// completion.
		assertEquals(List.of("frame2", "frame3", "complete"), events);
		// A one-shot sequence stays on its last frame once it has completed.
		assertEquals(3, clip.getCurFrameId());

		clip.singleFrame(1);
		clip.update(1f);
		assertEquals(1, clip.getCurFrameId());
		// A single held frame fires no further callbacks, so the list keeps its three entries.
		assertEquals(3, events.size());
	}

	@Test
	public void bodiesFallLandAndStopAtWalls() {
		Level level = new FlatLevel();
		Body falling = new Body();
		falling.setPosition(300, 200);
		Body floating = new Body();
		floating.noGravity = true;
		floating.setPosition(340, 200);
		Body sinking = new Body();
		sinking.noLandCollision = true;
		sinking.setPosition(380, 200);
		Body walker = new Body();
		// y 64 is the top of the flat ground, so the walker starts standing on it.
		walker.setPosition(100, 64);
		Brick wall = new Brick(null);
		wall.setPosition(200, 64);
		for (Entity e : new Entity[] { falling, floating, sinking, walker, wall })
			level.addEntity(e);

		// Half a second lets the falling body land before the walker is given speed.
		step(level, 0.5f);
		walker.setVX(200);
		// At 200 px/s, 1.5 s would carry the walker 300 px, far past the 80 px gap between its
		// right edge (120) and the wall (200), so only a blocking wall explains where it ends up.
		step(level, 1.5f);

		assertEquals(64, falling.getY(), 0.01f);
		// More than 60 hits over 2 s shows that land contact is reported on every tick while at
		// rest, and never as a wall.
		assertTrue(falling.hits.size() > 60 && !falling.hits.contains("wall"));
		assertEquals(200, floating.getY(), 0.01f);
		// A body that ignores land may either have been removed from the level or simply be below
		// ground; the test accepts both.
		assertTrue(sinking.getParent() == null || sinking.getY() < 64);
		assertEquals(wall.getX() - walker.getWidth(), walker.getX(), 0.01f);
		assertTrue(walker.hits.contains("wall"));
	}

	@Test
	public void messagesReachOnlyListenersOfTheFiringActor() {
		Group parent = new Group();
		Actor child = new Actor();
		parent.addActor(child);
		final List<Object> got = new ArrayList<Object>();
		child.addListener(new MessageListener() {
			@Override
			protected void receivedMessage(int message, Actor actor) {
				got.add(message);
				got.add(actor);
			}
		});
		parent.addListener(new MessageListener() {
			@Override
			protected void receivedMessage(int message, Actor actor) {
				got.add("parent");
			}
		});
		child.fire(new MessageEvent(1002));
		// Exactly two entries means the parent's listener added nothing, so the message stopped at
		// the firing actor.
		assertEquals(2, got.size());
		assertEquals(1002, got.get(0));
		assertSame(child, got.get(1));
	}
}
