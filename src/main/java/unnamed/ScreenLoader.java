package unnamed;

import com.zenrivo.controller.AppController;

/**
 * Creates the NewsScreen, disposes the menu's okeyGame, waits for the menu's worker thread, then
 * shows the news screen with a flip transition. If the join is interrupted, the screen is never
 * shown.
 */
final class ScreenLoader implements Runnable
{
	private final MainMenu menu;

	ScreenLoader(MainMenu menu)
	{
		this.menu = menu;
	}

	public final void run()
	{
		try
		{
			this.menu.controller.newsScreen = new NewsScreen(this.menu.controller);
		    this.menu.okeyGame.dispose();
		    this.menu.workerThread.join();
		    AppController.showAnimated(this.menu.controller.newsScreen, false);
		}catch(InterruptedException ex)
		{
		}
	}
}
