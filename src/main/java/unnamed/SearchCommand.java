/*
 * On key code 8 or -5, asks the TwitterUiController singleton to showFollowing; other keys do
 * nothing.
 */
package unnamed;

final class SearchCommand extends TweetDetailScreen {

  
  SearchCommand(HomeScreen s, String commandName) {
    super(commandName);
   
  }

  /**
   * {@inheritDoc}
   */
  public final void onKeyPressed(int keyCode) {
    if (keyCode == 8 || keyCode == -5) {
    	 TwitterUiController.getInstance().showFollowing();
    	}
    
  }
}
