package brs.xml.fmt;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Base for formatting an XML tree.
 */
public class XmlFormatterBase {

	/**
	 * Ampersands must be replaced first, or the & in each &lt; would be escaped again. Example:
	 * a<b&c becomes a&lt;b&amp;c.
	 */
	protected static String encodeReservedCharacters(String text) {
		text = text.replace("&", "&amp;");
		text = text.replace("<", "&lt;");
		// Attribute values are written in double quotes, so a quote inside one must be escaped.
		text = text.replace("\"", "&quot;");
		// TODO: >, apostrophes
		return text;
	}

	protected String declaration;

	protected int indentationWidth = 3;

	/**
	 * Count of newLine() calls since preProcess(); subclasses compare it before and after writing
	 * children to tell whether anything wrapped.
	 */
	protected int numberLines;

	protected Node baseNode;

	/**
	 * @param declaration  optional declaration.
	 * @param baseNode     base Node.
	 */
	protected XmlFormatterBase(String declaration, Node baseNode) {
		this.declaration = declaration;
		this.baseNode = baseNode;
	}

	/**
	 * Set the width for child indentation
	 *
	 * @param indentationWidth
	 */
	public void setIndentationWidth(int indentationWidth) {
		this.indentationWidth = indentationWidth;
	}

	/**
	 * Set the declaration to use. It is only output if not null.
	 * @param declaration
	 */
	public void setDeclaration(String declaration) {
		this.declaration = declaration;
	}

	/**
	 * @return The "head" of the output. Initializes the line count and puts in the
	 *         declaration, if applicable.
	 */
	protected StringBuilder preProcess() {
		numberLines = 0;

		StringBuilder bob = new StringBuilder();

		if (declaration != null) {
			bob.append(declaration);
		}
		return bob;
	}

	/**
	 * @param    bob Contents to send out.
	 * @return   String of the top Node's contents.
	 */
	protected String postProcess(StringBuilder bob) {
		// Without a declaration the buffer starts with the root element's line break, which this
		// removes.
		return bob.toString().stripLeading();
	}

	/**
	 * Trim the buffer back to the last non-whitespace character.
	 * @param bob  Buffer.
	 */
	protected void removeTrailing(StringBuilder bob) {
		int  i;

		// i ends as the length to keep, so an empty or all-whitespace buffer ends up empty.
		// Example: "ab \n  " becomes "ab".
		for (i = bob.length(); i > 0; i--) {
			int c = bob.charAt(i - 1);

			if (!Character.isWhitespace(c)) {
				break;
			}
		}
		bob.setLength(i);
	}

	/**
	 * Move the buffer to the beginning of a new line, indented.
	 * @param bob          Buffer.
	 * @param indentation  Amount of indentation to apply.
	 */
	protected void newLine(StringBuilder bob, int indentation) {
		bob.append("\n");
		for (int i = 0; i < indentation; i++) {
			bob.append(" ");
		}
		numberLines++;
	}

	/**
	 * Get the node name, and the attributes as a string.
	 * @param node  Node whose values to get.
	 * @return      A String value of the node.
	 */
	protected String getTagValues(Node node) {
		StringBuilder tagValues = new StringBuilder("<");

		tagValues.append(node.getNodeName());

		NamedNodeMap attributes = node.getAttributes();

		// A node with no attribute map gives an empty string, and the name already built is
		// dropped.
		if (attributes == null) {
			return "";
		}

		for (int i = 0; i < attributes.getLength(); i++) {

			Node attribute = attributes.item(i);

			String value = attribute.getNodeValue();
			// Attributes with an empty value are left out altogether. The result has no closing
			// bracket; the caller appends > or />.
			if (value.length() > 0) {

				tagValues.append(" ");
				tagValues.append(attribute.getNodeName());
				tagValues.append("=\"");
				tagValues.append(encodeReservedCharacters(value));
				tagValues.append("\"");
			}
		}
		return tagValues.toString();
	}

	/**
	 * Output the contents of a comment Node.
	 * @param node         Node whose value to get.
	 * @param bob          Buffer
	 * @param indentation  Amount of indentation to apply.
	 */
	protected void addComment(Node node, StringBuilder bob, int indentation) {
		String textValue = node.getNodeValue();

		newLine(bob, indentation);
		bob.append("<!--");
		bob.append(textValue);
		bob.append("-->");
	}

	/**
	 * Output the trimmed contents of a text Node.
	 * @param node  Node whose value to get.
	 * @param bob   Buffer

	 */
	protected void addTextNode(Node node, StringBuilder bob) {
		String textValue = node.getNodeValue();

		// Remove leading and trailing white spaces.
		textValue = textValue.trim();

		bob.append(encodeReservedCharacters(textValue));
	}

	/**
	 * Output a CDATA sections's contents.
	 * @param node  Node whose value to get.
	 * @param bob   Buffer
	 */
	protected void addCDataNode(Node node, StringBuilder bob) {
		String textValue = node.getNodeValue();

		bob.append("<![CDATA[");
		bob.append(textValue);
		bob.append("]]>");
	}
}
