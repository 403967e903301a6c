/*
 * Search screen made of a logo, a prompt line, and a one-row, two-column grid holding the text
 * field and a Search button. A Login button is added only when no credentials are stored. The
 * shared menu factory builds the menu, and commands go to a menu command handler. runSearch passes
 * the field's text to the navigator's search, and prepare removes all commands before the menu is
 * rebuilt.
 */
package unnamed;

public final class SearchScreen2 extends Screen implements Receiver {
	private TextField searchField;

	public SearchScreen2() {
		this("Search");
	}

	private SearchScreen2(String title) {
		super(title);

		setLayout(new BoxLayout(2));
		Image image = TwitterNavigator.getInstance().getTwitterAccount().getImage("twitter_logo");
		Label label;
		(label = new Label(image)).setAlignment(4);
		add(label);
		add(new Label("See what people are saying about..."));

		Container container;
		(container = new Container()).setLayout(new GridLayoutManager(1, 2));
		searchField = new TextField();
		container.add(searchField);

		// The same variable is reused below for the Login button.
		Button loginMenuItem;
		(loginMenuItem = new Button("Search")).setAction(new ScreenCloseListener(this));
		loginMenuItem.setAlignment(4);
		container.add(loginMenuItem);

		add(container);

		if(!Credentials.hasCredentials()) {
			(loginMenuItem = new Button("Login")).setAlignment(4);
			loginMenuItem.setAction(new ShowLoginAction());
			add(loginMenuItem);
		}

		MenuFactory menuFactory = MenuFactory.getInstance();
		menuFactory.buildMenu(this);
		setCommandHandler(new MenuCommandHandler());
	}

	public final void accept(Object o) {
	}
	/** Drops the commands before the navigator rebuilds the menu. */
	public final void prepare() {
		removeAllCommands();
	}

	public final void runSearch() {
		TwitterNavigator.getInstance().showSearch(searchField.getText());
	}

}
