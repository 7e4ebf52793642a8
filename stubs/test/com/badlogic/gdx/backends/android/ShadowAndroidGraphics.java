// Stand-in for the GPU, which Robolectric lacks: GL 2.0 is taken as present, and pause and
// destroy return at once instead of waiting for a frame from a GL thread that never draws.
package com.badlogic.gdx.backends.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	protected void pause() {
	}

	@Implementation
	protected void destroy() {
	}
}
