/*
 * Shared configuration for the game client: server endpoint and port, string keys, on-screen
 * labels, resource paths and the keys those resources are stored under. Every field is static and
 * non-final, so any code can reassign one, and all later readers then see the new value.
 */
package unnamed;

public final class GameConstants {

	public static String baseUrl = "http://server.example";

	public static String host = "server.example";

	public static int port = 11390;

	/**
	 * String keys named for a room, its name, size and table, plus one key for each of four
	 * numbered player slots.
	 */
	public static String roomKey = "room";

	public static String nameKey = "name";
	public static String sizeKey = "size";
	public static String tableKey = "table";

	public static String player1Key = "player1";
	public static String player2Key = "player2";
	public static String player3Key = "player3";
	public static String player4Key = "player4";

	/**
	 * The label arrays have two, three and two entries, so any code that indexes them must stay
	 * within those lengths.
	 */
	public static String[] exitEnterLabels = { "Çık", "Gir" };

	public static String[] seatLabels = {"Çık", "Otur", "Masa Aç"};
	public static String[] exitConnectLabels = {"Çıkış", "Bağlan"};

	/**
	 * Absolute resource paths, all in the same okey_res directory: seven PNG images, one .bmf font
	 * and one .res bundle.
	 */
	public static String istakaImagePath 	= "/browser_online_resources/okey_res/istaka.png";
	public static String buttonImagePath 	= "/browser_online_resources/okey_res/button.png";
	public static String arrowImagePath 	= "/browser_online_resources/okey_res/arrow.png";
	public static String playerBgImagePath 	= "/browser_online_resources/okey_res/player_bg.png";
	public static String userImagePath 		= "/browser_online_resources/okey_res/user.png";
	public static String verdanaFontPath 	= "/browser_online_resources/okey_res/verdana.bmf";
	public static String okeyResourcePath 	= "/browser_online_resources/okey_res/okey.res";
	public static String tasImagePath 		= "/browser_online_resources/okey_res/tas.png";
	public static String selectedImagePath 	= "/browser_online_resources/okey_res/selected.png";

	/**
	 * Lookup keys for images and fonts; each value must match the name the resource is stored
	 * under.
	 */
	public static String istakaKey = "istaka";
	public static String buttonKey = "button";
	public static String arrowKey = "arrow";
	public static String userBgKey = "userBg";
	public static String userKey = "user";
	public static String gameScreenFontKey = "gameScreenFont";
	public static String tasKey = "tas";
	public static String selectedKey = "selected";
	public static String verdanaFontKey = "verdana_font";
	public static String topLabelFontKey = "TopLabelFont";

	/**
	 * Each room and table piece has a plain key and a hover key with an _h suffix, for example
	 * room_left and room_left_h.
	 */
	public static String roomRightKey = "room_right";
	public static String roomLeftKey = "room_left";
	public static String roomRightHoverKey = "room_right_h";
	public static String roomLeftHoverKey = "room_left_h";
	public static String roomMidKey = "room_mid";
	/**
	 * userAltKey holds the same string as userKey, so both names resolve to one resource.
	 */
	public static String userAltKey = "user";
	public static String roomMidHoverKey = "room_mid_h";
	public static String topBannerKey = "top_banner";

	public static String tableMidKey = "table_mid";
	public static String tableLeftKey = "table_left";
	public static String tableRightKey = "table_right";
	public static String tableRightHoverKey = "table_right_h";
	public static String tableLeftHoverKey = "table_left_h";
	public static String tableMidHoverKey = "table_mid_h";

	public static String userGirlKey = "user_girl";
	public static String userGuyKey = "user_guy";

	public static String chairKey = "chair";

	/** Resource key of the table frame image TableScreen loads. */
	public static String frameKey = "frame";

	/**
	 * Packed 0xRRGGBB colour: 0x9B9B9B gives 155 for each of red, green and blue, a neutral grey.
	 */
	public static int backgroundColor = 0x9B9B9B;

	public static String roomsTitle = "Odalar";
	public static String tablesTitle = "Masalar";
	public static String entranceLabel = "Giriş";

	public static String waitingForPlayersText = "Oyuncu Bekleniyor";
	/**
	 * The embedded newline splits each prompt over two lines.
	 */
	public static String startGameText = "Oyuna başlamak için ,\nBaşlaya basınız.";
	public static String newGameText = "Yeni oyuna başlamak için ,\nBaşlaya basınız.";
}
//~ End of file.
