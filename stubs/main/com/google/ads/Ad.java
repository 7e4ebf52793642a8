// Stand-in for the old AdMob SDK (no registry serves it); no ad server is here.
package com.google.ads;

/** What the listener is handed: an AdView or an InterstitialAd. */
public interface Ad {
}
