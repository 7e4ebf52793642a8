// Stand-in for the old AdMob SDK (no registry serves it); no ad server is here.
package com.google.ads;

public interface Ad {

	void loadAd(AdRequest request);
}
