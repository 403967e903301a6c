/*
 * On action, opens the compose screen prefilled with "RT @", the author's screen name, a space and
 * the text, all from the item's PageInfo2.
 */
package unnamed;

final class RetweetListener implements ItemEventHandler
{
    private final ListItem session;

    RetweetListener(ListItem session)
    {
    	this.session = session;
    }

    public final void onAction(CommandEvent event)
    {
        TwitterUiController.getInstance().showComposeText((new StringBuffer()).append("RT @").append(((PageInfo2)session.content).author.screenName).append(" ").append(((PageInfo2)session.content).text).toString());
    }
}
