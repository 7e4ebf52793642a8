/*
 * Wraps a single libgdx Preferences store named by Config.PACKAGE_NAME for the other managers,
 * opening it on first use.
 */
package com.solvetro.doors2.beta.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.solvetro.doors2.beta.Config;

/**
 * The game's saved values, kept by libgdx, so they outlast the process. Nothing is written until
 * flush.
 */
public class PreferencesManager {

	private static final PreferencesManager instance = new PreferencesManager();

	private Preferences preferences;

	public static PreferencesManager getInstance() {
		return instance;
	}

	private Preferences getPreferences() {
		// The store is opened on first use, so nothing touches Gdx.app until a value is read or
		// written. MainActivityTest sets this field back to null by reflection so that each test
		// reopens the store.
		if (preferences == null) {
			preferences = Gdx.app.getPreferences(Config.PACKAGE_NAME);
		}
		return preferences;
	}

	public int getInteger(String key) {
		// A key that was never stored reads as 0.
		return getPreferences().getInteger(key);
	}

	public void putInteger(String key, int value) {
		getPreferences().putInteger(key, value);
	}

	public void putBoolean(String key, boolean value) {
		getPreferences().putBoolean(key, value);
	}

	public void flush() {
		getPreferences().flush();
	}
}
