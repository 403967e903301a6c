package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XML pull reader over kxml2. Event codes are the XmlPullParser ones: 1 = END_DOCUMENT,
 * 2 = START_TAG, 3 = END_TAG, 4 = TEXT.
 */
public class XmlReader {

	private final KXmlParser parser = new KXmlParser();

	public void setInput(Reader reader) throws XmlParseException {
		try {
			parser.setInput(reader);
		} catch (XmlPullParserException e) {
			throw new XmlParseException(e);
		}
	}

	public void parse(Reader reader) throws XmlParseException {
		setInput(reader);
	}

	/** Moves to the next event and returns its code. */
	public int next() throws XmlParseException, IOException {
		try {
			return parser.next();
		} catch (XmlPullParserException e) {
			throw new XmlParseException(e);
		}
	}

	public int nextEvent() throws XmlParseException, IOException {
		return next();
	}

	public int getEventType() {
		try {
			return parser.getEventType();
		} catch (XmlPullParserException e) {
			// kxml2 never throws here
			throw new RuntimeException(e.getMessage());
		}
	}

	/** The tag name on START_TAG and END_TAG; null on other events. */
	public String getName() {
		return parser.getName();
	}

	/** The text of the current event. */
	protected String text() {
		return parser.getText();
	}

	/**
	 * On a START_TAG: reads the element's text and leaves the reader on its END_TAG.
	 */
	public String nextText() throws XmlParseException, IOException {
		try {
			return parser.nextText();
		} catch (XmlPullParserException e) {
			throw new XmlParseException(e);
		}
	}
}
