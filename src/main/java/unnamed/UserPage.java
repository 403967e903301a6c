package unnamed;

import java.util.Vector;

/**
 * One cursored page of users (following / followers): the users as TweetItems plus the cursors of
 * the neighbouring pages.
 */
public final class UserPage {
	public long nextCursor;
	public long previousCursor;
	public Vector users = new Vector();
}
