package unnamed;

/**
 * Shows the profile summary, status entry and an optional attached image, and registers itself
 * with the EventBus.
 */
public final class HomeScreen extends TwitterBanner implements ItemEventHandler, DataTask {

    private Label titleLabel;
    private Label nameLabel;
    private Container tabs;
    public TextField inputField;
    private ResponseCallback dataListener;
    private TextField countLabel;
    private TweetDetailScreen followingField;
    private TweetDetailScreen followersField;
    private TweetDetailScreen tweetsField;
    private ImageCallback imageCallback;
    private TextField imageBox;
    private MenuItem addImageCommand;
    private ResponseCallback eventCallback;
    private Label statusLabel;
    private ResponseCallback sendCallback;
    private MenuItem removeImageCommand;

    public HomeScreen() {
        this("Home");
    }

    private HomeScreen(String title) {
        super(title);

        setLayout(new BoxLayout(2));

        Container titlePanel = new Container();
        titlePanel.setLayout(new BoxLayout(1));

        titleLabel = new Label("");
        titleLabel.setText("");
        Image defaultImage = TwitterUiController.getInstance().getResources().getImage("default");
        titleLabel.setIcon(defaultImage);

        Container namePanel = new Container();
        namePanel.setLayout(new BoxLayout(2));
        nameLabel = new Label(Credentials2.username);
        countLabel = new TextField("");
        countLabel.setUIID("");
        countLabel.setEditable(false);
        countLabel.getStyle().setBgTransparency(0);
        namePanel.addComponent(nameLabel);
        namePanel.addComponent(countLabel);

        titlePanel.addComponent(titleLabel);
        titlePanel.addComponent(namePanel);

        tabs = new Container();
        tabs.setLayout(new AlignedFlowLayout());
        followingField = new SearchCommand(this, "Following");
        tabs.addComponent(followingField);
        followersField = new ShowHelpCommand(this, "Followers");
        tabs.addComponent(followersField);
        tweetsField = new LoginCommand(this, "Tweets");
        tabs.addComponent(tweetsField);

        inputField = new TextField();
        inputField.setRows(3);
        inputField.setGrowByContent(false);
        inputField.setUIID("TextField");
        inputField.setText("");
        // Input is capped at 700 characters.
        inputField.setMaxSize(700);

        Button sendButton = new Button("Send");
        sendButton.addActionListener(new RefreshListener(this));
        sendButton.setAlignment(4);

        imageBox = new TextField();

        Container imagePanel = new Container(new BorderLayoutManager());
        imagePanel.addWithConstraint("Center", imageBox);
        StatusCallback2 source = new StatusCallback2(this);
        Button imageButton = new Button("Shorten");
        imageButton.addActionListener(new UrlOpenListener(this, source));
        imagePanel.addWithConstraint("East", imageButton);

        addComponent(titlePanel);
        addComponent(tabs);
        addComponent(new Label("What are you doing ?"));
        addComponent(inputField);
        addComponent(imagePanel);
        statusLabel = new Label("");
        addComponent(statusLabel);
        addComponent(sendButton);

        // register interesting events
        EventBus.getInstance().register(this);
        setCommandDispatcher(new CommandDispatcher());

        dataListener = new UserInfoCallback(this);
        imageCallback = new ItemChangeListener(this);
        eventCallback = new MessageCallback2(this);
        sendCallback = new UploadCallback(this);

        // onCommand matches on ids 23 and 24, so change the ids there too.
        removeImageCommand = new MenuItem("Remove Image", 24);
        addCommand(removeImageCommand);

        addImageCommand = new MenuItem("Add Image", 23);
        addCommand(addImageCommand);

        setCommandListener((ItemEventHandler) this);
    }

    public final void sendTextMessage(String message) {
        statusLabel.setText(message);
        statusLabel.repaint();
        revalidate();
    }

    /**
     * statusLabel holds the attached image reference. When it is empty a plain status update is
     * sent. Otherwise the text and that reference go to postTweet.
     */
    protected final void sendMessage() {
        if (statusLabel.getText().length() <= 0) {
            TwitterUiController controller = TwitterUiController.getInstance();
            // Only the plain update stores its request on the controller.
            controller.currentRequest = TwitterClient.getInstance().updateStatus(Credentials2.username, Credentials2.password, inputField.getText(), 0L, null, null, dataListener);
        } else {
            TwitterUploader.getInstance().postTweet(Credentials2.username, Credentials2.password, inputField.getText(), statusLabel.getText(), sendCallback);
        }
        TwitterUiController.getInstance().refreshScreen();
    }

    /**
     * Ignores null and any type other than PageInfo2. The profile image is loaded only while
     * AppFlags.musicOn is set.
     */
    public final void onDataLoaded(Object data) {
        if (data != null && (data instanceof PageInfo2)) {
            PageInfo2 response = (PageInfo2) data;
            countLabel.setText(response.status);
            nameLabel.setText(response.user.name);
            followingField.setText(String.valueOf(response.user.followingCount));
            followersField.setText(String.valueOf(response.user.followersCount));
            tweetsField.setText(String.valueOf(response.user.statusesCount));
            if (AppFlags.musicOn) {
                RunState.getInstance().loadImage(response.user.imageUrl, imageCallback, true);
            }
        }
    }

    /**
     * Commands are removed and added again so they are not doubled. onShow runs before the screen
     * is pushed.
     */
    public final void refresh() {
        removeAllCommands();
        EventBus.getInstance().register(this);

        addCommand(addImageCommand);
        addCommand(removeImageCommand);
        onShow();
        TwitterUiController.getInstance().pushScreen(this, true);
    }

    public final void onCommand(CommandEvent event) {
        MenuItem command = event.getCommand();
        // The explorer reports the chosen file through eventCallback.
        if (command.getId() == 23) {
            FileExplorer explorer = new FileExplorer();
            explorer.setCallback(eventCallback);
            explorer.onShow();
        } else if (command.getId() == 24) {
            // forget the attached image
            statusLabel.setText("");
        }
    }
}
