package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XML pull reader over kxml2 (event codes as in XmlReader). getText() on a START_TAG reads the
 * element's text and moves to its END_TAG, as XmlPullParser.nextText() does.
 */
public class PullReader {

	private final KXmlParser parser = new KXmlParser();

	public void setInput(Reader reader) throws ParseException {
		try {
			parser.setInput(reader);
		} catch (XmlPullParserException e) {
			throw new ParseException(e);
		}
	}

	public int next() throws ParseException, IOException {
		try {
			return parser.next();
		} catch (XmlPullParserException e) {
			throw new ParseException(e);
		}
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

	/**
	 * On a START_TAG the element's text (the reader then stands on its END_TAG); on any other
	 * event the text of the current event.
	 */
	public String getText() throws ParseException, IOException {
		if (getEventType() != 2) {
			return parser.getText();
		}
		try {
			return parser.nextText();
		} catch (XmlPullParserException e) {
			throw new ParseException(e);
		}
	}
}
