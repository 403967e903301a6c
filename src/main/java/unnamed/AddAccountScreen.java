/*
 * Shows a form that asks the user to open a link and type a three-part pin, then exchanges that
 * pin for a full token. The constructor builds a description label, a focusable link, three
 * two-character pin fields in one row and a button whose handler gets this screen. submitPin joins
 * the pin parts, shows the app-wide progress indicator and starts the token request with a
 * callback bound to this screen. Each visibility change shows the screen again and refreshes the
 * link.
 */
package unnamed;

public final class AddAccountScreen extends Screen {
    private WrappingTextArea tokenLink;
    private TextField pinPart1, pinPart2, pinPart3;

    public AddAccountScreen() {
        // The public constructor only fixes the title that is handed on to the Screen superclass.
        this("Add An Account");
    }

    private AddAccountScreen(String command) {
        super(command);

        WrappingTextArea description = new WrappingTextArea("Click the url below");

        description.setStyle("Label");
        description.getStyle().setAlignment(0);

        this.content.add(description);
        // Kept as a field so that onVisibilityChanged can refresh the link each time the screen
        // becomes visible or hidden.
        this.tokenLink = new TokenLink(this, "http://m.flickr.com/auth-APP_ID");

        this.tokenLink.setStyle("Label");
        this.tokenLink.setDecorated(false);
        // The description is made neither selectable nor focusable, while the link below is made
        // both, so focus can land on the link but not on the plain text.
        description.setSelectable(false);
        description.setFocusable(false);
        this.tokenLink.setSelectable(true);
        this.tokenLink.setFocusable(true);

        this.content.add(this.tokenLink);

        Container pinContainer = new Container(new GridLayoutManager(1, 3));
        this.pinPart1 = new TextField();
        this.pinPart1.setMaxLength(2);
        pinContainer.add(this.pinPart1);
        this.pinPart2 = new TextField();
        this.pinPart2.setMaxLength(2);
        pinContainer.add(this.pinPart2);
        this.pinPart3 = new TextField();
        this.pinPart3.setMaxLength(2);
        pinContainer.add(this.pinPart3);

        this.content.add(new Label("Enter your pin"));
        this.content.add(pinContainer);

        Button actionCode = new Button("Get Full Token");
        actionCode.setWeight(4);
        actionCode.setHandler(new TokenHandler(this));
        this.content.add(actionCode);
        this.addCommand(new MenuItem("Back", -2));
        this.setSidePanel(new SidePanel());
    }


    public final void onAction(Object arg0) {
    }

    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        this.show();
        this.tokenLink.refresh();
    }

    protected final void submitPin() {
        // Fields holding "12", "34" and "56" give "12-34-56"; empty fields still give the two
        // hyphens, "--".
        String pin = this.pinPart1.getText() + "-" + this.pinPart2.getText() + "-" + this.pinPart3.getText();
        LoadCallback2 loadCallback = new LoadCallback2(this);

        AppMain.getInstance().showProgress();
        FlickrRequests.getInstance().fetchFullToken(pin, loadCallback);
    }
}
