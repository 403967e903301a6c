package unnamed;

import java.util.Vector;

/**
 * Tweet search results: the query field with a Search button above the matching tweets.
 */
public final class Session extends Screen implements Receiver {
	public TextField queryField;
	private Container results;

	public Session() {
		this("Search");
	}

	private Session(String title) {
		super(title);
		setLayout(new BoxLayout(2));
		Container searchRow = new Container();
		searchRow.setLayout(new GridLayoutManager(1, 2));
		queryField = new TextField("");
		searchRow.addComponent(queryField);
		Button searchButton = new Button("Search");
		searchButton.setAlignment(4);
		searchButton.addActionListener(new ProfileOpenListener(this));
		searchRow.addComponent(searchButton);
		addComponent(searchRow);
		results = new Container(new BoxLayout(2));
		addComponent(results);
		addCommandListener(new MenuCommandHandler());
	}

	/**
	 * One row per TweetItem; the old rows are dropped.
	 */
	public final void setResults(Vector items) {
		results.removeAll();
		for (int i = 0; i < items.size(); i++) {
			TweetDetailPanel row = new TweetDetailPanel();
			row.setItem(items.elementAt(i));
			results.addComponent(row);
			row.auxPanel = results;
		}
		results.revalidate();
	}

	public final void accept(Object data) {
		setResults((Vector) data);
	}

	/**
	 * Rebuilds the menu and the layout before the screen is shown.
	 */
	public final void reload() {
		removeAllCommands();
		MenuFactory.getInstance().buildMenu(this);
		revalidate();
	}
}
