/*
 * Maps a DOM node's type code to a readable name for log lines. A code outside the twelve
 * constants listed here gives "Unknown".
 */
package brs.xml.fmt;

import org.w3c.dom.Node;

/**
 * Readable names of DOM node types, for log lines.
 */
public class NodeTypes {

	public static String getNodeType(Node node) {
		switch (node.getNodeType()) {
			case Node.ELEMENT_NODE:
				return "Element";
			case Node.ATTRIBUTE_NODE:
				return "Attribute";
			case Node.TEXT_NODE:
				return "Text";
			case Node.CDATA_SECTION_NODE:
				return "CDATA Section";
			case Node.ENTITY_REFERENCE_NODE:
				return "Entity Reference";
			case Node.ENTITY_NODE:
				return "Entity";
			case Node.PROCESSING_INSTRUCTION_NODE:
				return "Processing Instruction";
			case Node.COMMENT_NODE:
				return "Comment";
			case Node.DOCUMENT_NODE:
				return "Document";
			case Node.DOCUMENT_TYPE_NODE:
				return "Document Type";
			case Node.DOCUMENT_FRAGMENT_NODE:
				return "Document Fragment";
			case Node.NOTATION_NODE:
				return "Notation";
			// Codes from other DOM levels or implementations land here instead of throwing.
			default:
				return "Unknown";
		}
	}
}
