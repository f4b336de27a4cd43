/*
 * A base SAX handler that tracks the names of the currently open elements on a stack, so that
 * matchesPath can test the current nesting: startDocument makes a fresh stack, a subclass pushes
 * each name in startElement, and endElement pops it.
 */
package com.robotium.recorder.eclipse.parser;

import java.util.Iterator;
import java.util.Stack;

import org.xml.sax.helpers.DefaultHandler;

public class PathTrackingHandler extends DefaultHandler {
	protected Stack<String> elements;
	/**
	 * Shared by all parsers; HeaderFileReader and XmlDataParser read it, and XmlDataParser
	 * increments it.
	 */
	public static int parseCount = 0;
	private static final String separator;

	static {
		char[] array = "".toCharArray();
		int i = 0;
		// each character is XOR-ed with a repeating five-character key
		while (i < array.length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 'w';
					break;
				case 1:
					key = '\r';
					break;
				case 2:
					key = 'N';
					break;
				case 3:
					key = 'f';
					break;
				default:
					key = '1';
					break;
			}
			array[i] = (char) (array[i] ^ key);
			i++;
		}
		separator = new String(array).intern();
	}

	protected boolean matchesPath(String path){
		int count = PathTrackingHandler.parseCount;
		String[] parts = path.split (separator);

		int i = parts.length;
		// With a zero counter a path matches only when its part count equals the stack depth and
		// each part equals the element at the same depth, outermost first; for example, stack [a,
		// b] matches parts [a, b] but not [a].
		if (count == 0) {
			if (i != this.elements.size()) {
				return false;
			}
			i = 0;
		}

		Iterator<String> iterator = elements.iterator();

		// compares the open elements, outermost first, with the path parts
		boolean checkNext = (count == 0);
		while (true) {
			if (checkNext) {
				if (!iterator.hasNext()) {
					return true;
				}
				checkNext = false;
			} else {
				String s = iterator.next();
				if (!s.equals(parts[i++])) {
					return false;
				}
				checkNext = true;
			}
		}
	}

	@Override
	public void startDocument(){
		this.elements = new Stack<String>();
	}

	@Override
	public void endElement(String uri, String localName, String qName){
		this.elements.pop();
	}
}
