/*
 * Builds the account menu as a vertical list: the session's user name, then eight buttons. The
 * first button runs MyMessagesAction. Each of the other seven gets a MenuHandler that carries its
 * entry number and calls run, which passes the choice to a show method of the owning navigator.
 * The Back command is handled by NavCommandListener.
 */
package unnamed;

/**
 * The Flickr menu shown once an account is chosen: one button a job.
 */
final class CommandsMenu extends Screen {
	private final FlickrNavigator owner;

	CommandsMenu(FlickrNavigator owner) {
		super("Flickr");
		this.owner = owner;
		content.setLayout(new BoxLayout(2));
		content.add(new Label(Config.session.userName));
		addButton("My Photos", new MyMessagesAction(this));
		addButton("My Photosets", new MenuHandler(this, 1));
		addButton("Contacts' Photos", new MenuHandler(this, 2));
		addButton("Favorites", new MenuHandler(this, 3));
		addButton("Recent Photos", new MenuHandler(this, 4));
		addButton("Contacts", new MenuHandler(this, 5));
		addButton("Search", new MenuHandler(this, 6));
		addButton("Upload Photos", new MenuHandler(this, 7));
		addCommand(new MenuItem("Back", -2));
		addCommandListener(new NavCommandListener());
	}

	private void addButton(String text, ItemEventHandler listener) {
		Button button = new Button(text);
		button.setListener(listener);
		content.add(button);
	}

	/**
	 * Runs menu entry 1 to 7 (the order of the buttons after "My Photos").
	 */
	final void run(int entry) {
		// An entry outside 1 to 7 matches no case and does nothing.
		switch (entry) {
		case 1:
			owner.showPhotosets();
			break;
		case 2:
			owner.showContactsPhotos();
			break;
		case 3:
			owner.showFavorites();
			break;
		case 4:
			owner.showRecent();
			break;
		case 5:
			owner.showContacts();
			break;
		case 6:
			owner.showSearch();
			break;
		case 7:
			owner.showUpload();
			break;
		}
	}

	/**
	 * Binds one button to one entry number. handle ignores the event and uses only the stored
	 * entry.
	 */
	static final class MenuHandler implements ItemEventHandler {
		private final CommandsMenu menu;
		private final int entry;

		MenuHandler(CommandsMenu menu, int entry) {
			this.menu = menu;
			this.entry = entry;
		}

		public final void handle(CommandEvent event) {
			menu.run(entry);
		}
	}
}
