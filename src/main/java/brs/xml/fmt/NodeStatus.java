package brs.xml.fmt;

import brs.log.Log;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Examines a node's children to determine how to handle them.
 */
public class NodeStatus {

	String  type;
	String  name;

	boolean hasChildElements = false;
	boolean hasTextNodes     = false;

	/**
	 * @param node  Node to examine.
	 */
	public NodeStatus(Node node) {
		type = NodeTypes.getNodeType(node);
		name = node.getNodeName();

		scanChildren(node);
	}

	/**
	 * @return   Whether the node has any valid children.
	 */
	public boolean hasChildren() {
		return hasChildElements | hasTextNodes;
	}

	/**
	 * @return   String representation of this object.
	 */
	@Override
	public String toString() {
		StringBuilder bob = new StringBuilder("Node: ");

		bob.append(name);
		bob.append(", type=");
		bob.append(type);
		bob.append(", ChildElements=");
		bob.append(hasChildElements);
		bob.append(", TextNodes=");
		bob.append(hasTextNodes);

		return bob.toString();
	}

	/**
	 * @param node  Node to examine
	 */
	private void scanChildren(Node node) {
		NodeList nodes = node.getChildNodes();

		// Comments and CDATA sections count as text, so any text, comment or CDATA child makes
		// hasChildren() true. Other node types are only traced and never count.
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);

			int nodeType = n.getNodeType();
			switch (nodeType) {
				case Node.TEXT_NODE:
					String value = n.getNodeValue();

					// Any non-null value counts, including whitespace-only indentation, so such an
					// element is still reported as having children.
					if (value != null) {
						hasTextNodes = true;
					}
					break;

				case Node.ELEMENT_NODE:
					hasChildElements = true;
					break;

				case Node.COMMENT_NODE:
					hasTextNodes = true;
					break;

				case Node.CDATA_SECTION_NODE:
					hasTextNodes = true;
					break;

				default:
					Log.trace("Unhandled node type: ", NodeTypes.getNodeType(n), " -- ", n.getNodeName(), ": ", nodeType);
			}
		}
	}
}
