/*
 * Command handler that opens the navigator's messages view for the configured message type,
 * passing the string "My".
 */
package unnamed;

final class MyMessagesAction implements ItemEventHandler{
    MyMessagesAction(CommandsMenu commands){
    }

    public final void handle(CommandEvent event) {
        FlickrNavigator.getInstance().showMessages(Config.messageTypes.type, "My");
    }
}
