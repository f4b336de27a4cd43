/*
 * Holds two strings and compares pairs field by field. fromMatrix builds one pair from each row of
 * a two-dimensional array.
 */
package com.robotium.recorder.eclipse.license;

public class StringPair {
	String first;
	String second;

	public StringPair(String[] values) {
		// A row shorter than two entries throws ArrayIndexOutOfBoundsException, and any entries
		// after the second are ignored.
		this.first = values[0];
		this.second = values[1];
	}

	public boolean matches(StringPair other) {
		// equals is called on the other pair's fields, so a null field there throws a
		// NullPointerException.
		return other.first.equals(first) && other.second.equals(second);
	}

	@Override
	public String toString() {
		return first + "," + second;
	}

	public static StringPair[] fromMatrix(String[][] values) {
		StringPair[] result = new StringPair[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = new StringPair(values[i]);
		}
		return result;
	}

	public StringPair(String first, String second) {
		this.first = first;
		this.second = second;
	}
}
