/*
 * Switches the app between a main menu and a Sudoku screen and holds the score, chosen level,
 * round count and colour index those screens read. The constructor loads a resource file and shows
 * the menu. startLevel and nextRound create a fresh SudokuScreen, and showMainMenu drops the game
 * state. High scores go to a record store when they beat the stored value. Several short methods
 * are aliases that delegate to the main ones.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class GameController {
    private MainMenu2 menuScreen;
    private SudokuScreen game;
    public LevelData levelData;
    private int score;
    private int level;

    private int roundCount = 1;

    public static int[] palette = new int[]{
            0x52980E, 0x1D3CFC, 0xCDAA09, 0x816ABC, 0x0AA7AD, 0x019D6B, 0x077590, 0xAA075C
    };

    public static int[] alternatePalette = new int[]{
            0x8BFC1D, 0x638FFF, 0xEBDA88, 0xA4CDF6, 0x5BF1F7, 0x73F1C9, 0x8DDFF4, 0xFCA0D0};

    /** The cell gradients of SudokuScreen: unselected cells start from palette, the focused one from alternatePalette. */
    public static int[] cellColors = palette;
    public static int[] selectedCellColors = alternatePalette;
    public int colorIndex = 3;
    private com.zenrivo.controller.BrowserController controller;
    public ResourceFile resources;

    public GameController(com.zenrivo.controller.BrowserController controller) {
        this.controller= controller;
        try {
            // A failed load is ignored, so resources stays null.
            resources = ResourceFile.load("/com/sampledev/resource/res.res");

        } catch (IOException e) {
        }
        menuScreen = new MainMenu2(this);
        menuScreen.show();
    }

    public final void startLevel(int level) {
        this.level = level;
        levelData = new LevelData();
        game = new SudokuScreen(this);
        game.show();
        // Once the game is shown the menu is released, so showScreen then passes null to the
        // controller.
        menuScreen = null;
    }

    public static void saveHighScore(int score) {
        // Mevcut en yüksek puanı al
        HighScoreStore hs = new HighScoreStore();
        int currentHighScore = hs.loadHighScore();

        // Eğer yeni skor daha yüksekse kaydet
        if (score > currentHighScore) {
            RecordStore rs = null;
            try {
                // The store is created if it does not exist. The score is written as decimal text,
                // so 1520 becomes the bytes of "1520", and each higher score is appended as a new
                // record.
                rs = RecordStore.openRecordStore("highscr4", true);
                String scoreStr = score + "";
                byte[] data = scoreStr.getBytes();
                rs.addRecord(data, 0, data.length);
            } catch (RecordStoreException e) {
                // the score is simply not saved
            } finally {
                try {
                    if (rs != null) {
                        rs.closeRecordStore();
                    }
                } catch (RecordStoreException e) {
                }
            }
        }
    }

    public final void showMainMenu() {
        menuScreen = new MainMenu2(this);
        menuScreen.show();
        levelData = null;
        game = null;
    }

    public final void nextRound() {
        roundCount++;
        // colorIndex runs from 0 to 7 over the eight palette entries, wrapping from 7 back to 0;
        // it starts at 3.
        colorIndex++;
        if (colorIndex > palette.length - 1) {
            colorIndex = 0;
        }
        // levelData is set only by startLevel and cleared by showMainMenu, so a round can only
        // follow startLevel.
        levelData.prepareNextRound();
        game = new SudokuScreen(this);
        // The new round's screen enters with a 500 ms transition; the first screen from startLevel
        // gets none.
        game.setTransitionIn(Transitions.create(0, true, 500));
        game.show();
    }

    public final int getRoundCount() {
        return roundCount;
    }

    public final int getScore() {
        return score;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final int getLevel() {
        return level;
    }

    public final void showScreen() {
        controller.showScreen(menuScreen);
    }

    public static void saveScore(int score) { saveHighScore(score); }

    public final void showNextLevel() { nextRound(); }

    public final void showMenu() { showMainMenu(); }

    /** The difficulty chosen in the menu dialog (1 to 3). */
    public final int getDifficulty() { return getLevel(); }
}
