/*
 * Runs the screens of a Twitter client from one shared instance. It builds each screen on first
 * use, starts network requests through Requests, and shows a modal loading dialog while they run.
 * Each request method stores the returned thread in worker, calls layoutLoading and passes a
 * callback object built with this controller. Those callbacks can read the cached screens back
 * through the static accessors at the end. Navigation keeps one current screen plus a Stack of
 * earlier ones, filled by pushScreen and emptied by goBack. start must run first for the loading
 * dialog to exist, and logout drops the per-user screens so they are fetched again.
 */
package unnamed;

import java.io.IOException;
import java.util.Stack;

import javax.microedition.midlet.MIDlet;

import com.zenrivo.controller.AppController;

/**
 * The constructor is private, so the only instance comes from getInstance.
 */
public final class TwitterUiController {
    /**
     * Holds the screens left behind by pushScreen, plus the screens that showFriendsTimeline and
     * showBlocklist push directly; goBack discards any entry that is not a Screen.
     */
    private Stack screenStack = new Stack();
    private MIDlet midlet = null;

    private AppController displayController;

    private HomeScreen2 homeScreen = null;
    private SearchScreen2 searchScreen = null;
    private HomeScreen composeScreen = null;
    private LoginScreen loginScreen = null;
    private TrendsScreen trendsScreen = null;
    private SettingsScreen settingsScreen = null;

    private ItemListScreen homeTimeline = null;
    private ItemListScreen publicTimeline = null;
    private ItemListScreen inbox = null;
    private ItemListScreen outbox = null;
    private ItemListScreen blocklist = null;
    private UserListScreen followingList = null;
    private UserListScreen followersList = null;
    private InfoScreen infoScreen = null;

    /**
     * Set by pushScreen or goBack; showCurrent hands it to the display controller, so it stays
     * null until a screen is pushed or restored.
     */
    private Screen currentScreen = null;

    private static TwitterUiController instance = null;
    private ResourceFile theme;
    private DialogBox rootForm;
    private Image loadingImage;

    /**
     * Handle of the most recent request thread; each request method overwrites it, so only the
     * latest request is held here.
     */
    public Thread worker = null;

    private TwitterUiController() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TwitterUiController getInstance() {
        if (instance == null) {
            instance = new TwitterUiController();
        }
        return instance;
    }

    public final void start() {
        // Display is initialised before the theme, dialog and text field below are built.
        Display.init((Object) null);
        // If the theme load at this point throws IOException, the empty catch leaves theme and
        // rootForm null, and layoutLoading and hideLoading then do nothing.
        try {
            this.theme = ResourceFile.load("/resources/twitter_theme.res");
            // Only the first key of the theme file is registered with UIManager.
            UIManager.getInstance().addResource(this.theme.getResource(this.theme.getKeys()[0]));
            // Alias of this, handed to the ThreadStopListener below.
            TwitterUiController self = this;
            this.rootForm = new DialogBox("");
            // Indices 0 through 3 all get zero padding and zero margin, and alignment is set to 0,
            // on the dialog's content.
            this.rootForm.getContent().setPadding(0, 0);
            this.rootForm.getContent().setPadding(2, 0);
            this.rootForm.getContent().setPadding(1, 0);
            this.rootForm.getContent().setPadding(3, 0);
            this.rootForm.getContent().setMargin(0, 0);
            this.rootForm.getContent().setMargin(2, 0);
            this.rootForm.getContent().setMargin(1, 0);
            this.rootForm.getContent().setMargin(3, 0);
            this.rootForm.getContent().setAlignment(0);
            this.loadingImage = this.theme.getImage("loadingAnim");
            // The loading animation image becomes the dialog's title field, with the same zeroed
            // padding, margin and alignment as the content.
            TextField loadingLabel = new TextField(this.loadingImage);
            loadingLabel.getLayout().setPadding(0, 0);
            loadingLabel.getLayout().setPadding(2, 0);
            loadingLabel.getLayout().setPadding(1, 0);
            loadingLabel.getLayout().setPadding(3, 0);
            loadingLabel.getLayout().setMargin(0, 0);
            loadingLabel.getLayout().setMargin(2, 0);
            loadingLabel.getLayout().setMargin(1, 0);
            loadingLabel.getLayout().setMargin(3, 0);
            loadingLabel.getLayout().setAlignment(0);
            this.rootForm.setTitleField(loadingLabel);
            // The Cancel command's events go to a ThreadStopListener that holds this controller;
            // resetListeners installs it as the dialog's listener.
            MenuItem cancelCommand = new MenuItem("Cancel");
            this.rootForm.addCommand(cancelCommand);
            this.rootForm.resetListeners(new ThreadStopListener(self));
            // Both setters are static, so they apply to the DialogBox class as a whole rather than
            // only to rootForm.
            DialogBox.enableLayout(true);
            DialogBox.setAlwaysModal(true);
            // Static call, so this fixed punctuation set is registered for the TextField class,
            // not for one field.
            TextField.setAllowedChars(new char[]{'.', ',', '\'', '?', '!', '\"', '-', '(', ')', '@', '/', ':', '_', ';', '+', '&', '%', '*', '=', '<', '>', '[', ']', '{', '}', '\\'});
        } catch (IOException e) {
        }
    }

    /**
     * Saved settings and login are read first, and Credentials2 is checked only after that. With
     * stored credentials and AppFlags.vibrateOn true, it logs in at once and keeps remember set to
     * true. With credentials but the flag false, it prefills the login screen. With no
     * credentials, it shows the home screen.
     */
    public final void resume() {
        SettingsStore.getInstance().loadSettings();
        SettingsStore.getInstance().loadLogin();
        if (Credentials2.hasCredentials()) {
            if (AppFlags.vibrateOn) {
                login(Credentials2.username, Credentials2.password, true);
                return;
            }
            // After copying the stored values into the login fields, it blanks the static
            // credentials, so they live only in the fields until login runs.
            showLogin();
            this.loginScreen.usernameField.setText(Credentials2.username);
            this.loginScreen.passwordField.setText(Credentials2.password);
            Credentials2.username = "";
            Credentials2.password = "";
            return;
        }
        showHome();
    }

    public final void showInfo() {
        if (this.infoScreen == null) {
            this.infoScreen = new InfoScreen();
        }
        // The info screen is reused once created, but it is reloaded and pushed on every call.
        this.infoScreen.load((Object) null);
        InfoScreen info;
        (info = this.infoScreen).onShow();
        getInstance().pushScreen(info, true);
    }

    /**
     * Static and needs no instance; any exception from building the dialog is printed and the
     * alert is not shown.
     */
    public static void showAlert(String message) {
        try {
            MenuItem okCommand = new MenuItem("OK");
            DialogBox.create("", message, okCommand, new MenuItem[]{okCommand}, 4, null, 0L);
        } catch (Exception e) {
            Exception error = e;
            e.printStackTrace();
        }
    }

    /**
     * Registers the home screen with EventBus on every call, not only when it is first created,
     * and then pushes it as the current screen.
     */
    public final void showHome() {
        if (this.homeScreen == null) {
            this.homeScreen = new HomeScreen2();
        }
        HomeScreen2 home;
        (home = this.homeScreen).prepare();
        EventBus.getInstance().register(home);
        home.onShow();
        getInstance().pushScreen(home, true);
    }

    /**
     * Unlike showHome, it goes through activate and never calls pushScreen, so currentScreen and
     * the stack are unchanged.
     */
    public final void showLogin() {
        if (loginScreen == null) {
            loginScreen = new LoginScreen();
        }
        loginScreen.activate();
    }

    public final void showSettings() {
        if (this.settingsScreen == null) {
            this.settingsScreen = new SettingsScreen();
        }
        SettingsScreen settings;
        (settings = this.settingsScreen).prepare();
        EventBus.getInstance().register(settings);
        settings.onShow();
        getInstance().pushScreen(settings, true);
    }

    public final void showCompose() {
        if (composeScreen == null) {
            composeScreen = new HomeScreen();
        }
        composeScreen.refresh();
    }

    /**
     * Sets the text and moves the cursor to its end before refresh, so the screen opens with the
     * text in place and ready to extend.
     */
    public final void showComposeText(String text) {
        if (composeScreen == null) {
            composeScreen = new HomeScreen();
        }
        composeScreen.inputField.setText(text);
        composeScreen.inputField.moveCursorToEnd();
        composeScreen.refresh();
    }

    /**
     * The three trends methods share one TrendsScreen and change only its title, so the last call
     * decides what that screen shows. Each method uses a different callback class for its request.
     */
    public final void showTrendsCurrent() {
        if (trendsScreen == null) {
            trendsScreen = new TrendsScreen("");
        }
        trendsScreen.setTitle("Trends - Current");
        ProfileCallback profileCallback = new ProfileCallback(this);
        Requests.getInstance();
        this.worker = Requests.getTrendsCurrent(profileCallback);
        layoutLoading();
    }

    public final void showTrendsDaily() {
        if (trendsScreen == null) {
            trendsScreen = new TrendsScreen("");
        }
        trendsScreen.setTitle("Trends - Daily");
        ListCallback listCallback = new ListCallback(this);
        Requests.getInstance();
        this.worker = Requests.getTrendsDaily(listCallback);
        layoutLoading();
    }

    public final void showTrendsWeekly() {
        if (trendsScreen == null) {
            trendsScreen = new TrendsScreen("");
        }
        trendsScreen.setTitle("Trends - Weekly");
        StatusCallback statusCallback = new StatusCallback(this);
        Requests.getInstance();
        this.worker = Requests.getTrendsWeekly(statusCallback);
        layoutLoading();
    }

    /**
     * Only the first call fetches the public timeline; later calls only call onEnter on the cached
     * screen and send no new request.
     */
    public final void showPublicTimeline() {
        if (publicTimeline == null) {
            this.publicTimeline = new ItemListScreen("Public Timelines");
            this.publicTimeline.displayMode = 5;
            LobbyTableCallback tableCallback = new LobbyTableCallback(this);
            Requests.getInstance();
            this.worker = Requests.getPublicTimeline(tableCallback);
            layoutLoading();
            return;
        }
        this.publicTimeline.onEnter();
    }

    /**
     * Builds a fresh screen on every call and pushes it straight onto screenStack rather than
     * through pushScreen, so currentScreen is not changed here.
     */
    public final void showFriendsTimeline() {
        ItemListScreen timeline;
        (timeline = new ItemListScreen("Friends Timelines")).displayMode = 7;
        this.screenStack.push(timeline);
        MessageCallback messageCallback = new MessageCallback(this, timeline);
        // Passes the stored credentials with the fixed values 1 and 20, the same pair the inbox,
        // outbox and follow list requests use.
        this.worker = Requests.getInstance().friendsTimeline(Credentials2.username, Credentials2.password, 1, 20, messageCallback);
        layoutLoading();
    }

    public final void showHomeTimeline() {
        if (this.homeTimeline == null) {
            this.homeTimeline = new ItemListScreen("Home Timelines");
            this.homeTimeline.displayMode = 6;
            LobbyCallbackB lobbyCallback = new LobbyCallbackB(this);
            this.worker = Requests.getInstance().homeTimeline(Credentials2.username, Credentials2.password, 1, 20, lobbyCallback);
            layoutLoading();
            return;
        }
        this.homeTimeline.onEnter();
    }

    /**
     * Unlike the other list methods, this one shows the loading dialog before setting displayMode
     * and starting the request.
     */
    public final void showFollowing() {
        if (this.followingList == null) {
            this.followingList = new UserListScreen("Following");
            layoutLoading();
            this.followingList.displayMode = 14;
            LobbyCallbackC followingCallback = new LobbyCallbackC(this);
            this.worker = Requests.getInstance().followingList(Credentials2.username, Credentials2.password, 1, 20, followingCallback);
            return;
        }
        this.followingList.onEnter();
    }

    public final void showFollowers() {
        if (this.followersList == null) {
            this.followersList = new UserListScreen("Follower");
            this.followersList.displayMode = 15;
            LobbyRoomCallback followersCallback = new LobbyRoomCallback(this);
            this.worker = Requests.getInstance().followersList(Credentials2.username, Credentials2.password, 1, 20, followersCallback);
            layoutLoading();
            return;
        }
        this.followersList.onEnter();
    }

    /**
     * On the first call the new blocklist is pushed onto screenStack before its request starts. It
     * gets no displayMode, and its request passes only the value 1 with the credentials.
     */
    public final void showBlocklist() {
        if (this.blocklist == null) {
            this.blocklist = new ItemListScreen("Blocklist");
            this.screenStack.push(this.blocklist);
            FavoritesCallback blocklistCallback = new FavoritesCallback(this);
            this.worker = Requests.getInstance().blocklist(Credentials2.username, Credentials2.password, 1, blocklistCallback);
            layoutLoading();
            return;
        }
        this.blocklist.onEnter();
    }

    public final void showInbox() {
        if (this.inbox == null) {
            this.inbox = new ItemListScreen("Inbox");
            this.inbox.displayMode = 9;
            ContactsCallback inboxCallback = new ContactsCallback(this);
            this.worker = Requests.getInstance().inbox(Credentials2.username, Credentials2.password, 1, 20, inboxCallback);
            layoutLoading();
            return;
        }
        this.inbox.onEnter();
    }

    public final void showOutbox() {
        if (this.outbox == null) {
            this.outbox = new ItemListScreen("Outbox");
            this.outbox.displayMode = 10;
            OwnerSuccessCallback outboxCallback = new OwnerSuccessCallback(this);
            this.worker = Requests.getInstance().outbox(Credentials2.username, Credentials2.password, 1, 20, outboxCallback);
            layoutLoading();
            return;
        }
        this.outbox.onEnter();
    }

    /**
     * pageInfo.info.title builds the screen title and is also the request argument, e.g. a title
     * of "alice" gives the screen title "alice Timeline" and requests "alice". A null pageInfo
     * throws here.
     */
    public final void showUserTimeline(PageInfo2 pageInfo) {
        UserProfile2 profile;
        (profile = new UserProfile2()).setTitle(new StringBuffer().append(pageInfo.info.title).append(" Timeline").toString());
        PhotoSetCallback photoCallback = new PhotoSetCallback(this, pageInfo, profile);
        this.worker = Requests.getInstance().userTimeline(pageInfo.info.title, photoCallback);
        layoutLoading();
    }

    /**
     * Credentials are stored in Credentials2 before the request starts. The remember flag decides
     * whether the login is saved or cleared. The compose screen is created first, so
     * getComposeScreen has a screen to return when the request completes.
     */
    public final void login(String user, String pass, boolean remember) {
        Credentials2.username = user;
        Credentials2.password = pass;
        SettingsStore.getInstance().saveSettings(AppFlags.vibrateOn, AppFlags.musicOn, remember);
        if (remember) {
            SettingsStore.getInstance().saveLogin(user, pass);
        } else {
            SettingsStore.getInstance().clearLogin();
        }
        if (this.composeScreen == null) {
            this.composeScreen = new HomeScreen();
        }
        SessionCallback sessionCallback = new SessionCallback(this);
        Requests.getInstance();
        this.worker = Requests.login(user, pass, sessionCallback);
        layoutLoading();
    }

    /**
     * The query goes into the search screen's field before the request, so the field shows the
     * query while results load.
     */
    public final void search(String query) {
        if (this.searchScreen == null) {
            this.searchScreen = new SearchScreen2();
        }
        this.searchScreen.queryField.setText(query);
        ReloadCallback reloadCallback = new ReloadCallback(this);
        Requests.getInstance();
        this.worker = Requests.search(query, reloadCallback);
        layoutLoading();
    }

    /**
     * Blanks the credentials and nulls only the per-user screens, so their next show call fetches
     * again. The public timeline, trends, search, compose and home screens stay cached.
     */
    public final void logout() {
        Credentials2.username = "";
        Credentials2.password = "";
        this.homeTimeline = null;
        this.inbox = null;
        this.outbox = null;
        this.blocklist = null;
        this.followingList = null;
        this.followersList = null;
        showHome();
    }

    public final void setDisplayController(AppController controller) {
        this.displayController = controller;
    }

    /**
     * On an empty stack nothing happens. Otherwise the top entry is removed even when it is not a
     * Screen. A Screen entry gets onShow and becomes currentScreen, and the screen it replaces is
     * not pushed anywhere.
     */
    public final void goBack() {
        Object popped;
        if (!this.screenStack.empty() && (popped = this.screenStack.pop()) instanceof Screen) {
            Screen next;
            (next = (Screen) popped).onShow();
            this.currentScreen = next;
        }
    }

    /**
     * Requires setDisplayController to have been called; otherwise displayController is null and
     * this throws.
     */
    public final void showCurrent() {
        this.displayController.showScreen(this.currentScreen);
    }

    /**
     * Empties the history only; currentScreen is kept.
     */
    public final void clearStack() {
        this.screenStack.removeAllElements();
    }

    public final Stack getScreenStack() {
        return this.screenStack;
    }

    public final ResourceFile getTheme() {
        return this.theme;
    }

    /**
     * Returns the same theme object as getTheme.
     */
    public final ResourceFile getResources() {
        return getTheme();
    }

    /**
     * x is half the display width minus half the image width, and xEnd is x minus the image width;
     * y and yEnd follow the same rule with heights. For example, with a 240 by 320 display and a
     * 32 by 32 image, x is 104, xEnd is 72, y is 144 and yEnd is 112.
     */
    public final void layoutLoading() {
        if (this.rootForm != null) {
            int x;
            int xEnd = (x = Display.getInstance().getWidth() / 2 - this.loadingImage.getWidth() / 2) - this.loadingImage.getWidth();
            int y;
            int yEnd = (y = Display.getInstance().getHeight() / 2 - this.loadingImage.getHeight() / 2) - this.loadingImage.getHeight();
            this.rootForm.showAt(x, xEnd, y, yEnd, true, false);
        }
    }

    /**
     * Does nothing when start failed before creating the dialog.
     */
    public final void hideLoading() {
        if (this.rootForm != null) {
            this.rootForm.dismiss();
        }
    }

    /**
     * Pushing screen B while A is current puts A on the stack and makes B current. Pushing B again
     * while B is current changes nothing, so the same screen is never stacked twice in a row. The
     * first push, with no current screen, stacks nothing. No drawing happens here; showCurrent
     * does that.
     */
    public final void pushScreen(Screen screen, boolean animated) {
        if (this.currentScreen != null && !this.currentScreen.equals(screen)) {
            this.screenStack.push(this.currentScreen);
        }
        if (this.currentScreen == null || !this.currentScreen.equals(screen)) {
            this.currentScreen = screen;
        }
    }

    /**
     * Each call starts a new thread at priority 1, which is Thread.MIN_PRIORITY. That thread runs
     * TaskRunner with this controller, the task and its argument, and it is not stored in worker.
     */
    public final void runInBackground(DataTask task, Object argument) {
        Thread thread;
        (thread = new Thread(new TaskRunner(this, task, argument))).setPriority(1);
        thread.start();
    }

    // Accessors used by the request callbacks
    static TrendsScreen getTrendsScreen(TwitterUiController controller) {
        // These return null until the matching show method has created the screen. The per-user
        // lists return null again after logout.
        return controller.trendsScreen;
    }

    static ItemListScreen getPublicTimeline(TwitterUiController controller) {
        return controller.publicTimeline;
    }

    static ItemListScreen getHomeTimeline(TwitterUiController controller) {
        return controller.homeTimeline;
    }

    static UserListScreen getFollowingList(TwitterUiController controller) {
        return controller.followingList;
    }

    static UserListScreen getFollowersList(TwitterUiController controller) {
        return controller.followersList;
    }

    static ItemListScreen getBlocklist(TwitterUiController controller) {
        return controller.blocklist;
    }

    static ItemListScreen getInbox(TwitterUiController controller) {
        return controller.inbox;
    }

    static ItemListScreen getOutbox(TwitterUiController controller) {
        return controller.outbox;
    }

    static HomeScreen getComposeScreen(TwitterUiController controller) {
        return controller.composeScreen;
    }

    static SearchScreen2 getSearchScreen(TwitterUiController controller) {
        return controller.searchScreen;
    }
}
