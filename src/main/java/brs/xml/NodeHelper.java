package brs.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Wraps one element. A path is a list of child tags, or one dot-separated string such as
 * "bank.location".
 */
public class NodeHelper {

	protected Element element;

	public NodeHelper(Element element) {
		this.element = element;
	}

	/**
	 * Appends a child element and returns it.
	 */
	public NodeHelper createNode(String tag) {
		Element child = element.getOwnerDocument().createElement(tag);
		element.appendChild(child);
		return new NodeHelper(child);
	}

	/**
	 * The constant's name is the tag.
	 */
	public NodeHelper createNode(Enum<?> tag) {
		return createNode(tag.name());
	}

	/**
	 * Every element found at the path, in document order; an empty array when there is none.
	 */
	public NodeHelper[] getNodes(String... path) {
		List<Element> found = List.of(element);
		for (String tag : split(path)) {
			List<Element> next = new ArrayList<>();
			for (Element parent : found) {
				next.addAll(getChildren(parent, tag));
			}
			found = next;
		}
		return wrap(found);
	}

	/**
	 * The text of the first element at the path, or null when there is none.
	 */
	public String getValue(String... path) {
		NodeHelper[] nodes = getNodes(path);
		return nodes.length == 0 ? null : nodes[0].element.getTextContent();
	}

	/**
	 * Sets the text of the element at the path, creating the elements that are missing.
	 */
	public void assign(String value, String... path) {
		NodeHelper current = this;
		for (String tag : split(path)) {
			List<Element> children = getChildren(current.element, tag);
			current = children.isEmpty() ? current.createNode(tag) : new NodeHelper(children.get(0));
		}
		current.element.setTextContent(value);
	}

	public String getTagName() {
		return element.getTagName();
	}

	public NodeHelper[] getAllChildren() {
		return wrap(getChildren(element, null));
	}

	private static String[] split(String[] path) {
		if (path.length == 1) {
			return path[0].split("\\.");
		}
		return path;
	}

	/**
	 * Child elements with the tag, or all child elements when the tag is null.
	 */
	private static List<Element> getChildren(Element parent, String tag) {
		List<Element> children = new ArrayList<>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			if (n instanceof Element && (tag == null || tag.equals(n.getNodeName()))) {
				children.add((Element) n);
			}
		}
		return children;
	}

	private static NodeHelper[] wrap(List<Element> elements) {
		NodeHelper[] helpers = new NodeHelper[elements.size()];
		for (int i = 0; i < helpers.length; i++) {
			helpers[i] = new NodeHelper(elements.get(i));
		}
		return helpers;
	}
}
