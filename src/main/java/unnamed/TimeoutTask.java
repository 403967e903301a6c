/*
 * A dialog box that dismisses itself on any onTick call, whatever the tick count.
 */
package unnamed;

final class TimeoutTask extends DialogBox
{
	TimeoutTask(SudokuScreen screen) {
	}

	public final void onTick(int ticks) {
		this.dismiss();
	}
}
