/*
 * Parses an XML file with SAX inside its constructor and captures a few attribute values for the
 * getters, relying on the stack of open elements kept by PathTrackingHandler. Each constructor
 * fills the protected element-name fields from its own slice of the decoded label table.
 * startElement checks the current nesting against several label paths in turn and records the
 * attribute of the first one that matches. Both constructors also change shared static state after
 * parsing: the path constructor flips RecorderState.toggled when parseCount is nonzero, and the
 * File constructor increments parseCount when toggled is set.
 */
package com.robotium.recorder.eclipse.parser;

import com.robotium.recorder.eclipse.license.RecorderState;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XmlDataParser extends PathTrackingHandler {
	private static final String[] labels;
	protected final String typeElement;
	protected final String nameElement;
	protected final String valueElement;
	protected final String groupElement;
	protected final String idElement;
	protected final String textElement;
	protected final String pathElement;
	protected final String kindElement;
	protected final String versionElement;

	protected String idValue;
	protected String nameValue;
	protected String selectedName;
	protected String text;

	static {
		// Of the 27 entries, indexes 0 to 8 are used by startElement, 9 to 17 by the path
		// constructor and 18 to 26 by the File constructor.
		String[] encoded = {
			"", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", ""
		};
		String[] strings = new String[27];
		for (int n = 0; n < encoded.length; n++) {
			char[] array = encoded[n].toCharArray();
			int i = 0;
			// each character is XOR-ed with a repeating five-character key
			while (i < array.length) {
				int key;
				switch (i % 5) {
					case 0:
						key = '_';
						break;
					case 1:
						key = '-';
						break;
					case 2:
						key = '>';
						break;
					case 3:
						key = '[';
						break;
					default:
						key = 'J';
						break;
				}
				array[i] = (char) (array[i] ^ key);
				i++;
			}
			strings[n] = new String(array).intern();
		}
		labels = strings;
	}

	//constructor FilePath
	public XmlDataParser(String path) throws SAXException, ParserConfigurationException, IOException{
		// The counter is read before parsing, so the later flip depends on its value at the start
		// of this call.
		int count = PathTrackingHandler.parseCount;
		this.typeElement = XmlDataParser.labels[15];
		this.nameElement = XmlDataParser.labels[13];
		this.valueElement = XmlDataParser.labels[10];
		this.groupElement = XmlDataParser.labels[9];
		this.idElement = XmlDataParser.labels[12];
		this.textElement = XmlDataParser.labels[16];
		this.pathElement = XmlDataParser.labels[11];
		this.kindElement = XmlDataParser.labels[14];
		this.versionElement = XmlDataParser.labels[17];

		this.idValue = null;
		this.nameValue = null;
		this.selectedName = null;
		// text starts empty rather than null, so getText returns an empty string when no element
		// matched.
		this.text = "";

		File file = new File(path);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// external entities and DTDs are not loaded while parsing
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXParser parser = factory.newSAXParser();
		// Parsing runs the handler callbacks on this object, so all captured values are set before
		// the constructor returns.
		parser.parse(file, this);
		if (count != 0) {
			RecorderState.toggled = !RecorderState.toggled;
		}
	}

	//constructor File
	public XmlDataParser(File file) throws SAXException, ParserConfigurationException, IOException{
		this.typeElement = XmlDataParser.labels[23];
		this.nameElement = XmlDataParser.labels[18];
		this.valueElement = XmlDataParser.labels[20];
		this.groupElement = XmlDataParser.labels[25];
		this.idElement = XmlDataParser.labels[21];
		this.textElement = XmlDataParser.labels[19];
		this.pathElement = XmlDataParser.labels[24];
		this.kindElement = XmlDataParser.labels[22];
		this.versionElement = XmlDataParser.labels[26];

		this.idValue = null;
		this.nameValue = null;
		this.selectedName = null;
		this.text = "";

		SAXParserFactory factory = SAXParserFactory.newInstance();
		// external entities and DTDs are not loaded while parsing
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXParser parser = factory.newSAXParser();
		try {
			parser.parse(file, this);
			// This is reached only after a parse without an exception; a SAXException leaves the
			// counter unchanged.
			if (RecorderState.toggled) {
				PathTrackingHandler.parseCount = PathTrackingHandler.parseCount + 1;
			}
		} catch (SAXException e) {
			throw e;
		}
	}

	public	String getIdValue() {
		return this.idValue;
	}

	public String getSelectedName(){
		return this.selectedName;
	}

	public	String getText() {
		return this.text;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes att) {
		int count = PathTrackingHandler.parseCount;
		// The name is pushed before matching so that the current element counts toward the path
		// depth.
		this.elements.push(qName);

		boolean path = matchesPath(XmlDataParser.labels[4]);
		// With a nonzero counter the other checks are skipped, and text is set only from the
		// result of the first path check.
		if (count == 0) {
			if (path) {
				this.idValue = att.getValue(XmlDataParser.labels[8]);
				return;
			}

			path = matchesPath(XmlDataParser.labels[5]);
			if (path) {
				this.nameValue = att.getValue(XmlDataParser.labels[7]);
				return;
			}

			// selectedName copies whichever nameValue was last recorded before this element, so
			// document order decides the result.
			path = matchesPath(XmlDataParser.labels[2]);
			if (path) {
				String element = att.getValue(XmlDataParser.labels[6]);
				if (element.equals(XmlDataParser.labels[0]))
					this.selectedName = this.nameValue;
				return;
			}

			String condition = XmlDataParser.labels[1];
			path = matchesPath(condition);
		}
		if (path) {
			String value = att.getValue(XmlDataParser.labels[3]);
			this.text = value;
		}
	}
}
