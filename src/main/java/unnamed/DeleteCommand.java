package unnamed;

/**
 * Delete button of an own tweet on a profile row.
 */
final class DeleteCommand implements ItemEventHandler {
	private final TweetDetailPanel2 panel;
	private final Callback2 callback;

	DeleteCommand(TweetDetailPanel2 panel, Callback2 callback) {
		this.panel = panel;
		this.callback = callback;
	}

	public final void handle(CommandEvent event) {
		Twitter.destroyStatus(Credentials.user, Credentials.password, TweetDetailPanel2.getTweet(panel).tweetId, this.callback);
	}
}
