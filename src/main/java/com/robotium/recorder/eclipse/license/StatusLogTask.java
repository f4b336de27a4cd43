/*
 * Runnable that passes RecorderSetup.hasAdbError a message made of a decoded prefix, the
 * application name from ExportController and a decoded suffix.
 */
package com.robotium.recorder.eclipse.license;

import com.robotium.recorder.eclipse.export.ExportController;

class StatusLogTask implements Runnable {

	private static final int[] KEY = {46, 51, 54, 83, 105};

	private static final String[] lookupStrings = new String[]{
		decode(""), decode("")
	};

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
		// The app name is read when run executes, so the message uses the export state at that
		// moment.
		RecorderSetup.hasAdbError(new StringBuilder(lookupStrings[0]).append(ExportController.getAppName()).append(lookupStrings[1]).toString());
	}
}
