package unnamed;

/**
 * Screen for perform search operation.
 */
public final class SearchScreen extends FormScreen {

    private SearchField searchField;

    public SearchScreen() {
        this("Search");
    }

    private SearchScreen(String name) {
        super(name);
        Container searchPanel = new Container(new BorderLayoutHint(2));
        searchPanel.setFocusable(true);        
        form.add(searchPanel);
         searchPanel.add(new Label("Search Text"));
        searchField = new SearchField();
        searchPanel.add(searchField);
        KeyEvent saveBtn = new KeyEvent("Search");
        saveBtn.setType(4);
        saveBtn.setAction(new RefreshListener2(this));
        searchPanel.add(saveBtn);
        // Back uses command type -2.
        this.addCommand(new Command2("Back", -2));
        this.setCommandListener(new NavCommandListener());
    }

    /**
     * Empty text is ignored. getText() must not return null.
     */
    protected void performSearch() {
        if (searchField.getText().length() > 0) {
            Controller.getInstance().openSearch(searchField.getText());
        }
    }


    /**
     * Results are ignored.
     */
    public void onResult(Object obj) {
    }

    /**
     * Repaints the background on every activation change.
     */
    public void setActive(boolean active) {
        super.setActive(active);
        paintBackground();
    }

}
