/*
 * Opens the composer prefilled with "@" and the title of the tweet's user from the owner panel,
 * ready to mention that user.
 */
package unnamed;

final class MentionCommand implements ItemEventHandler {

    private final TweetDetailPanel2 owner;

    MentionCommand(TweetDetailPanel2 owner) {
        this.owner = owner;
    }

    public final void handle(CommandEvent event) {

        TwitterNavigator.getInstance().showComposerWithText("@" + TweetDetailPanel2.getTweet(owner).user.title);
    }
}
