/*
 * Command handler that asks its TweetScreen to open the currently selected tweet.
 */
package unnamed;

final class ScreenEventForwarder implements ItemEventHandler
{
	private final TweetScreen screen;

	ScreenEventForwarder(final TweetScreen screen)
	{
		this.screen = screen;
	}

	public final void handle(final CommandEvent ev)
	{
		this.screen.openSelectedTweet();
	}
}
