/*
 * Holds the single scene that Game.render draws. It is null until set, and setting a new scene
 * replaces the old one without disposing it.
 */
package com.solvetro.doors2.beta.managers;

import com.solvetro.doors2.beta.scenes.Scene;

public class SceneManager {

	private static final SceneManager instance = new SceneManager();

	private Scene activeScene;

	public static SceneManager getInstance() {
		return instance;
	}

	public Scene getActiveScene() {
		return activeScene;
	}

	public void setActiveScene(Scene activeScene) {
		this.activeScene = activeScene;
	}
}
