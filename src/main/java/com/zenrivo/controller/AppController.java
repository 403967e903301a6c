/*
 * Boots the application and holds state that the screens share through public fields. The
 * constructor shows a splash screen and waits 200 ms. It then runs initialize on a separate thread
 * and blocks until that thread ends, so every field initialize sets is ready before the
 * NavigationController is built and started. initialize picks and saves the language, loads or
 * records the first-launch time, and opens the resource file for strings and images. It then
 * applies the theme and creates the ServerApi on a worker thread that it also joins. showScreen
 * reapplies the theme and returns to the first navigation screen.
 */
package com.zenrivo.controller;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.ItemEventHandler;
import unnamed.AppConfig;
import unnamed.AppScreen;
import unnamed.ChildScreen;
import unnamed.CommandEvent;
import unnamed.Container;
import unnamed.ContentPaneSkipRenderer;
import unnamed.DefaultPageSource;
import unnamed.FileBrowserScreen;
import unnamed.ScaleLayout;
import unnamed.FlipTransition;
import unnamed.HomeScreen;
import unnamed.Image;
import unnamed.InfoDetailScreen;
import unnamed.Label;
import unnamed.LiveTvScreen;
import unnamed.LocaleHelper;
import unnamed.Logger;
import unnamed.LogoScreen;
import unnamed.NewsDetailScreen;
import unnamed.NewsScreen;
import unnamed.PageSource;
import unnamed.ProfileScreen;
import unnamed.ProgressScreen;
import unnamed.RecordStorage;
import unnamed.ResourceFile;
import unnamed.UIManager;
import unnamed.Screen;
import unnamed.SearchResultsScreen;
import unnamed.ServerApi;
import unnamed.Size;
import unnamed.SlideTransition;
import unnamed.StoreScreen;
import unnamed.Style;
import unnamed.TextScreen;
import unnamed.Theme;
import unnamed.UpdatePrompt;
import unnamed.WallpaperScreen;

public final class AppController implements ItemEventHandler, Runnable {

    private BrowserMidlet midlet;
    /**
     * Loaded from the resource file in initialize; topLogo and topBg below are used by buildPage
     * for the header.
     */
    public Image bgImage;
    private Image topLogo;
    private Image topBg;

    public ResourceFile resources;
    public FileBrowserScreen fileBrowser;
    public NewsScreen newsScreen;
    public ProgressScreen progressScreen;
    public ServerApi updateChecker;
    public StoreScreen storeScreen;
    public WallpaperScreen wallpaperScreen;
    public TextScreen textScreen;
    private NavigationController navigation;
    private LogoScreen splashScreen;
    public HomeScreen homeScreen;
    public NewsDetailScreen newsDetailScreen;
    public ChildScreen childScreen;
    public LiveTvScreen liveTvScreen;
    public InfoDetailScreen infoDetailScreen;
    public AppScreen appScreen;
    public ProfileScreen profileScreen;
    public SearchResultsScreen searchResultsScreen;
    public UpdatePrompt updatePrompt;
    public LocaleHelper localeHelper;
    public long firstLaunchTime;
    public String defaultSearchUrl;
    /**
     * Holds the display width read in initialize; buildPage uses it as the header width.
     */
    private int sessionId;
    /**
     * Strings of the "general" section for the current language; setLanguage replaces the table.
     */
    public Hashtable strings;
    private String language;

 
    /**
     * Only these codes are kept from the device default language; any other default becomes "en".
     */
    private static String[] supportedLanguages = { 
        "tr", 
        "en", 
        "id" 
    };

    public AppController(BrowserMidlet midlet) {
        this.midlet = midlet;

        Thread initializer = new Thread(new InitRunner(this));

        splashScreen = new LogoScreen(this);
        splashScreen.show();

        // Gives the splash screen 200 ms before initialization starts; an interrupt only cuts the
        // wait short.
        try
        {
            Thread.sleep(200);
        }
        catch (InterruptedException ignored)
        {
        }

        initializer.start();

        try
        {
            // Blocks until initialize returns, so resources, strings and updateChecker are set
            // before navigation is built.
            initializer.join();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        // Built only after initialization finishes; start then shows its first MainMenu.
        navigation = new NavigationController(this);

        navigation.start();
    }

    public final void initialize() {

    	localeHelper = new LocaleHelper();

        sessionId = unnamed.Display.getInstance().getDisplayWidth();
        unnamed.Display.getInstance().refresh(); 

        // A RecordStorage is created for this controller before the static RecordStorage calls
        // below, as setLanguage does too.
        new RecordStorage(this);

        language = RecordStorage.loadLocale();

        // A saved locale is used as is; only a missing one is checked against the list. Example: a
        // default of "fr" is not listed, so "en" is chosen and saved, and later launches skip this
        // block.
        if (language == null) {
            language = LocaleHelper.getDefaultLanguage();

            boolean flag = false;

            for (int i = 0; i < supportedLanguages.length; i++)
            {
                if (supportedLanguages[i].equals(this.language))
                    flag = true;
            }

            if (!flag)
                language = "en";

            RecordStorage.saveLocale(language);
        }

        // On first launch the current time is written as decimal text, so 12345 becomes the bytes
        // of "12345". Store errors are only printed, and firstLaunchTime is set from id even if
        // the write failed.
        if (!RecordStorage.hasSavedId()) {
            long id = System.currentTimeMillis();

            RecordStore rs = null;
            
            try {
            	rs = RecordStore.openRecordStore("myid124fqwq", true); // create
                byte[] dat = (id + "").getBytes();
                rs.addRecord(dat, 0, dat.length);
            } catch (RecordStoreException e) {
                e.printStackTrace();
            } finally {
                // Closes the store only if it was opened, also when addRecord threw.
                if (rs != null) {
                    try {
                        rs.closeRecordStore();
                    } catch (RecordStoreException e) {
                        e.printStackTrace();
                    }
                }
            }

            firstLaunchTime = id;
        } else {
            firstLaunchTime = RecordStorage.loadSavedId();
        }

        // This value is what checkForUpdate passes to ServerApi.checkVersion.
        defaultSearchUrl = AppConfig.version;

        try
        {
            resources = ResourceFile.open("/resources/browser.res");
        }
        catch (IOException ioexception)
        {
        }

        strings = resources.getStrings("general", language);

        ContentPaneSkipRenderer renderer = new ContentPaneSkipRenderer();

        // The content renderer is set before applyTheme installs the default page renderer.
        UIManager.getInstance().setContentRenderer(renderer);

        bgImage = resources.getImage("bgImage");
        topLogo = resources.getImage("top_logo");
        topBg = resources.getImage("top_bg");

        applyTheme();

        // run creates the ServerApi; the join means updateChecker is non-null once initialize
        // returns.
        Thread workerThread = new Thread(this);
        workerThread.start();

        try
        {
            workerThread.join();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Switches the string table and saves the choice, so the next launch loads this language
     * instead of the device default.
     */
    public final void setLanguage(String lang) {
        language = lang;

        new RecordStorage(this);

        strings = resources.getStrings("general", lang);

        RecordStorage.saveLocale(lang);
    }

    public static void logMessage(String s) {
        Logger.log(s);
    }

    public final Display getDisplay() {
        return Display.getDisplay(midlet);
    }

    public final String getLanguage() {
        return language;
    }

    public final void showScreen(Screen screen) {
        applyTheme();
        onScreenShown(screen);
    }

    /**
     * Showing a ChildScreen throws away the navigation list and starts from a fresh MainMenu; in
     * every case the first list entry is shown with a flip transition.
     */
    public final void onScreenShown(Screen screen) {
        if (screen != null && screen instanceof ChildScreen)
            navigation.resetScreens();

        navigation.showFirstScreen();
    }

    /**
     * When the server returns an update link, it is opened through the platform and the app exits,
     * returning true. A null link or ConnectionNotFoundException returns false.
     */
    public final boolean openUpdateLink()
    {
        try {
            String s;
            if ((s = updateChecker.fetchUpdateInfo()) != null) {
                midlet.platformRequest(s);
                exitApp();
                return true;
            }
        } catch (ConnectionNotFoundException e) {
        }

        return false;
    }

    public final boolean checkForUpdate()
    {
        return updateChecker.checkVersion(defaultSearchUrl);
    }

    /**
     * Builds a header container as wide as the display and as tall as topBg, with topBg as
     * background, the logo label and a title label in the title font and colour.
     */
    public final Container buildPage(String pageTitle) {
        Container page = new Container(new ScaleLayout(
                new Size(sessionId, topBg.getHeight())));
        Style style = page.getStyle();
        style.setBgImage(topBg);

        Label logoLabel = new Label(topLogo);
        style = logoLabel.getStyle();
        style.setBgTransparency(0);

        Label titleLabel = new Label(pageTitle);
        style = titleLabel.getStyle();
        style.setFont(resources.getFont(AppConfig.topTitleStyle));
        style.setFgColor(AppConfig.appId);

        // The title sits right of the logo: logo width plus its padding at index 1 plus 5.
        // Example: width 40 and padding 2 put it at x = 47, with y fixed at 10.
        titleLabel.setX(logoLabel.getWidth() + logoLabel.getStyle().getPadding(1) + 5);
        titleLabel.setY(10);

        page.addComponent(logoLabel);
        page.addComponent(titleLabel);

        style = titleLabel.getStyle();
        style.setBgTransparency(0);
        style.setBorder(Theme.getEmpty());

        return page;
    }

    /**
     * Runs in initialize and on every showScreen call, so each shown screen gets these properties
     * again. The second SoftButton.bgColor put replaces the first, since a Hashtable keeps one
     * value per key.
     */
    private void applyTheme() {
        Hashtable properties = new Hashtable();

        properties.put("SoftButton.font", resources.getFont("menuFont"));
        properties.put("TextArea.bgColor", "000000");
        properties.put("TextArea.fgColor", "ffffff");
        properties.put("Menu.border", Theme.createLineBorder(1, 0xcccccc));
        properties.put("Menu.bgColor", "000000");
        properties.put("Command.fgColor", "ffffff");
        properties.put("SoftButton.bgColor", "3fbaeb");
        properties.put("SoftButton.fgColor", "ffffff");
        properties.put("Dialog.bgColor", "000000");
        properties.put("SoftButton.bgColor", "24242C");

        UIManager.getInstance().setThemeProps(properties);
        // Installs a DefaultPageSource bound to this controller as the look-and-feel default
        // renderer.
        UIManager.getInstance().getLookAndFeel().setDefaultRenderer((PageSource) new DefaultPageSource(this));
    }

    /**
     * Both show helpers do nothing for a null screen; this one uses a 500 flip transition, the
     * next a slide transition.
     */
    public static void showAnimated(Screen screen, boolean enable) {
        if (screen != null) {
            screen.setTransition(FlipTransition.create(500, enable));
            screen.show();
        }
    }

    public static void showAnimatedFast(Screen screen, boolean enable) {
        if (screen != null) {
            screen.setTransition(SlideTransition.create(0, enable, 500));
            screen.show();
        }
    }

    public final void exitApp() {
        midlet.destroyApp(true);
    }

    /**
     * Commands delivered to this handler are ignored.
     */
    public final void onEvent(CommandEvent commandEvent) {
    }

    public final void openUrl(String url) {
        try {
            midlet.platformRequest(url);
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the worker thread that initialize starts and joins.
     */
    public final void run() {
        updateChecker = new ServerApi(this);
    }
}
