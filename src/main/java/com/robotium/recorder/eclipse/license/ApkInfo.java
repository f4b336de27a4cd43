package com.robotium.recorder.eclipse.license;

/** What the asset tool tells of an .apk. */
public interface ApkInfo {
	boolean isValid();

	String getError();

	int getVersion();

	String getAppLabel();

	String getPackageName();

	int getSdkVersion();

	String getAppPackage();

	String getLabelName();

	String getActivityName();
}
