/*
 * On any action, prepares the request layer and then sends the stored credentials with the owning
 * tweet's status id, with results going to the given callback.
 */
package unnamed;

/**
 * Listener for the click events for each action.
 */
final class ItemAction implements ItemEventHandler
{
    private final ResponseCallback cb;
    private final TweetItem        owner;

    ItemAction(TweetItem owner, ResponseCallback cb)
    {
        this.owner = owner;
        this.cb = cb;
    }

    public final void onAction(CommandEvent event)
    {
        Requests.prepare();
        Requests.send(Credentials2.username, Credentials2.password, owner.status.id, cb);
    }
}
