/*
 * Focusable, scrollable row that shows one profile as "description - name". Pressing the key for
 * game action 8 makes that profile current and opens the details view.
 */
package unnamed;

public final class MenuItemPanel extends Container {

    private Label label;

    private ProfileData item;

    public MenuItemPanel() {
        label = new Label();
        label.getStyle().setBorder(0);
        addComponent(label);
        setScrollable(true);
        setFocusable(true);
        setName("MenuContainer");
    }

    public final void setItem(ProfileData item) {
        // A null item is ignored, so the row keeps its previous item and text.
        if (item != null) {
            this.item = item;        
            label.setText(this.item.description + " - " + this.item.name);
        }
    }
    
    public final void handleKey(int key) {
        super.handleKey(key);
        if (Display.getInstance().getGameAction(key) == 8) {
            // The item must already have been set through setItem, or this dereferences null.
            Config.currentProfile = item;
            Config.currentName = item.url;
            FlickrNavigator.getInstance().showDetails();
        }
    }
}
