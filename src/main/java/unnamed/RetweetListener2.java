/*
 * On any action, opens compose text built as "RT @" + author title + " " + status text; for
 * example, title x and text y give "RT @x y".
 */
package unnamed;

/**
 * Simple retweet (RT) click handler.
 */
final class RetweetListener2 implements ItemEventHandler
{
    private final TweetItem owner;

    RetweetListener2(TweetItem owner)
    {
        this.owner = owner;
    }

    public final void onAction(CommandEvent event)
    {
        TwitterUiController.getInstance().showComposeText("RT @" + owner.status.author.title + " " + owner.status.text);
    }
}
