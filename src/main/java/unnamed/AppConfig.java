/*
 * Global settings held as public static fields: server endpoints, font and image keys, menu item
 * and icon names, colors, spacing, and keys for reading item and border data. None is final, so
 * code can reassign any of them at run time. Every URL built from SERVER_URL, and the aliases
 * FEATURED_URL and MESSAGE_FONT_KEY, get their value once when the class initializes and do not
 * follow later changes to the fields they were built from.
 */
package unnamed;

public final class AppConfig {
    public static String MAIN_MENU_KEY = "mainMenu";
    
    /**
     * The nine entries line up by index with MENU_ICON_NAMES and MENU_ICON_SELECTED_NAMES, so
     * adding or reordering an item means editing all three arrays in step. The icon names follow
     * no single pattern (index 3 is appN and appH, index 8 is liveTv and liveTvS), so they cannot
     * be derived from the item names.
     */
    public static String[] MENU_ITEMS = {"news", "music", "photos", "apps", "search", "games", "info", "videos", "livetv"};
  
    public static String VERSION = "1.2"; 

    
    /**
     * An absolute page on its own host, not built from SERVER_URL, so changing SERVER_URL does not
     * move it.
     */
    public static String DOWNLOAD_FILE_URL = "http://m.sample.example/en/downloadfile.jsp";
    public static int PRIMARY_COLOR = 0xebf0f3;
    /**
     * Base of every BrowserWebTier endpoint below; each one is concatenated from it at class
     * initialization, so editing this value here moves them all together.
     */
    public static String SERVER_URL = "http://fe.sample.example";
    
    public static String WALLPAPER_CATEGORIES_URL = SERVER_URL + "/BrowserWebTier/GetWallpaperCategories.jsp";
    public static String MUSIC_LIST_URL = SERVER_URL + "/BrowserWebTier/GetMusicList.jsp";
    public static String WALLPAPER_URL = SERVER_URL + "/BrowserWebTier/GetWallpaper2.jsp";
    public static String LIVE_TV_URL = SERVER_URL + "/BrowserWebTier/GetLiveTV.jsp";
    public static String NEWS_URL = SERVER_URL + "/BrowserWebTier/GetNews2.jsp";
    public static String NEWS_AT_URL = SERVER_URL + "/BrowserWebTier/GetNews2At.jsp";
    public static String STORE_LIST_URL = SERVER_URL + "/BrowserWebTier/GetStoreList2.jsp";
    public static String ADS_URL = SERVER_URL + "/BrowserWebTier/GetAds.jsp";
    public static String STORE_AT_URL = SERVER_URL + "/BrowserWebTier/GetStore2At.jsp";    
    public static String CHECK_UPDATE_URL = SERVER_URL + "/BrowserWebTier/CheckForUpdate.jsp";
    
    /**
     * Unlike the other endpoints, this one and RESOURCE_URL have no .jsp suffix.
     */
    public static String IMAGE_URL = SERVER_URL + "/BrowserWebTier/GetImage";
    public static String UPDATE_URL = SERVER_URL + "/BrowserWebTier/GetUpdate.jsp";
    public static String INFO_CATEGORIES_URL = SERVER_URL + "/BrowserWebTier/GetInfoCategories.jsp";
    public static String INFO_TOPICS_URL = SERVER_URL + "/BrowserWebTier/GetInfoTopics.jsp";
    // The featured (info topics) list that ApiClient.getFeaturedList requests.
    public static String FEATURED_URL = INFO_TOPICS_URL;
    public static String INFO_DETAILS_AT_URL = SERVER_URL + "/BrowserWebTier/GetInfoDetailsAt.jsp";
    public static String VIDEOS_URL = SERVER_URL + "/BrowserWebTier/GetVideos.jsp";
    public static String RESOURCE_URL = SERVER_URL + "/BrowserWebTier/GetRes";
    public static String APPS_URL = SERVER_URL + "/BrowserWebTier/GetApps.jsp";
    public static String REGISTER_URL = SERVER_URL + "/BrowserWebTier/Register.jsp";
    public static String LOGIN_URL = SERVER_URL + "/BrowserWebTier/Login.jsp";
    public static String REDIRECT_URL = SERVER_URL + "/BrowserWebTier/Redirect.jsp";
    // Opened by the start-up connection test; the test sends "Host: api.example".
    public static String TEST_URL = "http://api.example/";
    
    public static String DEFAULT_CODE = "123321";
        
    public static String TOP_TITLE_KEY = "TopTitle";
        
    public static String APPS_FONT_KEY = "appsFont";
    public static String HIVEA_MESSAGE_FONT_KEY = "hiveaMessageFont";
    public static String MESSAGE_FONT_KEY = HIVEA_MESSAGE_FONT_KEY;
    /**
     * Both icon arrays hold nine names, one per entry of MENU_ITEMS at the same index: normal
     * state here, selected state in the next array.
     */
    public static String[] MENU_ICON_NAMES = {"newsN", "musicN", "photoN", "appN", "searchN", "gamesN", "infoN", "videosN", "liveTv"};
    public static String[] MENU_ICON_SELECTED_NAMES = {"newsS", "musicS", "photoS", "appH", "searchS", "gamesS", "infoS", "videosS", "liveTvS"};
    
    public static String NEWS_TITLE_KEY = "NewsTitle";
    public static int SECONDARY_COLOR = 0xe5e81b;
    public static String MENU_FONT_KEY = "menuFont";
    public static String INFO_MENU_FONT_KEY = "infoMenuFont";
    /**
     * Each color is written as six hex digits in red, green, blue order, with no alpha part.
     */
    public static int WHITE = 0xFFFFFF;
    public static int SPACING = 5;

    public static String IMAGE_KEY = "image";
    public static String CATEGORY_KEY = "category";
    public static String SONG_KEY = "song";
    public static String NAME_KEY = "name";
    public static String ARTIST_KEY = "artist";
    public static String DOWNLOAD_KEY = "download";
    public static String DEMO_PATH_KEY = "demo_path";
    
    public static String TOTAL_KEY = "total";
    public static String LINK_KEY = "link";
    public static String VIDEO_LIST_KEY = "video_list";
    
    public static int DEFAULT_INDEX = 0;
    
    /**
     * Eight border position keys, each paired below with a hover key formed by appending _h, for
     * example top_left and top_left_h.
     */
    public static String TOP_LEFT_KEY = "top_left";
    public static String TOP_KEY = "top";
    public static String TOP_RIGHT_KEY = "top_right";
    public static String BOTTOM_KEY = "bottom";
    public static String BOTTOM_RIGHT_KEY = "bottom_right";
    public static String BOTTOM_LEFT_KEY = "bottom_left";
    public static String RIGHT_KEY = "right";
    public static String LEFT_KEY = "left";
    public static String TOP_LEFT_HOVER_KEY = "top_left_h";
    public static String TOP_HOVER_KEY = "top_h";
    public static String TOP_RIGHT_HOVER_KEY = "top_right_h";
    public static String BOTTOM_HOVER_KEY = "bottom_h";
    public static String BOTTOM_RIGHT_HOVER_KEY = "bottom_right_h";
    public static String BOTTOM_LEFT_HOVER_KEY = "bottom_left_h";
    public static String RIGHT_HOVER_KEY = "right_h";
    public static String LEFT_HOVER_KEY = "left_h";
    
    public static String LABEL_BG_KEY = "label_bg";
    
    public static String LARGE_FONT_KEY = "largeFont";
    
    /**
     * Keys for the news frame: eight border pieces, plus news_right and its hover form
     * news_right_h.
     */
    public static String NEWS_BORDER_BOTTOM_KEY = "news_border_bottom";
    public static String NEWS_BORDER_BOTTOM_LEFT_KEY = "news_border_bottom_left";
    public static String NEWS_BORDER_BOTTOM_RIGHT_KEY = "news_border_bottom_right";
    public static String NEWS_BORDER_MID_LEFT_KEY = "news_border_mid_left";
    public static String NEWS_BORDER_MID_RIGHT_KEY = "news_border_mid_right";
    public static String NEWS_BORDER_TOP_KEY = "news_border_top";
    public static String NEWS_BORDER_TOP_LEFT_KEY = "news_border_top_left";
    public static String NEWS_BORDER_TOP_RIGHT_KEY = "news_border_top_right";
    public static String NEWS_RIGHT_KEY = "news_right";
    public static String NEWS_RIGHT_HOVER_KEY = "news_right_h";
}
