/*
 * Parses the tool's lines in a single pass in the constructor, choosing fields by line prefix; the
 * getters only return what was found. Without a package line the result is invalid, and the whole
 * output becomes the error.
 */
package com.robotium.recorder.eclipse.license;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Parses the lines the Android asset tool prints about an .apk. */
public class CommandOutput implements ApkInfo {
	private String packageName, label, activity, error = "";
	private int version, sdkVersion;

	public CommandOutput(String[] lines) {
		StringBuilder all = new StringBuilder();
		for (String line : lines) {
			all.append(line).append('\n');
			if (line.startsWith("package:")) {
				packageName = value(line, "name");
				version = number(value(line, "versionCode"));
			} else if (line.startsWith("sdkVersion:")) {
				// 11 is the length of "sdkVersion:", so "sdkVersion:'21'" becomes "'21'" and then
				// 21 once the quotes are removed.
				sdkVersion = number(line.substring(11).replace("'", ""));
			} else if (line.startsWith("application-label:")) {
				// 18 is the length of "application-label:".
				label = line.substring(18).replace("'", "");
			} else if (line.startsWith("launchable-activity:")) {
				activity = value(line, "name");
			} else if (error.isEmpty() && (line.startsWith("ERROR") || line.contains(": error:"))) {
				// Only the first matching error line is kept, because error is no longer empty
				// after it.
				error = line;
			}
		}
		if (packageName == null && error.isEmpty())
			error = all.toString().trim();
	}

	private static String value(String line, String key) {
		// Captures the quoted text after key=. For example, key name in "package: name='a.b'
		// versionCode='3'" gives "a.b". A key that is absent gives null.
		Matcher m = Pattern.compile("\\b" + key + "='([^']*)'").matcher(line);
		return m.find() ? m.group(1) : null;
	}

	private static int number(String s) {
		try {
			// A null argument throws inside the try and gives 0, as does non-numeric text.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public boolean isValid() {
		return packageName != null && error.isEmpty();
	}

	public String getError() {
		return error;
	}

	public int getVersion() {
		return version;
	}

	public String getAppLabel() {
		return label;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getSdkVersion() {
		return sdkVersion;
	}

	public String getAppPackage() {
		return packageName;
	}

	public String getLabelName() {
		return label;
	}

	public String getActivityName() {
		return activity;
	}
}
