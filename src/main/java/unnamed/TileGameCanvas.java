/*
 * Runs one player's game table on a full-screen GameCanvas. It holds a hand of up to fifteen
 * tiles, three centre tiles, four discard slots and a soft-key menu, and paints them all into the
 * off-screen buffer. Key releases drive the menu and ask game.mainForm to draw, take or discard,
 * and they set busy until addTile, addDrawnTile or updateSlots clears it. setScreenState moves
 * between states 10, 11, 13 and 14 by switching flags on the GameLoopThread, resetting the round
 * and rebuilding menuItems. playTiles copies and orders the hand, splits it into adjacent runs or
 * pairs, and asks game whether the hand is finished. The hand and slot setters turn tile codes
 * into sheet frames the same way: 105 and 106 become 54, codes above 52 lose 52, and then one is
 * subtracted.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

/**
 * This object keeps track of states for the UI as well as handling screen changes.
 * Rendering and event handling is also done here.
 */
public final class TileGameCanvas extends GameCanvas {

  /**
   * main midlet reference. acts as the root container.
   */
  private GameScreen2 game;

  /**
   * fonts and resources
   */
  private BitmapFont font;
  /**
   * Holds the layout from the most recent drawText call; every call replaces it, so it never keeps
   * text from one draw to the next.
   */
  private GlyphLayout textRenderer;
  /**
   * userBg is the name card drawn at the left, right and top of the table, and its size also
   * places the pointer in updatePointer; userImg is drawn over each card.
   */
  private Image userBg;
  private Image userImg;
  /**
   * The sprite of the hand area. Its width and height bound every hand tile through
   * updateRightBound and centre the hand in paintHand and repaintAll, so it must exist before
   * initTiles runs.
   */
  private Sprite handSprite;

  /**
   * the tiles in the local player's hand
   */
  Vector tiles;

  /**
   * the tile codes of the hand, as received
   */
  private Vector tileCodes;

  /**
   * Built from the selectedKey image and painted from the same origin as the hand tiles. It is
   * moved down on each discard and at the start of each round.
   */
  Tile deckTile;
  /**
   * indicatorTile gets its frame from setIndicatorTile. leftTile and rightTile keep frame 52 and
   * sit one and two steps to its right, and all three are painted from one centred origin.
   */
  private Tile indicatorTile;
  private Tile leftTile;
  private Tile rightTile;
  /**
   * The button sheet, cut into 16 by 16 frames for the marker, highlight and done sprites.
   */
  private Image sheet;

  /**
   * tile image to be used for creating the tiles.
   */
  private Image image;
  /**
   * Arrow sprite that updatePointer places beside a seat and paints straight to the buffer.
   */
  private Sprite pointer;
  private Sprite highlightSprite;
  private Sprite doneSprite;
  private Sprite markerSprite;

  /**
   * these tiles keep track of where each player places their tile.
   */
  private Tile selectedSlot;
  /**
   * The four discard slots. updateSlots fills them from a Margins (left to slot0, top to slot1,
   * right to slot2, bottom to slot3), and setTurnSeat points selectedSlot at one of them.
   */
  private Tile slot0;
  private Tile slot1;
  private Tile slot2;
  private Tile slot3;
  /**
   * The tile cell size. Besides building tiles it sets layout offsets: the centre group is 32
   * pixels wide, and slots are drawn 10 + 20 = 30 pixels above the top of the hand.
   */
  private int tileWidth = 16;
  private int tileHeight = 20;
  /**
   * The frame size used to cut the button sheet, set apart from the tile size.
   */
  private int frameWidth = 16;
  private int frameHeight = 16;
  /**
   * The latest message task; each new message replaces it with a freshly started one.
   */
  DelayedTask messageBox;
  /**
   * Started in the constructor at maximum priority. setScreenState and the stop helpers switch its
   * running, playing, rendering, animating and timer flags.
   */
  private GameLoopThread gameLoop;
  /**
   * Created in the constructor but started only in setScreenState(10), which builds a new one on
   * every entry.
   */
  private KeyPollThread animationThread;

  /**
   * state flags
   */
  private boolean busy;
  /**
   * Only set and read through setMenuOpen, arm and getMenuOpen; nothing in this class acts on it.
   */
  private boolean menuOpen;
  /**
   * Never set to true in this class; handleMenuAction clears it for item 106, and getPaused
   * exposes it.
   */
  private boolean paused;
  /**
   * 10 is the play state, the only one in which keys 7 and 9 act. The constructor starts in it,
   * and setScreenState changes it only for 10, 11, 13 and 14.
   */
  private int screenState;
  /**
   * A seat code from 1001 to 1004. repaintAll and updatePointer rotate slots, names and the
   * pointer from it; any other value draws no slots and hides the pointer.
   */
  private int turnSeat;
  /**
   * The raw indicator code, 52 until setIndicatorTile runs; hasIndicatorTile compares hand tiles
   * against it.
   */
  private int indicatorTileCode = 52;
  /**
   * The code that jokers (105 and 106) stand for when findSequences and findSets turn tiles into
   * values.
   */
  private int jokerValue;

  /**
   * The local client player seat
   */
  private int selectedSeat;

  /**
   * names of the players on the table
   */
  private Vector playerNames;

  /**
   * the menu items
   */
  Vector menuItems;
  /**
   * Menu item 105, built by buildGameMenu. It is set to null once it is removed on a draw or a
   * discard.
   */
  private ListItem2 switchMode;
  /**
   * Built in the constructor on the menuItems vector; openMenu shows it when there are more than
   * two items.
   */
  TableRenderer tableRenderer;
  /**
   * Height of the white bar that paintMenuBar draws along the bottom edge.
   */
  private int menuBarHeight = 25;
  /**
   * Each soft key code is the first entry of the platform's list, read once in the constructor.
   */
  private int leftSoftKeyCode;
  private int rightSoftKeyCode;
  /**
   * While true, the right soft key fires the selected item, the left soft key leaves the mode, and
   * the menu bar shows fixed labels.
   */
  private boolean menuMode;

  /**
   * scoreBoard which hold the score across rounds.
   */
  private PersonSet scoreBoard;
  /**
   * Only stored and returned here; no logic in this class reads it.
   */
  private boolean canDiscard;

  /**
   * Creates the canvas, loads its resources and starts the game loop.
   */
  public TileGameCanvas(GameScreen2 game) {
    // Passing false keeps key events coming to keyReleased rather than only through getKeyStates.
    super(false);

    // Full-screen mode lets the canvas draw its own menu bar along the bottom edge.
    this.setFullScreenMode(true);

    this.game = game;
    // Both threads hold this canvas; the animation thread is not started here.
    this.gameLoop = new GameLoopThread(this);
    this.animationThread = new KeyPollThread(this);

    // The loop's flags are set here, before the thread is started at the end of the constructor.
    gameLoop.setRunning(true);
    gameLoop.setTimersRunning(true);
    rightSoftKeyCode = PlatformDetector.getInstance().getRightSoftKeys()[0];
    leftSoftKeyCode = PlatformDetector.getInstance().getLeftSoftKeys()[0];

    // Starts in the play state, 10.
    this.screenState = 10;

    this.font = (BitmapFont) game.imageCache.get(GameConstants.gameScreenFontKey);
    this.userBg = (Image) game.imageCache.get(GameConstants.userBgKey);
    this.userImg = (Image) game.imageCache.get(GameConstants.userKey);
    this.pointer = new Sprite((Image) game.imageCache.get(GameConstants.arrowKey));
    this.handSprite = new Sprite((Image) game.imageCache.get(GameConstants.istakaKey));

    // Order matters here. initTiles needs handSprite from above, and it sets image, which
    // initCenterTiles then uses for the three centre tiles.
    initTiles();
    initCenterTiles();

    this.sheet = (Image) game.imageCache.get(GameConstants.buttonKey);
    // Frames 12, 20 and 22 of the sheet become the marker, highlight and done sprites.
    this.markerSprite = new Sprite(sheet, frameWidth, frameHeight);
    markerSprite.setFrame(12);

    this.highlightSprite = new Sprite(sheet, frameWidth, frameHeight);
    highlightSprite.setFrame(20);

    this.doneSprite = new Sprite(sheet, frameWidth, frameHeight);
    doneSprite.setFrame(22);

    // Must run after gameLoop exists, because it sets the loop's timer flag, and before the
    // TableRenderer is built, because it creates menuItems.
    initMainMenu();

    ListState style = new ListState();
    style.setModel(font);
    style.resetPageIndex(0);
    style.setSelectedIndex(0xffffff);
    style.resetItemCount(0);
    tableRenderer = new TableRenderer(getGraphics(), style, menuItems);

    // Started last, once every field the loop may use has been set.
    gameLoop.setPriority(Thread.MAX_PRIORITY);
    gameLoop.start();
  }

  public final boolean getCanDiscard() {
    return canDiscard;
  }

  public final void setCanDiscard(boolean canDiscard) {
    this.canDiscard = canDiscard;
  }

  public final boolean getMenuMode() {
    return menuMode;
  }

  /**
   * Entering the mode leaves only the last item selected. In the four-item game menu that is the
   * switchMode item, or item 101 once switchMode has been removed. Leaving the mode changes no
   * selection.
   */
  private void applyMenuMode(boolean isMenu) {
    this.menuMode = isMenu;

    if (isMenu) {
      // only the last menu item starts out selected
      for (int i = 0; i < menuItems.size(); i++) {
        ListItem2 item = (ListItem2)menuItems.elementAt(i);
        if (i == (menuItems.size() - 1)) {
          item.setSelected(true);
        }
        else {
          item.setSelected(false);
        }
      }
    }
  }

  public final boolean getMenuOpen() {
    return menuOpen;
  }

  public final boolean getPaused() {
    return paused;
  }

  public final void setMenuOpen(boolean isOpen) {
    this.menuOpen = isOpen;
  }

  /** The message box's timer (SplashTask) closes the box through this name. */
  public final void arm(boolean isOpen) { setMenuOpen(isOpen); }

  /**
   * In menu mode the first selected item is fired, and nothing happens if none is selected.
   * Otherwise, more than two items opens the list and enters menu mode, exactly two fires the
   * second item directly, and zero or one item does nothing.
   */
  private void openMenu() {
    if (menuItems != null && !menuItems.isEmpty()) {
      if (menuMode) {
        for (int i = 0; i < menuItems.size(); i++) {
          ListItem2 menuItem = (ListItem2)menuItems.elementAt(i);
          if (menuItem.isSelected()) {
            menuItem.notifyOwner();
            return;
          }
        }
        return;
      }
      if (menuItems.size() > 2) {
        if (gameLoop != null) {
          applyMenuMode(true);
          tableRenderer.show();
          return;
        }
      }
      else if (menuItems.size() == 2) {
        // menuItems still holds the element strongly, so get() returns it.
        WeakReference weak = new WeakReference(menuItems.elementAt(1));
        ListItem2 optionItem = (ListItem2)weak.get();
        optionItem.notifyOwner();
      }
    }
  }

  /**
   * Acts on key release. The left soft key leaves menu mode or fires the first menu item, and the
   * right soft key goes to openMenu. Keys 9 and 7 act only in state 10, with a hand present, when
   * selectedSeat equals turnSeat and no request is pending.
   */
  protected final void keyReleased(int keyCode) {
    if (keyCode == leftSoftKeyCode) {
      if (null != menuItems && !menuItems.isEmpty()) {
        if (menuMode) {
          applyMenuMode(false);
          return;
        }
        WeakReference weak = new WeakReference(menuItems.elementAt(0));
        ListItem2 option = (ListItem2)weak.get();
        option.notifyOwner();
      }
      return;
    }
    else if (keyCode == rightSoftKeyCode) {
      openMenu();
      return;
    }
    else if (keyCode == Canvas.KEY_NUM9) {
      if (screenState == 10) {
        if (tiles != null && selectedSeat == turnSeat) {
          // A draw is allowed only with 14 tiles; after addDrawnTile the hand holds 15.
          if (tiles.size() == 14) {
            // busy stays true from the request until addTile, addDrawnTile or updateSlots clears
            // it, so repeated presses send only one request.
            if (!busy) {
              // Once a tile is drawn or discarded, the item 105 option is dropped from the menu.
              if (switchMode != null && menuItems.contains(switchMode)) {
                menuItems.removeElement(switchMode);
                switchMode = null;
              }
              game.mainForm.drawFromDeck();
              busy = true;
            }
          }
        }
      }
      return;
    }
    else if (keyCode == Canvas.KEY_NUM7) {
      if (screenState == 10) {
        if (tiles != null && turnSeat == selectedSeat) {
          // With 15 tiles the selected tile is discarded; with 14 the discard is taken instead.
          if (tiles.size() == 15) {
            Tile selected = findSelectedTile();
            if (selected != null) {
              if (!busy) {
                if (switchMode != null && menuItems.contains(switchMode)) {
                  menuItems.removeElement(switchMode);
                  switchMode = null;
                }
                // The tile's code goes to mainForm first. The tile is then removed locally without
                // waiting for a reply, and busy waits for the next setter to clear it.
                game.mainForm.discardTile(selected.getIndex());
                deckTile.moveDown();
                tiles.removeElement(selected);
                busy = true;
              }
            }
          }
          else if (tiles.size() == 14) {
            if (!busy) {
              game.mainForm.takeDiscard();
              busy = true;
            }
          }
        }
      }
      return;
    }
  }

  /**
   * Creates the default menu options
   */
  private void initMainMenu() {
    // Leaves a one-item menu holding item 103, which handleMenuAction treats as leaving the table,
    // and turns the loop's timers back on.
    gameLoop.setTimersRunning(true);
    if (menuItems == null) {
      menuItems = new Vector();
    }
    // Clearing in place keeps the same vector that tableRenderer was given.
    menuItems.removeAllElements();
    ListItem2 exit = new ListItem2(this, "\u00c7\u0131k", 103);
    menuItems.addElement(exit);
  }

  /**
   * Resets the game for a new round
   */
  private void startNewRound() {
    // Asks mainForm for the hand, the indicator and the players, then resets the local view at
    // once without waiting for the replies.
    game.mainForm.requestHand();
    game.mainForm.requestIndicator();
    game.mainForm.requestPlayers();
    slot0.setVisible(false);
    slot1.setVisible(false);
    slot2.setVisible(false);
    slot3.setVisible(false);
    // Clearing tileCodes lets setTileCodes accept the next hand, and every tile below stays hidden
    // until it does.
    tileCodes = null;
    Tile tile = null;
    // Needs 14 or 15 tiles. With 14, a blank tile is added so the loop can reach index 14; with
    // fewer, elementAt throws ArrayIndexOutOfBoundsException.
    if (tiles.size() == 14) {
      tiles.addElement(new Tile(image, tileWidth, tileHeight));
    }
    deckTile.moveDown();
    int moveX = 0;
    for (int i = 0; i < 15; i++) {
      tile = (Tile)tiles.elementAt(i);
      tile.moveDown();
      tile.setOffsetX(0);
      tile.setOffsetY(0);
      tile.updateRightBound(handSprite.getWidth(), handSprite.getHeight());
      if (tileCodes == null) {
        tile.setVisible(false);
      }
      // the hand holds two rows of seven
      if (i == 7) {
        // moveX restarts at i = 7. Tiles 0 to 6 take columns 0 to 6 of the first row, tiles 7 to
        // 13 take columns 0 to 6 of the second, and tile 14 lands in column 7 of the second row.
        moveX = 0;
      }
      if (i >= 7) {
        tile.moveDownRow();
      }
      tile.moveColumns(moveX);
      moveX++;
    }
    // Rebuilding restores the item 105 option removed during the previous round.
    buildGameMenu();
  }

  /**
   * Sets state for when leaving and entering screens
   */
  public final void setScreenState(int screenState) {
    // Each state records itself, then switches the game loop's flags and rebuilds or extends the
    // menu; codes other than 10, 11, 13 and 14 change nothing.
    switch (screenState) {

      case 10:
        this.screenState = screenState;
        stopRendering();
        stopTimers();
        // A running loop gets a full reset through startNewRound; otherwise only the three
        // requests are sent.
        if (gameLoop.isRunning()) {
          startNewRound();
        }
        else {
          game.mainForm.requestHand();
          game.mainForm.requestIndicator();
          game.mainForm.requestPlayers();
        }
        stopAnimations();
        // buildGameMenu also runs inside startNewRound; this call covers the branch that skips it.
        buildGameMenu();
        gameLoop.setPlaying(true);
        // A started Java thread cannot be started again, so a new KeyPollThread is made on every
        // entry to state 10.
        animationThread = new KeyPollThread(this);
        animationThread.setRunning(true);
        animationThread.setPriority(Thread.NORM_PRIORITY);
        animationThread.start();
        return;
      case 11:
        this.screenState = screenState;
        stopGameLoop();
        stopRendering();
        stopAnimations();
        initMainMenu();
        return;
      case 13:
        this.screenState = screenState;
        // Item 104 is appended to the current items rather than replacing them.
        menuItems.addElement(new ListItem2(this, "Ba\u015fla", 104));
        stopGameLoop();
        stopTimers();
        stopAnimations();
        gameLoop.setRendering(true);
        return;
      case 14:
        this.screenState = screenState;
        stopRendering();
        stopTimers();
        stopGameLoop();
        gameLoop.setAnimating(true);
        // State 14 leaves a two-item menu, so openMenu on the right soft key fires item 107
        // directly.
        menuItems.removeAllElements();
        ListItem2 stopItem = new ListItem2(this, "\u00c7\u0131k", 103);
        ListItem2 startItem = new ListItem2(this, "Ba\u015fla", 107);
        menuItems.addElement(stopItem);
        menuItems.addElement(startItem);
        break;
      default:
        break;
    }
  }

  /**
   * This and the next two helpers each clear one flag of the game loop.
   */
  private void stopAnimations() {
    gameLoop.setAnimating(false);
  }

  private void stopTimers() {
    gameLoop.setTimersRunning(false);
  }

  private void stopRendering() {
    gameLoop.setRendering(false);
  }

  /**
   * Creates the game menu.
   */
  private void buildGameMenu() {
    // Index 0 must stay item 103, because the left soft key fires element 0 and paintMenuBar
    // labels it. switchMode goes last, so applyMenuMode selects it when the menu is entered.
    menuItems.removeAllElements();
    switchMode = new ListItem2(this, "G\u00f6stergeni g\u00f6ster", 105);
    ListItem2 exitGame = new ListItem2(this, "Oyun bitti", 101);
    ListItem2 scoreBoard = new ListItem2(this, "Skorlar", 102);
    ListItem2 exit = new ListItem2(this, "\u00c7\u0131k", 103);
    switchMode.setSelected(true);

    menuItems.addElement(exit);
    menuItems.addElement(scoreBoard);
    menuItems.addElement(exitGame);
    menuItems.addElement(switchMode);
  }

  /**
   * Halts the game loop and the animation thread.
   */
  public final void stopGameLoop() {
    // interrupt wakes the animation thread if it is blocked in sleep or wait, so it sees the
    // cleared flag. The game loop itself is only taken out of play, not stopped.
    gameLoop.setPlaying(false);
    if (animationThread != null) {
      animationThread.setRunning(false);
      animationThread.interrupt();
    }
  }

  /**
   * Uses image, so initTiles must already have run. The bounds here are the whole screen rather
   * than the hand.
   */
  private void initCenterTiles() {
    leftTile = new Tile(image, tileWidth, tileHeight);
    indicatorTile = new Tile(image, tileWidth, tileHeight);
    rightTile = new Tile(image, tileWidth, tileHeight);
    leftTile.setFrame(52);
    rightTile.setFrame(52);
    leftTile.setRightBound(getWidth(), getHeight());
    rightTile.setRightBound(getWidth(), getHeight());
    indicatorTile.setRightBound(getWidth(), getHeight());
    // leftTile moves one step right and rightTile two, which leaves the indicator at the shared
    // origin with both neighbours after it. On a 176-pixel-wide screen, repaintAll puts that
    // origin at x = (176 - 32) / 2 = 72.
    leftTile.moveRight();
    for (int i = 0; i < 2; i++) {
      rightTile.moveRight();
    }
  }

  /**
   * Draws a box at (20, height / 4), the hand sprite 10 pixels inside it, then every tile, all on
   * one fresh Graphics whose translations add up.
   */
  public final void drawTileBox() {
    Graphics g = this.getGraphics();
    g.translate(20, getHeight() / 4);
    g.drawRoundRect(1, 1, 200, 80, 8, 8);
    g.setColor(0xffffff);
    g.fillRoundRect(0, 0, 201, 81, 8, 8);
    g.setColor(0);
    g.translate(10, 10);
    handSprite.setPosition(0, 0);
    handSprite.paint(g);
    Tile tile = null;
    g.translate(g.getClipX() + 6, g.getClipY() + 2);
    for (int i = 0; i < tiles.size(); i++) {
      tile = (Tile)tiles.elementAt(i);
      tile.paint(g);
    }
  }

  /**
   * Needs handSprite and game.imageCache ready. Builds the four hidden slots and 15 hand tiles;
   * tileCodes is still null at construction, so every hand tile starts hidden.
   */
  private void initTiles() {
    deckTile = new Tile((Image) game.imageCache.get(GameConstants.selectedKey));
    deckTile.updateRightBound(handSprite.getWidth(), handSprite.getHeight());
    image = (Image) game.imageCache.get(GameConstants.tasKey);
    slot0 = new Tile(image, tileWidth, tileHeight);
    slot1 = new Tile(image, tileWidth, tileHeight);
    slot2 = new Tile(image, tileWidth, tileHeight);
    slot3 = new Tile(image, tileWidth, tileHeight);
    slot0.setRightBound(this.getWidth(), this.getHeight());
    slot1.setRightBound(this.getWidth(), this.getHeight());
    slot2.setRightBound(this.getWidth(), this.getHeight());
    slot3.setRightBound(this.getWidth(), this.getHeight());

    slot0.setVisible(false);
    slot1.setVisible(false);
    slot2.setVisible(false);
    slot3.setVisible(false);
    // Capacity 15, one more than the 14 tiles of a hand waiting to draw.
    tiles = new Vector(15);

    int moveX = 0;

    // create all tiles in two rows of seven, bounded to the hand area
    for (int i = 0; i < 15; i++) {
      Tile tile = new Tile(image, tileWidth, tileHeight);
      tile.updateRightBound(handSprite.getWidth(), handSprite.getHeight());
      if (tileCodes == null) {
        tile.setVisible(false);
      }
      if (i == 7) {
        moveX = 0;
      }
      if (i >= 7) {
        tile.moveDownRow();
      }
      tile.moveColumns(moveX);
      tiles.addElement(tile);
      moveX++;
    }
  }

  /**
   * @return Tile corresponding to the selected tile
   */
  public final Tile findSelectedTile() {
    // Returns the first tile in the selected state in hand order, or null when none is selected.
    Tile tile = null;
    for (int i = 0; i < tiles.size(); i++) {
      tile = (Tile)tiles.elementAt(i);
      if (tile.isSelectedState()) {
        return tile;
      }
    }
    return null;
  }

  /**
   * Draws a box with the given message.
   */
  public final void showMessage(String message) {
    // Draws into the GameCanvas off-screen buffer on a fresh Graphics. This method does not call
    // flushGraphics itself.
    Graphics g = this.getGraphics();
    g.translate(20, getHeight() / 4);
    g.setColor(0);
    g.drawRoundRect(1, 1, 200, 80, 8, 8);
    g.setColor(0xffffff);
    g.fillRoundRect(0, 0, 201, 81, 8, 8);
    g.translate(10, 10);
    drawText(g, message);
  }

  /**
   * Draws a box with the given msg within.
   */
  public final void showNotice(String msg) {
    // Same box as showMessage, but the colour is set back to black before the text is drawn.
    Graphics g = this.getGraphics();
    g.translate(20, getHeight() / 4);
    g.setColor(0);
    g.drawRoundRect(1, 1, 200, 80, 8, 8);
    g.setColor(0xffffff);
    g.fillRoundRect(0, 0, 201, 81, 8, 8);
    g.setColor(0);
    g.translate(10, 10);
    drawText(g, msg);
  }

  /**
   * Displays players names along with the message parameter
   */
  public final void showMessageWithPlayers(String message) {
    // Each name gets a suffix and a newline, and the list goes before the message; two names, for
    // example, give three lines.
    Graphics g = this.getGraphics();
    g.translate(20, getHeight() / 4);
    g.setColor(0);
    g.drawRoundRect(1, 1, 200, 80, 8, 8);
    g.setColor(0xffffff);
    g.fillRoundRect(0, 0, 201, 81, 8, 8);
    if (playerNames != null) {
      String players = "";
      for (int i = 0; i < playerNames.size(); i++) {
        players += playerNames.elementAt(i).toString() + " ba\u011fl\u0131\n";
      }
      message = players + message;
    }
    g.setColor(0);
    g.translate(10, 10);
    drawText(g, message);
  }

  /**
   * Draws the same box and text layout as showNotice.
   */
  public final void showAlert(String message) {
    Graphics g = this.getGraphics();
    g.translate(20, getHeight() / 4);
    g.setColor(0);
    g.drawRoundRect(1, 1, 200, 80, 8, 8);
    g.setColor(0xffffff);
    g.fillRoundRect(0, 0, 201, 81, 8, 8);
    g.setColor(0);
    g.translate(10, 10);
    drawText(g, message);
  }

  /**
   * Draws the score board
   */
  public final void drawScores() {
    // Needs at least four player names and a scoreBoard set by showScores; otherwise elementAt or
    // the null board throws. The box is 20 pixels taller than the message boxes to fit four lines,
    // and the names pair with getPerson1 to getPerson4 by their position in the sorted list.
    Graphics g = this.getGraphics();
    g.translate(20, getHeight() / 4);
    g.setColor(0);
    g.drawRoundRect(1, 1, 200, 100, 8, 8);
    g.setColor(0xffffff);
    g.fillRoundRect(0, 0, 201, 101, 8, 8);
    g.setColor(0);

    StringBuffer tempBuffer = new StringBuffer();
    tempBuffer.append("SKORLAR");
    tempBuffer.append("\n  ");
    tempBuffer.append(playerNames.elementAt(0).toString());
    tempBuffer.append("     ");
    tempBuffer.append(scoreBoard.getPerson1());
    tempBuffer.append("\n\n");
    tempBuffer.append("  ");
    tempBuffer.append(playerNames.elementAt(1).toString());
    tempBuffer.append("     ");
    tempBuffer.append(scoreBoard.getPerson2());
    tempBuffer.append("\n\n");
    tempBuffer.append("   ");
    tempBuffer.append(playerNames.elementAt(2).toString());
    tempBuffer.append("     ");
    tempBuffer.append(scoreBoard.getPerson3());
    tempBuffer.append("\n\n");
    tempBuffer.append("  ");
    tempBuffer.append(playerNames.elementAt(3).toString());
    tempBuffer.append("     ");
    tempBuffer.append(scoreBoard.getPerson4());
    drawText(g, tempBuffer.toString());
  }

  /**
   * Repaints the whole game table
   */
  public final void repaintAll() {

    // Paints back to front on the off-screen buffer: background, hand, tiles, deck tile, centre
    // tiles, slots, markers, name cards and finally the menu bar. Each block takes a fresh
    // getGraphics, so its translation starts from the origin.
    paintBackground();
    paintHand();

    Graphics g = this.getGraphics();
    // Tiles sit 6 pixels right of and 2 pixels below the hand sprite's corner. A 176-pixel screen
    // and a 164-pixel hand, for example, give x = 6 + 6 = 12.
    g.translate((this.getWidth() - handSprite.getWidth()) / 2 + 6, (this.getHeight() - handSprite.getHeight()) - 40 + 2);
    Tile tile = null;
    for (int i = 0; i < tiles.size(); i++) {
      tile = (Tile)tiles.elementAt(i);
      tile.paint(g);
    }
    g = this.getGraphics();
    g.translate((this.getWidth() - handSprite.getWidth()) / 2 + 6, (this.getHeight() - handSprite.getHeight()) - 40 + 2);
    deckTile.paint(g);

    int xdraw, ydraw;
    // tileWidth << 1 is 32, the width of two tiles.
    xdraw = (getWidth() - (tileWidth << 1)) / 2;
    ydraw = (getHeight() - tileHeight) / 2;
    g = getGraphics();
    g.translate(xdraw, ydraw);
    leftTile.paint(g);
    rightTile.paint(g);
    indicatorTile.paint(g);

    // the slots are rotated so that the local seat comes first
    g = this.getGraphics();
    // The positions are bottom-left of the hand, bottom-right, top-right 30 pixels down, and
    // top-left. Seat 1001 puts slot0 first, 1002 puts slot1 first, and so on, wrapping after
    // slot3.
    if (turnSeat == 1001) {
      int translatePositionX = getWidth() / 2 - handSprite.getWidth() / 2;
      int translatePositionY = getHeight() - handSprite.getHeight() - 40 - 10 - tileHeight;
      g.translate(translatePositionX, translatePositionY);
      slot0.paint(g);
      // Each translation is undone after its slot, because the same Graphics is reused for the
      // next one.
      g.translate(translatePositionX * -1, translatePositionY * -1);
      translatePositionX = getWidth() / 2 - handSprite.getWidth() / 2 + handSprite.getWidth() - tileWidth;
      g.translate(translatePositionX, translatePositionY);
      slot1.paint(g);
      g.translate(translatePositionX * -1, translatePositionY * -1);
      translatePositionY = 10 + tileHeight;
      g.translate(translatePositionX, translatePositionY);
      slot2.paint(g);
      g.translate(translatePositionX * -1, translatePositionY * -1);
      g.translate(getWidth() / 2 - handSprite.getWidth() / 2, translatePositionY);
      slot3.paint(g);
    }
    else if (turnSeat == 1002) {
      int translatePositionX = getWidth() / 2 - handSprite.getWidth() / 2;
      int translatePositionY = getHeight() - handSprite.getHeight() - 40 - 10 - tileHeight;
      g.translate(translatePositionX, translatePositionY);
      slot1.paint(g);
      g.translate(translatePositionX * -1, translatePositionY * -1);
      translatePositionX = getWidth() / 2 - handSprite.getWidth() / 2 + handSprite.getWidth() - tileWidth;
      g.translate(translatePositionX, translatePositionY);
      slot2.paint(g);
      g.translate(translatePositionX * -1, translatePositionY * -1);
      translatePositionY = 10 + tileHeight;
      g.translate(translatePositionX, translatePositionY);
      slot3.paint(g);
      g.translate(translatePositionX * -1, translatePositionY * -1);
      g.translate(getWidth() / 2 - handSprite.getWidth() / 2, translatePositionY);
      slot0.paint(g);
    }
    else if (turnSeat == 1003) {
      int translatePositionX = getWidth() / 2 - handSprite.getWidth() / 2;
      int translatePositionY = getHeight() - handSprite.getHeight() - 40 - 10 - tileHeight;
      g.translate(translatePositionX, translatePositionY);
      slot2.paint(g);
      g.translate(translatePositionX * -1, translatePositionY * -1);
      translatePositionX = getWidth() / 2 - handSprite.getWidth() / 2 + handSprite.getWidth() - tileWidth;
      g.translate(translatePositionX, translatePositionY);
      slot3.paint(g);
      g.translate(translatePositionX * -1, translatePositionY * -1);
      translatePositionY = 10 + tileHeight;
      g.translate(translatePositionX, translatePositionY);
      slot0.paint(g);
      g.translate(translatePositionX * -1, translatePositionY * -1);
      g.translate(getWidth() / 2 - handSprite.getWidth() / 2, translatePositionY);
      slot1.paint(g);
    }
    else if (turnSeat == 1004) {
      int translatePositionX = getWidth() / 2 - handSprite.getWidth() / 2;
      int translatePositionY = getHeight() - handSprite.getHeight() - 40 - 10 - tileHeight;
      g.translate(translatePositionX, translatePositionY);
      slot3.paint(g);
      g.translate(translatePositionX * -1, translatePositionY * -1);
      translatePositionX = getWidth() / 2 - handSprite.getWidth() / 2 + handSprite.getWidth() - tileWidth;
      g.translate(translatePositionX, translatePositionY);
      slot0.paint(g);
      g.translate(translatePositionX * -1, translatePositionY * -1);
      translatePositionY = 10 + tileHeight;
      g.translate(translatePositionX, translatePositionY);
      slot1.paint(g);
      g.translate(translatePositionX * -1, translatePositionY * -1);
      g.translate(getWidth() / 2 - handSprite.getWidth() / 2, translatePositionY);
      slot2.paint(g);
    }

    g = getGraphics();
    int tilesCount = tiles.size();
    // With 14 tiles and selectedSeat equal to turnSeat, a highlight goes at x = 16 + 32 = 48 when
    // selectedSlot holds a code other than -1, and the done sprite goes two tiles right of the
    // screen centre.
    if (tilesCount == 14 && selectedSeat == turnSeat) {
      int translatePositionX = 16 + tileWidth * 2;
      int translatePositionY = getHeight() - handSprite.getHeight() - 40 - 10 - tileHeight;
      if (selectedSlot != null && selectedSlot.getIndex() != -1) {
        g.translate(translatePositionX, translatePositionY);
        highlightSprite.paint(g);
      }
      // The translation is undone only under the same condition that applied it.
      if (selectedSlot != null && selectedSlot.getIndex() != -1) {
        g.translate(translatePositionX * -1, translatePositionY * -1);
      }
      translatePositionX = getWidth() / 2 + (tileWidth * 2);
      translatePositionY = (getHeight() / 2) - tileHeight;
      g.translate(translatePositionX, translatePositionY);
      doneSprite.paint(g);
    }

    // With 15 tiles the highlight sits 15 pixels plus three tiles in from the right edge and one
    // tile above y = height - hand height - 50; a 176-pixel screen gives x = 113.
    if (tiles.size() == 15) {
      g = this.getGraphics();
      int kickPosX = getWidth() - 15 - (tileWidth * 3);
      int kickPosY = getHeight() - handSprite.getHeight() - 50;
      kickPosY -= tileHeight;
      g.translate(kickPosX, kickPosY);
      highlightSprite.paint(g);
    }

    g = this.getGraphics();
    // The names stay empty unless exactly four are known.
    String left = "";
    String right = "";
    String top = "";
    if (playerNames != null) {
      if (playerNames.size() == 4) {
        // Right shows the next seat, top the one after it, and left the third, wrapping from index
        // 3 back to 0; seat 1003, for example, gives right 3, top 0 and left 1.
        if (turnSeat == 1001) {
          playerNames.elementAt(0).toString();
          right = playerNames.elementAt(1).toString();
          top = playerNames.elementAt(2).toString();
          left = playerNames.elementAt(3).toString();
        }
        else if (turnSeat == 1002) {
          playerNames.elementAt(1).toString();
          right = playerNames.elementAt(2).toString();
          top = playerNames.elementAt(3).toString();
          left = playerNames.elementAt(0).toString();
        }
        else if (turnSeat == 1003) {
          playerNames.elementAt(2).toString();
          right = playerNames.elementAt(3).toString();
          top = playerNames.elementAt(0).toString();
          left = playerNames.elementAt(1).toString();
        }
        else if (turnSeat == 1004) {
          playerNames.elementAt(3).toString();
          right = playerNames.elementAt(0).toString();
          top = playerNames.elementAt(1).toString();
          left = playerNames.elementAt(2).toString();
        }
      }
    }

    int nameTranslate = 0;
    // top1 centres the side cards vertically. The left card sits at x 5, the right card 5 pixels
    // from the right edge, and the top card is centred at y 5. Each name is drawn 3 pixels right
    // and 20 down inside its card, and each translation is reversed afterwards.
    int top1 = getHeight() / 2 - userBg.getHeight() / 2;
    g.translate(5, top1);
    g.drawImage(userBg, 0, 0, Graphics.TOP | Graphics.LEFT);
    g.translate(3, 20);
    drawText(g, left);
    g.translate(-3, -20);
    g.translate(-5, top1 * -1);
    int top2 = userBg.getWidth() / 2;
    g.translate(top2, top1 + 3);
    g.drawImage(userImg, 0, 0, Graphics.TOP | Graphics.LEFT);
    g.translate(top2 * -1, (top1 + 3) * -1);
    nameTranslate = getWidth()
        - userBg.getWidth()
        - 5;
    g.translate(nameTranslate, top1);
    g.drawImage(userBg, 0, 0, Graphics.TOP | Graphics.LEFT);
    g.translate(3, 20);
    drawText(g, right);
    g.translate(-3, -20);
    g.translate(nameTranslate * -1, top1 * -1);
    nameTranslate = getWidth()
        - userBg.getWidth() / 2
        - 10;
    g.translate(nameTranslate, top1 + 3);
    g.drawImage(userImg, 0, 0, Graphics.TOP | Graphics.LEFT);
    g.translate(nameTranslate * -1, (top1 + 3) * -1);
    nameTranslate = getWidth() / 2 - userBg.getWidth() / 2;
    g.translate(nameTranslate, 5);
    g.drawImage(userBg, 0, 0, Graphics.TOP | Graphics.LEFT);
    g.translate(3, 20);
    drawText(g, top);
    g.translate(-3, -20);
    g.translate(nameTranslate * -1, -5);
    // paintMenuBar takes its own Graphics, so it starts from the origin regardless of this last
    // translation.
    g.translate(getWidth() / 2 - 5, 8);
    g.drawImage(userImg, 0, 0, Graphics.TOP | Graphics.LEFT);

    // Painted last, so the bar covers anything drawn near the bottom edge.
    paintMenuBar();
  }

  /**
   * Paints the menu bar with valid command font labels
   */
  public final void paintMenuBar() {
    // With more than two items the bar shows either the fixed menu-mode labels or the first item's
    // name with a fixed Menu label. One item shows only the left label, two items show both names,
    // and no items leaves the bar empty.
    Graphics g = this.getGraphics();
    g.setColor(0xffffff);
    g.fillRoundRect(0, getHeight() - menuBarHeight,
        getWidth(), menuBarHeight, 10, 10);
    if (menuItems != null) {
      if ((menuItems.size() > 2)) {
        if (menuMode) {
          drawMenuLabel(g, 1, "\u0130ptal");
          drawMenuLabel(g, 2, "Se\u00e7");
          return;
        }
        ListItem2 item = null;
        // Only the first two entries are read, and the second entry's name is not shown.
        for (int i = 0; i < 2; i++) {
          item = (ListItem2)menuItems.elementAt(i);
          if (i == 0) {
            drawMenuLabel(g, 1, item.getName());
          }
          else {
            drawMenuLabel(g, 2, "Menu");
          }
        }
        return;
      }
      if (menuItems.size() == 1) {
        ListItem2 item = (ListItem2)menuItems.elementAt(0);
        drawMenuLabel(g, 1, item.getName());
        return;
      }
      if (menuItems.size() == 2) {
        ListItem2 menu = null;
        for (int i = 0; i < menuItems.size(); i++) {
          menu = (ListItem2)menuItems.elementAt(i);
          if (i == 0) {
            drawMenuLabel(g, 1, menu.getName());
          }
          else {
            drawMenuLabel(g, 2, menu.getName());
          }
        }
      }
    }
  }

  /**
   * Paints a menu label at the bottom left (place 1) or bottom right of the screen.
   */
  private void drawMenuLabel(Graphics g, int place, String name) {
    // Place 1 sits 5 pixels from the left; any other place is right-aligned 5 pixels from the
    // right edge, so a 176-pixel screen and 30-pixel text give x = 141. y keeps the text 5 pixels
    // above the bottom.
    int x = 0;
    if (place == 1) {
      x = 5;
    }
    else {
      x = getWidth() - font.getTextWidth(name) - 5;
    }
    int y = getHeight() - font.getHeight() - 5;
    // The translation is reversed so the caller's Graphics is returned as it came.
    g.translate(x, y);
    drawText(g, name);
    g.translate(x * -1, y * -1);
  }

  /**
   * Simply fills the canvas with a green color.
   */
  public final void paintBackground() {
    Graphics g = this.getGraphics();
    g.setColor(0x0B9F00);
    g.fillRect(0, 0, getWidth(), getHeight());
  }

  /**
   * Draws the hand to a centered point in the screen
   */
  public final void paintHand() {
    // Centres the hand horizontally with its bottom 40 pixels above the screen's bottom edge; a
    // height of 208 and a hand height of 48 give y = 120.
    Graphics g = getGraphics();
    g.translate((getWidth() - handSprite.getWidth()) / 2,
        (getHeight() - handSprite.getHeight()) - 40);
    handSprite.paint(g);
  }

  /**
   * Points the pointer at the selected seat, as seen from the local seat
   */
  public final void updatePointer(int offset) {
    // The position depends on selectedSeat relative to turnSeat. The same seat is marked below the
    // screen centre with the arrow turned 180 degrees; the next seat at the right card, two ahead
    // under the top card, and three ahead at the left card, wrapping past 1004. Unknown seats hide
    // the pointer, though it is still moved and painted.
    int x = 0, y = 0;
    pointer.setVisible(true);
    if (turnSeat == 1001) {
      switch (selectedSeat) {

        case 1001:
          pointer.setTransform(Sprite.TRANS_ROT180);
          x = (getWidth() - pointer.getHeight()) / 2;
          y = (getHeight() / 2) + handSprite.getHeight() / 2 + pointer.getHeight() * 2;
          pointer.setPosition(x, y);
          break;

        case 1002:
          pointer.setTransform(Sprite.TRANS_NONE);
          x = (getWidth() - userBg.getWidth() / 2
              - 5 - userImg.getWidth() / 2);
          y = getHeight() / 2 + userBg.getHeight() / 2
              + pointer.getHeight() / 2;
          pointer.setPosition(x, y);
          break;

        case 1003:
          pointer.setTransform(Sprite.TRANS_NONE);
          x = (getWidth() - pointer.getWidth()) / 2;
          y = (15 + userBg.getHeight());
          pointer.setPosition(x, y);
          break;

        case 1004:
          pointer.setTransform(Sprite.TRANS_NONE);
          x = userBg.getWidth() / 2 - pointer.getWidth() / 2 + 5;
          y = getHeight() / 2 + handSprite.getHeight() / 2 + pointer.getHeight() / 2;
          pointer.setPosition(x, y);
          break;
        default:
          pointer.setVisible(false);
          break;
      }
    }
    else if (turnSeat == 1002) {
      switch (selectedSeat) {

        case 1001:
          pointer.setTransform(Sprite.TRANS_NONE);
          x = userBg.getWidth() / 2 - pointer.getWidth() / 2 + 5;
          y = getHeight() / 2 + handSprite.getHeight() / 2 + pointer.getHeight() / 2;
          pointer.setPosition(x, y);
          break;

        case 1002:
          pointer.setTransform(Sprite.TRANS_ROT180);
          x = (getWidth() - pointer.getHeight()) / 2;
          y = (getHeight() / 2) + handSprite.getHeight() / 2 + pointer.getHeight() * 2;
          pointer.setPosition(x, y);
          break;

        case 1003:
          pointer.setTransform(Sprite.TRANS_NONE);
          x = (getWidth() - userBg.getWidth() / 2
              - 5 - userImg.getWidth() / 2);
          y = getHeight() / 2 + userBg.getHeight() / 2
              + pointer.getHeight() / 2;
          pointer.setPosition(x, y);
          break;

        case 1004:
          pointer.setTransform(Sprite.TRANS_NONE);
          x = (getWidth() - pointer.getWidth()) / 2;
          y = (15 + userBg.getHeight());
          pointer.setPosition(x, y);
          break;
        default:
          pointer.setVisible(false);
          break;
      }
    }
    else if (turnSeat == 1003) {
      switch (selectedSeat) {

        case 1001:
          pointer.setTransform(Sprite.TRANS_NONE);
          x = (getWidth() - pointer.getWidth()) / 2;
          y = (15 + userBg.getHeight());
          pointer.setPosition(x, y);
          break;

        case 1002:
          pointer.setTransform(Sprite.TRANS_NONE);
          x = userBg.getWidth() / 2 - pointer.getWidth() / 2 + 5;
          y = getHeight() / 2 + handSprite.getHeight() / 2 + pointer.getHeight() / 2;
          pointer.setPosition(x, y);
          break;

        case 1003:
          pointer.setTransform(Sprite.TRANS_ROT180);
          x = (getWidth() - pointer.getHeight()) / 2;
          y = (getHeight() / 2) + handSprite.getHeight() / 2 + pointer.getHeight() * 2;
          pointer.setPosition(x, y);
          break;

        case 1004:
          pointer.setTransform(Sprite.TRANS_NONE);
          x = (getWidth() - userBg.getWidth() / 2
              - 5 - userImg.getWidth() / 2);
          y = getHeight() / 2 + userBg.getHeight() / 2
              + pointer.getHeight() / 2;
          pointer.setPosition(x, y);
          break;
        default:
          pointer.setVisible(false);
          break;
      }
    }
    else if (turnSeat == 1004) {
      switch (selectedSeat) {

        case 1001:
          pointer.setTransform(Sprite.TRANS_NONE);
          x = (getWidth() - userBg.getWidth() / 2
              - 5 - userImg.getWidth() / 2);
          y = getHeight() / 2 + userBg.getHeight() / 2
              + pointer.getHeight() / 2;
          pointer.setPosition(x, y);
          break;

        case 1002:
          pointer.setTransform(Sprite.TRANS_NONE);
          x = (getWidth() - pointer.getWidth()) / 2;
          y = (15 + userBg.getHeight());
          pointer.setPosition(x, y);
          break;

        case 1003:
          pointer.setTransform(Sprite.TRANS_NONE);
          x = userBg.getWidth() / 2 - pointer.getWidth() / 2 + 5;
          y = getHeight() / 2 + handSprite.getHeight() / 2 + pointer.getHeight() / 2;
          pointer.setPosition(x, y);
          break;

        case 1004:
          pointer.setTransform(Sprite.TRANS_ROT180);
          x = (getWidth() - pointer.getHeight()) / 2;
          y = (getHeight() / 2) + handSprite.getHeight() / 2 + pointer.getHeight() * 2;
          pointer.setPosition(x, y);
          break;
        default:
          pointer.setVisible(false);
          break;
      }
    }
    else {
      pointer.setVisible(false);
    }
    // offset shifts the arrow vertically after it is placed, and the arrow is painted straight to
    // the buffer.
    pointer.move(0, offset);
    pointer.paint(getGraphics());
  }

  /**
   * Lays out the text with the game font and draws it.
   */
  private void drawText(Graphics g, String s) {
    // Text is drawn at the current origin, so callers position it with translate.
    textRenderer = font.layoutText(s);
    textRenderer.draw(0, 0, g);
  }

  /**
   * Moves the tile right, or to the next row at the end of a row, until it
   * no longer overlaps another tile of the hand.
   */
  private void snapTile(Tile tile) {
    // Called before the tile joins tiles, so it is never tested against itself. Every move resets
    // j so the scan restarts from the first tile, and once x reaches rightBound - tileWidth - 6
    // the tile wraps to the next row at x 0.
    for (int j = 0; j < tiles.size(); j++) {
      Tile found = (Tile)tiles.elementAt(j);
      if (tile.collidesWith(found, true)) {
        int x = tile.getOffsetX();
        if (x >= 0
            + tile.getRightBound() - tileWidth - 6) {
          tile.moveDownRow();
          tile.setOffsetX(0);
          j = -1;
        }
        else {
          tile.moveRight();
          j = -1;
        }
      }
    }
  }

  /**
   * orders the tiles of each row by their x position
   */
  private static void sortBySuit(Vector tiles) {
    // For each position i, finds among the remaining tiles in tile i's row the one with the
    // smallest x and moves it to i. The insert at i shifts the old copy to prevIndex + 1, where it
    // is removed; if prevIndex equals i, the pair leaves the order unchanged.
    Tile prev = null;
    Tile current = null;
    for (int i = 0; i < tiles.size(); i++) {
      int prevIndex = i;
      for (int j = i; j < tiles.size(); j++) {
        prev = (Tile)tiles.elementAt(prevIndex);
        current = (Tile)tiles.elementAt(j);
        if (prev.getOffsetY() == current.getOffsetY() &&
            current.getOffsetX() < prev.getOffsetX()) {
          prevIndex = j;
        }
      }
      tiles.insertElementAt(tiles.elementAt(prevIndex), i);
      tiles.removeElementAt(prevIndex + 1);
    }
  }

  /**
   * move all elements that are not on the bottom row to the front
   * of the vector
   */
  private static void moveHighToFront(Vector tiles) {
    // A tile counts as top row when its y offset is less than its own height. Each such tile is
    // inserted at 0 and its old copy, now at i + 1, is removed, so top-row tiles end up in reverse
    // order until sortBySuit orders them by x.
    Tile tile = null;
    for (int i = 0; i < tiles.size(); i++) {
      tile = (Tile)tiles.elementAt(i);
      if (tile.getOffsetY() < tile.getHeight()) {
        tiles.insertElementAt(tiles.elementAt(i), 0);
        tiles.removeElementAt(i + 1);
      }
    }
  }

  /**
   * Two tiles belong together when the first one's right edge meets the second one's x in the same
   * row. Returns parallel vectors: values from 1 to 13 in [0] and raw codes in [1]. A group closes
   * at five values or at a gap; at a gap only groups of three or more are kept, while a trailing
   * group of any size is kept.
   */
  private Vector[] findSequences(Vector tiles) {
    Vector result = new Vector();
    Vector resultCards = new Vector();
    Vector sequence = new Vector();
    Vector sequenceCards = new Vector();
    Vector[] output = new Vector[2];
    output[0] = result;
    output[1] = resultCards;
    Tile prev = null;
    Tile current = null;
    int value1;
    int value2;
    int max = tiles.size();
    int frame1 = 0;
    int frame2 = 0;

    for (int i = 1; i < max; i++) {
      prev = (Tile)tiles.elementAt(i - 1);
      current = (Tile)tiles.elementAt(i);
      if (prev.getOffsetX() + prev.getWidth() == current.getOffsetX() && prev.getOffsetY() == current.getOffsetY()) {
        frame1 = prev.getIndex();
        frame2 = current.getIndex();
        // The first tile of a group is added only once; after that each step adds the second tile
        // of the pair.
        if (sequenceCards.size() == 0) {
          sequenceCards.addElement(new Integer(frame1));
        }
        sequenceCards.addElement(new Integer(frame2));
        // codes 105 and 106 stand for the joker value
        if ((frame1 == 105 || frame1 == 106)) {
          frame1 = jokerValue;
          if (frame1 > 52) {
            frame1 -= 52;
          }
        }
        else if (frame1 > 52) {
          frame1 -= 52;
        }
        if ((frame2 == 105 || frame2 == 106)) {
          frame2 = jokerValue;
          if (frame2 > 52) {
            frame2 -= 52;
          }
        }
        else if (frame2 > 52) {
          frame2 -= 52;
        }
        // Values wrap by 13, with 0 read as 13. For example, code 66 becomes 14 and then 1, and
        // code 26 becomes 13.
        value1 = frame1 % 13;
        value2 = frame2 % 13;
        if (value1 == 0) {
          value1 = 13;
        }
        if (value2 == 0) {
          value2 = 13;
        }
        if (sequence.size() == 0) {
          sequence.addElement(new Integer(value1));
        }
        sequence.addElement(new Integer(value2));
        // A group with fewer than five values stays open; the fifth value falls through and closes
        // it.
        if (sequence.size() < 5) {
          continue;
        }
      }
      if (sequence.size() > 2) {
        result.addElement(sequence);
        resultCards.addElement(sequenceCards);
        sequence = new Vector();
        sequenceCards = new Vector();
      }
      else {
        sequence = new Vector();
        sequenceCards = new Vector();
      }
    }
    if (sequence.size() > 0) {
      result.addElement(sequence);
      resultCards.addElement(sequenceCards);
    }
    return output;
  }

  /**
   * Uses the same neighbour test and value mapping as findSequences, but a group closes as soon as
   * it holds two values. Every adjacent pair fills a new group at once, so three adjacent tiles A,
   * B, C yield the groups A B and B C.
   */
  private Vector[] findSets(Vector tiles) {
    Vector result = new Vector();
    Vector resultCards = new Vector();
    Vector sequence = new Vector();
    Vector sequenceCards = new Vector();
    Vector[] output = new Vector[2];
    output[0] = result;
    output[1] = resultCards;

    Tile prev = null;
    Tile current = null;

    int value1;
    int value2;
    int max = tiles.size();
    int frame1 = 0;
    int frame2 = 0;
    for (int i = 1; i < max; i++) {
      prev = (Tile)tiles.elementAt(i - 1);
      current = (Tile)tiles.elementAt(i);
      if (prev.getOffsetX() + prev.getWidth() == current.getOffsetX() && prev.getOffsetY() == current.getOffsetY()) {
        frame1 = prev.getIndex();
        frame2 = current.getIndex();
        if (sequenceCards.size() == 0) {
          sequenceCards.addElement(new Integer(frame1));
        }
        sequenceCards.addElement(new Integer(frame2));
        if ((frame1 == 105 || frame1 == 106)) {
          frame1 = jokerValue;
          if (frame1 > 52) {
            frame1 -= 52;
          }
        }
        else if (frame1 > 52) {
          frame1 -= 52;
        }
        if ((frame2 == 105 || frame2 == 106)) {
          frame2 = jokerValue;
          if (frame2 > 52) {
            frame2 -= 52;
          }
        }
        else if (frame2 > 52) {
          frame2 -= 52;
        }
        value1 = frame1 % 13;
        value2 = frame2 % 13;
        if (value1 == 0) {
          value1 = 13;
        }
        if (value2 == 0) {
          value2 = 13;
        }
        if (sequence.size() == 0) {
          sequence.addElement((new Integer(value1)));
        }
        sequence.addElement(new Integer(value2));
        if (sequence.size() < 2) {
          continue;
        }
      }
      if (sequence.size() == 2) {
        result.addElement(sequence);
        resultCards.addElement(sequenceCards);
        sequence = new Vector();
        sequenceCards = new Vector();
      }
    }
    if (sequence.size() > 0) {
      result.addElement(sequence);
      resultCards.addElement(sequenceCards);
    }
    return output;
  }

  /**
   * Checks the hand, without the selected tile, for runs and then for pairs
   * and sends the finished hand on. Without a selected tile or a finished
   * hand a message is shown instead.
   */
  public final void playTiles() {
    // Works on a copy, so removing the selected tile and reordering leave the tiles field, which
    // drawing uses, untouched. Only the first selected tile is taken out, and its code is sent
    // with the claim; runs are tried before pairs.
    Vector tilesCopy = new Vector();
    for (int j = 0; j < tiles.size(); j++) {
      tilesCopy.addElement(tiles.elementAt(j));
    }
    Vector tiles = tilesCopy;
    int code = -1;
    for (int i = 0; i < tiles.size(); i++) {
      Tile tile = (Tile)tiles.elementAt(i);
      if (tile.isSelectedState()) {
        code = tile.getIndex();
        tiles.removeElementAt(i);
        break;
      }
    }

    // move top level tiles to front
    moveHighToFront(tiles);
    // order each row from left to right
    sortBySuit(tiles);
    // Without a selected tile, a two-second message is shown and nothing is sent.
    if (code == -1) {
      messageBox = new DelayedTask(this, "Ataca\u011f\u0131n ta\u015f\u0131 se\u00e7melisin!", 2000L);
      messageBox.start();
      return;
    }
    else {
      Vector[] result = findSequences(tiles);
      // result[0] holds the values and result[1] the raw codes of each group.
      if (game.isRunSequence(result[0], result[1])) {
        game.mainForm.declareRunWin(result[1], code);
        return;
      }

      result = findSets(tiles);
      if (game.isSevenCardSet(result[0], result[1])) {
        game.mainForm.declarePairsWin(result[1], code);
        return;
      }

      messageBox = new DelayedTask(this, "Bitmedi!", 2000L);
      messageBox.start();
      return;
    }
  }

  /**
   * jokerValue as last set by setIndicatorTile, 0 before that.
   */
  public final int getJokerValue() {
    return jokerValue;
  }

  /**
   * Takes the tile code and adds it to the hand
   */
  public final void addTile(int code) {
    // tileCodes must already be set by setTileCodes, or the append throws. For example, code 66
    // becomes 14 and frame 13, and code 1 gives frame 0. The tile is snapped clear of the hand
    // before it joins it, and busy is cleared.
    Tile tile = new Tile(image, tileWidth, tileHeight);
    tile.updateRightBound(handSprite.getWidth(), handSprite.getHeight());
    tile.setIndex(code);
    tileCodes.addElement(code + "");
    // jokers use frame 53
    if ((code == 105 || code == 106)) {
      code = 54;
    }
    else if (code > 52) {
      code -= 52;
    }
    tile.setFrame(code - 1);
    snapTile(tile);
    tiles.addElement(tile);
    this.busy = false;
  }

  public final void setSelectedSeat(int code) {
    this.selectedSeat = code;
  }

  /**
   * Unknown codes still set turnSeat but leave selectedSlot as it was.
   */
  public final void setTurnSeat(int code) {
    this.turnSeat = code;
    switch (code) {
      case 1001:
        selectedSlot = slot0;
        return;
      case 1002:
        selectedSlot = slot1;
        return;
      case 1003:
        selectedSlot = slot2;
        return;
      case 1004:
        selectedSlot = slot3;
        break;
      default:
        break;
    }
  }

  /**
   * Takes the tile code and adds it to the hand, unless it is -1
   */
  public final void addDrawnTile(int code) {
    // -1 means no tile arrived; busy is cleared anyway, so keys 7 and 9 work again.
    if (code != -1) {
      Tile tile = new Tile(image, tileWidth, tileHeight);
      tile.updateRightBound(handSprite.getWidth(), handSprite.getHeight());
      tile.setIndex(code);
      tileCodes.addElement(code + "");
      if (code == 105 || code == 106) {
        code = 54;
      }
      else if (code > 52) {
        code -= 52;
      }
      tile.setFrame(code - 1);
      snapTile(tile);
      tiles.addElement(tile);
    }
    this.busy = false;
  }

  /**
   * Only the first hand after tileCodes is cleared is accepted; later calls return until
   * startNewRound clears it again. The given vector is kept, and addTile and addDrawnTile append
   * to it. With 14 codes the 15th tile is dropped so tiles and codes line up; each tile then takes
   * its code and a frame, and becomes visible.
   */
  public final void setTileCodes(Vector tileCodes) {
    if (this.tileCodes == null) {
      this.tileCodes = tileCodes;
    }
    else {
      return;
    }
    if (tiles != null) {
      if (tileCodes.size() == 14) {
        tiles.removeElementAt(14);
      }
      for (int i = 0; i < tiles.size(); i++) {
        Tile tile = (Tile)tiles.elementAt(i);
        // Codes are parsed from their string form, because addTile and addDrawnTile store them as
        // strings.
        int code = Integer.parseInt(this.tileCodes.elementAt(i).toString());
        tile.setIndex(code);
        if (code == 105 || code == 106) {
          code = 54;
        }
        else if (code > 52) {
          code -= 52;
        }
        tile.setFrame(code - 1);
        tile.setVisible(true);
      }
    }
  }

  /**
   * The frame mapping here has no joker case. Worked values for jokerValue: code 5 gives 6, code
   * 13 gives 1, and code 65 gives 53, which findSequences reduces to 1.
   */
  public final void setIndicatorTile(int code) {
    indicatorTileCode = code;
    int index = code;
    if (index > 52) {
      index -= 52;
    }
    indicatorTile.setFrame(index - 1);
    indicatorTile.setIndex(code);
    // the joker is the tile one above the indicator, wrapping within its colour
    if (code % 13 == 0) {
      jokerValue = code - 12;
    }
    else {
      jokerValue = code + 1;
    }
  }

  /**
   * A side of -1 hides its slot. Any other code is stored raw with setIndex and drawn with the
   * mapped frame. Clearing busy ends a pending discard or take.
   */
  public final void updateSlots(Margins state) {
    int code;
    code = state.getLeft();
    if (code == -1) {
      slot0.setVisible(false);
    }
    else {
      slot0.setIndex(code);
      if ((code == 105 || code == 106)) {
        code = 54;
      }
      else if (code > 52) {
        code -= 52;
      }
      slot0.setVisible(true);
      slot0.setFrame(code - 1);
    }
    code = state.getTop();
    if (code == -1) {
      slot1.setVisible(false);
    }
    else {
      slot1.setIndex(code);
      if ((code == 105 || code == 106)) {
        code = 54;
      }
      else if (code > 52) {
        code -= 52;
      }
      slot1.setVisible(true);
      slot1.setFrame(code - 1);
    }
    code = state.getRight();
    if (code == -1) {
      slot2.setVisible(false);
    }
    else {
      slot2.setIndex(code);
      if ((code == 105 || code == 106)) {
        code = 54;
      }
      else if (code > 52) {
        code -= 52;
      }
      slot2.setVisible(true);
      slot2.setFrame(code - 1);
    }
    code = state.getBottom();
    if (code == -1) {
      slot3.setVisible(false);
    }
    else {
      slot3.setIndex(code);

      if ((code == 105 || code == 106)) {
        code = 54;
      }
      else if (code > 52) {
        code -= 52;
      }
      slot3.setVisible(true);
      slot3.setFrame(code - 1);
    }
    this.busy = false;
  }

  /**
   * Sorts the given vector itself by getIndex, lowest first, and then keeps only the labels.
   * Elements must be SelectionState, and an empty or one-element vector is kept as it is.
   */
  public final void setPlayerNames(Vector playerNames) {
    Vector sorted = new Vector(4);
    SelectionState max = null;
    SelectionState prescore = null;
    // Each outer pass moves the highest index among positions 0 to i into position i. For example,
    // indices 3, 1, 2 become 2, 1, 3 and then 1, 2, 3.
    for (int i = playerNames.size() - 1; i > 0; i--) {
      max = (SelectionState)playerNames.elementAt(i);
      for (int j = 0; j < i; j++) {
        prescore = (SelectionState)playerNames.elementAt(j);
        if (prescore.getIndex() > max.getIndex()) {
          playerNames.setElementAt(prescore, i);
          playerNames.setElementAt(max, j);
          max = prescore;
        }
      }
    }
    for (int i = 0; i < playerNames.size(); i++) {
      sorted.addElement((((SelectionState)playerNames.elementAt(i)).getLabel()));
    }
    this.playerNames = sorted;
  }

  /**
   * Leaving menu mode first restores the normal bar labels. Being synchronized on the canvas, two
   * menu actions never run at once here.
   */
  public final synchronized void handleMenuAction(ListItem2 menuItem) {
    if (menuMode) {
      applyMenuMode(false);
    }
    if (menuItem.getId() == 103) {
      // The stored message is read by leaveTable before it is cleared.
      game.mainForm.leaveTable(game.getMessage());
      game.setMessage(null);
      game.settings = new TableScreen(game);
      game.setCurrentScreen(game.settings);
      game.mainForm.closeTable();
      // The game loop is stopped and interrupted before the table screen is shown.
      if (gameLoop != null) {
        gameLoop.setRunning(false);
        gameLoop.interrupt();
      }
      game.showScreen(game.settings, true);
      return;
    }
    else if (menuItem.getId() == 104) {
      game.mainForm.startGame(game.getMessage());
      return;
    }
    else if (menuItem.getId() == 102) {
      game.mainForm.requestScores();
    }
    else if (menuItem.getId() == 101) {
      // Item 101 runs a CancelTask on its own minimum-priority thread.
      Thread thread = new Thread(new CancelTask(this));
      thread.setPriority(Thread.MIN_PRIORITY);
      thread.start();
    }
    else if (menuItem.getId() == 105) {
      // Component 105 is removed on use and returns only when buildGameMenu rebuilds the menu.
      menuItems.removeElement(menuItem);
      // The indicator is shown only when the hand holds the indicator tile; otherwise a one-second
      // message appears.
      if (hasIndicatorTile()) {
        game.mainForm.showIndicator();
      }
      else {
        messageBox = new DelayedTask(this, "Elinde g\u00f6sterge yok", 1000L);
        messageBox.start();
      }
    }
    else if (menuItem.getId() == 106) {
      // Item 106 resumes play by starting a new round.
      paused = false;
      startNewRound();
      return;
    }
    else if (menuItem.getId() == 107) {
      game.mainForm.startGame(game.getMessage());
    }
  }

  /**
   * Both copies of a tile, code and code + 52, reduce to the same value, so either one matches;
   * indicator 60, for example, matches hand codes 8 and 60.
   */
  private boolean hasIndicatorTile() {
    int code = indicatorTileCode;
    if (code > 52) {
      code -= 52;
    }
    for (int i = 0, s = 0, count = tiles.size(); i < count; i++) {
      s = ((Tile)tiles.elementAt(i)).getIndex();
      if (s > 52) {
        s = s - 52;
      }
      if (code == s) {
        return true;
      }
    }
    return false;
  }

  /**
   * The first message shows when the result's code equals turnSeat; otherwise the result's text is
   * shown with a suffix. Either way a new round starts at once, without waiting for the message.
   */
  public final void showRoundResult(CodedValue result) {
    if (result.getCode() == turnSeat) {
      messageBox = new DelayedTask(this, "Tebrikler !");
      messageBox.setDelay(2000L);
      messageBox.arm(true);
      messageBox.start();
    }
    else {
      messageBox = new DelayedTask(this, result.getText() + " kazand\u0131...");
      messageBox.setDelay(2000L);
      messageBox.arm(true);
      messageBox.start();
    }
    startNewRound();
  }

  /**
   * Item 105 is removed if present, then a two-second message names the player.
   */
  public final void showRevealed(String name) {
    if (menuItems.contains(switchMode)) {
      menuItems.removeElement(switchMode);
    }
    messageBox = new DelayedTask(this, name + " g\u00f6sterge g\u00f6sterdi", 2000L);
    messageBox.start();
  }

  /**
   * The board is stored before the thread starts, because drawScores reads this field.
   */
  public final void showScores(PersonSet scoreBoard) {
    this.scoreBoard = scoreBoard;
    Thread thread = new Thread(new BusyFlagTask(this));
    thread.start();
  }

  /**
   * Shows a two-second message and starts a new round right away.
   */
  public final void showDeckEmpty() {
    messageBox = new DelayedTask(this, "Yerdeki taslar bitti!", 2000L);
    messageBox.arm(true);
    messageBox.start();
    startNewRound();
  }
}
