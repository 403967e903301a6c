package unnamed;

/**
 * Twitter login form: user name, password, "Remember me" and a Login button (LoginAction).
 */
public final class LoginScreen extends Screen {
	public TextField usernameField;
	public TextField passwordField;
	/** The same field as usernameField, under the name the navigator uses. */
	public TextField userField;
	private CheckBoxItem rememberBox;

	public LoginScreen() {
		this("Login");
	}

	private LoginScreen(String title) {
		super(title);
		setLayout(new BoxLayout(2));
		Label logo = new Label(TwitterNavigator.getInstance().getTwitterAccount().getImage("twitter_logo"));
		logo.setAlignment(4);
		addComponent(logo);
		addComponent(new Label("Username"));
		usernameField = new TextField("");
		userField = usernameField;
		addComponent(usernameField);
		addComponent(new Label("Password"));
		passwordField = new TextField("");
		addComponent(passwordField);
		rememberBox = new CheckBoxItem("Remember me");
		addComponent(rememberBox);
		Button loginButton = new Button("Login");
		loginButton.setAlignment(4);
		loginButton.addActionListener(new LoginAction(this));
		addComponent(loginButton);
		addCommandListener(new MenuCommandHandler());
	}

	/**
	 * Rebuilds the menu, shows the form and makes it current.
	 */
	public final void onEnter() {
		removeAllCommands();
		MenuFactory.getInstance().buildMenu(this);
		show();
		TwitterNavigator.getInstance().setCurrentScreen(this, true);
	}

	static CheckBoxItem getRememberBox(LoginScreen screen) {
		return screen.rememberBox;
	}
}
