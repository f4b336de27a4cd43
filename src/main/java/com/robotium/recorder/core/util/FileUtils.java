/*
 * Keeps the plug-in's settings and licence fields as strings in the instance-scope preference node
 * named by the plug-in ID. Values are read back with "" as the default, and each write is flushed
 * to storage straight away. Typed getters parse those strings: a boolean is true only for the text
 * "true" (case ignored), and the licence count falls back to 0. It also reads text resources
 * bundled under /templates and turns a dotted class name into its package path.
 */
package com.robotium.recorder.core.util;

import com.robotium.recorder.eclipse.Activator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;

/** The plug-in's stored choices and licence state (its preferences), and its templates. */
public class FileUtils {
	private static final String ACCEPTED = "accepted";

	private static IEclipsePreferences prefs() {
		return InstanceScope.INSTANCE.getNode(Activator.ID);
	}

	private static String get(String key) {
		// A key that was never stored reads as "", so getBoolean gives false for it and
		// getLicenseCount gives 0.
		return prefs().get(key, "");
	}

	private static void set(String key, String value) {
		// A null value is stored as "" because the preference API rejects null values. If flush
		// fails, the value still holds in memory for this session.
		prefs().put(key, value == null ? "" : value);
		try {
			prefs().flush();
		} catch (Exception e) {
			// kept in memory
		}
	}

	public static boolean getBoolean(String key) {
		return Boolean.parseBoolean(get(key));
	}

	public static String getLicenseKeyString() {
		return get("licenseKey");
	}

	public static void setLicenseStatus(String status) {
		set("licenseStatus", status);
	}

	public static void setLicenseCount(String count) {
		set("licenseCount", count);
	}

	public static int getLicenseCount() {
		try {
			// Empty or non-numeric text, such as "" or "5x", ends up in the catch and counts as 0.
			return Integer.parseInt(get("licenseCount"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static void setLicenseType(String type) {
		set("licenseType", type);
	}

	/** True only when a licence check accepted the stored key. */
	public static boolean checkValidLicense() {
		// Both conditions must hold: a key is stored, and the status is exactly "accepted" (case
		// matters).
		return !getLicenseKeyString().isEmpty() && ACCEPTED.equals(get("licenseStatus"));
	}

	public static String getAPKSelection() {
		return get("apkSelection");
	}

	public static void setAPKSelection(String path) {
		set("apkSelection", path);
	}

	public static String getTestProjectSelection() {
		return get("testProjectSelection");
	}

	public static void setTestProjectSelection(String name) {
		set("testProjectSelection", name);
	}

	public static void setUseSleep(String value) {
		set("useSleep", value);
	}

	public static void setKeepUserData(String value) {
		set("keepUserData", value);
	}

	public static void setClassOverString(String value) {
		set("classOverString", value);
	}

	public static void setRecordClickCoordinates(String value) {
		set("recordClickCoordinates", value);
	}

	/** A template shipped inside the plug-in. */
	public static String readTemplate(String name) throws IOException {
		InputStream in = Activator.class.getResourceAsStream("/templates/" + name);
		if (in == null)
			throw new IOException("no template " + name);
		// readToString closes the stream when it has read it.
		return readToString(in);
	}

	public static String readToString(InputStream in) throws IOException {
		try (in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			// The bytes are decoded as UTF-8 whatever the platform's default charset is.
			return out.toString(StandardCharsets.UTF_8);
		}
	}

	/** a.b.C -> a/b */
	public static String sourceDirectoryFromClassName(String className) {
		int dot = className.lastIndexOf('.');
		// For "a.b.C" the last dot is at index 3, giving "a.b" and then "a/b". A name with no dot
		// gives "".
		return dot < 0 ? "" : className.substring(0, dot).replace('.', '/');
	}
}
