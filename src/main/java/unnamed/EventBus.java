/*
 * Builds the command menus of screens. A lazily created shared instance adds a Back item when the
 * controller's screen stack is not empty, then adds one of two item sets, chosen by whether stored
 * credentials exist.
 */
package unnamed;

public final class EventBus {

	private static EventBus instance = null;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static EventBus getInstance() {
		if (instance == null) {
			instance = new EventBus();
		}

		return instance;
	}

	/**
	 * Adds only the Back item, with id -2, the same id that populateMenu gives its Back item.
	 */
	public static void addBackItem(Screen targetScr) {
		targetScr.addCommand(new MenuItem("Back", -2));
	}

	public final void populateMenu(Screen targetScr) {
			if (!TwitterUiController.getInstance().getScreenStack().empty()) {
				targetScr.addCommand(new MenuItem("Back", -2));
			}
		
			// With credentials the set holds Logout (12) and the account features. Without them it
			// holds Exit (-1) and Login (1). Option, Search, the three trends and Public Timeline
			// keep the same ids in both sets.
			if (Credentials2.hasCredentials()) 
			{
				targetScr.addCommand(new MenuItem("Logout", 12));
                                targetScr.addCommand(new MenuItem("Option", 22));
				targetScr.addCommand(new MenuItem("Search User", 18));
				targetScr.addCommand(new MenuItem("Search", 13));	
				targetScr.addCommand(new MenuItem("Trend - Weekly", 4));
				targetScr.addCommand(new MenuItem("Trend - Daily", 3));
				targetScr.addCommand(new MenuItem("Trend - Current", 2));
				targetScr.addCommand(new MenuItem("Outbox", 10));
				targetScr.addCommand(new MenuItem("Inbox", 9));
				targetScr.addCommand(new MenuItem("Block List", 8));
				targetScr.addCommand(new MenuItem("Follower", 15));
				targetScr.addCommand(new MenuItem("Following", 14));
				targetScr.addCommand(new MenuItem("Public Timeline", 5));
				targetScr.addCommand(new MenuItem("Home Timeline", 6));
				targetScr.addCommand(new MenuItem("New Tweet", 11));
			} 
			else 
			{
				targetScr.addCommand(new MenuItem("Exit", -1));
                                targetScr.addCommand(new MenuItem("Option", 22));
				targetScr.addCommand(new MenuItem("Search", 13));	
				targetScr.addCommand(new MenuItem("Trend - Weekly", 4));		
				targetScr.addCommand(new MenuItem("Trend - Daily", 3));
				targetScr.addCommand(new MenuItem("Trend - Current", 2));
				targetScr.addCommand(new MenuItem("Public Timeline", 5));
				targetScr.addCommand(new MenuItem("Login", 1));
			}
	}

}
