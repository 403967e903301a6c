/*
 * Builds an account search screen: a logo, a prompt, a row with a text field and a Find button,
 * and a result list below. The Find button leads to search, which shows the navigator's loading
 * indicator and passes the field text and the stored credentials to Twitter.searchUsers, with
 * loader as the receiver. showResults rebuilds the list from a vector of accounts.
 */
package unnamed;

import java.util.Vector;

public final class FindAccountScreen extends Screen implements Receiver {
	private TextField searchField;
	private Callback2 loader;
	private Container resultList;

	public FindAccountScreen() {
		this("Find a Twitter");
	}

	private FindAccountScreen(String title) {
		super(title);
		FindAccountScreen screen = this;
		screen.setLayout(new BoxLayout(2));
		Image logo = TwitterNavigator.getInstance().getTwitterAccount().getImage("twitter_logo");
		Label logoLabel = new Label(logo);
		logoLabel.setAlignment(4);
		screen.addComponent(logoLabel);
		screen.addComponent(new Label("What account are you looking for ?"));
		Container searchRow = new Container();
		searchRow.setLayout(new GridLayoutManager(1, 2));
		screen.searchField = new TextField("");
		searchRow.addComponent(screen.searchField);
		Button findButton = new Button("Find");
		findButton.addActionListener(new ScreenListener(screen));
		findButton.setAlignment(4);
		searchRow.addComponent(findButton);
		screen.addComponent(searchRow);
		screen.resultList = new Container();
		screen.resultList.setLayout(new BoxLayout(2));
		screen.addComponent(screen.resultList);
		MenuFactory.getInstance().buildMenu(screen);
		screen.addCommandListener(new MenuCommandHandler());
		// A single loader is created here and reused for every search.
		screen.loader = new ListLoadCallback(screen);
	}

	/**
	 * Replaces every row with one TweetDetailPanel per element, so an empty vector leaves the list
	 * empty. Each item gets the list as its auxPanel.
	 */
	public final void showResults(Vector accounts) {
		this.resultList.removeAll();
		int index;
		for(index = 0; index < accounts.size(); ++index) {
			TweetDetailPanel item = new TweetDetailPanel();
			item.setItem(accounts.elementAt(index));
			this.resultList.addComponent(item);
			item.auxPanel = this.resultList;
		}

		this.resultList.revalidate();
	}

	public final void search() {
		TwitterNavigator.getInstance().showLoading();
		// The query is the field text exactly as typed, and an empty field is sent as it is.
		// Credentials are read from the static Credentials fields at call time.
		Twitter.getInstance().searchUsers(Credentials.user, Credentials.password, this.searchField.getText(), this.loader);
	}

	/** The Find button. */
	public final void onFinish() {
		search();
	}

	/** Drops the commands before the navigator rebuilds the menu. */
	public final void prepare() {
		removeAllCommands();
	}

	public final void accept(Object item) {
	}

	public final void onKey(int keyCode) {
		// Any exception from the base key handling is swallowed, so a key press never throws out
		// of this screen.
		try {
			super.onKey(keyCode);
		}
		catch(Exception e) {
		}
	}
}
