/*
 * Compile-time settings shared by the game: virtual screen size, GL choice, ad and analytics keys,
 * level counts, debug switches and store links.
 */
package com.solvetro.doors2.beta;

public class Config {

    public static final int SCREEN_WIDTH = 480;
    public static final int SCREEN_HEIGHT = 800;

    public static final boolean GL20 = true;

    public static final String AD_MOB_KEY = "YOUR_ADMOB_KEY";
    public static final String EXCHANGER_ID = "YOUR_EXCHANGER_ID";
    public static final String DIRECT_TAP_ID = "YOUR_DIRECT_TAP_ID";
    public static final String FACEBOOK_ID = "YOUR_FACEBOOK_APP_ID";
    public static final String FLURRY_AGENT_KEY = "YOUR_FLURRY_AGENT_KEY";

    public static final int LEVEL_PADDING_BOTTOM = 200;

    public static final boolean LOGGING_RESOURCES = false;
    public static final int STAGES_COUNT = 5;
    public static final int STAGE_LEVELS_COUNT = 20;
    /**
     * Each count is set on its own and none is computed from another, so changing STAGES_COUNT or
     * STAGE_LEVELS_COUNT leaves LEVEL_COUNT as is.
     */
    public static final int LEVEL_COUNT = 85;
    
    /**
     * The only non-final field, so unlike the DEBUG_ constants it can be changed at runtime.
     */
    public static boolean DEBUG = false;
    public static final int DEBUG_OPENED_LEVELS_COUNT = 85;
    public static final int DEBUG_LEVEL = 85;
    
    public final static String APP_TITLE = "100 Doors 2";
    public final static String TAG = "[Doors_2]";
    public final static String PACKAGE_NAME= "com.solvetro.doors2.beta";
    
    public final static String URL_PLAY_MARKET_WEB = "https://play.google.com/store/apps/details?id=com.doors.byscme.a";
    public final static String URL_PLAY_MARKET_WEB_SHORTCUT = "http://bit.ly/100doors2";
    /**
     * Built from PACKAGE_NAME when the class loads, so changing PACKAGE_NAME also changes this
     * link.
     */
    public final static String URL_PLAY_MARKET_APP = "market://details?id="+ PACKAGE_NAME;
}
