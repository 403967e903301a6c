/*
 * Lists the items of an ItemList3 as MainScreen components in a scrollable container, with a Back
 * command handled by a NavCommandListener. show replaces the list's contents each time it receives
 * an ItemList3 and ignores any other argument. An empty set shows a single label instead of rows.
 */
package unnamed;

public final class PhotosetScreen extends Screen {

    // List items
    private Container photoList;
    private ItemList3 photoset;

    public PhotosetScreen() {
        this("Photoset");
    }

    public PhotosetScreen(String title) {
        super(title);

        // Add list
        this.photoList = new Container(new BoxLayout(2));
        this.photoList.setScrollable(true);
        this.content.addComponent(this.photoList);
        this.addCommand(new MenuItem("Back", -2));
        this.setCommandListener(new NavCommandListener());
    }

    /*
     * Fills the list with the items of the given photoset
     */
    public final void show(Object source) {
        if (source instanceof ItemList3) {
            // Focus is cleared before the old rows are removed, so it is not left on a component
            // that leaves the screen.
            setFocusedItem(null);
            this.photoset = (ItemList3) source;
            this.photoList.removeAllComponents();
            if (this.photoset.items.size() > 0) {
                for (int i = 0; i < this.photoset.items.size(); i++) {
                    MainScreen photoItem = new MainScreen();
                    // Each element must be a ResourceItem or the cast throws.
                    photoItem.setItem((ResourceItem) this.photoset.items.elementAt(i));
                    this.photoList.addComponent(photoItem);
                    photoItem.revalidate();
                    this.photoList.revalidate();
                    // Only the first row asks for focus, so the list opens on its top item.
                    if (i == 0) {
                        photoItem.requestFocus();
                    }
                }
            } else {
                this.photoList.addComponent(new Label("No Photoset"));
            }
        }
    }

    public final void onShow(boolean forward) {
        super.onShow(forward);
        refreshDisplay();
    }
}
