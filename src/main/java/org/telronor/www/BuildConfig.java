package org.telronor.www;

public final class BuildConfig {
	/** 
	 * Indicates whether the application was compiled in a debug build or release build.
	 */
	public static final boolean DEBUG = true;
}
