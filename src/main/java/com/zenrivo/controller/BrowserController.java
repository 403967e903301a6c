/*
 * Holds the browser's shared state: resource bundles, language, user id, theme, the page header
 * and one field per screen kept between visits. initPage passes the language field to its download
 * and string lookup, so it depends on initLanguage having run first. initPage takes the resource
 * bundle from persistent storage, or downloads and stores it, and then applies the theme.
 * initScreenStack must come before any screen change. A screen change goes through changeScreen,
 * which reapplies the theme, may free memory, has ScreenStack null the cached screen fields for
 * the target's type and shows the stack's root screen. openPage queues a LoadPageTask that turns
 * titleBar into a link to the page's URL.
 */
package com.zenrivo.controller;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.StoreDetailScreen;
import unnamed.ItemEventHandler;
import unnamed.Observer;
import unnamed.Component;
import unnamed.Label;
import unnamed.BoxLayout;
import unnamed.WallpaperScreen;
import unnamed.PersistentStore;
import unnamed.LiveTvScreen;
import unnamed.CachedPage;
import unnamed.NewsDetailScreen;
import unnamed.FlickrNavigator;
import unnamed.VideoScreen;
import unnamed.Display;
import unnamed.Screen;
import unnamed.Image;
import unnamed.FileBrowser2;
import unnamed.LocaleHelper;
import unnamed.AppConfig;
import unnamed.Size;
import unnamed.AppScreen;
import unnamed.TwitterNavigator;
import unnamed.ImageViewer;
import unnamed.CommandEvent;
import unnamed.ResourceFile;
import unnamed.MusicScreen;
import unnamed.SearchResultsScreen;
import unnamed.Button;
import unnamed.ColorUtil;
import unnamed.Container;
import unnamed.HttpClient;
import unnamed.SettingsScreen;
import unnamed.WallpaperScreen2;
import unnamed.ThemedScrollBarBase;
import unnamed.InfoDetailScreen;
import unnamed.ScaleLayout;
import unnamed.ApiClient;
import unnamed.InfoScreen;
import unnamed.NewsScreen;
import unnamed.MenuItemRenderer;
import unnamed.UIManager;
import unnamed.ScreenTransition;

public final class BrowserController implements ItemEventHandler, Observer {
	private BrowserMidlet midlet;

	private Image topLogo;
	private Image topBackground;
	public ResourceFile bundle;
	public ResourceFile fallbackBundle;
	public ResourceFile screenData;
	public ResourceFile formData;
	public ResourceFile listData;
	/**
	 * Filled by initPage from Display.getMemoryLimit and used by createPageForm as the width of
	 * the header's ScaleLayout size.
	 */
	private int memoryLimit;
	public LocaleHelper localeHelper;
	private String language;
	public String userId;
	public String baseUrl;
	public Button titleBar;
	public FileBrowser2 pageView;
	/**
	 * initLanguage replaces a device default that is not in this list with "en".
	 */
	private static String[] supportedLanguages = { "tr", "en", "id" };

	public Hashtable generalStrings;
	public Hashtable cachedPages;
	public Hashtable pageStates;

	/**
	 * Screens kept between visits; ScreenStack.clearScreenSlot sets groups of them back to null
	 * when setCurrentScreen receives a screen of the matching type.
	 */
	public NewsScreen startScreen;
	public MusicScreen historyScreen;
	public WallpaperScreen2 infoScreen;
	public WallpaperScreen editorScreen;
	public ImageViewer accountScreen;
	public StoreDetailScreen pageForm;
	public SettingsScreen webPage;
	public NewsDetailScreen urlField;
	public LiveTvScreen errorScreen;
	public InfoScreen optionsScreen;
	public InfoDetailScreen alertScreen;
	public SearchResultsScreen aboutScreen;
	public VideoScreen searchScreen;
	public AppScreen dialogAlert;

	/**
	 * Null until initScreenStack runs, and setCurrentScreen dereferences it.
	 */
	private ScreenStack screenStack;

	/**
	 * Created by whichever of initPage and checkFirstRun runs first; both check for null, so only
	 * one instance is made.
	 */
	public ApiClient apiClient;

	public BrowserController(BrowserMidlet midlet) {
		this.midlet = midlet;
	}

	/**
	 * Sets up the page tables, display resources and the bundle. A bundle already in persistent
	 * storage is used as is, and only when none is stored is one downloaded for the current
	 * language.
	 */
	public final void initPage() {
		cachedPages = new Hashtable();
		pageStates = new Hashtable();

		memoryLimit = Display.getInstance().getMemoryLimit();
		Display.getInstance().initResources();

		baseUrl = AppConfig.VERSION;

		byte[] browserData = PersistentStore.getInstance().readBrowserData();
		if (browserData == null) {
			byte[] fetchedData = HttpClient.getInstance().fetchBytes(language,
					"browser");
			if (fetchedData != null) {
				ByteArrayInputStream stream = new ByteArrayInputStream(
						fetchedData);
				try {
					bundle = ResourceFile.load(stream);
					// Reached only when ResourceFile.load did not throw, so a download that cannot
					// be read is not stored and the next start downloads again.
					PersistentStore.getInstance()
							.writeBrowserData(fetchedData);
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						stream.close();
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
			}
		} else {
			ByteArrayInputStream stream = new ByteArrayInputStream(browserData);
			try {
				bundle = ResourceFile.load(stream);
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					stream.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}

		// Without a bundle (none stored and none downloaded) nothing more is set up, and the
		// start-up screen's connection check shows the connection message.
		if (bundle == null) {
			return;
		}

		generalStrings = bundle.getStrings("general", language);
		ThemedScrollBarBase observer = new ThemedScrollBarBase();

		UIManager.getInstance().addObserver(observer);

		topLogo = bundle.getImage("top_logo");
		topBackground = bundle.getImage("top_bg");

		// Comes after the null check because the theme reads menuFont from the bundle.
		applyUiTheme();

		if (apiClient == null) {
			apiClient = new ApiClient(this);
		}
	}

	/**
	 * A stored locale is kept as is. Otherwise the device default is checked against
	 * supportedLanguages: a default of "de" matches none and becomes "en". The choice is then
	 * written so the next start reads it back.
	 */
	public final void initLanguage() {
		localeHelper = new LocaleHelper();
		language = PersistentStore.getInstance().readLocale();
		if (language == null) {
			language = LocaleHelper.defaultLanguage();
			boolean supported = false;
			for (int i = 0; i < supportedLanguages.length; i++) {
				if (supportedLanguages[i].equals(language)) {
					supported = true;
				}
			}
			if (!supported) {
				language = "en";
			}
			PersistentStore.getInstance().writeLocale(language);
		}
	}

	public final String getUserId() {
		return userId;
	}

	/**
	 * Sets the id in memory first, then writes its default-encoded bytes to the record store,
	 * creating the store if needed. addRecord appends, so each call adds one more record. A null
	 * id throws NullPointerException at getBytes after userId is already set, and the finally
	 * block still closes the opened store.
	 */
	public final void setUserId(String id) {
		userId = id;
		PersistentStore.getInstance();
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore("myid124neww", true);
			byte[] bytes = id.getBytes();
			store.addRecord(bytes, 0, bytes.length);
		} catch (RecordStoreException e) {
			// a failed save leaves the id in memory only
		} finally {
			if (store != null) {
				try {
					store.closeRecordStore();
				} catch (RecordStoreException e) {
				}
			}
		}
	}

	/**
	 * Needs a loaded bundle, so it works only after initPage has found or downloaded one.
	 */
	public final void setLanguage(String lang) {
		language = lang;
		generalStrings = bundle.getStrings("general", language);
		PersistentStore.getInstance().writeLocale(lang);
	}

	/**
	 * Must run before setCurrentScreen or changeScreen, which both use the stack.
	 */
	public final void initScreenStack() {
		screenStack = new ScreenStack(this);
		screenStack.showRootScreen();
	}

	public final String getLanguage() {
		return language;
	}

	/**
	 * Returns ApiClient's isUpdateAvailable answer for AppConfig.VERSION, creating the client if
	 * initPage has not.
	 */
	public final boolean checkFirstRun() {
		if (apiClient == null) {
			apiClient = new ApiClient(this);
		}
		return apiClient.isUpdateAvailable(AppConfig.VERSION);
	}

	/**
	 * Needs the bundle's top_bg and top_logo images to be loaded. The returned container holds a
	 * header strip, with the logo and the title laid over the background image, followed by a new
	 * titleBar button.
	 */
	public final Container createPageForm(String title) {
		Container container = new Container(new BoxLayout(2));
		Container inner = new Container(new ScaleLayout(new Size(memoryLimit,
				topBackground.getHeight())));
		inner.getStyle().setBackground(topBackground);

		Label logoLabel = new Label(topLogo);
		logoLabel.getStyle().setAlignment(0);

		Label titleLabel = new Label(title);
		titleLabel.getStyle().setFont(
				bundle.getFont(AppConfig.TOP_TITLE_KEY));
		titleLabel.getStyle().setColor(AppConfig.PRIMARY_COLOR);
		// The title starts to the right of the logo: logo width plus its spacing(1) plus 5. A logo
		// 40 wide with spacing 2 puts the title at x = 47.
		int titleX = logoLabel.getWidth() + logoLabel.getStyle().getSpacing(1)
				+ 5;
		titleLabel.setX(titleX);
		titleLabel.setY(10);

		inner.add(logoLabel);
		inner.add(titleLabel);

		titleLabel.getStyle().setAlignment(0);
		titleLabel.getStyle().setBorder(ColorUtil.none());
		container.add(inner);

		// Each call replaces titleBar, so openPage and LoadPageTask act on the button of the most
		// recently built form unless onItemSelected has set another.
		titleBar = new Button();
		titleBar.addObserver(this);
		titleBar.getStyle().setBackground(topBackground);

		titleBar.getStyle().setBorder(ColorUtil.none());
		titleBar.getStyle().setMargin(0, 0, 0, 0);
		titleBar.getStyle().setPadding(0, 0, 0, 0);

		// The focused and pressed states keep the same background and zero margins and padding,
		// and differ from the normal state only by the border.
		titleBar.getFocusedStyle().setBackground(topBackground);
		titleBar.getFocusedStyle().setBorder(
				ColorUtil.get(2, 0x309DCF));
		titleBar.getFocusedStyle().setMargin(0, 0, 0, 0);
		titleBar.getFocusedStyle().setPadding(0, 0, 0, 0);

		titleBar.getPressedStyle().setBackground(topBackground);
		titleBar.getPressedStyle().setBorder(
				ColorUtil.get(2, 0x309DCF));
		titleBar.getPressedStyle().setMargin(0, 0, 0, 0);
		titleBar.getPressedStyle().setPadding(0, 0, 0, 0);

		titleBar.setLines(4);
		container.add(titleBar);

		return container;
	}

	/** A page's banner that takes the focus is titleBar again, as on a page shown again. */
	public final void onItemSelected(Component banner) {
		titleBar = (Button) banner;
	}

	public final void onItemUnselected(Component banner) {
	}

	/**
	 * The URL comes from page.getData. callSerially defers the work to the display, so the image
	 * and listener go onto whatever titleBar holds when the task runs.
	 */
	public final void openPage(Image icon, CachedPage page) {
		String url = page.getData();
		Display.getInstance().callSerially(new LoadPageTask(this, icon, url));
	}

	/**
	 * Cleanup modes for changeScreen; any other value, such as 0, does no cleanup.
	 */
	private static int MODE_RELEASE_IMAGES = 1;
	private static int MODE_CLEAR_PAGES = 2;
	private static int MODE_FULL_GC = 3;

	/**
	 * Builds a property table, hands it to UIManager and then registers a MenuItemRenderer.
	 * SoftButton.bgColor is put twice, and the Hashtable keeps the later value, 24242C.
	 */
	private void applyUiTheme() {
		Hashtable themeProps = new Hashtable();
		themeProps.put("SoftButton.font", bundle.getFont("menuFont"));
		themeProps.put("TextArea.bgColor", "000000");
		themeProps.put("TextArea.fgColor", "ffffff");
		ColorUtil borderColor = ColorUtil.get(1, 0xCCCCCC);
		themeProps.put("Menu.border", borderColor);
		themeProps.put("Menu.bgColor", "000000");
		themeProps.put("Command.fgColor", "ffffff");
		themeProps.put("SoftButton.bgColor", "3fbaeb");
		themeProps.put("SoftButton.fgColor", "ffffff");
		themeProps.put("Dialog.bgColor", "000000");
		themeProps.put("SoftButton.bgColor", "24242C");
		UIManager.getInstance().applyTheme(themeProps);
		UIManager.getInstance().getListeners().addListener(
				new MenuItemRenderer(this));
	}

	/**
	 * A null screen is ignored; otherwise the screen is shown with the same transition value that
	 * redrawScreen and ScreenStack use.
	 */
	public static void refreshScreen(Screen screen) {
		if (screen != null) {
			screen.setTransition(ScreenTransition.create(200));
			screen.show();
		}
	}

	public static void redrawScreen(Screen screen) {
		if (screen != null) {
			screen.setTransition(ScreenTransition.create(200));
			screen.show();
		}
	}

	public final void quit() {
		midlet.destroyApp(true);
	}

	public final void handle(CommandEvent event) {
	}

	/**
	 * Hands the URL to the platform; a ConnectionNotFoundException is only printed.
	 */
	public final void openExternalUrl(String url) {
		try {
			midlet.platformRequest(url);
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}
	}

	public final void loadUserId() {
		userId = PersistentStore.getInstance().readStoredId();
	}

	// Names the start-up screen and its login/registration tasks use for the steps above.
	public final void setUser(String id) { setUserId(id); }

	public final void loadResources() { loadUserId(); }

	public final void checkForUpdate() { loadUserId(); }

	public final boolean isUpToDate() { return checkFirstRun(); }

	public final void requestUpdate() { initScreenStack(); }

	/**
	 * initPage sets baseUrl to AppConfig.VERSION, so this is null before initPage runs.
	 */
	public final String getDeviceId() { return baseUrl; }

	/** Reapplies the theme and returns to the first screen (mode 0: no cleanup). */
	public final void showScreen(Screen screen) { changeScreen(screen, 0); }

	/**
	 * Mode 2 clears FlickrNavigator's cache, 1 calls TwitterNavigator.release and 3 runs System.gc
	 * before the screen change. The target only decides which cached screen fields are cleared;
	 * the screen shown afterwards is the stack's root.
	 */
	public final void changeScreen(Screen target, int mode) {
		applyUiTheme();
		if (mode == MODE_CLEAR_PAGES) {
			FlickrNavigator.clearCache();
		} else if (mode == MODE_RELEASE_IMAGES) {
			TwitterNavigator.release();
		} else if (mode == MODE_FULL_GC) {
			System.gc();
		}
		setCurrentScreen(target);
	}

	/**
	 * A SettingsScreen first resets the history to a fresh main menu. Each screen type maps to a
	 * slot for ScreenStack: a MusicScreen gives slot 2 and clears historyScreen. Null or an
	 * unlisted type gives -1, which clears no fields but still collects garbage and shows the root
	 * screen.
	 */
	public final void setCurrentScreen(Screen screen) {
		if (screen != null && screen instanceof SettingsScreen) {
			screenStack.resetHistory();
		}
		int slot = -1;
		if (screen != null) {
			if (screen instanceof NewsScreen)
				slot = 1;
			else if (screen instanceof MusicScreen)
				slot = 2;
			else if (screen instanceof WallpaperScreen2)
				slot = 3;
			else if (screen instanceof ImageViewer)
				slot = 4;
			else if (screen instanceof InfoScreen)
				slot = 5;
			else if (screen instanceof VideoScreen)
				slot = 6;
			else if (screen instanceof LiveTvScreen)
				slot = 7;
		}
		screenStack.clearScreenSlot(slot);
	}
}
