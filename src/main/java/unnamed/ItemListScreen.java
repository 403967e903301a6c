/*
 * A screen that shows a vertical list of items built from result vectors and pages through them by
 * id. The add methods wrap each element in a ListItem and record the ids of the first and last
 * element in topId and bottomId. The menu commands then request older items below bottomId, newer
 * items above topId, or a fresh first page. The request is chosen by displayMode, and each kind of
 * request is passed its own callback. onEnter reads displayMode to decide whether Load More and
 * Refresh appear.
 */
package unnamed;

import java.util.Vector;

public class ItemListScreen extends Screen implements ItemEventHandler, DataTask
{
    protected Container list;
    /**
     * -99 marks a screen with no mode: onEnter then offers only Reload, as it does for mode 5, and
     * handleCommand sends nothing. Mode 6 also marks every added item as highlighted.
     */
    public int displayMode = -99;
    
    /**
     * Id of the element at the top of the list. Refresh asks from topId + 1, so a top id of 500
     * requests from 501.
     */
    private long topId;
    /**
     * Id of the last element. Load More passes bottomId - 1, so with 1000 at the bottom the
     * request stops at 999 and that item is not fetched again.
     */
    private long bottomId;
    
    /**
     * The ids 16, 17 and 21 are the values handleCommand switches on; changing one requires
     * changing the matching case.
     */
    private MenuItem refreshCommand = new MenuItem("Refresh", 16);
    private MenuItem loadMoreCommand = new MenuItem("Load More", 17);
    private MenuItem reloadCommand = new MenuItem("Reload", 21);
    /**
     * nextLoader receives Load More results, prevLoader receives Refresh results and reloadLoader
     * receives Reload results; all three are built with this screen.
     */
    private ResponseCallback nextLoader;
    private ResponseCallback prevLoader;
    private ResponseCallback reloadLoader;
    
    public ItemListScreen() {
        this("");    
    }
    
    public ItemListScreen(final String title) {
        super(title);
        this.setLayout(new BoxLayout(2));
        // The screen itself does not scroll; replaceItems makes the inner list scrollable instead.
        this.setScrollable(false);
        this.list = new Container();
        this.list.setLayout(new BoxLayout(2));
        this.addComponent(this.list);
        // Registration happens here and again on each onEnter.
        EventBus.getInstance().register(this);
        this.setCommandDispatcher(new CommandDispatcher());
        this.setActionHandler((ItemEventHandler)this);
        this.addCommand(this.reloadCommand);
        this.nextLoader = new HistoryCallback(this);
        this.prevLoader = new VectorResultCallback(this);
        this.reloadLoader = new ForwardCallback(this);
    }
    
    public final void prependItems(final Vector vector) {
        // Walks the vector backwards and inserts each element at index 0, which keeps the vector's
        // order. For [a, b, c] it inserts c, then b, then a, leaving a, b, c above the old items.
        for (int i = vector.size() - 1; i >= 0; --i) {
            final ListItem listItem;
            (listItem = new ListItem()).setData(vector.elementAt(i));
            this.list.insertItem(0, listItem);
            listItem.parentList = this.list;
            if (this.displayMode == 6) {
                listItem.highlighted = true;
            }
            // Only element 0 is cast, and it must be a PageInfo2; an empty vector leaves topId
            // unchanged.
            if (i == 0) {
                this.topId = ((PageInfo2)vector.elementAt(i)).id;
            }
        }
        ItemListScreen itemListScreen;
        // Refreshes every ListItem in the list, old and new; other Component types are skipped.
        for (int j = 0; j < (itemListScreen = this).list.getItemCount(); ++j) {
            final Component item;
            if ((item = itemListScreen.list.getItem(j)) instanceof ListItem) {
                ((ListItem)item).updateView();
            }
        }
        this.list.revalidate();
    }
    
    public final void appendItems(final Vector vector) {
        // Adds the elements in vector order after the existing items; unlike prependItems, it does
        // not call updateView.
        for (int i = 0; i < vector.size(); ++i) {
            final ListItem listItem;
            (listItem = new ListItem()).setData(vector.elementAt(i));
            this.list.addItem(listItem);
            listItem.parentList = this.list;
            if (this.displayMode == 6) {
                listItem.highlighted = true;
            }
            // The last element must be a PageInfo2; an empty vector leaves bottomId unchanged.
            if (i == vector.size() - 1) {
                this.bottomId = ((PageInfo2)vector.elementAt(i)).id;
            }
        }
        this.list.revalidate();
    }
    
    /**
     * Appends without clearing; setItemsFromResult empties the list first. The first element marks
     * the top and is flagged as first, the last sets bottomId. Both PageInfo2 and ChatMessage ids
     * are accepted. With one element it sets both topId and bottomId.
     */
    public final void replaceItems(final Vector vector) {
        // Once items arrive, the inner list scrolls rather than the screen.
        this.list.setScrollable(true);
        this.list.setFocusable(true);
        this.list.setSelectable(false);
        for (int i = 0; i < vector.size(); ++i) {
            final ListItem listItem;
            (listItem = new ListItem()).setData(vector.elementAt(i));
            this.list.addItem(listItem);
            listItem.parentList = this.list;
            if (this.displayMode == 6) {
                listItem.highlighted = true;
            }
            // Elements of any other type are shown but leave topId, bottomId and the first flag
            // unchanged.
            if (vector.elementAt(i) instanceof PageInfo2) {
                if (i == 0) {
                    this.topId = ((PageInfo2)vector.elementAt(i)).id;
                    listItem.setFirst(true);
                }
                if (i == vector.size() - 1) {
                    this.bottomId = ((PageInfo2)vector.elementAt(i)).id;
                }
            }
            if (vector.elementAt(i) instanceof ChatMessage) {
                if (i == 0) {
                    this.topId = ((ChatMessage)vector.elementAt(i)).id;
                    listItem.setFirst(true);
                }
                if (i == vector.size() - 1) {
                    this.bottomId = ((ChatMessage)vector.elementAt(i)).id;
                }
            }
            // Revalidates after every item and yields, so other threads can run between the items
            // of a long vector.
            this.list.revalidate();
            Thread.yield();
        }
    }
    
    /**
     * The object must be a Vector or the cast throws ClassCastException. The list is emptied
     * first, so the new result replaces the old items completely.
     */
    public void setItemsFromResult(final Object o) {
        this.list.removeAll();
        this.replaceItems((Vector)o);
        this.list.revalidate();
    }

    /**
     * Rebuilds the menu each time the screen is shown: commands are cleared, Reload is re-added,
     * and Load More and Refresh are added for every mode except -99 and 5.
     */
    public void onEnter() {
        TwitterUiController.getInstance().pushScreen(this, true);
        this.clearCommands();
        EventBus.getInstance().register(this);
        this.addCommand(this.reloadCommand);
        if (this.displayMode != -99 && this.displayMode != 5) {
            this.addCommand(this.loadMoreCommand);
            this.addCommand(this.refreshCommand);
        }
        this.refreshScreen();
    }
    
    /**
     * Each handled branch starts a request, calls layoutLoading and returns; results arrive later
     * through that branch's callback. Commands or modes without a case fall to default and send
     * nothing, so Load More and Refresh do nothing in modes 14 and 15.
     */
    public void handleCommand(final CommandEvent commandEvent) {
        final MenuItem command;
        switch ((command = commandEvent.getCommand()).getId()) {
            case 21: {
                switch (this.displayMode) {
                    // Mode 5 reloads the public timeline without credentials; the other modes pass
                    // the stored user name and password.
                    case 5: {
                        Requests.getInstance();
                        Requests.fetchPublicTimeline(this.reloadLoader);
                        TwitterUiController.getInstance().layoutLoading();
                        return;
                    }
                    case 6: {
                        Requests.getInstance().fetchTimeline(Credentials2.username, Credentials2.password, 1, 20, this.reloadLoader);
                        TwitterUiController.getInstance().layoutLoading();
                        return;
                    }
                    case 7: {
                        Requests.getInstance().fetchUserTimeline(Credentials2.username, Credentials2.password, 1, 20, this.reloadLoader);
                        TwitterUiController.getInstance().layoutLoading();
                        return;
                    }
                    case 8: {
                        Requests.getInstance().fetchReplies(Credentials2.username, Credentials2.password, 1, this.reloadLoader);
                        TwitterUiController.getInstance().layoutLoading();
                        return;
                    }
                    case 9: {
                        Requests.getInstance().fetchMessages(Credentials2.username, Credentials2.password, 1, 20, this.reloadLoader);
                        TwitterUiController.getInstance().layoutLoading();
                        return;
                    }
                    case 10: {
                        Requests.getInstance().fetchSentMessages(Credentials2.username, Credentials2.password, 1, 20, this.reloadLoader);
                        TwitterUiController.getInstance().layoutLoading();
                        return;
                    }
                    case 15: {
                        Requests.getInstance().fetchFriends(Credentials2.username, Credentials2.password, 1, 20, this.reloadLoader);
                        TwitterUiController.getInstance().layoutLoading();
                        return;
                    }
                    case 14: {
                        Requests.getInstance().fetchFavorites(Credentials2.username, Credentials2.password, 1, 20, this.reloadLoader);
                        TwitterUiController.getInstance().layoutLoading();
                        return;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            case 17: {
                // older items: everything below the current bottom id
                switch (this.displayMode) {
                    // Every Load More request passes 0 as the first id and bottomId - 1 as the
                    // second, with nextLoader as the callback.
                    case 6: {
                        Requests.getInstance();
                        Requests.fetchTimelineRange(Credentials2.username, Credentials2.password, 5, 0L, this.bottomId - 1L, this.nextLoader);
                        TwitterUiController.getInstance().layoutLoading();
                        return;
                    }
                    case 7: {
                        Requests.getInstance();
                        Requests.fetchUserTimelineRange(Credentials2.username, Credentials2.password, 5, 0L, this.bottomId - 1L, this.nextLoader);
                        TwitterUiController.getInstance().layoutLoading();
                        return;
                    }
                    case 8: {
                        Requests.getInstance();
                        Requests.fetchRepliesRange(Credentials2.username, Credentials2.password, 1, 0L, this.bottomId - 1L, this.nextLoader);
                        TwitterUiController.getInstance().layoutLoading();
                        return;
                    }
                    case 9: {
                        Requests.getInstance();
                        Requests.fetchMessagesRange(Credentials2.username, Credentials2.password, 1, 5, 0L, this.bottomId - 1L, this.nextLoader);
                        TwitterUiController.getInstance().layoutLoading();
                        return;
                    }
                    case 10: {
                        Requests.getInstance();
                        Requests.fetchSentMessagesRange(Credentials2.username, Credentials2.password, 1, 5, 0L, this.bottomId - 1L, this.nextLoader);
                        TwitterUiController.getInstance().layoutLoading();
                        return;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            case 16: {
                // newer items: everything above the current top id
                switch (this.displayMode) {
                    // Refresh mirrors Load More: it passes topId + 1 as the first id, 0 as the
                    // second, and prevLoader as the callback.
                    case 6: {
                        Requests.getInstance();
                        Requests.fetchTimelineRange(Credentials2.username, Credentials2.password, 5, this.topId + 1L, 0L, this.prevLoader);
                        TwitterUiController.getInstance().layoutLoading();
                        return;
                    }
                    case 7: {
                        Requests.getInstance();
                        Requests.fetchUserTimelineRange(Credentials2.username, Credentials2.password, 5, this.topId + 1L, 0L, this.prevLoader);
                        TwitterUiController.getInstance().layoutLoading();
                        return;
                    }
                    case 8: {
                        Requests.getInstance();
                        Requests.fetchRepliesRange(Credentials2.username, Credentials2.password, 1, this.topId + 1L, 0L, this.prevLoader);
                        TwitterUiController.getInstance().layoutLoading();
                        return;
                    }
                    case 9: {
                        Requests.getInstance();
                        Requests.fetchMessagesRange(Credentials2.username, Credentials2.password, 1, 5, this.topId + 1L, 0L, this.prevLoader);
                        TwitterUiController.getInstance().layoutLoading();
                        return;
                    }
                    case 10: {
                        Requests.getInstance();
                        Requests.fetchSentMessagesRange(Credentials2.username, Credentials2.password, 1, 5, this.topId + 1L, 0L, this.prevLoader);
                        TwitterUiController.getInstance().layoutLoading();
                        return;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }
    
    /**
     * Any exception from the base scroll is swallowed, so a failed scroll never reaches the
     * caller.
     */
    public final void scrollTo(final int n) {
        try {
            super.scrollTo(n);
        }
        catch (Exception ex) {}
    }
}
