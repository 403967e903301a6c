package unnamed;

/**
 * Callback that notifies the tweet's listener when a request succeeds.
 */
final class RefreshCallback implements ResponseCallback
{
    private final TweetItem owner;

    RefreshCallback(TweetItem owner)
    {
        this.owner = owner;
    }

    public final void onSuccess(Object arg)
    {
        // With no listener set, success is dropped. Otherwise onTweetRefreshed runs before
        // notifyChanged.
        if(owner.listener != null)
        {
            owner.listener.onTweetRefreshed(owner);
            owner.listener.notifyChanged();
        }
    }

    /**
     * Errors are ignored; the listener hears only of success.
     */
    public final void onError(Exception e, String message)
    {
    }
}
