/*
 * Reply sink for the mentions list: data hides the loading indicator, activates the controller's
 * mentions list and fills it, while a text reply only hides the indicator.
 */
package unnamed;

final class MentionsCallback implements MessageSink{
    private final Controller owner;

    MentionsCallback(final Controller owner){
        this.owner = owner;
    }

    public final void accept(Object data) {
        Controller.getInstance().hideLoading();
        Controller.getMentionsList(owner).setActive(true);
        owner.populate(Controller.getMentionsList(owner),data);
    }

    public final void acceptText(final String msg) {
        Controller.getInstance().hideLoading();
    }
}
