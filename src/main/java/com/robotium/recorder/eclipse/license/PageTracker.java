/*
 * Receives the page identifiers that TrackerRegistry broadcasts; AnalyticsTracker is one
 * implementation.
 */
package com.robotium.recorder.eclipse.license;

public interface PageTracker {
	public void trackPage(String pageUrl);
}
