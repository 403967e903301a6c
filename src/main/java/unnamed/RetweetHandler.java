/*
 * Opens the composer with "RT @", the current tweet's user title, a space and its text, giving for
 * example "RT @name hello"; currentItem must be a TweetItem.
 */
package unnamed;

final class RetweetHandler implements ItemEventHandler {
    private final TweetDetailPanel panel;

    RetweetHandler(TweetDetailPanel panel) {
        this.panel = panel;
    }

    public final void handle(CommandEvent event) {
        TwitterNavigator.getInstance().showComposerWithText(new StringBuffer().append("RT @").append(((TweetItem) this.panel.currentItem).user.title).append(" ").append(((TweetItem) this.panel.currentItem).tweetText).toString());
    }
}
