/*
 * Scans a text file for its first line that starts with a fixed prefix and, when the shared
 * PathTrackingHandler.parseCount counter is zero, keeps that line for getHeaderLine; the whole
 * read happens in the constructor.
 */
package com.robotium.recorder.eclipse.parser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class HeaderFileReader {
	private static final String[] strings;
	protected final String marker;

	protected String headerLine;

	static {
		String[] encoded = { "", "" };
		String[] decoded = new String[2];
		for (int n = 0; n < encoded.length; n++) {
			char[] array = encoded[n].toCharArray();
			int i = 0;
			// each character is XOR-ed with a repeating five-character key
			while (i < array.length) {
				int key;
				switch (i % 5) {
					case 0:
						key = 'J';
						break;
					case 1:
						key = 'Y';
						break;
					case 2:
						key = '/';
						break;
					case 3:
						key = 'P';
						break;
					default:
						key = 'U';
						break;
				}
				array[i] = (char) (array[i] ^ key);
				i++;
			}
			decoded[n] = new String(array).intern();
		}
		strings = decoded;
	}

	public HeaderFileReader(File file)
			throws IOException {
		// The counter is read once, so the choice to store the line is fixed for this whole read.
		int count = PathTrackingHandler.parseCount;
		this.marker = HeaderFileReader.strings[0];
		try (BufferedReader headerFileBR = new BufferedReader(new FileReader(file))) {
			while (true) {
				String line = headerFileBR.readLine();
				if (line == null && count == 0)
					return;
				if (!line.startsWith(HeaderFileReader.strings[1]))
					continue;
				// With a nonzero counter the scan stops at the first matching line but headerLine
				// stays null, so getHeaderLine returns null.
				if (count == 0) {
					this.headerLine = line;
				}
				return;
			}
		}
	}

	public	String getHeaderLine(){
		return this.headerLine;
	}
}
