/*
 * Shared static flags that the wizard pages read and write; all start as false. logger is the same
 * instance as Log.logger.
 */
package com.robotium.recorder.eclipse.license;

/** The flags the wizard pages share, and their logger. */
public class RecorderState {
	public static final Log logger = Log.logger;

	public static boolean active, canRecord, complete, configured, deviceChecked, deviceConnected, deviceProblemLogged;
	public static boolean flag, loaded, missingFilesLogged, pathUnresolved, paused, ready, recordingStarted;
	public static boolean setupDone, setupRequired, started, stepsRecorded, toggleBypass, toggled;
}
