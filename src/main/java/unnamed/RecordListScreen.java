/*
 * Screen that places a RecordList in its content area, with a Back command (id -2) and a
 * SidePanel. setData fills the list with one MenuScreen2 per PageInfo taken from an ItemSet. The
 * layout is redone on every visibility change.
 */
package unnamed;

import java.util.Vector;

public final class RecordListScreen
        extends Screen {

    private ItemSet result;
    private RecordList list;

    public RecordListScreen() {
        this("");
    }

    public RecordListScreen(String string) {
        super(string);
        list = new RecordList();
        this.content.addComponent(list);
        this.addCommand(new MenuItem("Back", -2));
        this.addComponent(new SidePanel());
    }

    /**
     * Data that is not an ItemSet is ignored. Rows are appended and never cleared, so two calls
     * list both sets.
     */
    public final void setData(Object data) {
        if (!(data instanceof ItemSet)) {
            return;
        }
        result = (ItemSet) data;
        Vector source = result.items;
        RecordList list = this.list;

        for (int i = 0; i < source.size(); i++) {
            PageInfo pageInfo = (PageInfo) source.elementAt(i);
            MenuScreen2 menuItem = new MenuScreen2();

            menuItem.setConfig(pageInfo);
            list.addComponent(menuItem);
            // The list is refreshed after every added row rather than once at the end.
            list.refresh();
        }
    }

    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        relayout();
    }
}
