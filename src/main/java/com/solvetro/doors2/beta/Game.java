/*
 * Runs the game as one libgdx listener. create puts a new stages scene into SceneManager and then
 * builds it, and each render clears the frame to opaque black and draws whatever scene
 * SceneManager holds. The instance also carries the IActivity host, which is null until
 * setActivity is called. The resize, pause, resume and dispose callbacks do nothing.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.solvetro.doors2.beta.managers.SceneManager;
import com.solvetro.doors2.beta.scenes.Scene;
import com.solvetro.doors2.beta.scenes.StagesScene;

/**
 * The libgdx game. Its first screen is the stages screen.
 */
public class Game implements ApplicationListener {

	private static final Game instance = new Game();

	private IActivity activity;

	public static Game getInstance() {
		return instance;
	}

	public IActivity getActivity() {
		return activity;
	}

	public void setActivity(IActivity activity) {
		this.activity = activity;
	}

	@Override
	public void create() {
		StagesScene stagesScene = new StagesScene();
		SceneManager.getInstance().setActiveScene(stagesScene);
		stagesScene.create();
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		Scene scene = SceneManager.getInstance().getActiveScene();
		// The active scene is null until create has run, and a frame drawn before that shows only
		// the cleared colour.
		if (scene != null) {
			scene.render();
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
