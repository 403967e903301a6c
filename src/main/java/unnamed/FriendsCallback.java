/*
 * Reply sink for the friends list: data hides the loading indicator, activates the controller's
 * friends list and fills it, while a text reply only hides the indicator.
 */
package unnamed;

final class FriendsCallback implements MessageSink{
    private final Controller owner;

    FriendsCallback(final Controller owner){
        this.owner = owner;
    }

    public final void accept(Object data) {
        Controller.getInstance().hideLoading();
        Controller.getFriendsList(owner).setActive(true);
        owner.populate(Controller.getFriendsList(owner),data);
    }

    public final void acceptText(final String msg) {
        Controller.getInstance().hideLoading();
    }
}
