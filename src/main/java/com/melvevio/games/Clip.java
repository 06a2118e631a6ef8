package com.melvevio.games;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Frame animation cut from one region: a grid of frameWidth x frameHeight frames numbered row by
 * row. It plays a list of frame ids, looping or once; a clip played once keeps its last frame.
 */
public class Clip {

	public interface ClipListener {
		void onFrame(int num);

		void onComplete();
	}

	private final TextureRegion[] frames;
	private final Array<ClipListener> listeners = new Array<ClipListener>();
	private int[] sequence = { 0 };
	private int position;
	private boolean loop;
	private boolean playing;
	private float frameTime = 1 / 12f;
	private float time;
	private float scale = 1;

	public Clip(TextureRegion region, int frameWidth, int frameHeight) {
		TextureRegion[][] grid = region.split(frameWidth, frameHeight);
		int cols = grid[0].length;
		frames = new TextureRegion[grid.length * cols];
		for (int row = 0; row < grid.length; row++)
			System.arraycopy(grid[row], 0, frames, row * cols, cols);
	}

	public void setFPS(int fps) {
		frameTime = 1f / fps;
	}

	public void playFrames(int from, int to, boolean loop) {
		int[] range = new int[to - from + 1];
		for (int i = 0; i < range.length; i++)
			range[i] = from + i;
		playFrames(range, loop);
	}

	public void playFrames(int[] frames, boolean loop) {
		sequence = frames;
		this.loop = loop;
		position = 0;
		time = 0;
		playing = true;
	}

	/** Shows one frame and stops. */
	public void singleFrame(int frame) {
		sequence = new int[] { frame };
		position = 0;
		playing = false;
	}

	public int getCurFrameId() {
		return sequence[position];
	}

	public void setScale(float s) {
		scale = s;
	}

	public void addListener(ClipListener l) {
		listeners.add(l);
	}

	public void update(float delta) {
		time += delta;
		while (playing && time >= frameTime) {
			time -= frameTime;
			if (position + 1 < sequence.length) {
				position++;
			} else if (loop) {
				position = 0;
			} else {
				playing = false;
				for (ClipListener l : listeners)
					l.onComplete();
				return;
			}
			for (ClipListener l : listeners)
				l.onFrame(sequence[position]);
		}
	}

	/** Draws the current frame centred on (x, y); a negative scaleX mirrors it. */
	public void draw(Batch batch, float x, float y, float scaleX, float scaleY) {
		TextureRegion frame = frames[getCurFrameId()];
		float w = frame.getRegionWidth() * scale;
		float h = frame.getRegionHeight() * scale;
		batch.draw(frame, x - w / 2, y - h / 2, w / 2, h / 2, w, h, scaleX, scaleY, 0);
	}
}
