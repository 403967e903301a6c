package unnamed;

import java.util.Vector;

/**
 * Trend names (current, daily or weekly); selecting one searches for its query.
 */
public final class TrendsScreen extends Screen implements Receiver {
	private Vector items = new Vector();
	private ListBox list;

	public TrendsScreen(String title) {
		super(title);
		setLayout(new BoxLayout(2));
		list = new ListBox();
		list.addActionListener(new HistoryItemListener(this, list));
		addComponent(list);
		addCommandListener(new MenuCommandHandler());
	}

	/**
	 * Takes the Vector of NamedItem from the trends parser and lists their names.
	 */
	public final void accept(Object data) {
		items = (Vector) data;
		removeAll();
		list = new ListBox();
		for (int i = 0; i < items.size(); i++) {
			list.addItem(((NamedItem) items.elementAt(i)).title);
		}
		list.addActionListener(new HistoryItemListener(this, list));
		addComponent(list);
		revalidate();
	}

	/**
	 * Rebuilds the menu, shows the list and makes it current.
	 */
	public final void onEnter() {
		removeAllCommands();
		MenuFactory.getInstance().buildMenu(this);
		show();
		TwitterNavigator.getInstance().setCurrentScreen(this, true);
	}

	static Vector getItems(TrendsScreen screen) {
		return screen.items;
	}
}
