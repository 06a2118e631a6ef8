/*
 * Runs the whole game on one 800x480 stretched stage, showing one screen group at a time. create
 * loads the shared atlas, fonts, sounds and button style, then the splash walks a hero across and
 * opens the menu. Each screen goes through show, which clears the stage and reports a screen id to
 * the tracker. Menu, level select, level, pause and end screens lead to each other through button
 * callbacks. Level messages other than completion or failure are forwarded to the tracker as event
 * ids, so the host learns of both screens and in-game events.
 */
package com.melvevio.games.superplatformer;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.melvevio.MessageListener;
import com.melvevio.games.superplatformer.levels.BossLevel;
import com.melvevio.games.superplatformer.levels.BossLevel30;
import com.melvevio.games.superplatformer.levels.Level5;
import com.melvevio.games.superplatformer.levels.NormalLevel;
import com.melvevio.games.superplatformer.tracker.GameTracker;

/**
 * The game: splash, menu, level select, the levels with their buttons, pause and the end of a
 * level, one group at a time on an 800x480 stage. Screens and events are reported to the tracker.
 */
public class SuperPlatformer extends Game {
	/**
	 * Static, so code outside this class reads them directly, as the tests do with
	 * SuperPlatformer.data; atlas, fonts and media are set only in create.
	 */
	public static TextureAtlas atlas;
	public static Media media;
	public static Data data;
	public static BitmapFont font1;
	public static BitmapFont fontSignTipMsg;
	/**
	 * Number of level buttons; completing this level shows no Next button.
	 */
	private static final int LEVELS = 30;

	private final GameTracker tracker;
	Stage stage;
	private TextButton.TextButtonStyle buttonStyle;
	/**
	 * The level on screen; showPause and its Resume button flip its paused flag.
	 */
	Level level;

	public SuperPlatformer(GameTracker tracker) {
		this.tracker = tracker;
		// Each new game replaces the static data, so progress held by an earlier instance is
		// dropped.
		data = new Data();
	}

	@Override
	public void create() {
		// The atlas must load before the drawable calls below, because drawable reads this static
		// field.
		atlas = new TextureAtlas("data/superplatformer.atlas");
		font1 = new BitmapFont();
		fontSignTipMsg = new BitmapFont();
		media = new Media();
		buttonStyle = new TextButton.TextButtonStyle(drawable("button_up"), drawable("button_down"), null, font1);
		buttonStyle.disabled = drawable("button_disabled");
		buttonStyle.disabledFontColor = Color.GRAY;
		stage = new Stage(new StretchViewport(800, 480));
		// Routes touches to the stage so buttons and controls receive them.
		Gdx.input.setInputProcessor(stage);
		showSplash();
	}

	private static TextureRegionDrawable drawable(String region) {
		return new TextureRegionDrawable(atlas.findRegion(region));
	}

	@Override
	public void render() {
		// Clears to opaque black each frame, then advances actions such as the splash walk by the
		// frame time before drawing.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// Passing true recenters the camera, so the 800x480 world stays aligned after a resize.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void dispose() {
		stage.dispose();
		atlas.dispose();
	}

	private Group show(int screenId) {
		// Clearing drops every actor, including the level and any pause dialog, so no screen shows
		// under the next one.
		stage.clear();
		Group screen = new Group();
		stage.addActor(screen);
		tracker.trackScreen(screenId);
		return screen;
	}

	private TextButton button(Group screen, String text, float x, float y, float w, final Runnable action) {
		TextButton button = new TextButton(text, buttonStyle);
		button.setBounds(x, y, w, 50);
		// ChangeListener fires on click; scene2d skips it for a disabled button, which keeps
		// locked level buttons inert.
		button.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				action.run();
			}
		});
		screen.addActor(button);
		return button;
	}

	/** An on-screen control: down runs while it is pressed, up when released. */
	private void control(Group screen, String text, float x, final Runnable down, final Runnable up) {
		TextButton button = new TextButton(text, buttonStyle);
		button.setBounds(x, 10, 90, 70);
		button.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int b) {
				down.run();
				// Returning true claims the touch, so scene2d later delivers touchUp to this
				// listener; with false, up would never run and the hero would keep moving.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int b) {
				up.run();
			}
		});
		screen.addActor(button);
	}

	private void showSplash() {
		Group screen = show(1);
		SplashHero hero = new SplashHero();
		// Starts off the left edge and moves to x=860 over 3 seconds, past the 800-wide stage,
		// before the menu replaces it.
		hero.setPosition(-60, 240);
		hero.walk();
		hero.addAction(Actions.sequence(Actions.moveTo(860, 240, 3), Actions.run(this::showMenu)));
		screen.addActor(hero);
	}

	private void showMenu() {
		Group screen = show(101);
		String[] names = { "Play", "Rate", "More games", "High scores", "Achievements", "Exit" };
		// Paired with names by index: Play (0) opens level select, and every other button only
		// sends its id, e.g. Exit sends 7. Rows step down 65 from y=400, so Exit sits at y=75.
		int[] events = { 0, 4, 5, 6, 8, 7 };
		for (int i = 0; i < names.length; i++) {
			final int event = events[i];
			button(screen, names[i], 300, 400 - i * 65, 200, event == 0 ? this::showLevelSelect : () -> tracker.trackEvent(event));
		}
	}

	private void showLevelSelect() {
		Group screen = show(102);
		// One past the saved progress is the highest playable level: progress 4 leaves buttons 1
		// to 5 enabled.
		int open = data.getLevelProgress() + 1;
		for (int i = 1; i <= LEVELS; i++) {
			final int id = i;
			// Ten per row, 70 apart, rows 110 apart from y=360: level 11 lands at (65, 250), level
			// 30 at (695, 140).
			button(screen, "" + i, 65 + (i - 1) % 10 * 70, 360 - (i - 1) / 10 * 110, 60, () -> startLevel(id)).setDisabled(i > open);
		}
	}

	private void startLevel(final int id) {
		Group screen = show(3);
		// Levels 5, 15 and 30 have their own classes; any other id builds a NormalLevel with that
		// id.
		level = id == 5 ? new Level5() : id == 15 ? new BossLevel() : id == 30 ? new BossLevel30() : new NormalLevel(id);
		level.addListener(new MessageListener() {
			@Override
			protected void receivedMessage(int message, Actor actor) {
				// Completion and failure end the level; any other message id goes straight to the
				// tracker.
				if (message == Level.COMPLETED || message == Level.FAILED)
					showEnd(id, message == Level.COMPLETED);
				else
					tracker.trackEvent(message);
			}
		});
		screen.addActor(level);
		// The hero is captured once, so the controls keep driving this level's hero.
		final Hero hero = level.hero;
		control(screen, "Left", 10, () -> hero.setMove(-1), () -> hero.setMove(0));
		control(screen, "Right", 110, () -> hero.setMove(1), () -> hero.setMove(0));
		control(screen, "Jump", 600, hero::jump, hero::releaseJump);
		// Jump has press and release handlers; Attack acts only on press.
		control(screen, "Attack", 700, hero::attack, () -> {});
		button(screen, "Pause", 700, 420, 90, this::showPause);
	}

	private void showPause() {
		// show is not used, so the level stays on the stage under the dialog; its paused flag
		// holds it while the dialog is up.
		level.paused = true;
		tracker.trackScreen(103);
		final Group dialog = new Group();
		// The disabled-button region, stretched over the whole stage at 60% opacity, shades the
		// level behind the dialog.
		Image shade = new Image(atlas.findRegion("button_disabled"));
		shade.setBounds(0, 0, 800, 480);
		shade.getColor().a = 0.6f;
		dialog.addActor(shade);
		button(dialog, "Resume", 300, 260, 200, () -> {
			dialog.remove();
			level.paused = false;
			tracker.trackScreen(104);
		});
		// Quit goes through showMenu, whose stage clear removes both the dialog and the level.
		button(dialog, "Quit", 300, 190, 200, this::showMenu);
		stage.addActor(dialog);
	}

	private void showEnd(final int id, boolean completed) {
		// Event 9 is sent only when level 1 is completed.
		if (completed && id == 1)
			tracker.trackEvent(9);
		Group screen = show(2);
		Label title = new Label("Level " + id + (completed ? " completed" : " failed"), new Label.LabelStyle(font1, Color.WHITE));
		title.setPosition(340, 330);
		screen.addActor(title);
		// A failed level offers Retry; a completed one offers Next unless it was level 30, so the
		// last level leaves only Menu.
		if (!completed)
			button(screen, "Retry", 300, 240, 200, () -> startLevel(id));
		else if (id < LEVELS)
			button(screen, "Next", 300, 240, 200, () -> startLevel(id + 1));
		button(screen, "Menu", 300, 170, 200, this::showMenu);
	}
}
