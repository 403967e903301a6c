/*
 * Command handler that asks the controller to show a timeline, passing an empty string and "My".
 */
package unnamed;

final class MyTweetsAction implements ItemEventHandler{
    MyTweetsAction(CommandsMenu commands){
    }

    public final void handle(CommandEvent event) {
        Controller.getInstance().showTimeline("", "My");
    }
}
