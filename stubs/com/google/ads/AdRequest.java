// Stand-in for the old AdMob SDK's ad request (com.google.ads): nothing is requested.
package com.google.ads;

public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public void addTestDevice(String device) {
	}
}
