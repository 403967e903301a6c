/*
 * Profile screen for one user, registered with EventBus as a DataTask. refresh rebuilds the item
 * list from an ItemGroup and remembers that group as currentUser. When credentials exist and the
 * profile is someone else's, refresh requests the relationship. applyRelationship stores the
 * relation and rebuilds the action row: a follow or unfollow caption, a message button unless
 * blocked, then the block button. Static accessors expose private fields to the listener objects
 * built in the constructor, each of which is given this profile.
 */
package unnamed;

import java.util.Vector;

public final class UserProfile2 extends Screen implements DataTask {
	private Label nameLabel;
	private Label statusLabel;
	private TextField inputField;
	private Container listPanel;
	private ItemGroup currentUser;
	private UserRelation relationship;
	private Container actionPanel;
	private Button followButton;
	private Button messageButton;
	private ResponseCallback chatHandler;
	private Button blockButton;
	private ResponseCallback followHandler;
	private ResponseCallback blockHandler;
	private ListBox updateHandler;

	public UserProfile2() {
		// The public constructor always uses an empty title.
		this("");
	}
	
	private UserProfile2(String title) {
		super(title);
		UserProfile2 profile = this;
		profile.setLayout(new BoxLayout(2));

		Container headerPanel = new Container();
		headerPanel.setLayout(new BorderLayoutManager());

		profile.nameLabel = new Label("");
		// The name label shows the logged-in user's name from RunState, not the profile being
		// viewed.
		profile.nameLabel.setCaption(RunState.getInstance().getUsername());
		headerPanel.addRegion("West", profile.nameLabel);
		
		Container details = new Container(new BoxLayout(2));
		profile.statusLabel = new Label("");
		details.add(profile.statusLabel);
		
		profile.inputField = new TextField("");
		profile.inputField.setCaption("");
		profile.inputField.setEditable(false);
		details.add(profile.inputField);
		headerPanel.addRegion("Center", details);
		profile.add(headerPanel);

		profile.actionPanel = new Container();
		profile.add(profile.actionPanel);
		profile.listPanel = new Container(new BoxLayout(2));
		profile.add(profile.listPanel);

		// These two handlers are not attached to any button here. They are reached only through
		// getFollowHandler and getBlockHandler.
		profile.followHandler = new FirstFlagToggler(profile);
		profile.blockHandler = new SecondFlagToggler(profile);

		profile.followButton = new Button("");
		profile.followButton.setFocusable(true);
		profile.followButton.setSelectable(true);
		profile.followButton.setCaption("");
		profile.followButton.setCommandListener(new PublishCommandListener(profile));
		profile.messageButton = new Button(
				TwitterUiController.getInstance().getResources().lookup("message"));
		profile.messageButton.setFocusable(true);
		profile.messageButton.setSelectable(true);
		profile.messageButton.setCaption("");
		profile.messageButton
				.setCommandListener(new DeleteCommandListener(profile));
		profile.blockButton = new Button(
				TwitterUiController.getInstance().getResources().lookup("block"));
		profile.blockButton.setCaption("");
		profile.blockButton.setCommandListener(new ToggleCommandListener(profile));
		profile.chatHandler = new ResultHandler(profile);
		profile.updateHandler = new PreviewImageListener(profile);

		EventBus.getInstance();
		// Registration happens in the constructor, so every new UserProfile2 is registered.
		EventBus.register(profile);
		// Commands on this screen go to a new CommandDispatcher, which maps ids to
		// TwitterUiController navigation.
		profile.setActionHandler(new CommandDispatcher());
	}

	public final void refresh(Object data) {
		// The list is cleared even when data is not an ItemGroup. That leaves an empty list while
		// currentUser still holds the previous user.
		listPanel.clear();
		if (data instanceof ItemGroup) {
			ItemGroup user = (ItemGroup) data;
			statusLabel.setText(user.owner.user.name);
			inputField.setText(user.owner.id);
			Vector items = user.items;
			UserProfile2 profile = this;

			// Every element of items must be a PageInfo2, or the cast throws ClassCastException.
			for (int i = 0; i < items.size(); i++) {
				PageInfo2 item = (PageInfo2) items.elementAt(i);
				ItemRow row = new ItemRow();
				row.setPage(item);
				profile.listPanel.add(row);
				row.container = profile.listPanel;
			}

			profile.listPanel.setScrollable(true);
			profile.listPanel.setCyclic(true);
			profile.listPanel.setEnabled(false);
			currentUser = user;

			// updateHandler is subscribed under the user's screenName only when AppFlags.musicOn
			// is true.
			if (AppFlags.musicOn) {
				RunState.getInstance().subscribe(
						currentUser.owner.user.screenName, updateHandler);
			}
		}

		listPanel.revalidate();
		UserProfile2 profile = this;

		// The relationship request is skipped without credentials, before any user is loaded or
		// when the profile belongs to the logged-in user. Its reply goes to chatHandler.
		if (Credentials2.hasCredentials() && profile.currentUser != null
				&& !Credentials2.username
						.equals(profile.currentUser.owner.user.name)) {
			Requests.init();
			// The request identifies the target by user.name, while the subscription above uses
			// screenName.
			Requests.send(Credentials2.username, Credentials2.password,
					profile.currentUser.owner.user.name, profile.chatHandler);
		}
	}

	static UserRelation getRelationship(UserProfile2 profile) {
		return profile.relationship;
	}

	/**
	 * relation must be non-null because its following and blocked fields are read directly.
	 */
	static void applyRelationship(UserProfile2 profile, UserRelation relation) {
		UserRelation relationValue = relation;
		UserProfile2 profileRef = profile;

		profile.relationship = relationValue;
		// The row is cleared first so that repeated calls do not stack duplicate buttons.
		profileRef.actionPanel.clear();

		if (relationValue.following) {
			profileRef.followButton
					.setCaption(TwitterUiController.getInstance().getResources().lookup("unfollow"));
		} else {
			profileRef.followButton
					.setCaption(TwitterUiController.getInstance().getResources().lookup("follow"));
		}

		profileRef.actionPanel.add(profileRef.followButton);

		// For example, following true and blocked true gives an unfollow caption followed by the
		// block button, with no message button. Following false and blocked false gives follow,
		// message, block.
		if (!relationValue.blocked) {
			profileRef.actionPanel.add(profileRef.messageButton);
		}

		profileRef.actionPanel.add(profileRef.blockButton);
		profileRef.actionPanel.revalidate();
	}

	static ItemGroup getCurrentUser(UserProfile2 profile) {
		return profile.currentUser;
	}

	static ResponseCallback getFollowHandler(UserProfile2 profile) {
		return profile.followHandler;
	}

	static ResponseCallback getBlockHandler(UserProfile2 profile) {
		return profile.blockHandler;
	}

	static Label getNameLabel(UserProfile2 profile) {
		return profile.nameLabel;
	}
}
