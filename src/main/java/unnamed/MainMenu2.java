package unnamed;

import java.io.IOException;

/**
 * Main menu screen. One handle serves both the top menu and the difficulty dialog, told apart by
 * whether the dialog is visible.
 */
public final class MainMenu2 extends Screen implements ItemEventHandler {
	private GameController app;
	private ListBox menuList;
	private Font titleFont;
	private Font font;
	Image turtleImage;
	private Image penguinImage;
	private Container mainPanel;
	private DialogBox popupDialog;
	private ListBox difficultyList;
	private DialogBox scoresDialog;
	
	public MainMenu2(GameController app) {
		this.app = app;
		this.titleFont = app.resources.getFont("sudoku_menuFont");
		this.font = app.resources.getFont("sudoku_font");
		
		// If either image fails to load, the error is ignored and that image field stays null.
		try {
			turtleImage = Image.load("/com/example/resource/turtle_32.png");
			penguinImage = Image.load("/com/example/resource/penguin_48.png");
		} catch(IOException e) {}
		
		MainMenu2 ui = this;
		ui.getStyle().setBgColor(12918163);
		ui.setTitleBar(new TitleBar(ui.getWidth(), ui.getHeight()));

		// Create a panel to group controls on screen.
		ui.mainPanel = new Container();
		ui.mainPanel.setLayout(new BorderLayoutManager());

		Container panel = new Container();
		panel.getStyle().setPadding(0, 0, 0, 0);
		Label turtleLabel = new Label(ui.penguinImage);
		
		turtleLabel.getStyle().setBgTransparency(0);
		turtleLabel.getStyle().setBorder(ColorUtil.defaultBorder());
		turtleLabel.getStyle().setPadding(0, 20);
		
		Label titleLabel = new Label("SuDoku");
		
		titleLabel.getStyle().setBgTransparency(0);
		titleLabel.getStyle().setFont(ui.titleFont);
		titleLabel.getItemStyle().setFont(ui.titleFont);
		titleLabel.getStyle().setBorder(ColorUtil.defaultBorder());
		titleLabel.getStyle().setPadding(0, 20);
		panel.add(turtleLabel);
		panel.add(titleLabel);
		ui.mainPanel.addRegion("North", panel);

		// Setup a List for the menu.
		ui.menuList = new ListBox();
		ui.menuList.setCircular(true);
		
		ProgressView progress = new ProgressView(ui);
		ui.menuList.setPageSource(progress);
		
		// Style and add the menu items.
		ui.menuList.getItemStyle().setBgTransparency(200);
		ui.menuList.getItemStyle().setBgColor(8481468);
		ui.menuList.getItemStyle().setBorder(ColorUtil.menuBorder());
		ui.menuList.getItemStyle().setPadding(0, 0);
		
		// Component order is relied on by handle: index 0 is New Game, 1 is High Scores, 2 is Exit.
		// Reordering here means changing the index checks there.
		ui.menuList.addItem("New Game");
		ui.menuList.addItem("High Scores");
		ui.menuList.addItem("Exit");
		ui.menuList.setActionHandler(ui);
		ui.mainPanel.addRegion("Center", ui.menuList);

		// Centres the panel horizontally as half the screen width minus half the panel width, e.g.
		// 240 and 200 give x = 120 - 100 = 20.
		ui.mainPanel.setX(ui.getWidth() / 2 - ui.mainPanel.getWidth() / 2);
		ui.add(ui.mainPanel);

	}

	/**
	 * Both menuList and difficultyList report selections with a ListBox payload. The difficulty
	 * dialog's visibility decides which list the selection came from.
	 */
	public final void handle(CommandEvent cmd) {
		// when the user is selecting a menu item
		if (cmd.getPayload() instanceof ListBox) {
			// if the selection dialog is already visible or not
			if (popupDialog != null && popupDialog.isVisible()) {
				// Easy
				if (difficultyList.getSelectedIndex() == 0) {
					app.startLevel(1);
					return;
				}
				// Medium
				else if (difficultyList.getSelectedIndex() == 1) {
					app.startLevel(2);
					return;
				} else if (difficultyList.getSelectedIndex() == 2) {
					app.startLevel(3);
					return;
				}
				// the dialog is not visible
			} else {
				// New Game
				if (menuList.getSelectedIndex() == 0) {
					// Prompts
					MainMenu2 ui = this;
					// Each New Game selection builds a fresh dialog and difficulty list, replacing
					// the previous ones.
					ui.popupDialog = new DialogBox();
					ui.popupDialog.setLayout(new BorderLayoutManager());

					Style contentPane = ui.popupDialog.getContent();
					contentPane.setBorder(ColorUtil.bordered(8, 8, GameController.palette[3]));
					contentPane.setBgColor(GameController.palette[3]);
					
					// create difficulty list
					ui.difficultyList = new ListBox();
					StatusItem listener = new StatusItem(ui);
					ui.difficultyList.setPageSource(listener);
					
					ui.difficultyList.addItem("Easy");
					ui.difficultyList.addItem("Medium");
					ui.difficultyList.addItem("Hard");
					ui.difficultyList.setCircular(true);

					ui.difficultyList.setActionHandler(ui);
					ui.popupDialog.addCommand(new MenuItem("Cancel"));
					
					ui.popupDialog.getItemAt(0).getStyle().setFont(ui.font);
					ui.popupDialog.getItemAt(0).getStyle().setFgColor(16777215);
					ui.popupDialog.getItemAt(0).getStyle().setBgTransparency(255);
					ui.popupDialog.getItemAt(0).getStyle().setBgColor(GameController.palette[3]);
					
					ui.popupDialog.getLayoutStyle().setBgTransparency(0);
					ui.popupDialog.getItemAt(0).getStyle().setBorder(ColorUtil.bordered(6, 6, 0));
					ui.popupDialog.getItemAt(0).setAnchor(4);	
					
					// Add items to the dialog
					ui.popupDialog.addRegion("Center", ui.difficultyList);
					// Sizes the dialog from a third of the screen height and a fifth of its width,
					// e.g. a 240x320 screen gives 106 and 48.
					ui.popupDialog.showAt(ui.getHeight() / 3,
							ui.getHeight() / 3, ui.getWidth() / 5,
							ui.getWidth() / 5, false, false);
					// High Score
				} else if (menuList.getSelectedIndex() == 1) {
					MainMenu2 ui = this;
					ui.scoresDialog = new ScoresDialog(ui);
					ui.scoresDialog.setLayout(new BoxLayout(2));
					Style contentPane = ui.scoresDialog.getContent();
					contentPane.setBorder(ColorUtil.bordered(8, 8, GameController.palette[3]));
					contentPane.setBgColor(GameController.palette[3]);

					Label scoreTitleLabel = new Label("High Score");
					scoreTitleLabel.getStyle().setBgTransparency(0);
					scoreTitleLabel.getStyle().setBorder(ColorUtil.defaultBorder());
					scoreTitleLabel.getStyle().setFont(ui.font);

					Label scoreLabel = new Label();
					scoreLabel.getStyle().setBgTransparency(0);
					scoreLabel.getStyle().setBorder(ColorUtil.defaultBorder());
					scoreLabel.getStyle().setFont(ui.font);

					// Get the current score
					new HighScoreStore();
					// The stored value -1 is shown as 0.
					int score = HighScoreStore.loadHighScore();

					if (score == -1) {
						score = 0;
					}

					scoreLabel.setText(score + "");
					
					scoreLabel.setAnchor(4);
					scoreTitleLabel.setAnchor(4);

					ui.scoresDialog.add(scoreTitleLabel);
					ui.scoresDialog.add(scoreLabel);

					// The scores dialog is given a timeout of 5000, so it can close without a
					// Cancel.
					ui.scoresDialog.setReplaceOnShow(true);
					ui.scoresDialog.setTimeout(5000L);
					ui.scoresDialog.showAt(ui.getHeight() / 3,
							ui.getHeight() / 3, ui.getWidth() / 4,
							ui.getWidth() / 4, false, false);
					// Exit
				} else if (menuList.getSelectedIndex() == 2) {
					app.showScreen();
				}
			}
			// on dialog you pressed cancel
		} else if (cmd.getPayload() instanceof DialogBox
				&& cmd.getCommand().getId() == 101) {
			if (popupDialog != null) {
				popupDialog.dismiss();
			}
		}
	}

	/**
	 * Static accessor so other classes in the package can reach the private font.
	 */
	static Font getFont(MainMenu2 menu) {
		return menu.font;
	}
}
