// Stand-in for the Flurry analytics SDK (the served versions lack onStartSession(Context, String));
// no analytics service is here, so it logs.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
		Log.i("Flurry", "onStartSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i("Flurry", "onEndSession");
	}

	public static void logEvent(String eventId) {
		logEvent(eventId, null, false);
	}

	public static void logEvent(String eventId, boolean timed) {
		logEvent(eventId, null, timed);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		logEvent(eventId, parameters, false);
	}

	/**
	 * Real Flurry queues the event for its service. This writes one line instead, whose exact
	 * text, including a null map, the tests count.
	 */
	public static void logEvent(String eventId, Map<String, String> parameters, boolean timed) {
		Log.i("Flurry", "logEvent " + eventId + " " + parameters + " timed " + timed);
	}

	public static void endTimedEvent(String eventId) {
		endTimedEvent(eventId, null);
	}

	public static void endTimedEvent(String eventId, Map<String, String> parameters) {
		Log.i("Flurry", "endTimedEvent " + eventId + " " + parameters);
	}
}
