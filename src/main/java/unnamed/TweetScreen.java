/*
 * Home screen of the Twitter client. It shows a profile header, three count tabs, a 3-row status
 * entry capped at 700 characters, a text box with a Shorten button, an attachment line and a Send
 * button. setContent fills the header and tabs from a TweetItem and may start loading the profile
 * image into imageCallback. submitTweet sends either a plain status request or an upload through
 * postTweet, depending on whether statusLabel holds an attachment reference. The Add Image and
 * Remove Image commands (ids 23 and 24) reach handle, which opens a file explorer or clears that
 * reference.
 */
package unnamed;

/**
 * Shows the profile summary, status entry and an optional attached image, and builds its menu
 * with the MenuFactory.
 */
public final class TweetScreen extends TwitterScreen implements ItemEventHandler {

    private Label titleLabel;
    private Label nameLabel;
    private Container tabs;
    public TextField tweetInput;
    private Callback2 dataListener;
    private TextField countLabel;
    private TweetDetailScreen followingField;
    private TweetDetailScreen followersField;
    private TweetDetailScreen tweetsField;
    private ContentListener imageCallback;
    private TextField imageBox;
    private MenuItem addImageCommand;
    private Callback2 eventCallback;
    private Label statusLabel;
    private Callback2 sendCallback;
    private MenuItem removeImageCommand;

    public TweetScreen() {
        this("Home");
    }

    private TweetScreen(String title) {
        super(title);

        setLayout(new BoxLayout(2));

        Container titlePanel = new Container();
        titlePanel.setLayout(new BoxLayout(1));

        titleLabel = new Label("");
        titleLabel.setText("");
        // The header icon starts as the account's "default" image. It changes only if the image
        // load started in setContent delivers a replacement.
        Image defaultImage = TwitterNavigator.getInstance().getTwitterAccount().getImage("default");
        titleLabel.setIcon(defaultImage);

        Container namePanel = new Container();
        namePanel.setLayout(new BoxLayout(2));
        nameLabel = new Label(Credentials.user);
        // countLabel is a read-only, see-through TextField. setContent writes the tweet text into
        // it, and getNameField hands it out.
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
        // The three tabs are TweetDetailScreen subclasses. setContent writes user.width,
        // user.height and user.fileSize into them as text, in this order.
        followingField = new PlayCommand(this, "Following");
        tabs.addComponent(followingField);
        followersField = new ClearCommand(this, "Followers");
        tabs.addComponent(followersField);
        tweetsField = new UploadCommand(this, "Tweets");
        tabs.addComponent(tweetsField);

        tweetInput = new TextField();
        tweetInput.setRows(3);
        tweetInput.setGrowByContent(false);
        tweetInput.setUIID("TextField");
        tweetInput.setText("");
        // Input is capped at 700 characters.
        tweetInput.setMaxSize(700);

        Button sendButton = new Button("Send");
        sendButton.addActionListener(new ReloadAction(this));
        sendButton.setAlignment(4);

        imageBox = new TextField();

        Container imagePanel = new Container(new BorderLayoutManager());
        imagePanel.addWithConstraint("Center", imageBox);
        Callback2 source = new TextAppendCallback(this);
        Button imageButton = new Button("Shorten");
        imageButton.addActionListener(new UrlLoader(this, source));
        imagePanel.addWithConstraint("East", imageButton);

        addComponent(titlePanel);
        addComponent(tabs);
        addComponent(new Label("What are you doing ?"));
        addComponent(tweetInput);
        addComponent(imagePanel);
        statusLabel = new Label("");
        addComponent(statusLabel);
        addComponent(sendButton);

        // register interesting events
        MenuFactory.getInstance().buildMenu(this);
        setCommandDispatcher(new MenuCommandHandler());

        // dataListener and sendCallback are separate FormCallback instances on this screen. The
        // first receives the plain status request, the second the uploader's postTweet.
        dataListener = new FormCallback(this);
        imageCallback = new ItemResultCallback(this);
        eventCallback = new StringResultCallback(this);
        sendCallback = new FormCallback(this);

        // handle matches on ids 23 and 24, so change the ids there too.
        removeImageCommand = new MenuItem("Remove Image", 24);
        addCommand(removeImageCommand);

        addImageCommand = new MenuItem("Add Image", 23);
        addCommand(addImageCommand);

        // handle receives the command events, and only ids 23 and 24 do anything there.
        setCommandListener((ItemEventHandler) this);
    }

    /**
     * statusLabel's text is the attachment reference that submitTweet checks. Any non-empty
     * message set here makes the next send go through postTweet instead of postStatus.
     */
    public final void setStatusText(String message) {
        statusLabel.setText(message);
        statusLabel.repaint();
        revalidate();
    }

    /**
     * statusLabel holds the attached image reference. When it is empty a plain status update is
     * sent. Otherwise the text and that reference go to postTweet.
     */
    protected final void submitTweet() {
        // statusLabel starts as "" and handle resets it to "", so getText is non-null here; empty
        // means no attachment.
        if (statusLabel.getText().length() <= 0) {
            TwitterNavigator controller = TwitterNavigator.getInstance();
            // Only the plain update stores its request on the controller.
            controller.workerThread = Twitter.postStatus(Credentials.user, Credentials.password, tweetInput.getText(), 0L, null, null, dataListener);
        } else {
            TwitgooUploader.getInstance().postTweet(Credentials.user, Credentials.password, tweetInput.getText(), statusLabel.getText(), sendCallback);
        }
        // The loading layout is shown in both branches, right after the request is started.
        TwitterNavigator.getInstance().layoutLoading();
    }

    /**
     * Ignores null and any type other than TweetItem. The profile image is loaded only while
     * AppFlags.musicOn is set.
     */
    public final void setContent(Object data) {
        if (data != null && (data instanceof TweetItem)) {
            TweetItem response = (TweetItem) data;
            countLabel.setText(response.tweetText);
            nameLabel.setText(response.user.title);
            followingField.setText(String.valueOf(response.user.width));
            followersField.setText(String.valueOf(response.user.height));
            tweetsField.setText(String.valueOf(response.user.fileSize));
            // When AppFlags.musicOn is clear, the labels and tabs still update but the header
            // keeps its current icon.
            if (AppFlags.musicOn) {
                AsyncImageLoader.getInstance().load(response.user.url, imageCallback, true);
            }
        }
    }

    /**
     * Commands are removed and added again so they are not doubled. show runs before the screen
     * is pushed.
     */
    public final void activate() {
        // removeAllCommands also strips the Add Image and Remove Image items created in the
        // constructor. The two addCommand lines after buildMenu put them back.
        removeAllCommands();
        MenuFactory.getInstance().buildMenu(this);

        addCommand(addImageCommand);
        addCommand(removeImageCommand);
        show();
        TwitterNavigator.getInstance().setCurrentScreen(this, true);
    }

    /**
     * Any command id other than 23 or 24 falls through with no effect here.
     */
    public final void handle(CommandEvent event) {
        MenuItem command = event.getCommand();
        // The explorer reports the chosen file through eventCallback.
        if (command.getId() == 23) {
            // A fresh FileExplorer is created on each Add Image choice, so no explorer state
            // carries over between choices.
            FileExplorer explorer = new FileExplorer();
            explorer.setCallback(eventCallback);
            explorer.show();
        } else if (command.getId() == 24) {
            // forget the attached image
            statusLabel.setText("");
        }
    }

    public final void open() {
        activate();
    }

    /** Back to the previous Twitter screen (BackActionHandler). */
    final void goBack() { TwitterNavigator.getInstance().goBack(); }

    static TweetDetailScreen getFollowingTab(TweetScreen screen) {
        return screen.followingField;
    }

    static TweetDetailScreen getFollowersTab(TweetScreen screen) {
        return screen.followersField;
    }

    static TweetDetailScreen getTweetsTab(TweetScreen screen) {
        return screen.tweetsField;
    }

    /**
     * Each accessor returns the field shown, whatever its name suggests: getNameField gives
     * countLabel, getCharCounter gives statusLabel (the attachment reference), getTweetList gives
     * imageBox and getStatusText gives titleLabel.
     */
    static TextField getNameField(TweetScreen screen) {
        return screen.countLabel;
    }

    static Label getCharCounter(TweetScreen screen) {
        return screen.statusLabel;
    }

    static TextField getTweetList(TweetScreen screen) {
        return screen.imageBox;
    }

    static Label getStatusText(TweetScreen screen) {
        return screen.titleLabel;
    }
}
