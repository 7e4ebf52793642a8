/*
 * Declares the calls that game code makes on its Android host: screen diagonal, rating, sharing
 * (plain text, from a texture region, or from raw pixel data), analytics events that may be timed
 * or carry key-value pairs, and ads prepared and shown by key.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * What the game calls on its Android host, reached through Game.getInstance().getActivity().
 */
public interface IActivity {

	float getDiagonale();

	void rate();

	void share();

	void share(String title, String desc, TextureRegion img);

	void share(String title, String desc, int[] bitmapData, int width, int height);

	void shareFacebook(String title, String desc, int[] bitmapData, int width, int height);

	void logEvent(String id);

	void logEvent(String id, Boolean timeEvent);

	/**
	 * In the host checked by analyticsReachFlurryAsMaps, keys and values alternate, and a trailing
	 * key with no value is dropped.
	 */
	void logEvent(String id, String... paramsKeyValue);

	void logEvent(String id, Boolean timeEvent, String[] paramsKeyValue);

	void endTimeEvent(String id);

	void endTimeEvent(String id, String... paramsKeyValue);

	void prepareAds(String key);

	void showAds(String key);
}
