/*
 * Dispatches menu command ids, taken from the event's MenuItem, to methods of the TwitterNavigator
 * singleton. It holds no state, so every instance behaves the same. FindAccountScreen and
 * ProfileScreen each register a new instance after MenuFactory builds their menu.
 */
package unnamed;

public final class MenuCommandHandler implements ItemEventHandler {
	public MenuCommandHandler() {
		super();
	}

	/**
	 * Each menu id goes to its TwitterNavigator method: -2 back, -1 redisplay, and 1–15, 18 and 22 to
	 * the matching onCommand. Ids 16, 17 and 19–21, like any other, do nothing.
	 */
	public final void handle(CommandEvent event) {
		// The id comes from the label's MenuItem, not from the event source.
		MenuItem command = event.getLabel();
		// Each case returns at once, so exactly one navigator action runs per event. An unknown id
		// falls to the default and has no effect.
		switch(command.getId()) {
			case -2: {
				TwitterNavigator.getInstance().goBack();
				return;
			}
			case -1: {
				TwitterNavigator.getInstance().redisplay();
				return;
			}
			case 1: {
				TwitterNavigator.getInstance().onCommand1();
				return;
			}
			case 2: {
				TwitterNavigator.getInstance().onCommand2();
				return;
			}
			case 3: {
				TwitterNavigator.getInstance().onCommand3();
				return;
			}
			case 4: {
				TwitterNavigator.getInstance().onCommand4();
				return;
			}
			case 5: {
				TwitterNavigator.getInstance().onCommand5();
				return;
			}
			case 6: {
				TwitterNavigator.getInstance().onCommand6();
				return;
			}
			case 7: {
				TwitterNavigator.getInstance().onCommand7();
				return;
			}
			case 8: {
				TwitterNavigator.getInstance().onCommand8();
				return;
			}
			case 9: {
				TwitterNavigator.getInstance().onCommand9();
				return;
			}
			case 10: {
				TwitterNavigator.getInstance().onCommand10();
				return;
			}
			case 11: {
				TwitterNavigator.getInstance().onCommand11();
				return;
			}
			case 12: {
				TwitterNavigator.getInstance().onCommand12();
				// Id 12 is the only one that triggers two calls: onCommand12 first, then
				// afterCommand12.
				TwitterNavigator.getInstance().afterCommand12();
				return;
			}
			case 13: {
				TwitterNavigator.getInstance().onCommand13();
				return;
			}
			case 14: {
				TwitterNavigator.getInstance().onCommand14();
				return;
			}
			case 15: {
				TwitterNavigator.getInstance().onCommand15();
				return;
			}
			case 18: {
				TwitterNavigator.getInstance().onCommand18();
				return;
			}
			case 22: {
				TwitterNavigator.getInstance().onCommand22();
				return;
			}
			default: {
				return;
			}
		}
	}
}
