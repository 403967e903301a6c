/*
 * On key code 8 or -5, builds a new PageInfo2 whose media title is Credentials2.username and has
 * the TwitterUiController singleton show that user timeline; other keys do nothing.
 */
package unnamed;

final class LoginCommand extends TweetDetailScreen {

  

  LoginCommand(HomeScreen s, String commandName) {
    super(commandName);
   
  }

  /**
   * {@inheritDoc}
   * Shows the timeline of the stored user.
   */
  public final void onKeyPressed(int keyCode) {
    if (keyCode == 8 || keyCode == -5) {
        	   	PageInfo2 tempPage = new PageInfo2();
        	   	MediaEntry tempUser = new MediaEntry();
        	   	tempUser.title = Credentials2.username;
        		tempPage.media = tempUser;
         		TwitterUiController.getInstance().showUserTimeline(tempPage);
    }
  }
}
