package com.robotium.recorder.core.codegen;

import com.robotium.recorder.eclipse.d.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns each recorded step into one line of test code. A step is one line of the recording file:
 * click CLASS X Y TEXT, enter CLASS INDEX TEXT, or screenshot.
 */
public class GenerateRobotiumCodeSource {
	private static boolean shouldSleep;
	private static boolean webShouldSleep;
	private static final List<String> steps = new ArrayList<>();

	public static void setShouldSleep(boolean sleep, boolean web) {
		shouldSleep = sleep;
		webShouldSleep = web;
	}

	public static void setWebShouldSleep(boolean web) {
		webShouldSleep = web;
	}

	public static List<String> getSteps() {
		return steps;
	}

	/** The code line of one step. */
	public String toCode(String step) {
		String[] fields = step.trim().split("\\s+", 5);
		String code;
		if (fields[0].equals("click") && fields.length >= 4) {
			String text = fields.length > 4 ? fields[4] : "";
			if (Settings.recordClickCoordinates)
				code = "solo.clickOnScreen(" + fields[2] + ", " + fields[3] + ");";
			else if (Settings.classOverString || text.isEmpty())
				code = "solo.clickOnView(solo.getView(" + fields[1] + ".class, 0));";
			else
				code = "solo.clickOnText(\"" + text + "\");";
		} else if (fields[0].equals("enter") && fields.length >= 3) {
			code = "solo.enterText(" + fields[2] + ", \"" + (fields.length > 3 ? step.trim().split("\\s+", 4)[3] : "") + "\");";
		} else if (fields[0].equals("screenshot")) {
			code = "solo.takeScreenshot();";
		} else {
			return "";
		}
		return shouldSleep ? code + " solo.sleep(1000);" : code;
	}

	public static List<String> generateTestCode(GenerateRobotiumCodeSource generator, String testName, int sdkLevel) {
		List<String> lines = new ArrayList<>();
		for (String step : steps)
			lines.add(generator.toCode(step));
		return lines;
	}

	public static void clearTestCode(String testName) {
		steps.clear();
	}
}
