// Stand-in for the old AdMob SDK (no registry serves it); no ad server is here.
package com.google.ads;

public class AdSize {

	public static final AdSize IAB_BANNER = new AdSize(468, 60);

	/** In dp. */
	public final int width;
	public final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public String toString() {
		return width + "x" + height;
	}
}
