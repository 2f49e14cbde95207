// Stand-in for the ad service's banner sizes, which are not rebuilt here.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
