package brs.xml;

/**
 * Thrown when a file is not XML, or when its root element is not the one asked for.
 */
@SuppressWarnings("serial")
public class XmlCreationException extends Exception {

	public XmlCreationException(String message) {
		super(message);
	}

	public XmlCreationException(String message, Throwable cause) {
		super(message, cause);
	}
}
