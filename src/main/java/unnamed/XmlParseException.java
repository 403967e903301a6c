package unnamed;

/**
 * A malformed document met by XmlReader (wraps the kxml2 XmlPullParserException).
 */
public class XmlParseException extends ParseException {

	public XmlParseException(String message) {
		super(message);
	}

	public XmlParseException(Throwable cause) {
		super(cause);
	}
}
