package unnamed;

import java.util.Random;

/**
 * The Sudoku puzzles of one game. Each round holds a solved 9x9 grid, made from a base pattern by
 * shuffling digits, rows inside their bands, columns inside their stacks, bands and stacks. A
 * puzzle is that grid with cells blanked (0), more of them the higher the difficulty.
 */
public final class LevelData {

	/** Blank cells per difficulty 1, 2 and 3. */
	private static final int[] BLANKS = { 36, 46, 54 };

	private final Random random = new Random();

	private int[][] solution;

	public LevelData() {
		prepareNextRound();
	}

	/**
	 * Makes a new solved grid for the next round.
	 */
	public final void prepareNextRound() {
		int[][] grid = new int[9][9];
		// base pattern: a valid grid with the rows shifted by 3 inside a band and 1 between bands
		for (int r = 0; r < 9; r++) {
			for (int c = 0; c < 9; c++) {
				grid[r][c] = (r * 3 + r / 3 + c) % 9 + 1;
			}
		}
		int[] digits = permutation(9);
		int[] rows = lineOrder();
		int[] cols = lineOrder();
		solution = new int[9][9];
		for (int r = 0; r < 9; r++) {
			for (int c = 0; c < 9; c++) {
				solution[r][c] = digits[grid[rows[r]][cols[c]] - 1] + 1;
			}
		}
	}

	/**
	 * The puzzle of this round for a difficulty of 1 to 3 (outside values are clamped): the solved
	 * grid with cells set to 0.
	 */
	public final int[][] getPuzzle(int difficulty) {
		int index = Math.max(1, Math.min(BLANKS.length, difficulty)) - 1;
		int[][] puzzle = new int[9][9];
		for (int r = 0; r < 9; r++) {
			System.arraycopy(solution[r], 0, puzzle[r], 0, 9);
		}
		int[] cells = permutation(81);
		for (int i = 0; i < BLANKS[index]; i++) {
			puzzle[cells[i] / 9][cells[i] % 9] = 0;
		}
		return puzzle;
	}

	/**
	 * True when every row, column and 3x3 box holds each digit 1 to 9 exactly once.
	 */
	public final boolean isSolved(int[][] grid) {
		for (int i = 0; i < 9; i++) {
			int rowSeen = 0;
			int colSeen = 0;
			int boxSeen = 0;
			for (int j = 0; j < 9; j++) {
				int r = grid[i][j];
				int c = grid[j][i];
				int b = grid[(i / 3) * 3 + j / 3][(i % 3) * 3 + j % 3];
				if (r < 1 || r > 9 || c < 1 || c > 9 || b < 1 || b > 9) {
					return false;
				}
				rowSeen |= 1 << r;
				colSeen |= 1 << c;
				boxSeen |= 1 << b;
			}
			if (rowSeen != 0x3FE || colSeen != 0x3FE || boxSeen != 0x3FE) {
				return false;
			}
		}
		return true;
	}

	/** A shuffled order of the 9 rows (or columns): bands shuffled, and the lines inside each. */
	private int[] lineOrder() {
		int[] bands = permutation(3);
		int[] order = new int[9];
		for (int b = 0; b < 3; b++) {
			int[] inside = permutation(3);
			for (int k = 0; k < 3; k++) {
				order[b * 3 + k] = bands[b] * 3 + inside[k];
			}
		}
		return order;
	}

	/** 0 .. n-1 in random order. */
	private int[] permutation(int n) {
		int[] p = new int[n];
		for (int i = 0; i < n; i++) {
			p[i] = i;
		}
		for (int i = n - 1; i > 0; i--) {
			int j = random.nextInt(i + 1);
			int t = p[i];
			p[i] = p[j];
			p[j] = t;
		}
		return p;
	}
}
