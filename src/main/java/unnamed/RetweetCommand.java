/*
 * Opens the composer prefilled as "RT @" plus the tweet's user title and the tweet text, separated
 * by one space.
 */
package unnamed;

final class RetweetCommand implements ItemEventHandler {
    private final TweetDetailPanel2 owner;

    RetweetCommand(TweetDetailPanel2 owner) {
        this.owner = owner;
    }

    public final void handle(CommandEvent event) {
        TwitterNavigator.getInstance().showComposerWithText("RT @" + TweetDetailPanel2.getTweet(owner).user.title + " " + TweetDetailPanel2.getTweet(owner).tweetText);
    }
}
