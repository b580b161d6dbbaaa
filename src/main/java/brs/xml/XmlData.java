/*
 * Builds or loads a DOM document and works on its root element through NodeHelper. One constructor
 * makes an empty document whose root is named after an enum constant; the other parses a file and
 * checks its root tag against that constant's name. makeXmlDoc renders the root through XmlWriter,
 * and saveXml writes that text as UTF-8, replacing any existing file.
 */
package brs.xml;

import brs.xml.fmt.XmlWriter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Wraps a whole document; the root element is the node this helper works on.
 */
public class XmlData extends NodeHelper {

	/**
	 * Starts a new document whose root element is named after the tag.
	 */
	public XmlData(Enum<?> root) {
		super(createDocument(root.name()));
	}

	/**
	 * Reads a file. A null root accepts any root element.
	 */
	public XmlData(Enum<?> root, File file) throws IOException, XmlCreationException {
		super(readDocument(file));
		// The tag must match the constant's name exactly, case included, and the file is already
		// fully parsed when the mismatch is thrown.
		if (root != null && !root.name().equals(getTagName())) {
			throw new XmlCreationException("Expected root element \"" + root.name() + "\" but found \"" + getTagName()
					+ "\" in " + file.getName());
		}
	}

	public Element getTop() {
		return element;
	}

	public String makeXmlDoc() {
		return new XmlWriter(getTop()).toString();
	}

	public void saveXml(File file) throws IOException {
		Files.writeString(file.toPath(), makeXmlDoc(), StandardCharsets.UTF_8);
	}

	private static DocumentBuilder getBuilder() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			// Turns the checked configuration failure into an unchecked one, so the constructors
			// only declare I/O and format errors.
			throw new IllegalStateException(e);
		}
	}

	private static Element createDocument(String rootTag) {
		Document document = getBuilder().newDocument();
		document.appendChild(document.createElement(rootTag));
		return document.getDocumentElement();
	}

	private static Element readDocument(File file) throws IOException, XmlCreationException {
		try {
			// Only parse errors become XmlCreationException with the file name; an IOException
			// from reading passes through as it is.
			return getBuilder().parse(file).getDocumentElement();
		} catch (SAXException e) {
			throw new XmlCreationException(file.getName() + " is not a valid XML file: " + e.getMessage(), e);
		}
	}
}
