package com.melvevio.games.superplatformer;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.melvevio.games.superplatformer.tracker.GameTracker;

/**
 * Test support: the game under libGDX's headless backend with a mocked GL20 (shaders report
 * compiled and linked), its real create(), fresh preferences, and the tracker's ids recorded.
 * Levels can be built directly once a HeadlessGame exists (the atlas is loaded).
 */
class HeadlessGame implements GameTracker {
	static {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(inv -> status(inv.getArgument(1), inv.getArgument(2), GL20.GL_COMPILE_STATUS)).when(gl)
				.glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(inv -> status(inv.getArgument(1), inv.getArgument(2), GL20.GL_LINK_STATUS)).when(gl)
				.glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		Gdx.gl = gl;
		Gdx.gl20 = gl;
	}

	private static Object status(int asked, IntBuffer out, int wanted) {
		if (asked == wanted)
			out.put(0, 1);
		return null;
	}

	final List<Integer> ids = new ArrayList<Integer>();
	final SuperPlatformer game = new SuperPlatformer(this);

	HeadlessGame() {
		this(true);
	}

	/** A game started after another one, keeping the preferences when fresh is false. */
	HeadlessGame(boolean fresh) {
		if (fresh)
			Gdx.app.getPreferences("superplatformer").clear();
		game.create();
	}

	@Override
	public void trackScreen(int id) {
		ids.add(id);
	}

	@Override
	public void trackEvent(int id) {
		ids.add(id);
	}

	/** Runs the stage for that long at 60 frames a second, drawing each frame. */
	void run(float seconds) {
		for (int i = 0; i < seconds * 60; i++) {
			game.stage.act(1 / 60f);
			game.stage.draw();
		}
	}

	/** Presses and releases the on-screen button showing that text. */
	void press(String text) {
		touch(text, InputEvent.Type.touchDown);
		touch(text, InputEvent.Type.touchUp);
	}

	void touch(String text, InputEvent.Type type) {
		TextButton button = find(game.stage.getRoot(), text);
		InputEvent event = new InputEvent();
		event.setType(type);
		event.setStage(game.stage);
		Vector2 centre = button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
		event.setStageX(centre.x);
		event.setStageY(centre.y);
		button.fire(event);
	}

	private static TextButton find(Group group, String text) {
		for (Actor a : group.getChildren()) {
			if (a instanceof TextButton && ((TextButton) a).getText().toString().equals(text))
				return (TextButton) a;
			if (a instanceof Group && !(a instanceof TextButton)) {
				TextButton found = find((Group) a, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
