/*
 * On any event, asks Twitter to destroy the panel's current tweet by tweetId, using the
 * Credentials user and password; the outcome goes to the stored callback, and currentItem must be
 * a TweetItem.
 */
package unnamed;

final class TaskEventHandler implements ItemEventHandler {
    private final Callback2 callback;
    private final TweetDetailPanel panel;

    TaskEventHandler(TweetDetailPanel panel, Callback2 cb) {
        this.panel = panel;
        this.callback = cb;
    }

    public final void handle(CommandEvent event) {
        Twitter.getInstance();
        Twitter.destroyStatus(Credentials.user, Credentials.password, ((TweetItem) this.panel.currentItem).tweetId, this.callback);
    }
}
