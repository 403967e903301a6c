/*
 * On key code 8 or -5, asks the TwitterUiController singleton to showFollowers; other keys do
 * nothing.
 */
package unnamed;

final class ShowHelpCommand extends TweetDetailScreen {

  ShowHelpCommand(HomeScreen s, String commandName) {
    super(commandName);
   
  }

  /**
   * {@inheritDoc}
   */
  public final void onKeyPressed(int keyCode) {
    if (keyCode == 8 || keyCode == -5) {
    	 TwitterUiController.getInstance().showFollowers();
    	}
  }
}
