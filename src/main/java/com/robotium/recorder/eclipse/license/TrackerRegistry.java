/*
 * Static registry that holds each PageTracker at most once and forwards each broadcast page to
 * every registered tracker in the order they were added.
 */
package com.robotium.recorder.eclipse.license;

import java.util.ArrayList;

public class TrackerRegistry {
	private TrackerRegistry(){
		
	}
	
	private static ArrayList<PageTracker> trackers = new ArrayList<PageTracker>();
	
	public static void addTracker(PageTracker tracker){
		// contains compares with equals, so a tracker equal to one already registered is skipped.
		if(trackers.contains(tracker)) return;
		trackers.add(tracker);
	}
	
	public static void removeTracker(PageTracker tracker){
		if(!trackers.contains(tracker)) return;
		trackers.remove(tracker);
	}
	
	/**
	 * An exception from one tracker ends the loop, so later trackers miss that page;
	 * AnalyticsTracker catches its own errors.
	 */
	public static void broadcastPage(String pageUrl){
		for(int i=0;i<trackers.size();++i){
			trackers.get(i).trackPage(pageUrl);
		}
	}
}
