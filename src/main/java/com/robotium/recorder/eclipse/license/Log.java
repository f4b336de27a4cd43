package com.robotium.recorder.eclipse.license;

import org.eclipse.core.runtime.ILog;

/** The recorder's logger: writes to the plug-in's log. */
public class Log {
	public static final Log logger = new Log();

	public static void log(String message) {
		ILog.of(Log.class).info(message);
	}
}
