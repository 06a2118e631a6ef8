package com.melvevio;

import com.badlogic.gdx.scenes.scene2d.Event;

/**
 * Event carrying a message id. It does not bubble: only listeners added on the firing actor get it.
 */
public class MessageEvent extends Event {
	private final int message;

	public MessageEvent(int message) {
		this.message = message;
		setBubbles(false);
	}

	public int getMessage() {
		return message;
	}
}
