package unnamed;

final class ScreenCloseListener implements ItemEventHandler
{
	private final SearchScreen2 screen;

	ScreenCloseListener(SearchScreen2 appForm)
	{
		screen = appForm;
	}

	public final void handle(final CommandEvent ev)
	{
		// Runs the search of the form passed in, whatever event arrives.
		screen.runSearch();
	}
}
