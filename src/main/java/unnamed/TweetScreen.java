package unnamed;

/**
 * The composer and own-profile page shown after login: avatar, name, last status, the
 * Following / Followers / Tweets tabs, the status input, a URL field with "Shorten", the attached
 * picture path and "Send". Commands Add Image (23) and Remove Image (24).
 */
public final class TweetScreen extends TwitterScreen implements ItemEventHandler {

	private Label avatarLabel;
	private Label nameLabel;
	private TextField lastStatusField;
	private Container tabs;
	private TweetDetailScreen followingTab;
	private TweetDetailScreen followersTab;
	private TweetDetailScreen tweetsTab;
	public TextField tweetInput;
	private TextField urlField;
	private Label attachedLabel;
	private MenuItem addImageCommand;
	private MenuItem removeImageCommand;
	private Callback2 postCallback;
	private Callback2 fileCallback;
	private ContentListener avatarListener;

	public TweetScreen() {
		this("Home");
	}

	private TweetScreen(String title) {
		super(title);
		setLayout(new BoxLayout(2));

		Container titlePanel = new Container();
		titlePanel.setLayout(new BoxLayout(1));
		avatarLabel = new Label("");
		avatarLabel.setIcon(TwitterNavigator.getInstance().getTwitterAccount().getImage("default"));
		Container namePanel = new Container();
		namePanel.setLayout(new BoxLayout(2));
		nameLabel = new Label(Credentials.user);
		lastStatusField = new TextField("");
		lastStatusField.setEditable(false);
		namePanel.addComponent(nameLabel);
		namePanel.addComponent(lastStatusField);
		titlePanel.addComponent(avatarLabel);
		titlePanel.addComponent(namePanel);

		tabs = new Container();
		tabs.setLayout(new AlignedFlowLayout());
		followingTab = new PlayCommand(this, "Following");
		tabs.addComponent(followingTab);
		followersTab = new ClearCommand(this, "Followers");
		tabs.addComponent(followersTab);
		tweetsTab = new UploadCommand(this, "Tweets");
		tabs.addComponent(tweetsTab);

		tweetInput = new TextField();
		tweetInput.setRows(3);
		tweetInput.setMaxSize(700);
		tweetInput.setText("");

		urlField = new TextField();
		Container urlPanel = new Container(new BorderLayoutManager());
		urlPanel.addComponent("Center", urlField);
		Button shortenButton = new Button("Shorten");
		shortenButton.addActionListener(new UrlLoader(this, new TextAppendCallback(this)));
		urlPanel.addComponent("East", shortenButton);

		Button sendButton = new Button("Send");
		sendButton.addActionListener(new ReloadAction(this));
		sendButton.setAlignment(4);

		addComponent(titlePanel);
		addComponent(tabs);
		addComponent(new Label("What are you doing ?"));
		addComponent(tweetInput);
		addComponent(urlPanel);
		attachedLabel = new Label("");
		addComponent(attachedLabel);
		addComponent(sendButton);

		postCallback = new FormCallback(this);
		fileCallback = new StringResultCallback(this);
		avatarListener = new ItemResultCallback(this);

		removeImageCommand = new MenuItem("Remove Image", 24);
		addImageCommand = new MenuItem("Add Image", 23);
		addCommandListener(new MenuCommandHandler());
		addCommandListener(this);
	}

	/**
	 * Fills the page from the verify_credentials result (a TweetItem whose user holds the counts).
	 * The avatar is loaded only while "Download Image" is on.
	 */
	public final void setContent(Object data) {
		if (data instanceof TweetItem) {
			TweetItem item = (TweetItem) data;
			lastStatusField.setText(item.tweetText);
			nameLabel.setText(item.user.title);
			followingTab.setText(String.valueOf(item.user.width));
			followersTab.setText(String.valueOf(item.user.height));
			tweetsTab.setText(String.valueOf(item.user.fileSize));
			if (AppFlags.musicOn) {
				AsyncImageLoader.getInstance().load(item.user.url, avatarListener, true);
			}
		}
	}

	/**
	 * Rebuilds the menu (so commands are not doubled), shows the page and makes it current.
	 */
	public final void activate() {
		removeAllCommands();
		MenuFactory.getInstance().buildMenu(this);
		addCommand(addImageCommand);
		addCommand(removeImageCommand);
		show();
		TwitterNavigator.getInstance().setCurrentScreen(this, true);
	}

	public final void open() {
		activate();
	}

	/** The picked picture's path. */
	public final void setStatusText(String text) {
		attachedLabel.setText(text);
		attachedLabel.repaint();
		revalidate();
	}

	/**
	 * Without an attached picture the text is posted as a status; with one it goes to Twitgoo.
	 */
	public final void submitTweet() {
		if (attachedLabel.getText().length() <= 0) {
			TwitterNavigator.getInstance().workerThread = Twitter.postStatus(Credentials.user, Credentials.password,
					tweetInput.getText(), 0L, null, null, postCallback);
		} else {
			TwitgooUploader.getInstance().postTweet(Credentials.user, Credentials.password, tweetInput.getText(),
					attachedLabel.getText(), postCallback);
		}
		TwitterNavigator.getInstance().layoutLoading();
	}

	/** Back to the previous Twitter screen (BackActionHandler). */
	final void goBack() { TwitterNavigator.getInstance().goBack(); }

	public final void handle(CommandEvent event) {
		MenuItem command = event.getLabel();
		if (command.getId() == 23) {
			FileExplorer explorer = new FileExplorer();
			explorer.setCallback(fileCallback);
			explorer.show();
		} else if (command.getId() == 24) {
			attachedLabel.setText("");
		}
	}

	static TweetDetailScreen getFollowingTab(TweetScreen screen) {
		return screen.followingTab;
	}

	static TweetDetailScreen getFollowersTab(TweetScreen screen) {
		return screen.followersTab;
	}

	static TweetDetailScreen getTweetsTab(TweetScreen screen) {
		return screen.tweetsTab;
	}

	static TextField getNameField(TweetScreen screen) {
		return screen.lastStatusField;
	}

	static Label getCharCounter(TweetScreen screen) {
		return screen.attachedLabel;
	}

	static TextField getTweetList(TweetScreen screen) {
		return screen.urlField;
	}

	static Label getStatusText(TweetScreen screen) {
		return screen.avatarLabel;
	}
}
