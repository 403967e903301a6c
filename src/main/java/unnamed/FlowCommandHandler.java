/*
 * Routes menu commands to the FlowController singleton by id: -3 exits, -2 goes back and -1
 * redisplays. Every other id is ignored.
 */
package unnamed;

public final class FlowCommandHandler implements ItemEventHandler {
    public FlowCommandHandler() {
        super();
    }

    public final void handle(CommandEvent event) {
        // The id comes from the MenuItem carried by the event, not from the event's source.
        MenuItem command = event.getLabel();
        switch(command.getId()) {
            case -3: {
                FlowController.getInstance().exit();
                return;
            }
            case -2: {
                FlowController.getInstance().goBack();
                return;
            }
            case -1: {
                FlowController.getInstance().redisplay();
                return;
            }
            default: {
                return;
            }
        }
    }
}
