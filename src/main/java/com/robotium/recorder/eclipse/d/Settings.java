/*
 * Static fields shared by the wizard and the export code. The four stored options are read from
 * preferences once, when the class loads, so later preference changes reach them only if the
 * fields are assigned directly.
 */
package com.robotium.recorder.eclipse.d;

import com.robotium.recorder.core.util.FileUtils;

/** The recording's and the export's settings; the options start from the stored values. */
public class Settings {
	public static String testName = "";
	public static String filePath = "";
	public static String testPath = "";
	public static String timestamp = "";
	public static int codeOption;
	public static int codeMode;
	public static boolean existingTest, skipProjectCreation, autoLaunch, stepsRecorded, applied;
	public static boolean sleepEnabled = FileUtils.getBoolean("useSleep");
	public static boolean keepUserData = FileUtils.getBoolean("keepUserData");
	public static boolean classOverString = FileUtils.getBoolean("classOverString");
	public static boolean recordClickCoordinates = FileUtils.getBoolean("recordClickCoordinates");
	/**
	 * These three copy the loaded values once and do not follow later changes to their sources.
	 */
	public static boolean captureEnabled = keepUserData;
	public static boolean logEnabled = classOverString;
	public static boolean timeoutEnabled = recordClickCoordinates;
}
