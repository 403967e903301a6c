/*
 * Shows a vertical list of TweetDetailPanel rows and, for the Refresh, Load More and Reload
 * commands, starts a Twitter fetch chosen by mode. firstId and lastId hold the ids of the top and
 * bottom rows and bound the Refresh and Load More requests. prependItems and appendItems merge
 * results at either end, while accept clears the list and rebuilds it through replaceItems.
 * onEnter rebuilds the menu on each entry and adds Refresh and Load More only for modes other than
 * -99 and 5.
 */
package unnamed;

import java.util.Vector;

public class TweetListScreen extends Screen implements ItemEventHandler,
		Receiver {

	/**
	 * handle's switches pick the fetch by this value, and mode 6 also marks each new row
	 * subscribed; a mode with no case makes a command do nothing.
	 */
	public int mode = -99;

	protected Container list;

	/**
	 * Set from the first element by prependItems and replaceItems; Refresh sends firstId + 1, so
	 * firstId 100 sends 101.
	 */
	private long firstId;

	/**
	 * Set from the last element by appendItems and replaceItems; Load More sends lastId - 1, so
	 * lastId 50 sends 49.
	 */
	private long lastId;

	/**
	 * The ids 16, 17 and 21 are the values handle switches on, so they must stay in step with its
	 * cases.
	 */
	private MenuItem refreshCommand = new MenuItem("Refresh", 16);

	private MenuItem loadMoreCommand = new MenuItem("Load More", 17);

	private MenuItem reloadCommand = new MenuItem("Reload", 21);

	private Callback2 loadMoreListener;

	private Callback2 refreshListener;

	private Callback2 reloadListener;

	public TweetListScreen() {
		this("");
	}

	public TweetListScreen(String title) {
		super(title);
		setLayout(new BoxLayout(2));
		setScrollable(false);

		list = new Container();
		list.setLayout(new BoxLayout(2));
		setContent(list);

		// The menu is built before reloadCommand is added; onEnter clears the commands and repeats
		// this order.
		MenuFactory.getInstance().buildMenu(this);

		setCommandHandler(new MenuCommandHandler());
		setItemListener(this);
		addCommand(reloadCommand);

		this.loadMoreListener = new VectorResultCallback(this);
		this.refreshListener = new RefreshAction(this);
		this.reloadListener = new UserCallback(this);
	}

	public final void prependItems(Vector items) {
		// Walks backwards and inserts each row at index 0, so the new block keeps the Vector's
		// order on top: [a, b, c] inserts c, then b, then a, giving a, b, c above the old rows.
		for (int i = items.size() - 1; i >= 0; i--) {
			TweetDetailPanel item = new TweetDetailPanel();
			item.setItem(items.elementAt(i));
			list.insertComponent(0, item);
			item.auxPanel = list;
			if (mode == 6) {
				item.subscribed = true;
			}
			// Element 0 ends up as the top row, so it supplies firstId; the cast throws
			// ClassCastException if it is not a TweetItem, and an empty Vector leaves firstId
			// unchanged.
			if (i == 0) {
				firstId = ((TweetItem) items.elementAt(i)).tweetId;
			}
		}
		// Every TweetDetailPanel in the list, old and new, gets refreshSource after the
		// insertions.
		for (int i = 0; i < list.getComponentCount(); i++) {
			Component c = list.getComponent(i);
			if (c instanceof TweetDetailPanel) {
				((TweetDetailPanel) c).refreshSource();
			}
		}
		list.revalidate();
	}

	public final void appendItems(Vector items) {
		for (int i = 0; i < items.size(); i++) {
			TweetDetailPanel item = new TweetDetailPanel();
			item.setItem(items.elementAt(i));
			list.add(item);
			item.auxPanel = list;
			if (mode == 6) {
				item.subscribed = true;
			}
			// Only the last element sets lastId; an empty Vector adds nothing and leaves lastId as
			// it was.
			if (i == items.size() - 1) {
				lastId = ((TweetItem) items.elementAt(i)).tweetId;
			}
		}
		list.revalidate();
	}

	/**
	 * Takes TweetItem or Message elements; other types are added but set no ids. The first element
	 * is selected and sets firstId. The last element sets lastId, even when it is also the first.
	 */
	public final void replaceItems(Vector items) {
		list.setScrollable(true);
		list.setFocusable(true);
		list.setSelectable(false);

		for (int i = 0; i < items.size(); i++) {
			TweetDetailPanel item = new TweetDetailPanel();
			item.setItem(items.elementAt(i));
			list.add(item);
			item.auxPanel = list;
			if (mode == 6) {
				item.subscribed = true;
			}
			if (items.elementAt(i) instanceof TweetItem) {
				if (i == 0) {
					this.firstId = ((TweetItem) items.elementAt(i)).tweetId;
					item.setSelected(true);
				}
				if (i == items.size() - 1) {
					lastId = ((TweetItem) items.elementAt(i)).tweetId;
				}
			}
			if (items.elementAt(i) instanceof Message) {
				if (i == 0) {
					this.firstId = ((Message) items.elementAt(i)).id;
					item.setSelected(true);
				}
				if (i == items.size() - 1) {
					lastId = ((Message) items.elementAt(i)).id;
				}
			}
			// Revalidates once per row, and Thread.yield lets other threads run between rows.
			list.revalidate();
			Thread.yield();
		}
	}

	/**
	 * The result must be a Vector or the cast fails; clearing first makes replaceItems build from
	 * an empty list rather than append.
	 */
	public void accept(Object o) {
		this.list.clearItems();
		this.replaceItems((Vector) o);
		this.list.revalidate();
	}

	/**
	 * refreshTitle removes the commands first, so rebuilding the menu and adding commands on each
	 * entry gives no doubles.
	 */
	public void onEnter() {
		TwitterNavigator.getInstance().setCurrentScreen(this, true);
		refreshTitle();
		MenuFactory.getInstance().buildMenu(this);
		this.addCommand(reloadCommand);
		if (mode != -99 && mode != 5) {
			this.addCommand(loadMoreCommand);
			this.addCommand(refreshCommand);
		}
		refreshSource();
	}

	public void handle(CommandEvent c) {
		// Refresh passes firstId + 1 and then 0 in the two slots where Load More passes 0 and then
		// lastId - 1.
		switch (c.getLabel().getId()) {
		case 16:
			switch (mode) {
			case 6:
				Twitter.getInstance().getHomeTimeline(Credentials.user,
						Credentials.password, 1, 5, firstId + 1, 0,
						refreshListener);
				TwitterNavigator.getInstance().layoutLoading();
				break;
			case 7:
				Twitter.getInstance().getFriendsTimeline(Credentials.user,
						Credentials.password, 1, 5, firstId + 1, 0,
						refreshListener);
				TwitterNavigator.getInstance().layoutLoading();
				break;
			case 8:
				Twitter.getInstance().getBlocking(Credentials.user,
						Credentials.password, 1, firstId + 1, 0,
						refreshListener);
				TwitterNavigator.getInstance().layoutLoading();
				break;
			case 9:
				Twitter.getInstance().getDirectMessages(Credentials.user,
						Credentials.password, 1, 5, firstId + 1, 0,
						refreshListener);
				TwitterNavigator.getInstance().layoutLoading();
				break;
			case 10:
				Twitter.getInstance().getSentMessages(Credentials.user,
						Credentials.password, 1, 5, firstId + 1, 0,
						refreshListener);
				TwitterNavigator.getInstance().layoutLoading();
			// Case 10 falls through into default, which only breaks.
			default:
				break;
			}
			break;
		case 17:
			switch (mode) {
			case 6:
				Twitter.getInstance().getHomeTimeline(Credentials.user,
						Credentials.password, 1, 5, 0, lastId - 1,
						loadMoreListener);
				TwitterNavigator.getInstance().layoutLoading();
				break;
			case 7:
				Twitter.getInstance().getFriendsTimeline(Credentials.user,
						Credentials.password, 1, 5, 0, lastId - 1,
						loadMoreListener);
				TwitterNavigator.getInstance().layoutLoading();
				break;
			case 8:
				Twitter.getInstance().getBlocking(Credentials.user,
						Credentials.password, 1, 0, lastId - 1, loadMoreListener);
				TwitterNavigator.getInstance().layoutLoading();
				break;
			case 9:
				Twitter.getInstance().getDirectMessages(Credentials.user,
						Credentials.password, 1, 5, 0, lastId - 1,
						loadMoreListener);
				TwitterNavigator.getInstance().layoutLoading();
				break;
			case 10:
				Twitter.getInstance().getSentMessages(Credentials.user,
						Credentials.password, 1, 5, 0, lastId - 1,
						loadMoreListener);
				TwitterNavigator.getInstance().layoutLoading();
			default:
				break;
			}
			break;
		case 21:
			// Reload also covers modes 5, 14 and 15. Mode 8 reloads the first block list page.
			switch (mode) {
			case 6:
				Twitter.getInstance().getHomeTimeline(Credentials.user,
						Credentials.password, 1, 20, reloadListener);
				TwitterNavigator.getInstance().layoutLoading();
				break;
			case 7:
				Twitter.getInstance().getFriendsTimeline(Credentials.user,
						Credentials.password, 1, 20, reloadListener);
				TwitterNavigator.getInstance().layoutLoading();
				break;
			case 9:
				Twitter.getInstance().getDirectMessages(Credentials.user,
						Credentials.password, 1, 20, reloadListener);
				TwitterNavigator.getInstance().layoutLoading();
				break;
			case 10:
				Twitter.getInstance().getSentMessages(Credentials.user,
						Credentials.password, 1, 20, reloadListener);
				TwitterNavigator.getInstance().layoutLoading();
				break;
			case 5:
				Twitter.getInstance().getPublicTimeline(reloadListener);
				TwitterNavigator.getInstance().layoutLoading();
				break;
			case 14:
				Twitter.getInstance().getFriends(Credentials.user,
						Credentials.password, 1, 20, reloadListener);
				TwitterNavigator.getInstance().layoutLoading();
				break;
			case 15:
				Twitter.getInstance().getFollowers(Credentials.user,
						Credentials.password, 1, 20, reloadListener);
				TwitterNavigator.getInstance().layoutLoading();
				break;
			case 8:
				Twitter.getInstance().getBlocking(Credentials.user,
						Credentials.password, 1, reloadListener);
				TwitterNavigator.getInstance().layoutLoading();
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/** Drops the commands so onEnter can add them again without doubles. */
	private void refreshTitle() {
		removeAllCommands();
	}

	/** Shows the list. */
	private void refreshSource() {
		show();
	}

	/**
	 * Any Exception from the superclass's setPosition is caught and dropped, so none escapes this
	 * call.
	 */
	public final void setPosition(int y) {
		try {
			super.setPosition(y);
		} catch (Exception e) {
		}
	}
}
