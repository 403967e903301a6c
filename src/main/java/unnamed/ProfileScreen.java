/*
 * A profile screen with a header (avatar label, bio label and a read-only status field), a row of
 * follow, message and block buttons, and a list of tweets. accept takes an ImageBundle, fills the
 * header text, adds one TweetDetailPanel2 per tweet and keeps the bundle in userData. When
 * AppFlags.musicOn is set, it starts an avatar load. For another user's profile, it calls
 * Twitter.checkRelationship with unblockCallback. applyRelation, also reached through
 * setFollowStatus, rebuilds the button row from a FollowStatus. The static and instance accessors
 * let the button handlers and callbacks reach this private state.
 */
package unnamed;

import java.util.Vector;

public final class ProfileScreen extends Screen implements Receiver {
	private Label userLabel;
	private Label bioLabel;
	private TextField statusField;
	private Container itemList;
	private ImageBundle userData;
	private FollowStatus relation;
	private Container buttonRow;
	private Button followButton;
	private Button messageButton;
	private Callback2 followCallback;
	private Button blockButton;
	private Callback2 blockCallback;
	private Callback2 unblockCallback;
	private ContentListener contentUpdater;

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
		// The avatar label starts with the image loader's default image as its icon.
		screen.userLabel.setIcon(AsyncImageLoader.getInstance().getDefaultImage());
		header.place("West", screen.userLabel);
		Container details = new Container(new BoxLayout(2));
		screen.bioLabel = new Label("");
		details.addComponent(screen.bioLabel);
		screen.statusField = new TextField("");
		screen.statusField.setStyleName("");
		// The status field is display-only. It is not focusable, so key navigation skips it.
		screen.statusField.setFocusable(false);
		details.addComponent(screen.statusField);
		header.place("Center", details);
		screen.addComponent(header);
		// The button row starts empty. applyRelation fills it.
		screen.buttonRow = new Container();
		screen.addComponent(screen.buttonRow);
		screen.itemList = new Container(new BoxLayout(2));
		screen.addComponent(screen.itemList);
		// The callbacks are created once per screen and shared with the handlers through the
		// getters below.
		screen.followCallback = new FirstFlagToggler(screen);
		screen.blockCallback = new SecondFlagToggler(screen);
		screen.followButton = new Button("");
		screen.followButton.setFocusable(true);
		screen.followButton.setHighlightable(true);
		screen.followButton.setStyleName("");
		screen.followButton.addActionListener(new ShowResultHandler(screen));
		screen.messageButton = new Button(TwitterNavigator.getInstance().getTwitterAccount().getImage("message"));
		screen.messageButton.setFocusable(true);
		screen.messageButton.setHighlightable(true);
		screen.messageButton.setStyleName("");
		screen.messageButton.addActionListener(new DeleteListener(screen));
		screen.blockButton = new Button(TwitterNavigator.getInstance().getTwitterAccount().getImage("block"));
		screen.blockButton.setStyleName("");
		screen.blockButton.addActionListener(new ShowErrorHandler(screen));
		// unblockCallback is the receiver that accept hands to checkRelationship.
		screen.unblockCallback = new ResultCallback2(screen);
		screen.contentUpdater = new ContentUpdater(screen);
		MenuFactory.getInstance().buildMenu(screen);
		screen.addCommandListener(new MenuCommandHandler());
	}

	/**
	 * Rebuilds the tweet rows from an ImageBundle; other data only clears the rows. An ImageBundle
	 * must have arrived at least once, since userData is read below.
	 */
	public final void accept(Object data) {
		this.itemList.removeAll();
		if((data instanceof ImageBundle)) {
			ImageBundle timeline = ((ImageBundle)data);
			this.bioLabel.setText(timeline.imageSource.user.title);
			this.statusField.setText(timeline.imageSource.tweetText);
			Vector tweets = timeline.tiles;
			ProfileScreen screen = this;
			int index;
			for(index = 0; index < tweets.size(); ++index) {
				TweetItem tweet = ((TweetItem)tweets.elementAt(index));
				TweetDetailPanel2 item = new TweetDetailPanel2();
				item.setData(tweet);
				screen.itemList.addComponent(item);
				// Each row gets the list itself as its actionPanel.
				item.actionPanel = screen.itemList;
			}

			// The list's scroll and focus settings are applied again on every accept that brings
			// an ImageBundle.
			screen.itemList.setScrollable(true);
			screen.itemList.setScrollAnimated(true);
			screen.itemList.setCyclicFocus(false);
			this.userData = timeline;
			if(AppFlags.musicOn) {
				// contentUpdater is passed as the listener for the avatar load.
				AsyncImageLoader.getInstance().load(this.userData.imageSource.user.url, this.contentUpdater);
			}
		}

		this.itemList.revalidate();
		ProfileScreen current = this;
		// the relationship is only looked up for other users' profiles
		if(Credentials.hasCredentials() && !Credentials.user.equals(current.userData.imageSource.user.title)) {
			// For the user's own profile no lookup is made, so buttonRow keeps whatever it held
			// before.
			Twitter.getInstance().checkRelationship(Credentials.user, Credentials.password, current.userData.imageSource.user.title, current.unblockCallback);
		}
	}

	/**
	 * These static accessors read the same fields as the instance getters further down.
	 */
	static FollowStatus getRelation(ProfileScreen screen) {
		return screen.relation;
	}

	static void applyRelation(ProfileScreen screen, FollowStatus relationship) {
		screen.relation = relationship;
		// The row is cleared first so repeated calls never duplicate buttons. Buttons are always
		// added in the order follow, message, block.
		screen.buttonRow.removeAll();
		// The same follow button and its listener are reused. Only the icon switches between
		// unfollow and follow.
		if(relationship.following) {
			screen.followButton.setIcon(TwitterNavigator.getInstance().getTwitterAccount().getImage("unfollow"));
		}
		else {
			screen.followButton.setIcon(TwitterNavigator.getInstance().getTwitterAccount().getImage("follow"));
		}

		screen.buttonRow.addComponent(screen.followButton);
		// A blocked relation leaves out the message button. The follow and block buttons are
		// always added.
		if(!relationship.blocked) {
			screen.buttonRow.addComponent(screen.messageButton);
		}

		screen.buttonRow.addComponent(screen.blockButton);
		screen.buttonRow.revalidate();
	}

	static ImageBundle getUserData(ProfileScreen screen) {
		return screen.userData;
	}

	static Callback2 getFollowCallback(ProfileScreen screen) {
		return screen.followCallback;
	}

	static Callback2 getBlockCallback(ProfileScreen screen) {
		return screen.blockCallback;
	}

	static Label getUserLabel(ProfileScreen screen) {
		return screen.userLabel;
	}

	/** Names the navigator and the button handlers use. */
	public final void setContent(ImageBundle bundle) {
		this.accept(bundle);
	}

	final FollowStatus getFollowStatus() {
		return this.relation;
	}

	final void setFollowStatus(FollowStatus status) {
		applyRelation(this, status);
	}

	final Callback2 getFollowCallback() {
		return this.followCallback;
	}

	final Callback2 getBlockCallback() {
		return this.blockCallback;
	}

	/** The avatar label (West of the header). */
	final Label getBioLabel() {
		return this.userLabel;
	}
}
