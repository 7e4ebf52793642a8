/*
 * Keeps money and the opened-level count in PreferencesManager under the keys gameMoney and
 * openedLevelsCount.
 */
package com.solvetro.doors2.beta.managers;

import com.solvetro.doors2.beta.Config;

/**
 * The player's saved progress.
 */
public class ProgressManager {

	private static final ProgressManager instance = new ProgressManager();

	public static ProgressManager getInstance() {
		return instance;
	}

	public int getGameMoney() {
		return PreferencesManager.getInstance().getInteger("gameMoney");
	}

	public void addGameMoney(int money) {
		// Reads the total, adds to it and flushes at once, so the new total survives the process
		// ending. A missing key counts as 0, and int overflow wraps.
		PreferencesManager.getInstance().putInteger("gameMoney", getGameMoney() + money);
		PreferencesManager.getInstance().flush();
	}

	public int getOpenedLevelsCount() {
		// Debug builds ignore the saved count and report the fixed one from Config.
		if (Config.DEBUG) {
			return Config.DEBUG_OPENED_LEVELS_COUNT;
		}
		return PreferencesManager.getInstance().getInteger("openedLevelsCount");
	}
}
