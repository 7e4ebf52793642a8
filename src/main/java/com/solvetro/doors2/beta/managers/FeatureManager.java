package com.solvetro.doors2.beta.managers;

/**
 * Marks the steps of a feature with the time each took.
 */
public class FeatureManager {

	private static final FeatureManager instance = new FeatureManager();

	private long lastTime = System.currentTimeMillis();

	public static FeatureManager getInstance() {
		return instance;
	}

	/** Logs the label with the milliseconds since the previous mark. */
	public void logTime(String label) {
		long now = System.currentTimeMillis();
		LogManager.getInstance().log("FeatureManager", label + ": " + (now - lastTime) + " ms");
		lastTime = now;
	}
}
