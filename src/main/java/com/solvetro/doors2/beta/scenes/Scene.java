package com.solvetro.doors2.beta.scenes;

public abstract class Scene {

	/** (Re)builds the scene; makes no GL call, so any thread may call it. */
	public abstract void create();

	/** Draws the scene; on the GL thread. */
	public abstract void render();
}
