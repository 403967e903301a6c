package unnamed;

public final class MenuCommandHandler implements ItemEventHandler {
	public MenuCommandHandler() {
		super();
	}

	/**
	 * Each menu id goes to its TwitterApp method: -2 back, -1 redisplay, and 1–15, 18 and 22 to
	 * the matching onCommand. Ids 16, 17 and 19–21, like any other, do nothing.
	 */
	public final void handle(CommandEvent event) {
		MenuItem command = event.getLabel();
		switch(command.getId()) {
			case -2: {
				TwitterApp.getInstance().goBack();
				return;
			}
			case -1: {
				TwitterApp.getInstance().redisplay();
				return;
			}
			case 1: {
				TwitterApp.getInstance().onCommand1();
				return;
			}
			case 2: {
				TwitterApp.getInstance().onCommand2();
				return;
			}
			case 3: {
				TwitterApp.getInstance().onCommand3();
				return;
			}
			case 4: {
				TwitterApp.getInstance().onCommand4();
				return;
			}
			case 5: {
				TwitterApp.getInstance().onCommand5();
				return;
			}
			case 6: {
				TwitterApp.getInstance().onCommand6();
				return;
			}
			case 7: {
				TwitterApp.getInstance().onCommand7();
				return;
			}
			case 8: {
				TwitterApp.getInstance().onCommand8();
				return;
			}
			case 9: {
				TwitterApp.getInstance().onCommand9();
				return;
			}
			case 10: {
				TwitterApp.getInstance().onCommand10();
				return;
			}
			case 11: {
				TwitterApp.getInstance().onCommand11();
				return;
			}
			case 12: {
				// Id 12 runs two steps in this order.
				TwitterApp.getInstance().onCommand12();
				TwitterApp.getInstance().afterCommand12();
				return;
			}
			case 13: {
				TwitterApp.getInstance().onCommand13();
				return;
			}
			case 14: {
				TwitterApp.getInstance().onCommand14();
				return;
			}
			case 15: {
				TwitterApp.getInstance().onCommand15();
				return;
			}
			case 18: {
				TwitterApp.getInstance().onCommand18();
				return;
			}
			case 22: {
				TwitterApp.getInstance().onCommand22();
				return;
			}
			default: {
				return;
			}
		}
	}
}
