/*
 * Singleton that owns the screens of the Twitter feature and moves between them. Most screens are
 * created on first use and cached in fields; list screens fetch data once, and later visits call
 * onEnter. Requests go through Twitter with a callback object that is given this navigator. The
 * returned thread is kept in workerThread, and a centred loading dialog is shown. Login data lives
 * in the static Credentials fields. setController must be called before showTwitterLogin, and
 * showTwitterLogin must succeed before layoutLoading or hideLoading do anything. setCurrentScreen
 * builds a back-history stack, and goBack pops it.
 */
package unnamed;

import com.zenrivo.controller.BrowserController;
import java.util.Stack;

/**
 * Handle navigation between twitter screen
 */
public final class TwitterNavigator {


	/**
	 * History of earlier screens. setCurrentScreen pushes the screen being left,
	 * showFriendsTimelines and showBlocklist push their new list, and goBack pops.
	 */
	private Stack stack = new Stack();
	private BrowserController controller;

	private SearchScreen2 homeScreen = null;

	private Session searchScreen = null;

	private TweetScreen tweetComposer = null;

	private LoginScreen settingsScreen = null;

	private TrendsScreen trendsList = null;

	private FindAccountScreen accountScreen = null;

	/**
	 * These cached lists are fetched only while null; reset sets most of them back to null so the
	 * next visit fetches again.
	 */
	private TweetListScreen homeTimeline = null;

	private TweetListScreen publicTimeline = null;

	private TweetListScreen inboxTimeline = null;

	private TweetListScreen outboxTimeline = null;

	private TweetListScreen blocklist = null;

	private UserListScreen followingList = null;

	private UserListScreen followerList = null;

	private OptionScreen aboutScreen = null;

	/**
	 * Screen last recorded by setCurrentScreen or goBack; redisplay shows it again.
	 */
	private Screen currentScreen = null;

	private static TwitterNavigator instance = null;

	/**
	 * Null when fetchData returns nothing; then no theme is applied and no loading dialog is
	 * built.
	 */
	private ResourceFile twitterAccount;

	/**
	 * Each new request overwrites this, so it refers only to the latest one.
	 */
	public Thread workerThread = null;

	/**
	 * Null until showTwitterLogin succeeds; layoutLoading and hideLoading do nothing while it is
	 * null.
	 */
	private DialogBox loadingDialog;

	private Image loadingAnimation;

	/** Singleton ***************/

	private TwitterNavigator() {

	}

	public static TwitterNavigator getInstance() {
		// Built on first call; after release() the next call builds a fresh navigator with every
		// cache empty.
		if (instance == null)
			instance = new TwitterNavigator();

		return instance;
	}

	/** Client *************************/

	public final void showTwitterLogin() {
		HttpClient.getInstance();
		// Uses the controller's language, so setController must come first.
		this.twitterAccount = HttpClient.fetchData(this.controller
				.getLanguage(), "twitter");

		if (this.twitterAccount != null) {
			// Applies the first theme listed in the fetched resource.
			UIManager.getInstance().setTheme(this.twitterAccount
					.getTheme(this.twitterAccount.getThemeNames()[0]));

			// login loading
			this.loadingDialog = new DialogBox("");

			// Sides 0 to 3 are each set to 0, so padding and margin are zero all round.
			this.loadingDialog.getDialogStyle().setPadding(0, 0);
			this.loadingDialog.getDialogStyle().setPadding(2, 0);
			this.loadingDialog.getDialogStyle().setPadding(1, 0);
			this.loadingDialog.getDialogStyle().setPadding(3, 0);

			this.loadingDialog.getDialogStyle().setMargin(0, 0);
			this.loadingDialog.getDialogStyle().setMargin(2, 0);
			this.loadingDialog.getDialogStyle().setMargin(1, 0);
			this.loadingDialog.getDialogStyle().setMargin(3, 0);

			this.loadingDialog.getDialogStyle().setBgTransparency(0);

			loadingAnimation = this.twitterAccount.getAnimation("loadingAnim");
			Label loadingLabel = new Label(loadingAnimation);
			loadingLabel.getStyle().setPadding(0, 0);
			loadingLabel.getStyle().setPadding(2, 0);
			loadingLabel.getStyle().setPadding(1, 0);
			loadingLabel.getStyle().setPadding(3, 0);
			loadingLabel.getStyle().setMargin(0, 0);
			loadingLabel.getStyle().setMargin(2, 0);
			loadingLabel.getStyle().setMargin(1, 0);
			loadingLabel.getStyle().setMargin(3, 0);
			loadingLabel.getStyle().setBgTransparency(0);

			this.loadingDialog.addComponent(loadingLabel);
			MenuItem cancel = new MenuItem("Cancel");
			// ExitListener gets this navigator to handle Cancel.
			this.loadingDialog.addCommand(cancel);
			this.loadingDialog.addCommandListener(new ExitListener(this));
			// Called on DialogBox itself, so these settings are not limited to loadingDialog.
			DialogBox.setCommandsAsButtons(true);
			DialogBox.setAutoAdjustSize(true);

			// Also set on the TextField class, so the allowed punctuation applies beyond the login
			// form.
			TextField
					.setAllowedChars(new char[] { '.', ',', '\'', '?', '!', '"', '-', '(', ')',
							'@', '/', ':', '_', ';', '+', '&', '%', '*', '=',
							'<', '>', '[', ']', '{', '}', '\\' });

		}
	}

	public final void submitTweet() {
		// The store is opened and loaded before Credentials is read.
		SettingsStore.getInstance().open();
		SettingsStore.getInstance().load();
		if (Credentials.hasCredentials()) {
			// Saved credentials plus AppFlags.vibrateOn cause a login with test_only true. Saved
			// credentials without that flag fill the settings form instead. No saved credentials
			// opens the home screen.
			if (AppFlags.vibrateOn) {
				// silent login
				this.login(Credentials.user, Credentials.password, true);
			} else {
				this.showSettings();
				this.settingsScreen.userField.setText(Credentials.user);
				this.settingsScreen.passwordField.setText(Credentials.password);
				// Once copied into the form, the static fields are emptied until login stores them
				// again.
				Credentials.user = "";
				Credentials.password = "";
			}
		} else {
			this.showHome();
		}
	}

	/** Screen *****************/

	public final void showAbout() {
		if (this.aboutScreen == null)
			this.aboutScreen = new OptionScreen();

		// Data is cleared on every visit.
		this.aboutScreen.setData((Object) null);
		this.aboutScreen.show();
		TwitterNavigator.getInstance().setCurrentScreen(this.aboutScreen, true);
	}

	public static void showMessage(String msg) {
		try {
			MenuItem ok = new MenuItem("OK");
			// Any exception from the dialog is printed and not passed on to the caller.
			DialogBox.show("", msg, ok, new MenuItem[] { ok }, 4, null, 0L);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void showHome() {
		// prepare, menu build and show run on every visit; setCurrentScreen then pushes the screen
		// being left.
		if (this.homeScreen == null)
			this.homeScreen = new SearchScreen2();

		this.homeScreen.prepare();
		MenuFactory.getInstance().buildMenu(this.homeScreen);
		this.homeScreen.show();
		TwitterNavigator.getInstance().setCurrentScreen(this.homeScreen, true);
	}

	public final void showSettings() {
		if (this.settingsScreen == null)
			this.settingsScreen = new LoginScreen();

		// Calls only onEnter and records no current screen, so the history is not changed.
		this.settingsScreen.onEnter();
	}

	public final void showProfile() {
		if (this.accountScreen == null) {
			this.accountScreen = new FindAccountScreen();
		}

		this.accountScreen.prepare();
		MenuFactory.getInstance().buildMenu(this.accountScreen);
		this.accountScreen.show();
		TwitterNavigator.getInstance().setCurrentScreen(this.accountScreen, true);
	}

	public final void showComposer() {
		if (this.tweetComposer == null)
			this.tweetComposer = new TweetScreen();

		this.tweetComposer.open();
	}

	public final void showComposerWithText(String text) {
		if (this.tweetComposer == null)
			this.tweetComposer = new TweetScreen();
		// The text is set and the cursor moved to its end before the composer opens.
		this.tweetComposer.tweetInput.setText(text);
		this.tweetComposer.tweetInput.moveCursorToEnd();
		this.tweetComposer.open();
	}

	public final void showTrendsCurrent() {
		// The three trends views share one screen: each retitles it and passes its own callback
		// class.
		if (this.trendsList == null)
			this.trendsList = new TrendsScreen("");

		this.trendsList.setTitle("Trends - Current");

		TrendsCallback callback = new TrendsCallback(this);

		Twitter.getInstance();
		this.workerThread = Twitter.getCurrentTrends(callback);

		layoutLoading();
	}

	public final void showTrendsDaily() {
		if (this.trendsList == null)
			this.trendsList = new TrendsScreen("");

		this.trendsList.setTitle("Trends - Daily");

		SearchCallback callback = new SearchCallback(this);

		Twitter.getInstance();
		this.workerThread = Twitter.getDailyTrends(callback);

		layoutLoading();
	}

	public final void showTrendsWeekly() {
		if (this.trendsList == null)
			this.trendsList = new TrendsScreen("");
		this.trendsList.setTitle("Trends - Weekly");

		DirectMessageCallback callback = new DirectMessageCallback(this);

		Twitter.getInstance();
		this.workerThread = Twitter.getWeeklyTrends(callback);

		layoutLoading();
	}

	public final void showPublicTimelines() {
		// Only the first visit fetches; later visits call onEnter and show the cached list.
		if (this.publicTimeline == null) {
			this.publicTimeline = new TweetListScreen("Public Timelines");
			this.publicTimeline.mode = 5;

			TwitterParser parser = new TwitterParser(this);

			Twitter.getInstance();
			this.workerThread = Twitter.getPublicTimeline(parser);

			layoutLoading();
		} else {
			this.publicTimeline.onEnter();
		}
	}

	public final void showFriendsTimelines() {
		// A new screen on every call, pushed onto the history before its request starts.
		TweetListScreen friendsTimeline = new TweetListScreen(
				"Friends Timelines");
		friendsTimeline.mode = 7;
		this.stack.push(friendsTimeline);

		TargetedCallback callback = new TargetedCallback(this, friendsTimeline);

		this.workerThread = Twitter.getInstance().getFriendsTimeline(Credentials.user,
				Credentials.password, 1, 20, callback);

		layoutLoading();
	}

	public final void showHomeTimelines() {
		if (this.homeTimeline == null) {
			this.homeTimeline = new TweetListScreen("Home Timelines");
			this.homeTimeline.mode = 6;

			ShortUrlCallback callback = new ShortUrlCallback(this);

			this.workerThread = Twitter.getInstance().getHomeTimeline(Credentials.user,
					Credentials.password, 1, 20, callback);

			layoutLoading();
		} else {
			this.homeTimeline.onEnter();
		}
	}

	public final void showFollowing() {
		if (this.followingList == null) {
			this.followingList = new UserListScreen("Following");
			// Here the loading dialog is shown before the request is made, unlike the other lists.
			layoutLoading();

			this.followingList.mode = 14;

			TimelineCallback callback = new TimelineCallback(this);

			this.workerThread = Twitter.getInstance().getFollowing(Credentials.user,
					Credentials.password, 1, 20, callback);
		} else {
			this.followingList.onEnter();
		}
	}

	public final void showFollowers() {
		if (this.followerList == null) {
			this.followerList = new UserListScreen("Follower");
			this.followerList.mode = 15;

			ResultHandler callback = new ResultHandler(this);

			this.workerThread = Twitter.getInstance().getFollowers(Credentials.user,
					Credentials.password, 1, 20, callback);

			layoutLoading();
		} else {
			this.followerList.onEnter();
		}
	}

	public final void showBlocklist() {
		if (this.blocklist == null) {
			this.blocklist = new TweetListScreen("Blocklist");
			this.blocklist.mode = 8;
			// Pushed onto the history only when first created.
			this.stack.push(this.blocklist);

			UploadCallback callback = new UploadCallback(this);

			this.workerThread = Twitter.getInstance().getBlocks(Credentials.user,
					Credentials.password, 1, callback);

			layoutLoading();
		} else {
			this.blocklist.onEnter();
		}
	}

	public final void showInbox() {
		if (this.inboxTimeline == null) {
			this.inboxTimeline = new TweetListScreen("Inbox");
			this.inboxTimeline.mode = 9;

			ListCallback callback = new ListCallback(this);

			this.workerThread = Twitter.getInstance().getInbox(Credentials.user,
					Credentials.password, 1, 20, callback);

			layoutLoading();
		} else {
			this.inboxTimeline.onEnter();
		}
	}

	public final void showOutbox() {
		if (this.outboxTimeline == null) {
			this.outboxTimeline = new TweetListScreen("Outbox");
			this.outboxTimeline.mode = 10;

			ConnectCallback callback = new ConnectCallback(this);

			this.workerThread = Twitter.getInstance().getOutbox(Credentials.user,
					Credentials.password, 1, 20, callback);

			layoutLoading();
		} else {
			this.outboxTimeline.onEnter();
		}
	}

	public final void showUserTimeline(TweetItem item) {
		// A fresh profile screen each time, titled and fetched by item.user.title.
		ProfileScreen screen = new ProfileScreen();
		screen.setTitle(item.user.title + " Timeline");

		ItemsLoadedCallback callback = new ItemsLoadedCallback(this, item,
				screen);

		this.workerThread = Twitter.getInstance().getUserTimeline(item.user.title, callback);

		layoutLoading();
	}

	/** Authentication *****************/

	public final void login(String username, String password, boolean test_only) {
		// Stored before anything else; the list requests read Credentials.user and
		// Credentials.password.
		Credentials.user = username;
		Credentials.password = password;

		SettingsStore.getInstance().saveOptions(AppFlags.vibrateOn, AppFlags.musicOn,
				test_only);
		// test_only true saves the username and password; false clears any saved ones.
		if (test_only)
			SettingsStore.getInstance().saveCredentials(username,
					password);
		else
			SettingsStore.getInstance().clearCredentials();

		// The composer exists before verification starts.
		if (this.tweetComposer == null)
			this.tweetComposer = new TweetScreen();

		ResetCallback callback = new ResetCallback(this);

		Twitter.getInstance();
		// ResetCallback receives the result of verifyCredentials.
		this.workerThread = Twitter.verifyCredentials(username, password, callback);

		this.layoutLoading();
	}

	/** Utils *****************/

	public final void showSearch(String key) {
		if (this.searchScreen == null)
			this.searchScreen = new Session();

		this.searchScreen.queryField.setText(key);

		SuccessReloadCallback callback = new SuccessReloadCallback(this);

		Twitter.getInstance();
		this.workerThread = Twitter.search(key, callback);

		this.layoutLoading();
	}

	public final void reset() {
		// publicTimeline, trendsList, searchScreen and tweetComposer stay cached. showHome then
		// pushes the screen being left onto the history.
		Credentials.user = "";
		Credentials.password = "";
		this.homeTimeline = null;
		this.inboxTimeline = null;
		this.outboxTimeline = null;
		this.blocklist = null;
		this.followingList = null;
		this.followerList = null;
		this.showHome();
	}

	public final void setController(BrowserController controller) {
		this.controller = controller;
	}

	public final void goBack() {
		// Empty history does nothing, and popped entries that are not a Screen are dropped. The
		// screen being left is not pushed, so going back is one way.
		if (!this.stack.empty()) {
			Object o = this.stack.pop();
			if (o instanceof Screen) {
				((Screen) o).show();
				this.currentScreen = ((Screen) o);
			}
		}
	}

	public final void redisplay() {
		// currentScreen may still be null if no screen has been recorded yet.
		this.controller.changeScreen(this.currentScreen, 1);
	}

	public static void release() {
		TwitterNavigator.instance = null;
		// System.gc only asks the VM to collect; it does not force it.
		System.gc();
	}

	public final void clearHistory() {
		this.stack.removeAllElements();
	}

	public final Stack getHistory() {
		// Returns the live stack, so changes made by callers affect goBack.
		return this.stack;
	}

	public final ResourceFile getTwitterAccount() {
		return this.twitterAccount;
	}

	/** Show / Hide loadingDialog ******************/

	public final void layoutLoading() {
		if (this.loadingDialog != null) {

			// With a display 240 wide and an animation 40 wide, loadinX is 120 - 20 = 100 and the
			// second margin is 100 - 40 = 60. Y is worked out the same way.
			int loadinX = Display.getInstance().getDisplayWidth() / 2 - loadingAnimation.getWidth() / 2;
			int loadingY = Display.getInstance().getDisplayHeight() / 2 - loadingAnimation.getHeight() / 2;
			this.loadingDialog.showWithMargins(loadinX, loadinX - loadingAnimation.getWidth(),
					loadingY, loadingY - loadingAnimation.getHeight(),
					true, false);
		}
	}

	public final void hideLoading() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dispose();
		}
	}

	/** Set Screens ****************/

	public final void setCurrentScreen(Screen currentScreen, boolean flag) {
		// The screen being left is pushed only when it differs from the new one. Recording the
		// same screen again neither pushes it nor replaces it.
		if (this.currentScreen != null && !this.currentScreen.equals(currentScreen))
			stack.push(this.currentScreen);
		
		if (this.currentScreen == null || !this.currentScreen.equals(currentScreen)) {	
			this.currentScreen = currentScreen;
		}
	}

	/** Thread Magic *******************/

	public final void runInBackground(Receiver receiver, Object arg) {
		// Each call starts its own thread at the lowest priority.
		Runnable r = new TaskRunner2(this, receiver, arg);
		Thread t = new Thread(r);

		t.setPriority(1);
		t.start();
	}

	/** Search results *******************/

	public final void applyResult(Receiver receiver, Object result) {
		// The receiver runs on a new thread rather than the caller's.
		this.runInBackground(receiver, result);
	}

	public final void show(Screen screen, boolean flag) {
		screen.show();
		// Shown first, then recorded, so the history gets the screen that was current before.
		this.setCurrentScreen(screen, flag);
	}

	public final void showLoading() {
		this.layoutLoading();
	}

	/** Menu commands (ids of MenuFactory) *******************/

	public final void onCommand1() { this.showSettings(); }
	public final void onCommand2() { this.showTrendsCurrent(); }
	public final void onCommand3() { this.showTrendsDaily(); }
	public final void onCommand4() { this.showTrendsWeekly(); }
	public final void onCommand5() { this.showPublicTimelines(); }
	public final void onCommand6() { this.showHomeTimelines(); }
	public final void onCommand7() { this.showFriendsTimelines(); }
	public final void onCommand8() { this.showBlocklist(); }
	public final void onCommand9() { this.showInbox(); }
	public final void onCommand10() { this.showOutbox(); }
	public final void onCommand11() { this.showComposer(); }
	public final void onCommand12() { this.reset(); }
	/**
	 * Runs after onCommand12 and empties the history, including the screen that reset's showHome
	 * pushed.
	 */
	public final void afterCommand12() { this.clearHistory(); }
	public final void onCommand13() { this.showHome(); }
	public final void onCommand14() { this.showFollowing(); }
	public final void onCommand15() { this.showFollowers(); }
	public final void onCommand18() { this.showProfile(); }
	public final void onCommand22() { this.showAbout(); }

	/** Accessors used by the request callbacks *******************/

	static TrendsScreen getTrends(TwitterNavigator navigator) {
		// These static accessors give callbacks the cached screens; after reset some of them
		// return null.
		return navigator.trendsList;
	}

	static TweetListScreen getPublicTimeline(TwitterNavigator navigator) {
		return navigator.publicTimeline;
	}

	static TweetListScreen getHomeTimeline(TwitterNavigator navigator) {
		return navigator.homeTimeline;
	}

	static UserListScreen getFollowing(TwitterNavigator navigator) {
		return navigator.followingList;
	}

	static UserListScreen getFollowers(TwitterNavigator navigator) {
		return navigator.followerList;
	}

	static TweetListScreen getBlocklist(TwitterNavigator navigator) {
		return navigator.blocklist;
	}

	static TweetListScreen getInbox(TwitterNavigator navigator) {
		return navigator.inboxTimeline;
	}

	static TweetListScreen getOutbox(TwitterNavigator navigator) {
		return navigator.outboxTimeline;
	}

	static TweetScreen getTweetComposer(TwitterNavigator navigator) {
		return navigator.tweetComposer;
	}

	static Session getSearchScreen(TwitterNavigator navigator) {
		return navigator.searchScreen;
	}
}
