package unnamed;

/**
 * Runnable that calls show on the menu's okeyGame screen.
 */
final class ScreenRefresher implements Runnable
{
	private final MainMenu menu;

	ScreenRefresher(MainMenu menu)
	{
		this.menu = menu;
	}

	public final void run()
	{
		this.menu.okeyGame.show();
	}
}
