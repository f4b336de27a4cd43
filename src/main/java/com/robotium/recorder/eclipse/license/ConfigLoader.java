/*
 * Builds a command from a decoded string table plus the caller's id, runs it through
 * RecorderSetup.runAndroidCommand and wraps the returned lines in a CommandOutput. The table is
 * filled in the static initializer, which runs before any call to buildRequest.
 */
package com.robotium.recorder.eclipse.license;

public class ConfigLoader {
	public static String label = "";

	public static CommandOutput buildRequest(String id) {
		// The first slot is left empty.
		String[] result = RecorderSetup.runAndroidCommand(new String[] {
				null, strings[1], strings[2], strings[0], id, strings[3] });
		return new CommandOutput(result);
	}
	private static final String[] strings;
	static {
		String[] x = { "", "", "", "" };
		for (int i = 0; i < x.length; i++) {
			x[i] = decode(x[i]);
		}
		strings = x;
	}

	// Undoes the XOR encoding of the string table.
	private static String decode(String encoded) {
		// XOR is its own inverse, and the key cycles with the position modulo 5. For example, the
		// character at index 7 uses key 43, because 7 % 5 = 2.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 92;
				break;
			case 1:
				key = 16;
				break;
			case 2:
				key = 43;
				break;
			case 3:
				key = 121;
				break;
			default:
				key = 45;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal decoded strings share one pooled instance.
		return new String(chars).intern();
	}
}
