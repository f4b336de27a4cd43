/*
 * Sends page views to Google Analytics through a JGoogleAnalyticsTracker built once in the
 * constructor. trackPage passes the page along with a title and host name from a static lookup
 * table, and it swallows any failure so that tracking does not disturb the caller.
 */
package com.robotium.recorder.eclipse.license;

import com.dmurph.tracking.AnalyticsConfigData;
import com.dmurph.tracking.JGoogleAnalyticsTracker;
import com.dmurph.tracking.JGoogleAnalyticsTracker.GoogleAnalyticsVersion;

public class AnalyticsTracker implements PageTracker{
	JGoogleAnalyticsTracker tracker;
	
	/**
	 * Sets the user language on the config the caller supplies before the tracker is built, so the
	 * caller's config object is changed.
	 */
	public AnalyticsTracker(AnalyticsConfigData configData, String currentLocale){
		configData.setUserLanguage(currentLocale);
		tracker = new JGoogleAnalyticsTracker(configData, GoogleAnalyticsVersion.V_4_7_2);
	}

	private static final int[] KEY = {32, 47, 111, 37, 88};

	private static final String[] lookupStrings = new String[]{
		decode(""), decode("")
	};

	// Each character is XORed with the key, cycling every five characters.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int i = 0;
		while (i < chars.length) {
			chars[i] ^= KEY[i % 5];
			i++;
		}
		return new String(chars).intern();
	}

	/**
	 * Reports a page view to Google Analytics.
	 */
	@Override
	public void trackPage(String page) {

		// Catching Throwable rather than Exception also hides errors such as a missing library
		// class.
		try {
			String pageTitle = lookupStrings[0];
			String hostName = lookupStrings[1];
			tracker.trackPageView( page, pageTitle, hostName);
		} catch (Throwable e) {
			// tracking failures are ignored
		}
	}

}
