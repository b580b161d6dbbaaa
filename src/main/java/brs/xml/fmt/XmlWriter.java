package brs.xml.fmt;

import brs.log.Level;
import brs.log.Log;
import brs.xml.XmlCreationException;
import brs.xml.XmlData;

import java.io.File;
import java.io.IOException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Formats an XML tree into a readable file.
 */
public class XmlWriter extends XmlFormatterBase {

	private static final String XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	/**
	 * Sample test driver.
	 * @param args
	 * @throws XmlCreationException
	 * @throws IOException
	 */
	public static void main(String[] args) throws XmlCreationException, IOException {

		Log.setLevel(Level.WRN);

		XmlData data = new XmlData(null, new File("/Users/example/test.xml"));

		XmlWriter writer = new XmlWriter(data.getTop());
		System.out.println(writer.toString());

		System.out.println(" ---------- ");
		System.out.println(data.getValue("bank.location"));
	}

	/**
	 * Uses the default XML declaration.
	 *
	 * @param baseNode
	 */
	public XmlWriter(Node baseNode) {
		super(XML_DECLARATION, baseNode);
	}

	/**
	 * @return  Contents of this object as a String.
	 */
	@Override
	public String toString() {
		StringBuilder  bob = preProcess();

		processNode(baseNode, bob, 0);

		return postProcess(bob);
	}

	/**
	 * Handle an ordinary Node,
	 * @param node         Node to examine.
	 * @param bob          Buffer to fill
	 * @param indentation  Amount of indentation to apply.
	 */
	protected void processNode(Node node, StringBuilder bob, int indentation) {
		short nodeType = node.getNodeType();

		// Node types other than these four are logged and left out of the output.
		if (nodeType == Node.TEXT_NODE) {
			addTextNode(node, bob);
		} else
		if (nodeType == Node.ELEMENT_NODE) {
			addElement(node, bob, indentation);
		} else
		if (nodeType == Node.COMMENT_NODE) {
			addComment(node, bob, indentation);
		} else
		if (nodeType == Node.CDATA_SECTION_NODE) {
			addCDataNode(node, bob);
		} else
			Log.error("Unhandled node type: ", nodeType, " - ", NodeTypes.getNodeType(node));
	}

	/**
	 * Output a Node and its valid children.
	 * @param node         Node to examine.
	 * @param bob          Buffer to fill
	 * @param indentation  Amount of indentation to apply.
	 */
	protected void addElement(Node node, StringBuilder bob, int indentation) {

		// Drops whitespace at the end of the buffer so the element starts directly on its own
		// indented line.
		removeTrailing(bob);
		newLine(bob, indentation);

		bob.append(getTagValues(node));

		NodeStatus nodeStatus = new NodeStatus(node);

		// An element holding only whitespace text still counts as having children, so it is
		// written as <a></a>, not <a/>.
		if (nodeStatus.hasChildren()) {
			bob.append(">");

			int startLine = numberLines;

			NodeList nodes = node.getChildNodes();

			for (int i = 0; i < nodes.getLength(); i++) {
				Node n = nodes.item(i);

				// Each level adds indentationWidth; with width 3, a grandchild of the base node
				// gets 6 spaces.
				processNode(n, bob, indentation + indentationWidth);
			}

			// If we've added new lines any of the child nodes, properly indent the close.
			if (numberLines != startLine) {
				// When only text or CDATA was written, the close tag stays on the same line:
				// <a>text</a>.
				newLine(bob, indentation);
			}

			bob.append("</");
			bob.append(node.getNodeName());
			bob.append(">");

		} else {
			bob.append("/>");
		}
	}
}
