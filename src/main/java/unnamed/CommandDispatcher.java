/*
 * Maps a menu command's numeric id to navigation calls on the shared TwitterUiController
 * singleton. Ids are matched by value, not by position, and ids with no case are ignored.
 */
package unnamed;

public final class CommandDispatcher implements ItemEventHandler {
	public final void onAction(CommandEvent cmd) {
		MenuItem item = cmd.getCommand();
		
		// Negative ids are navigation controls: -2 calls goBack and -1 calls showCurrent. Positive
		// ids open specific views, and the cases are not in numeric order.
		switch (item.getId()) {
		case 13:
			TwitterUiController.getInstance().showHome();
			break;

		case 2:
			TwitterUiController.getInstance().showTrendsCurrent();
			break;

		case 3:
			TwitterUiController.getInstance().showTrendsDaily();
			break;

		case 4:
			TwitterUiController.getInstance().showTrendsWeekly();
			break;

		case 5:
			TwitterUiController.getInstance().showPublicTimeline();
			break;

		case 6:
			TwitterUiController.getInstance().showHomeTimeline();
			break;

		case 7:
			TwitterUiController.getInstance().showFriendsTimeline();
			break;

		case 8:
			TwitterUiController.getInstance().showBlocklist();
			break;

		case 9:
			TwitterUiController.getInstance().showInbox();
			break;

		case 10:
			TwitterUiController.getInstance().showOutbox();
			break;

		case 11:
			TwitterUiController.getInstance().showCompose();
			break;

		case -2:
			TwitterUiController.getInstance().goBack();
			break;

		case -1:
			TwitterUiController.getInstance().showCurrent();
			break;

		case 12:
			// Logout is the only case that makes two calls: logout first, then clearStack.
			TwitterUiController.getInstance().logout();
			TwitterUiController.getInstance().clearStack();
			break;

		case 14:
			TwitterUiController.getInstance().showFollowing();
			break;

		case 15:
			TwitterUiController.getInstance().showFollowers();
			break;

		case 1:
			TwitterUiController.getInstance().showLogin();
			break;

		case 18:
			TwitterUiController.getInstance().showSettings();
			break;

		case 22:
			TwitterUiController.getInstance().showInfo();
			break;
		}
	}
}
