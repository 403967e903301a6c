package unnamed;

import com.zenrivo.controller.BrowserController;

import java.util.Stack;
import java.util.Vector;

/**
 * The Flickr client's controller: started from the portal's Apps list (AppScreen), it loads the
 * "flickr" resource set, lists the stored accounts (record store FlickrAcc), and moves between the
 * Flickr screens, keeping a history for Back and one loading popup for running requests.
 */
public final class FlickrNavigator {
	private static FlickrNavigator instance = null;

	/** The portal controller, set by AppScreen before showFlickrLogin. */
	public BrowserController controller;

	/** The running search request; StopLoaderListener cancels it. */
	public Thread requestThread = null;

	private ResourceFile resources;
	private final Stack history = new Stack();
	private Screen currentScreen;
	private Screen loadingScreen;
	/** The message popup on screen (showMessage), shown again over a screen opened under it. */
	private Screen messageBox;

	/** The photo list screens: search results (getAccountForm) and photoset photos (resolve). */
	private PicturesScreen searchResults;
	private PicturesScreen photosetPhotos;
	private PicturesScreen photoList;
	/** The last photo list request; the screen it fills keeps it for Reload. */
	private Runnable listRequest;

	private ImageUploadScreen uploadScreen;

	private FlickrNavigator() {
	}

	/** Drops the client with the screens and lists it keeps (the portal's changeScreen mode 2). */
	public static void clearCache() {
		instance = null;
	}

	public static FlickrNavigator getInstance() {
		if (instance == null) {
			instance = new FlickrNavigator();
		}
		return instance;
	}

	// ----- start -----

	/**
	 * Loads the "flickr" resource set from the portal and sets its theme.
	 */
	public final void showFlickrLogin() {
		HttpClient.getInstance();
		resources = HttpClient.fetchData(controller.getLanguage(), "flickr");
		if (resources != null) {
			UIManager.getInstance().setTheme(resources.getTheme(resources.getThemeNames()[0]));
		}
		loadingScreen = new Screen("Loading...");
		loadingScreen.addComponent(new Label("Please wait"));
		loadingScreen.addCommand(new MenuItem("Cancel", 1));
		loadingScreen.addCommandListener(new StopLoaderListener(this));
		loadingScreen.addCommandListener(new ItemEventHandler() {
			public void handle(CommandEvent e) {
				hideLoading();
			}
		});
	}

	/**
	 * Shows the stored accounts, or the add-account form when there is none.
	 */
	public final void start() {
		history.removeAllElements();
		currentScreen = null;
		showMain();
	}

	/**
	 * The account list (the client's main screen).
	 */
	public final void showMain() {
		final Vector accounts = new Vector();
		FlickrAccountStore.getInstance();
		FlickrAccountStore.loadAccounts(new MessageSink() {
			public void accept(Object data) {
				if (data instanceof Vector) {
					Vector v = (Vector) data;
					for (int i = 0; i < v.size(); i++) {
						accounts.addElement(v.elementAt(i));
					}
				}
			}

			public void acceptText(String message) {
				showError(message);
			}
		});
		history.removeAllElements();
		currentScreen = null;
		if (accounts.size() == 0) {
			showScreen(new AddAccountForm(), true);
			return;
		}
		Screen list = new Screen("Flickr Accounts");
		for (int i = 0; i < accounts.size(); i++) {
			MenuItemPanel row = new MenuItemPanel();
			row.setItem((ProfileData) accounts.elementAt(i));
			list.addComponent(row);
		}
		list.addCommand(new MenuItem("Back", -2));
		list.addCommand(new MenuItem("Add Account", 1));
		list.addCommandListener(new ItemEventHandler() {
			public void handle(CommandEvent e) {
				MenuItem cmd = e.getLabel();
				if (cmd != null && cmd.getId() == 1) {
					showScreen(new AddAccountForm(), true);
				}
			}
		});
		list.addCommandListener(new NavCommandListener());
		showScreen(list, true);
	}

	/**
	 * After an account is chosen in the list (MenuItemPanel): its token and user go into Config and
	 * the Flickr menu opens.
	 */
	public final void showDetails() {
		Config.use(Config.currentProfile);
		showScreen(new CommandsMenu(this), true);
	}

	// ----- screens and history -----

	public final void showScreen(Screen screen, boolean visible) {
		if (currentScreen != null && currentScreen != screen) {
			history.push(currentScreen);
		}
		currentScreen = screen;
		screen.show();
		showMessageAgain();
	}

	/**
	 * Back: the previous Flickr screen, or the portal when there is none.
	 */
	public final void goBack() {
		if (history.empty()) {
			currentScreen = null;
			controller.changeScreen(controller.dialogAlert, 3);
			return;
		}
		Screen previous = (Screen) history.pop();
		currentScreen = previous;
		previous.showBack();
		showMessageAgain();
	}

	public final void close() {
		goBack();
	}

	public final void quit() {
		goBack();
	}

	// ----- loading popup -----

	public final void showLoading() {
		if (loadingScreen != null && !loadingScreen.isShown()) {
			Display d = Display.getInstance();
			int h = d.getHeight() / 4;
			loadingScreen.showAt(h, h, 10, 10, true, false, false);
		}
	}

	public final void hideLoading() {
		if (loadingScreen != null && loadingScreen.isShown()) {
			loadingScreen.dismiss();
		}
	}

	public final void showProgress() {
		showLoading();
	}

	public final void hideProgress() {
		hideLoading();
	}

	public final void startLoading() {
		showLoading();
	}

	public final void showBusy() {
		showLoading();
	}

	public final void flush() {
		hideLoading();
	}

	public final void endLoading() {
		hideLoading();
	}

	// ----- messages -----

	public static void showMessage(String message) {
		final FlickrNavigator nav = getInstance();
		nav.hideLoading();
		final Screen box = new Screen("Flickr");
		box.addComponent(new WrappingTextArea(message));
		box.addCommand(new MenuItem("OK", 1));
		box.addCommandListener(new ItemEventHandler() {
			public void handle(CommandEvent e) {
				if (nav.messageBox == box) {
					nav.messageBox = null;
				}
				box.dismiss();
			}
		});
		nav.messageBox = box;
		nav.showMessageAgain();
	}

	/**
	 * On the EDT, after the screen changes queued before (a request thread's showScreen or goBack,
	 * the loading popup's dismissal), so the popup returns to the screen shown under it.
	 */
	private void showMessageAgain() {
		Display.getInstance().callSerially(new Runnable() {
			public void run() {
				if (messageBox != null) {
					Display d = Display.getInstance();
					int h = d.getHeight() / 4;
					messageBox.showAt(h, h, 10, 10, true, false, false);
				}
			}
		});
	}

	public static void showError(String message) {
		showMessage(message);
	}

	public static void logException(Throwable e) {
		e.printStackTrace();
	}

	public final ResourceFile getResources() {
		return resources;
	}

	public final ResourceFile getBundle() {
		return getResources();
	}

	// ----- photo lists -----

	private PicturesScreen showPictures(PicturesScreen screen, Object data) {
		if (data instanceof PhotosetData) {
			ItemList2 list = new ItemList2();
			Vector photos = ((PhotosetData) data).photos;
			for (int i = 0; i < photos.size(); i++) {
				list.add(photos.elementAt(i));
			}
			data = list;
		}
		screen.request = listRequest;
		screen.onDataLoaded(data);
		showScreen(screen, true);
		return screen;
	}

	/** Search results (SearchInputCallback). */
	static PicturesScreen getAccountForm(FlickrNavigator nav) {
		if (nav.searchResults == null) {
			nav.searchResults = new PicturesScreen("Photos");
		}
		return nav.searchResults;
	}

	public final void populate(PicturesScreen screen, Object data) {
		showPictures(screen, data);
	}

	/** Photoset photos (FlickrUrls). */
	static PicturesScreen resolve(FlickrNavigator nav) {
		if (nav.photosetPhotos == null) {
			nav.photosetPhotos = new PicturesScreen("Photoset");
		}
		return nav.photosetPhotos;
	}

	public final void invoke(PicturesScreen screen, Object data) {
		showPictures(screen, data);
	}

	/** Contacts' photos, favourites and recent photos. */
	final void showPhotos(String title, Object data) {
		if (photoList == null) {
			photoList = new PicturesScreen(title);
		}
		photoList.setTitle(title);
		showPictures(photoList, data);
	}

	/** "My" photos: the photos of the signed-in user. */
	public final void showMessages(final String userId, final String title) {
		listRequest = new Runnable() { public void run() { showMessages(userId, title); } };
		new CreateAccountTask(this, title, userId).execute();
	}

	/** A contact chosen in the contacts list: that user's photos. */
	public final void back(final String nsid) {
		listRequest = new Runnable() { public void run() { back(nsid); } };
		new CreateAccountTask(this, nsid, nsid).execute();
	}

	/** Search screen: photos whose text matches. */
	public final void openSearch(final String text) {
		listRequest = new Runnable() { public void run() { openSearch(text); } };
		requestThread = FlickrApi.searchPhotos("", "", "", text, 0L, 0L, "", 0, 0, 0, "", new MessageSink() {
			public void accept(Object data) {
				hideLoading();
				populate(getAccountForm(FlickrNavigator.this), data);
			}

			public void acceptText(String message) {
				showError(message);
				hideLoading();
			}
		});
		showLoading();
	}

	public final void showSearch() {
		showScreen(new SearchScreen(), true);
	}

	public final void showContactsPhotos() {
		listRequest = new Runnable() { public void run() { showContactsPhotos(); } };
		new FollowersAction(this, "Contacts' Photos").onSelected();
	}

	public final void showFavorites() {
		listRequest = new Runnable() { public void run() { showFavorites(); } };
		new LoadListTask(this, "Favorites").execute();
	}

	public final void showRecent() {
		listRequest = new Runnable() { public void run() { showRecent(); } };
		FlickrApi.getRecentPhotos("", 50, 1, new MessageSink() {
			public void accept(Object data) {
				hideLoading();
				showPhotos("Recent Photos", data);
			}

			public void acceptText(String message) {
				showError(message);
				hideLoading();
			}
		});
		showLoading();
	}

	// ----- photosets -----

	public final void showPhotosets() {
		FlickrApi.getPhotosets(Config.current.userId, new MessageSink() {
			public void accept(Object data) {
				hideLoading();
				PhotosetScreen sets = new PhotosetScreen("My Photosets");
				sets.show(data);
				showScreen(sets, true);
			}

			public void acceptText(String message) {
				hideLoading();
				showError(message);
			}
		});
		showLoading();
	}

	/** A photoset row chosen (MainScreen). */
	public final void openItem(final ResourceItem item) {
		listRequest = new Runnable() { public void run() { openItem(item); } };
		new ItemSelectAction(this, item.mimeType, item).onSelected();
	}

	// ----- contacts -----

	public final void showContacts() {
		FlickrApi.listContacts("", 20, 1, new MessageSink() {
			public void accept(Object data) {
				hideLoading();
				ItemListForm contacts = new ItemListForm("Contacts");
				contacts.setData(data);
				showScreen(contacts, true);
			}

			public void acceptText(String message) {
				hideLoading();
				showError(message);
			}
		});
		showLoading();
	}

	// ----- one photo -----

	/** A photo chosen in a photo list (PhotoView): its page with details and comments. */
	public final void closePhoto(PhotoData photo) {
		PhotoDetailScreen screen = new PhotoDetailScreen(photo);
		showScreen(screen, true);
		FlickrApi.getPhotoInfo(photo.photoId, new ControllerListener(screen));
		showLoading();
	}

	public final void showProfile(String ownerId) {
		FlickrApi.getPersonInfo(ownerId, new MessageSink() {
			public void accept(Object data) {
				hideLoading();
				if (data instanceof FlickrPerson) {
					FlickrPerson p = (FlickrPerson) data;
					showMessage(p.url + "\n" + p.thumbnailUrl + "\n" + p.author + "\nPhotos: " + p.size
							+ "\nViews: " + p.rating);
				}
			}

			public void acceptText(String message) {
				hideLoading();
				showError(message);
			}
		});
		showLoading();
	}

	public static void showComments(PhotoData photo, MessageSink listener) {
		FlickrApi.getComments(photo.photoId, listener);
		getInstance().showLoading();
	}

	public final void editMeta(PhotoData photo, MessageSink changeListener) {
		EditMetaScreen edit = new EditMetaScreen();
		edit.setData(photo);
		edit.cancelCallback = changeListener;
		showScreen(edit, true);
	}

	// ----- upload -----

	public final void showUpload() {
		uploadScreen = new ImageUploadScreen();
		showScreen(uploadScreen, true);
	}

	/** A file picked in FileExplorer2 (Open on an image): added to the upload list. */
	public final void selectFile(String path) {
		Vector files = new Vector();
		files.addElement(path);
		goBack();
		if (uploadScreen != null) {
			uploadScreen.addFileNames(files);
		}
	}

	/**
	 * Detaches the upload screen's sink from an open file explorer, so its Ok adds nothing.
	 */
	public static void removeListener(MessageSink sink) {
		Screen screen = getInstance().currentScreen;
		if (screen instanceof FileExplorer2 && FileExplorer2.getBrowseListener((FileExplorer2) screen) == sink) {
			((FileExplorer2) screen).setBrowseListener(null);
		}
	}
}
