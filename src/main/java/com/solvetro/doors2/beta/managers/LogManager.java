/*
 * Sends all game logging through libgdx's Gdx.app, under Config.TAG unless a tag is passed. Error
 * lines begin with the source object's string form, and debugLog writes only while Config.DEBUG is
 * true. Gdx.app must exist before any call is made.
 */
package com.solvetro.doors2.beta.managers;

import com.badlogic.gdx.Gdx;
import com.solvetro.doors2.beta.Config;

public class LogManager {

	private static final LogManager instance = new LogManager();

	public static LogManager getInstance() {
		return instance;
	}

	public void log(String message) {
		log(Config.TAG, message);
	}

	public void log(String tag, String message) {
		Gdx.app.log(tag, message);
	}

	public void err(Object source, String message) {
		Gdx.app.error(Config.TAG, source + ": " + message);
	}

	public void err(Object source, Exception exception) {
		// Here the source alone becomes the message, and String.valueOf turns a null source into
		// the text null.
		Gdx.app.error(Config.TAG, String.valueOf(source), exception);
	}

	public void err(Object source, String message, Exception exception) {
		Gdx.app.error(Config.TAG, source + ": " + message, exception);
	}

	/** Logs only while Config.DEBUG. */
	public void debugLog(Object value) {
		if (Config.DEBUG) {
			log(String.valueOf(value));
		}
	}
}
