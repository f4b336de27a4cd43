/*
 * Holds the values of the app under test in static fields, filled by one of two routes.
 * exportProject reads a workspace project's AndroidManifest.xml and project.properties, while
 * exportFiles takes values already extracted from an .apk. Both routes overwrite the same fields,
 * so the last call wins, and the getters return "" until one of them has run. activityName and
 * outputPath are set by neither route and change only through their setters.
 */
package com.robotium.recorder.eclipse.export;

import com.robotium.recorder.eclipse.d.StartPage;
import com.robotium.recorder.eclipse.parser.HeaderFileReader;
import com.robotium.recorder.eclipse.parser.XmlDataParser;

import java.io.File;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;

/** The export's state, set from the start page's choice. */
public class ExportController {
	public static boolean abort = false;
	private static String appName = "", packageName = "", targetPackage = "", activityName = "", launchClass = "";
	private static String reportName = "", appFileName = "", outputPath = "";

	/** Reads the selected workspace project's manifest and target; false, with an error dialog, when it can't. */
	public static boolean exportProject(IPath location, Shell shell, Button button) {
		try {
			XmlDataParser manifest = new XmlDataParser(location.append("AndroidManifest.xml").toFile());
			// Null values from the manifest become "", so this route never leaves null in these
			// fields.
			appName = manifest.getIdValue() == null ? "" : manifest.getIdValue();
			launchClass = manifest.getSelectedName() == null ? "" : manifest.getSelectedName();
			packageName = manifest.getText() == null ? "" : manifest.getText();
			String target = new HeaderFileReader(location.append("project.properties").toFile()).getHeaderLine();
			targetPackage = target == null ? "" : target;
			reportName = StartPage.getSelectedProject().getName();
			// On this route the app file name is the launch class.
			appFileName = launchClass;
			return true;
		} catch (Exception e) {
			// Any failure, such as a missing manifest or properties file, shows the exception's
			// message; a null message is shown as "null". Fields assigned before the failure keep
			// their new values.
			MessageDialog.openError(shell, "", String.valueOf(e.getMessage()));
			return false;
		}
	}

	/** Takes the .apk route's values. */
	public static void exportFiles(String appPackage, String version, String labelName, String apkPackage, String minSdk, String activity) {
		appName = apkPackage == null ? "" : apkPackage;
		reportName = labelName == null ? "" : labelName;
		// packageName and targetPackage take minSdk and version as given, null included, unlike
		// the other fields here.
		packageName = minSdk;
		targetPackage = version;
		launchClass = activity == null ? "" : activity;
		appFileName = appPackage;
	}

	public static String getAppName() {
		return appName;
	}

	public static String getPackageName() {
		return packageName;
	}

	public static void setPackageName(String name) {
		packageName = name;
	}

	public static String getTargetPackage() {
		return targetPackage;
	}

	public static void setTargetPackage(String name) {
		targetPackage = name;
	}

	public static String getActivityName() {
		return activityName;
	}

	public static void setActivityName(String name) {
		activityName = name;
	}

	public static String getLaunchClass() {
		return launchClass;
	}

	public static String getReportName() {
		return reportName;
	}

	public static String getProjectName() {
		return StartPage.getProjectName();
	}

	public static String getAppFileName() {
		return appFileName;
	}

	public static String getOutputPath() {
		return outputPath;
	}

	public static void setOutputPath(String path) {
		outputPath = path;
	}

	public static String getExportPath() {
		// An empty output path gives "". Otherwise File normalizes separators, so "out/dir/"
		// becomes "out/dir".
		return outputPath.isEmpty() ? "" : new File(outputPath).getPath();
	}
}
