/*
 * Runnable that sends the stored license key through RemotePoster and records the outcome through
 * FileUtils. An exact match with one lookup string sets one status and clears the counter. A
 * response containing a second string raises the counter until it passes 10, then sets another
 * status. A third exact response sets a status and a license type, and any other response changes
 * nothing.
 */
package com.robotium.recorder.eclipse.license;

import com.robotium.recorder.core.util.FileUtils;

class LicenseChecker implements Runnable {

	private static final int[] KEY = {96, 4, 104, 69, 47};

	private static final String[] lookupStrings = new String[]{
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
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
		String result = null;
		boolean matches = false;
		result = new RemotePoster().queryRemote(FileUtils.getLicenseKeyString());
		// The response is lower-cased before each comparison, so a lookup string with upper-case
		// letters can never match.
		matches = result.toLowerCase().equals(lookupStrings[4]);
		if (matches) {
			FileUtils.setLicenseStatus(lookupStrings[3]);
			FileUtils.setLicenseCount("");
		} else {
			matches = result.toLowerCase().contains(lookupStrings[0]);
			if (matches) {
				int count = FileUtils.getLicenseCount();
				// Example: a stored count of 10 becomes 11 on this run; on the next such run 11 is
				// over 10, so the status is set and the count stays.
				if (count > 10) FileUtils.setLicenseStatus(lookupStrings[1]);
				else FileUtils.setLicenseCount(String.valueOf(++count));
			} else {
				if (result.toLowerCase().equals(lookupStrings[2])) {
					FileUtils.setLicenseStatus(lookupStrings[5]);
					FileUtils.setLicenseType(lookupStrings[6]);
				}
			}
		}
	}
}
