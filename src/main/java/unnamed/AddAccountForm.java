/*
 * Builds a form that shows an authorization link and three text fields for a pin, and turns the
 * pin into a request for a full token. The constructor stacks an instruction label, the link, a
 * one-row grid of the three pin fields, a submit button wired to a SubmitAction built with this
 * form, and a Back command. submitPin joins the fields, shows the loading indicator and passes the
 * pin to the API singleton together with a SaveAccountHandler for this form.
 */
package unnamed;

public final class AddAccountForm extends Screen {

    private TextField pinPart1, pinPart2, pinPart3;
    private ClickableField authLink;

    public AddAccountForm() {
        this("Add An Account");
    }

    private AddAccountForm(String name) {
        super(name);

        WrappingTextArea label = new WrappingTextArea("Click the url below");
        label.setStyleName("Label");
        label.getStyle().setTransparency(0);
        form.add(label);

        // The link is disabled but still focusable and selectable, so it can take focus without
        // acting as an editable field.
        authLink = new ClickableField(this,
                "http://m.flickr.com/auth-APP_AUTH_ID");
        authLink.setStyleName("Label");
        authLink.setEnabled(false);
        // The instruction label can take neither focus nor selection, which leaves the link as the
        // focus target of the two.
        label.setFocusable(false);
        label.setSelectable(false);

        authLink.setFocusable(true);
        authLink.setSelectable(true);

        form.add(authLink);

        // One row and three columns, so each pin part gets its own equal cell.
        Container pinBoxes = new Container(new GridLayoutManager(1, 3));
        pinPart1 = new TextField();
        pinPart1.setAlignment(2);
        pinBoxes.add(pinPart1);

        pinPart2 = new TextField();
        pinPart2.setAlignment(2);
        pinBoxes.add(pinPart2);

        pinPart3 = new TextField();
        pinPart3.setAlignment(2);
        pinBoxes.add(pinPart3);

        form.add(new Label("Enter your pin"));
        form.add(pinBoxes);

        Button fullToken = new Button("Get Full Token");
        fullToken.setAlignment(4);
        fullToken.setListener(new SubmitAction(this));
        form.add(fullToken);

        addCommand(new MenuItem("Back", -2));
        setListener(new NavCommandListener());
    }

    protected final void submitPin() {
        // The parts are joined with hyphens: fields "12", "34" and "56" give "12-34-56", and three
        // empty fields give "--".
        String pin = new StringBuffer().append(pinPart1.getText())
                .append("-").append(pinPart2.getText())
                .append("-").append(pinPart3.getText()).toString();

        SaveAccountHandler errorCallback = new SaveAccountHandler(this);

        // The loading view is shown before the fetch starts; the handler built with this form is
        // what receives the outcome.
        FlickrNavigator.getInstance().showLoading();
        FlickrApi api = FlickrApi.getInstance();
        api.fetchFullToken(pin, errorCallback);
    }

    public final void onItemSelected(Object evt) {
    }

    /**
     * After the base class and show() run, the link is reset, so each time the form reappears the
     * link starts fresh.
     */
    public final void onShown(boolean wasShown) {
        super.onShown(wasShown);
        show();
        authLink.reset();
    }
}
