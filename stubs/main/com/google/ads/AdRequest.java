// Stand-in for the old AdMob SDK (no registry serves it); no ad server is here.
package com.google.ads;

public class AdRequest {

	public enum ErrorCode {
		NO_FILL
	}
}
