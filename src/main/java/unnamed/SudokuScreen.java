/*
 * Plays one Sudoku level. The constructor loads the level's puzzle, places decorations and a 9x9
 * grid of buttons at absolute positions, and registers the screen for commands and selection.
 * Selection tracks the focused cell by its name, digit keys pass through a hidden numeric text
 * field into that cell, and prefilled cells keep their values. Check reads the grid back into a
 * 9x9 array and asks the level data whether it is solved, then either shows a "Not Finished!"
 * dialog or adds a time-based score and moves on; Exit saves the score and returns to the menu.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

public final class SudokuScreen extends Screen implements ItemEventHandler, Observer {

    private GameController game;
    
	private Container grid;
	
	//original puzzle
	private int [][] puzzle;
	
    /**
     * Screen background color, also used as the text color of prefilled digits.
     */
    private int bgColor  = 0xc51d93;
    
    private MenuItem[] buttons;
    
    private Font titleFont;
    
    private Font boldFont;
    
    private Image penguinImage;
    
    private TextField inputField;
    
    /**
     * Grid index (row * 9 + column) of the focused cell, parsed from its name; it is 0, the
     * top-left cell, until a selection arrives.
     */
    private int selectedIndex;
    
    // indices of the cells prefilled by the puzzle
    private int [] emptyIndices;
    
    /**
     * Shown at the bottom right; its elapsed value lowers the score awarded on Check.
     */
    private GameTimer timer;
	
    public SudokuScreen (GameController _game) {
        
        game = _game;
        
        // Must be at least 9x9, since createGrid reads rows and columns 0 to 8.
        puzzle = game.levelData.getPuzzle( game.getLevel() );
        
        int numberOfEmptyCell = 0;
        
        // Counts the nonzero, prefilled cells to size emptyIndices; a puzzle with 30 givens yields
        // an array of 30.
        for (int x=0; x<puzzle.length; x++) {
            
            for(int y=0; y<puzzle[0].length; y++) {
                
                if (puzzle[x][y] != 0) {
                    numberOfEmptyCell++;
                }
                
            }
            
        }
        
        // If loading fails the stack trace is printed and penguinImage stays null.
        try {
            penguinImage = Image.load("/com/sampledev/resource/penguin_48.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Allocated before createGrid, which fills it; the fonts loaded below must also exist
        // first because createGrid applies them to the cells.
        emptyIndices = new int[numberOfEmptyCell];
        
        titleFont = game.resources.getFont("sudoku_font");
        
        boldFont = game.resources.getFont("sudoku_fontB");
        
        getStyle().setBgColor(bgColor);
        
        Button leftButton   = getSoftButton(0);
		Button rightButton   = getSoftButton(1);
		
        leftButton.getStyle().setFont(titleFont);
        rightButton.getStyle().setFont(titleFont);
		
        leftButton.getStyle().setFgColor(0xffffff);
        rightButton.getStyle().setFgColor(0xffffff);
		
        getSoftButton(0).getStyle().setBgTransparency(255);
        getSoftButton(1).getStyle().setBgTransparency(255);
		
        getSoftButton(0).getStyle().setBgColor(0x880d64);
        getSoftButton(1).getStyle().setBgColor(0x880d64);
		
        getSoftButtonStyle().setBgTransparency(0);
		
		getSoftButton(0).getStyle().setBorder(ColorUtil.createRoundBorder(6,6,0));
		getSoftButton(1).getStyle().setBorder(ColorUtil.createRoundBorder(6,6,0));
		getSoftButton(0).setAlignment(4);
		getSoftButton(1).setAlignment(4);
		
        // The backdrop and all absolute positions below use the screen size at construction time.
        Backdrop backgroundcp = new Backdrop(getWidth(), getHeight());
        
        setBackdrop(backgroundcp);
        
        timer= new GameTimer(game);
        // The timer sits 2 pixels in from the bottom-right corner; the score label mirrors it at
        // the bottom left.
        timer.setX( getWidth() -timer.getPreferredW()-2 );
        timer.setY( getHeight() - timer.getPreferredH()-2  );
        
        addComponent(timer);
        
        timer.repaint();
        timer.setFocusable(false);
        
        // The score is read once, so the label shows the running total as it was when the screen
        // was built.
        Label scoreLabel = new Label("Score : " + game.getScore());
        scoreLabel.getStyle().setFont( game.resources.getFont("sudoku_font") );
        scoreLabel.getStyle().setFgColor(0xffffff);
        scoreLabel.getStyle().setBgColor(0x880d64);
        scoreLabel.getStyle().setBorder(ColorUtil.createRoundBorder(7,7,0x54013c));
        scoreLabel.setX(5);
        scoreLabel.setY( getHeight() - scoreLabel.getPreferredH()-2  );
        scoreLabel.setFocusable(false);
        addComponent(scoreLabel);
        
        Label panguen = new Label(penguinImage);
        panguen.getStyle().setBgTransparency(0);
        panguen.getStyle().setBorder(ColorUtil.createEmpty());
        panguen.setFocusable(false);
        addComponent(panguen);
        
        Label sudokuTitle = new Label("SUDOKU");
        sudokuTitle.getStyle().setBgTransparency(0);
        sudokuTitle.getStyle().setBorder(ColorUtil.createEmpty());
        sudokuTitle.getStyle().setFont(game.resources.getFont("sudoku_menuFont"));
        sudokuTitle.setY(10);
        sudokuTitle.setFocusable(false);
        addComponent(sudokuTitle);
        
        // Hidden and unfocusable; it only turns key codes into digit text for keyPressed.
        inputField = new TextField();
        inputField.setInputMode("123");
        inputField.setVisible(false);
        inputField.setFocusable(false);
        
		new Vector(81);
		
        grid = createGrid();
        // Centers the grid, shifted 2 pixels up and left; a width of 240 and preferred width of
        // 200 give x = 120 - 100 - 2 = 18.
        grid.setX( getWidth() / 2 - grid.getPreferredW()/2 -2);
        grid.setY( getHeight() / 2 - grid.getPreferredH()/2 -2 );
        
        // The penguin lines up with the grid's left edge, and the title starts 10 pixels to the
        // right of the image.
        panguen.setX( getWidth()/2 - grid.getPreferredW()/2  -2 );
        sudokuTitle.setX( getWidth()/2 - grid.getPreferredW()/2 -2 + penguinImage.getWidth() + 10 );
        
        System.out.println( grid.getComponentCount() );
        
		
        addComponent(grid);
        
		addComponent(inputField);
		
		// Command IDs 1 (Exit) and 2 (Check) are what handle dispatches on.
		createButtons();
		
        addCommandListener((ItemEventHandler) this );
        
        // Selection events keep selectedIndex in step with the focused cell.
        addSelectionListener((Observer) this );
		
    }
    
    private void createButtons() {
        
        buttons = new MenuItem[2];
        
        buttons[0] = new MenuItem("Exit", 1);
        
        buttons[1] = new MenuItem("Check", 2);
        
        
        for (int i=0; i<buttons.length; i++) {
        
			addCommand(buttons[i]);
            
        }
        
		
    }
    
    /**
     * Builds 81 buttons in row-major order, so the component at position x*9+y is the cell at row
     * x, column y, and its name holds that same number. Givens get the bold font, text in the
     * background color and an entry in emptyIndices; blank cells get two spaces and the title
     * font. Every state uses a gradient from the level's color scheme to white and a rounded
     * border.
     */
    private Container createGrid() {
        
        int inc;
        
		Container grid2 = new Container(new GridLayoutManager(9, 9));
		
        String one;
        
        Button numberLabel;
        
        int currIndex = 0;
        
        for (int x=0; x < 9 ; x++) {
            
            for (int y=0 ; y<9; y++) {
                
                numberLabel = new ThumbnailSizing(this);
                // Row 4, column 7 gives 4*9 + 7 = 43.
                inc = x*9 + y;
                
                numberLabel.setName( inc + "" );
                
                // Columns 3 and 6 and rows 3 and 6 get an extra margin of 2 on one side,
                // separating the 3x3 boxes.
                if ( y == 3 || y == 6) { numberLabel.getStyle().setMargin(1, 2); }
                if ( x == 3 || x == 6) { numberLabel.getStyle().setMargin(0, 2); }
                
                if ( puzzle[x][y] != 0 ) {
                    
                    one = puzzle[x][y] + "";
                    // Digits are padded with two spaces; keyPressed relies on a blank cell being
                    // exactly two characters, and isPuzzleSolved trims the padding away.
                    numberLabel.setText( "  " + one );
                    numberLabel.getSelectedStyle().setFont(boldFont);
                    numberLabel.getUnselectedStyle().setFont(boldFont);
                    numberLabel.getPressedStyle().setFont(boldFont);
                    numberLabel.getStyle().setFgColor(bgColor);
                    numberLabel.getSelectedStyle().setFgColor(bgColor);
                    numberLabel.getPressedStyle().setFgColor(bgColor);
                    emptyIndices[currIndex] = x*9 + y;
                    
                    currIndex++;
                } else {
                    
                    numberLabel.setText( "  " );
                    numberLabel.getSelectedStyle().setFont(titleFont);
                    numberLabel.getUnselectedStyle().setFont(titleFont);
                    numberLabel.getPressedStyle().setFont(titleFont);
                }
                
                numberLabel.getSelectedStyle().setBorder( ColorUtil.createRoundBorder(5, 5, 0));
                
                // colorIndex picks matching entries from the unselected and selected color tables.
                numberLabel.getUnselectedStyle().setGradientStartColor(GameController.cellColors[game.colorIndex]);
                numberLabel.getUnselectedStyle().setGradientEndColor(0xffffff);
                numberLabel.getUnselectedStyle().setBackgroundType((byte) 8);
                
                numberLabel.getSelectedStyle().setGradientStartColor(GameController.selectedCellColors[game.colorIndex]);
                numberLabel.getSelectedStyle().setGradientEndColor(0xffffff);
                numberLabel.getSelectedStyle().setBackgroundType((byte) 8);	
                
                numberLabel.getPressedStyle().setGradientStartColor(GameController.selectedCellColors[game.colorIndex]);
                numberLabel.getPressedStyle().setGradientEndColor(0xffffff);
                numberLabel.getPressedStyle().setBackgroundType((byte) 8);
                
                numberLabel.getUnselectedStyle().setBorder(ColorUtil.createRoundBorder(5, 5, 0));
                
                numberLabel.getSelectedStyle().setPadding(0, 0, 0, 0);
                numberLabel.getUnselectedStyle().setPadding(0, 0, 0, 0);
                numberLabel.getSelectedStyle().setMargin(0, 0, 0, 0);
                numberLabel.getUnselectedStyle().setMargin(0, 0, 0, 0);
                numberLabel.getPressedStyle().setBorder(ColorUtil.createRoundBorder(5, 5, 0));
                numberLabel.getPressedStyle().setPadding(0, 0, 0, 0);
                numberLabel.getPressedStyle().setMargin(0, 0, 0, 0);
                
                grid2.addComponent( numberLabel);
                
            }
            
        }
        
        return grid2;
        
    }
    
    /**
     * Positive key codes with no game action are treated as digits: the hidden field turns the key
     * into text, which is parsed and then cleared. Game-action keys and non-positive codes go to
     * the screen for navigation and soft keys.
     */
    public final void keyPressed(int keyCode) {
        
        
        if ( keyCode > 0 ) {
            
            int keyEvent = Display.getInstance().getGameAction(keyCode);
            
            if (keyEvent <= 0) {
                
                try {
                    
                    Button selectedField;
                    
                    inputField.keyPressed(keyCode);
                    // A key that produces no digit leaves text that fails to parse; the catch
                    // clears the field so no stray text builds up.
                    int number = Integer.parseInt(inputField.getText());
                    
                    inputField.clear();
                    
                    // Fetching by selectedIndex finds the right cell because the grid's components
                    // were added in row-major order.
                    selectedField = (Button) grid.getComponentAt(selectedIndex);
                    
                    // an empty cell holds only the two padding spaces
                    if (selectedField.getText().length() == 2) {
                        
                        // A blank cell takes the digit, so key 5 gives "  5".
                        selectedField.setText( "  " + number  );
                        
                    } else {
                        
                        selectedField.getText().trim();
                        // isEmptyCell returns true for prefilled cells, so a filled cell is
                        // overwritten only when it was entered by the player.
                        if ( !isEmptyCell(  Integer.parseInt( selectedField.getName() )  ) )
                            selectedField.setText( "  " + number );
                    }
                    
                    
                } catch (NumberFormatException ex) {
                    
                    inputField.clear();
                    
                }
                
            } else {
                
                super.keyPressed(keyCode);
                
            }
            
            
        } else {//key event
            
            super.keyPressed(keyCode);
            
        }
        
        
    }
    
    /**
     * Linear search of the prefilled indices, which hold at most 81 entries.
     */
    private boolean isEmptyCell(int index) {
        
        for (int i=0; i<emptyIndices.length; i++) {
            
            if (emptyIndices[i] == index) {
                return true;
            }
            
        }
        
        return false;
        
    }
    
    public final void onItemSelected(Component item) {
        
        String cont;
		
        // Components without a name leave selectedIndex unchanged.
        if ((cont = item.getName()) != null) {
            selectedIndex = Integer.parseInt( item.getName() );
        }
        
    }
    
    public final void onItemDeselected(Component item) {
        
    }

    public final void onItemUnselected(Component item) { onItemDeselected(item); }
    
    /**
     * Rebuilds the board from the buttons' text: trimmed empty text, or text that is not an
     * integer, becomes 0. The level data alone decides whether that board counts as solved.
     */
    private boolean isPuzzleSolved() {
        
        Button selector;
		
        int[][] sudoku2 = new int[9][9];
        
        for (int i=0; i < 9; i++) {
            
            for (int j=0; j<9; j++) {
                
                selector = (Button) grid.getComponentAt( i * 9 + j );
                
                String str = selector.getText();
                
                str = str.trim();
				
                if (str.equals("")) {
                    
                    sudoku2[i][j] = 0;
                    
                } else {
                    
                    try {
                        
                        int x = Integer.parseInt(str);
                        sudoku2[i][j] = x;
                        
                    } catch (NumberFormatException ex) {
                        
                        sudoku2[i][j] = 0;
						
                    }
                    
                }
                
            }
            
        }
		
        if ( game.levelData.isSolved(sudoku2) )
            return true;
        
        return false;
        
        
    }
    
    public final void handle(CommandEvent event) {
        
		Object source = event.getSource();
        
		// Only events whose source is a MenuItem are handled; all others are ignored.
		if (source instanceof MenuItem) {
            
			
            if ( event.getCommand().getId() == 2 ) {
                
                if ( !isPuzzleSolved() ) {
                    
                    // Unsolved: a translucent dialog that disposes itself is shown, and returning
                    // here leaves the score and level untouched.
                    DialogBox dialog = new TimeoutTask(this);
                    
                    dialog.setLayout( new BoxLayout(2)  );
                    
                    Style dialogStyle = dialog.getDialogStyle();
                    
                    dialogStyle.setBorder( ColorUtil.createRoundBorder(8,8,0xffffff) );
                    
                    dialogStyle.setBgColor(0xffffff);
                    
                    dialogStyle.setBgTransparency(170);
                    
                    Label message = new Label("Not Finished!");
                    
                    message.getStyle().setBgTransparency(0);
                    
                    message.getStyle().setBorder( ColorUtil.createEmpty() );
                    
                    message.getStyle().setFont(titleFont);
                    
                    message.setAlignment(4);
                    
                    dialog.addComponent(message);
                    
                    dialog.setAutoDispose(true);
                    
                    dialog.show( getHeight() / 3, getHeight() / 3, 20, 20, false );
                    
                    return;
                    
                }
                
                
                int eslapedMilisecond = timer.getElapsedTime();
                
                int level = game.getLevel();
                
                // The base is difficulty * 2000 plus 50 per level after the first, minus a tenth
                // of the elapsed time; difficulty 2, level 3 and elapsed 1500 give 4000 + 100 -
                // 150 = 3950. A negative result becomes 10, and the running score is added on top.
                int score = game.getDifficulty() * 2000 + (level-1)*50;
				
                score = score - eslapedMilisecond/10;
                if (score<0) { score=10; }
                score = score + game.getScore();
                
                game.setScore( score );
				
                game.showNextLevel();
            }
            
            else if ( event.getCommand().getId() ==  1 )  {
                
                // Exit stores the current running score before returning to the menu.
                int score = game.getScore();
                
                GameController.saveScore(score);
				
                game.showMenu();
                
            }
            
        }
        
    }
	
}
