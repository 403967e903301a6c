package unnamed;

import java.util.Vector;

/**
 * Profile view: a header with name label and status text, a button row driven by the relationship,
 * and the user's tweets.
 */
public final class ProfileScreen extends Screen implements DataView {
	private Label userLabel;
	private Label bioLabel;
	private TextField statusField;
	private Container itemList;
	private UserTimeline userData;
	private Relationship relation;
	private Container buttonRow;
	private Button followButton;
	private Button messageButton;
	private ResponseHandler followCallback;
	private Button blockButton;
	private ResponseHandler blockCallback;
	private ResponseHandler unblockCallback;
	private ImageCallback contentUpdater;

	public ProfileScreen() {
		this("");
	}

	private ProfileScreen(String title) {
		super(title);
		ProfileScreen screen = this;
		screen.setLayout(new BoxLayout(2));
		Container header = new Container();
		header.setLayout(new BorderLayoutManager());
		screen.userLabel = new Label("");
		// Placeholder icon, shown before any avatar is loaded.
		screen.userLabel.setIcon(AvatarLoader.getInstance().getPlaceholder());
		header.place("West", screen.userLabel);
		Container details = new Container(new BoxLayout(2));
		screen.bioLabel = new Label("");
		details.addComponent(screen.bioLabel);
		screen.statusField = new TextField("");
		screen.statusField.setStyleName("");
		screen.statusField.setFocusable(false);
		details.addComponent(screen.statusField);
		header.place("Center", details);
		screen.addComponent(header);
		// Stays empty until applyRelation fills it.
		screen.buttonRow = new Container();
		screen.addComponent(screen.buttonRow);
		screen.itemList = new Container(new BoxLayout(2));
		screen.addComponent(screen.itemList);
		screen.followCallback = new FollowHandler(screen);
		screen.blockCallback = new BlockHandler(screen);
		screen.followButton = new Button("");
		screen.followButton.setFocusable(true);
		screen.followButton.setHighlightable(true);
		screen.followButton.setStyleName("");
		screen.followButton.addActionListener(new FollowAction(screen));
		screen.messageButton = new Button(TwitterApp.getInstance().getTwitterAccount().getImage("message"));
		screen.messageButton.setFocusable(true);
		screen.messageButton.setHighlightable(true);
		screen.messageButton.setStyleName("");
		screen.messageButton.addActionListener(new MessageAction(screen));
		screen.blockButton = new Button(TwitterApp.getInstance().getTwitterAccount().getImage("block"));
		screen.blockButton.setStyleName("");
		screen.blockButton.addActionListener(new BlockAction(screen));
		// The relationship lookup in accept reports to this handler.
		screen.unblockCallback = new RelationshipHandler(screen);
		screen.contentUpdater = new AvatarCallback(screen);
		ViewRegistry.getInstance().bind(screen);
		screen.addCommandListener(new MenuCommandHandler());
	}

	/**
	 * Rebuilds the tweet rows from a UserTimeline; other data only clears the rows. A UserTimeline
	 * must have arrived at least once, since userData is read below.
	 */
	public final void accept(Object data) {
		this.itemList.removeAll();
		if((data instanceof UserTimeline)) {
			UserTimeline timeline = ((UserTimeline)data);
			this.bioLabel.setText(timeline.status.user.screenName);
			this.statusField.setText(timeline.status.text);
			Vector tweets = timeline.tweets;
			ProfileScreen screen = this;
			int index;
			for(index = 0; index < tweets.size(); ++index) {
				Tweet tweet = ((Tweet)tweets.elementAt(index));
				TweetItem item = new TweetItem();
				item.setData(tweet);
				screen.itemList.addComponent(item);
				item.auxPanel = screen.itemList;
			}

			screen.itemList.setScrollable(true);
			screen.itemList.setScrollAnimated(true);
			screen.itemList.setCyclicFocus(false);
			this.userData = timeline;
			// The avatar is fetched only when image loading is enabled; otherwise the placeholder
			// stays.
			if(Settings.loadImages) {
				AvatarLoader.getInstance().load(this.userData.status.user.imageUrl, this.contentUpdater);
			}
		}

		this.itemList.revalidate();
		ProfileScreen current = this;
		// the relationship is only looked up for other users' profiles
		if(Session.isLoggedIn() && !Session.username.equals(current.userData.status.user.screenName)) {
			TwitterApi.getInstance().checkRelationship(Session.username, Session.password, current.userData.status.user.screenName, current.unblockCallback);
		}
	}

	/**
	 * Static accessors let the handler classes reach this screen's private fields.
	 */
	static Relationship getRelation(ProfileScreen screen) {
		return screen.relation;
	}

	/**
	 * Rebuilds the button row. The follow icon shows the current state, the message button appears
	 * only when messaging isn't blocked, and the block button is always added.
	 */
	static void applyRelation(ProfileScreen screen, Relationship relationship) {
		screen.relation = relationship;
		screen.buttonRow.removeAll();
		if(relationship.following) {
			screen.followButton.setIcon(TwitterApp.getInstance().getTwitterAccount().getImage("unfollow"));
		}
		else {
			screen.followButton.setIcon(TwitterApp.getInstance().getTwitterAccount().getImage("follow"));
		}

		screen.buttonRow.addComponent(screen.followButton);
		if(!relationship.messageBlocked) {
			screen.buttonRow.addComponent(screen.messageButton);
		}

		screen.buttonRow.addComponent(screen.blockButton);
		screen.buttonRow.revalidate();
	}

	static UserTimeline getUserData(ProfileScreen screen) {
		return screen.userData;
	}

	static ResponseHandler getFollowCallback(ProfileScreen screen) {
		return screen.followCallback;
	}

	static ResponseHandler getBlockCallback(ProfileScreen screen) {
		return screen.blockCallback;
	}

	static Label getUserLabel(ProfileScreen screen) {
		return screen.userLabel;
	}
}
