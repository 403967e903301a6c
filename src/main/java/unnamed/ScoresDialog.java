package unnamed;

/**
 * The high-score popup of the Sudoku menu. MainMenu2 fills it and gives it a timeout, after which
 * the dialog closes by itself.
 */
final class ScoresDialog extends DialogBox {
	ScoresDialog(MainMenu2 menu) {
	}
}
