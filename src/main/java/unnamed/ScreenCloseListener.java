package unnamed;

final class ScreenCloseListener implements ItemEventHandler
{
	private final HomeScreen2 screen;

	ScreenCloseListener(HomeScreen2 appForm)
	{
		screen = appForm;
	}

	public final void handleEvent(final CommandEvent ev)
	{
		// Closes the form passed in, whatever event arrives.
		screen.close();
	}
}
