/*
 * Runnable that clears the generated test code for the test named in Settings.testName. Unless it
 * was constructed with skipLog set, it first passes RecorderSetup.hasAdbError a message made of a
 * decoded prefix and that name.
 */
package com.robotium.recorder.eclipse.license;

import com.robotium.recorder.core.codegen.GenerateRobotiumCodeSource;
import com.robotium.recorder.eclipse.d.Settings;

class ClearTestCodeTask implements Runnable {
	private final boolean skipLog;

	private static final int[] KEY = {26, 66, 41, 54, 15};

	private static final String lookupString = decode("");
	ClearTestCodeTask(boolean skipLog) {
		this.skipLog = skipLog;
	}

	// Each character is XORed with the key, cycling every five characters.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int i = 0;
		while (i < chars.length) {
			chars[i] ^= KEY[i % 5];
			i++;
		}
		return new String(chars).intern();
	}

	@Override
	public void run() {
		if (!skipLog)
			RecorderSetup.hasAdbError(new StringBuilder(lookupString).append(Settings.testName).toString());

		// The test name is read when run executes, not when the task is created, so a later change
		// to Settings.testName decides which test is cleared.
		GenerateRobotiumCodeSource.clearTestCode(Settings.testName);
	}
}
