/*
 * Search screen with a text field and a Search button whose action is a RefreshListener2 for this
 * screen. performSearch hands non-empty text to the navigator singleton, and a Back command of
 * type -2 is handled by NavCommandListener.
 */
package unnamed;

/**
 * Screen for perform search operation.
 */
public final class SearchScreen extends Screen {

    private TextField searchField;

    public SearchScreen() {
        this("Search");
    }

    private SearchScreen(String name) {
        super(name);
        Container searchPanel = new Container(new BoxLayout(2));
        searchPanel.setFocusable(true);        
        form.add(searchPanel);
         searchPanel.add(new Label("Search Text"));
        searchField = new TextField();
        searchPanel.add(searchField);
        Button saveBtn = new Button("Search");
        saveBtn.setType(4);
        saveBtn.setAction(new RefreshListener2(this));
        searchPanel.add(saveBtn);
        this.addCommand(new MenuItem("Back", -2));
        this.setCommandListener(new NavCommandListener());
    }

    protected void performSearch() {
        // Empty input is ignored, so no search opens.
        if (searchField.getText().length() > 0) {
            FlickrNavigator.getInstance().openSearch(searchField.getText());
        }
    }


    public void onResult(Object obj) {
    }

    public void setActive(boolean active) {
        // The background is repainted each time the active state changes.
        super.setActive(active);
        paintBackground();
    }

}
