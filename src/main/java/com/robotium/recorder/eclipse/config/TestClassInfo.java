package com.robotium.recorder.eclipse.config;

import com.robotium.recorder.eclipse.d.Settings;
import com.robotium.recorder.eclipse.export.ExportController;

/** The package and class of the test just saved. */
public class TestClassInfo {
	public static String getTestPackage() {
		return ExportController.getAppName();
	}

	public static String getTestClassName() {
		return Settings.testName;
	}
}
