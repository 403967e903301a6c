package unnamed;

import java.io.IOException;

/**
 * XmlReader as ResourceParser reads it: getText() on a START_TAG reads the element's text and
 * moves to its END_TAG, as XmlPullParser.nextText() does.
 */
public class PullReader extends XmlReader {

	/**
	 * On a START_TAG the element's text (the reader then stands on its END_TAG); on any other
	 * event the text of the current event.
	 */
	public String getText() throws ParseException, IOException {
		return getEventType() != 2 ? text() : nextText();
	}
}
