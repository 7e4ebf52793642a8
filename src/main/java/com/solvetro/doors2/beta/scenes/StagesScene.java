/*
 * create reads saved progress once and formats it into the text that render draws. The text stays
 * as built until create runs again, so changes to progress appear only after a rebuild.
 */
package com.solvetro.doors2.beta.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.solvetro.doors2.beta.Config;
import com.solvetro.doors2.beta.managers.ProgressManager;

/**
 * The first screen: the money balance and each stage's opened doors.
 */
public class StagesScene extends Scene {

	private String text = "";
	private SpriteBatch batch;
	private BitmapFont font;

	@Override
	public void create() {
		int opened = ProgressManager.getInstance().getOpenedLevelsCount();
		StringBuilder sb = new StringBuilder("Money: ").append(ProgressManager.getInstance().getGameMoney());
		for (int i = 0; i < Config.STAGES_COUNT; i++) {
			// Each stage takes at most its share of the opened levels. With 20 levels a stage and
			// 27 opened, stage 1 gets min(20, 27) = 20, stage 2 gets 27 - 20 = 7, and stage 3 gets
			// max(0, -13) = 0.
			int doors = Math.max(0, Math.min(Config.STAGE_LEVELS_COUNT, opened - i * Config.STAGE_LEVELS_COUNT));
			sb.append("\nStage ").append(i + 1).append(": ").append(doors).append('/').append(Config.STAGE_LEVELS_COUNT);
		}
		text = sb.toString();
	}

	@Override
	public void render() {
		// The batch and font are made here rather than in create, because they need the GL context
		// and create is meant to run on any thread.
		if (batch == null) {
			batch = new SpriteBatch();
			font = new BitmapFont();
		}
		batch.begin();
		font.drawMultiLine(batch, text, 20, Gdx.graphics.getHeight() - 20);
		batch.end();
	}

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return "StagesScene";
	}
}
