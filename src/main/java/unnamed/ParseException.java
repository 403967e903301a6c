package unnamed;

/**
 * A malformed document met by PullReader (wraps the kxml2 XmlPullParserException).
 */
public class ParseException extends Exception {

	public ParseException(String message) {
		super(message);
	}

	public ParseException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
