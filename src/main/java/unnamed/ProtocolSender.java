package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * The Okey game's link to its server. It owns the SocketClient (GameConstants.host and port),
 * sends the game's requests as session messages and hands the server's session messages, parsed
 * by CommandParser, to the current screen or the board.
 *
 * Both directions carry text "TYPE|DATA". The code holds no numbers for the requests the client
 * sends, so the REQ_* values below are this client's own. How the server's single-value messages
 * (types 20 to 34, 49, 51) map to the board is not in the code either; onMessage documents the
 * reading used here.
 */
final class ProtocolSender implements ResponseHandler {

	private static final int REQ_LIST_ROOMS = 101;
	private static final int REQ_ENTER_ROOM = 102;
	private static final int REQ_LEAVE_ROOM = 103;
	private static final int REQ_CREATE_TABLE = 104;
	private static final int REQ_SIT_DOWN = 105;
	private static final int REQ_LEAVE_TABLE = 106;
	private static final int REQ_CLOSE_TABLE = 107;
	private static final int REQ_START_GAME = 108;
	private static final int REQ_HAND = 109;
	private static final int REQ_INDICATOR = 110;
	private static final int REQ_PLAYERS = 111;
	private static final int REQ_DRAW = 112;
	private static final int REQ_TAKE_DISCARD = 113;
	private static final int REQ_DISCARD = 114;
	private static final int REQ_SHOW_INDICATOR = 115;
	private static final int REQ_SCORES = 116;
	private static final int REQ_RUN_WIN = 117;
	private static final int REQ_PAIRS_WIN = 118;

	private final GameScreen2 game;
	private final CommandParser parser = new CommandParser();
	private SocketClient client;

	ProtocolSender(GameScreen2 game) {
		this.game = game;
	}

	// ------------------------------------------------------------------ session

	/**
	 * Opens the socket to the game server. False when it cannot be opened.
	 */
	final boolean startSession() {
		client = new SocketClient(GameConstants.host, GameConstants.port, this);
		try {
			client.connect();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Logs in with a user name and password (opcode 0x10). */
	final void sendRaw(String user, String password) {
		client.sendCredentials(user, password);
	}

	/** Asks the server to end the session (opcode 0x40). */
	final void flushSession() {
		client.sendKeepAlive();
	}

	/** Ends the connection (the last step of GameScreen2.refreshForm). */
	final void connect() {
		try {
			client.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// ------------------------------------------------------------------ rooms and tables

	/** Asks for the room list. */
	final void show() {
		send(REQ_LIST_ROOMS, null);
	}

	/** Enters a room and shows its tables. */
	final void openPage(String room) {
		send(REQ_ENTER_ROOM, room);
		game.settings = new TableScreen(game);
		game.setCurrentScreen(game.settings);
		game.showScreen(game.settings, true);
	}

	/** Leaves the room of this name. */
	final void setTitle(String room) {
		send(REQ_LEAVE_ROOM, room);
	}

	final void sendLogin(String room) {
		setTitle(room);
	}

	/** Opens a new table in the current room. */
	final void hide() {
		send(REQ_CREATE_TABLE, null);
	}

	/** Takes a seat at the table of this name. */
	final void sitDown(String table) {
		send(REQ_SIT_DOWN, table);
	}

	final void leaveTable(String table) {
		send(REQ_LEAVE_TABLE, table);
	}

	final void sendMessage(String table) {
		leaveTable(table);
	}

	final void closeTable() {
		send(REQ_CLOSE_TABLE, null);
	}

	// ------------------------------------------------------------------ the game

	final void startGame(String table) {
		send(REQ_START_GAME, table);
	}

	final void requestHand() {
		send(REQ_HAND, null);
	}

	final void requestIndicator() {
		send(REQ_INDICATOR, null);
	}

	final void requestPlayers() {
		send(REQ_PLAYERS, null);
	}

	final void drawFromDeck() {
		send(REQ_DRAW, null);
	}

	final void takeDiscard() {
		send(REQ_TAKE_DISCARD, null);
	}

	/** Discards the tile of this code. */
	final void discardTile(int code) {
		send(REQ_DISCARD, String.valueOf(code));
	}

	final void showIndicator() {
		send(REQ_SHOW_INDICATOR, null);
	}

	final void requestScores() {
		send(REQ_SCORES, null);
	}

	/** Declares a hand finished in runs and sets: the groups of tile codes and the discard. */
	final void declareRunWin(Vector groups, int discard) {
		send(REQ_RUN_WIN, discard + "|" + joinGroups(groups));
	}

	/** Declares a hand finished in seven pairs: the pairs of tile codes and the discard. */
	final void declarePairsWin(Vector groups, int discard) {
		send(REQ_PAIRS_WIN, discard + "|" + joinGroups(groups));
	}

	/** Codes of a group separated by ',', each group ended by ';' (the form of type 23). */
	private static String joinGroups(Vector groups) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < groups.size(); i++) {
			Vector group = (Vector) groups.elementAt(i);
			for (int j = 0; j < group.size(); j++) {
				if (j > 0) {
					buf.append(',');
				}
				buf.append(group.elementAt(j));
			}
			buf.append(';');
		}
		return buf.toString();
	}

	private void send(int type, String data) {
		StringBuffer buf = new StringBuffer();
		buf.append(type).append('|');
		if (data != null) {
			buf.append(data);
		}
		client.sendData(buf.toString().getBytes());
	}

	// ------------------------------------------------------------------ from the server

	/** The login was accepted: the room list is shown and asked for. */
	public final void start() {
		game.storage = new PageBrowserPanel(game);
		game.setCurrentScreen(game.storage);
		show();
		game.showScreen(game.storage, true);
	}

	/**
	 * Routes one server message. Lists go to the current screen, which takes the category it
	 * shows (18 rooms, 19 tables): 8 and 10 are full lists, 35 and 17 changes to them. Board
	 * messages are dropped while no board exists. Single values, as read here: 20 the own seat,
	 * 22 the indicator tile, 26 the seat whose turn it is, 30 a tile drawn from the deck, 32 the
	 * discard taken, 33 who showed the indicator, 34 an error text, 49 a board state (10 play,
	 * 11 stopped, 13 waiting, 14 ready), 51 a notice text.
	 */
	public final void onMessage(byte[] data) {
		Vector message;
		try {
			message = parser.parseCommand(new String(data));
		} catch (UnresolvedMessageTypeException e) {
			e.printStackTrace();
			return;
		}
		if (message == null) {
			return;
		}
		int type = Integer.parseInt((String) message.elementAt(0));
		message.removeElementAt(0);
		String value = message.isEmpty() || !(message.elementAt(0) instanceof String) ? null
				: (String) message.elementAt(0);
		ListListener screen = game.getCurrentScreen();
		TileGameCanvas board = game.board;
		switch (type) {
		case 8:
		case 10:
			if (screen != null) {
				screen.onItemsAdded(message, type == 8 ? 18 : 19);
			}
			return;
		case 35:
		case 17:
			if (screen != null) {
				screen.onItemsRemoved(message, type == 35 ? 18 : 19);
			}
			return;
		case 34:
			game.showAlert(value);
			return;
		default:
			break;
		}
		if (board == null) {
			return;
		}
		switch (type) {
		case 23:
			board.setTileCodes(message);
			break;
		case 28:
			if (!message.isEmpty()) {
				board.updateSlots((Margins) message.elementAt(0));
			}
			break;
		case 38:
			board.setPlayerNames(message);
			break;
		case 47:
			if (!message.isEmpty()) {
				board.showRoundResult((CodedValue) message.elementAt(0));
			}
			break;
		case 50:
			if (!message.isEmpty()) {
				board.showScores((PersonSet) message.elementAt(0));
			}
			break;
		case 15:
			board.showDeckEmpty();
			break;
		case 20:
			board.setTurnSeat(Integer.parseInt(value.trim()));
			break;
		case 22:
			board.setIndicatorTile(Integer.parseInt(value.trim()));
			break;
		case 26:
			board.setSelectedSeat(Integer.parseInt(value.trim()));
			break;
		case 30:
			board.addDrawnTile(Integer.parseInt(value.trim()));
			break;
		case 32:
			board.addTile(Integer.parseInt(value.trim()));
			break;
		case 33:
			board.showRevealed(value);
			break;
		case 49:
			if (value != null) {
				board.setScreenState(Integer.parseInt(value.trim()));
			}
			break;
		case 51:
			if (value != null) {
				board.showNotice(value);
			}
			break;
		default:
			break;
		}
	}

	/** The game uses no channels. */
	public final void onTokenReceived(String name) {
	}

	public final void onError(String name) {
	}
}
