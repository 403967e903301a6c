/*
 * On any action, opens the compose view prefilled with "@" followed by the owning status author's
 * title.
 */
package unnamed;

/**
 * Listener for reply click events.
 */
final class ReplyListener implements ItemEventHandler
{
    private final TweetItem owner;

    ReplyListener(TweetItem owner)
    {
        this.owner = owner;
    }

    public final void onAction(CommandEvent event)
    {
        TwitterUiController.getInstance().showComposeText("@" + owner.status.author.title);
    }
}
