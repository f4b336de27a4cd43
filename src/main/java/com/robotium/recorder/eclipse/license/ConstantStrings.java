/*
 * Holds nineteen public constants, each decoded once when the class is first initialized. The
 * decoder uses its own five-key XOR cycle, which differs from the keys in the other decoders
 * shown. Any class that reads a constant triggers this initialization first, so it sees a decoded
 * value.
 */
package com.robotium.recorder.eclipse.license;

public class ConstantStrings {
	public final static String constant01 ;
	public final static String constant02 ;
	public final static String constant03;
	public final static String constant04;
	public final static String constant05;
	public final static String constant06;
	public final static String constant07;
	public final static String constant08;
	public final static String constant09;
	public final static String constant10;
	public final static String constant11;
	public final static String constant12;
	public final static String constant13;
	public final static String constant14;
	public final static String constant15;
	public final static String constant16;
	public final static String constant17;
	public final static String constant18;
	public final static String constant19;
	static {
		// The order of assignment does not matter, because each constant comes only from its own
		// literal. Java requires every final static field to be assigned exactly once here, so any
		// new constant needs its own line.
		constant15 = decode("");
		constant19 = decode("");
		constant18 = decode("");
		constant04 = decode("");
		constant16 = decode("");
		constant08 = decode("");
		constant11 = decode("");
		constant07 = decode("");
		constant14 = decode("");
		constant10 = decode("");
		constant05 = decode("");
		constant03 = decode("");
		constant13 = decode("");
		constant06 = decode("");
		constant02 = decode("");
		constant12 = decode("");
		constant01 = decode("");
		constant09 = decode("");
		constant17 = decode("");
	}

	// Undoes the XOR encoding of the constants.
	private static String decode(String encoded) {
		// Each character is XORed with the key chosen by its index modulo 5. For example, index 5
		// wraps back to key 61 and index 9 uses key 127.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 61;
				break;
			case 1:
				key = 77;
				break;
			case 2:
				key = 68;
				break;
			case 3:
				key = 33;
				break;
			default:
				key = 127;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning returns the pooled instance, so equal constants are the same object.
		return new String(chars).intern();
	}
}
