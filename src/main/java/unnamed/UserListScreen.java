package unnamed;

/**
 * Following / Followers: a tweet list whose rows are the users of a UserPage (each user with its
 * last status).
 */
public final class UserListScreen extends TweetListScreen {

	public UserListScreen(String title) {
		super(title);
	}

	public final void accept(Object o) {
		super.accept(o instanceof UserPage ? ((UserPage) o).users : o);
	}
}
