/*
 * Reply sink for a CreateAccountTask. Data hides the loading indicator and fills the navigator's
 * account form through the task's controller. A text reply is shown as an error before the
 * indicator is hidden.
 */
package unnamed;

final class SearchInputCallback implements MessageSink{
    private final CreateAccountTask owner;

    SearchInputCallback(final CreateAccountTask owner){
        this.owner = owner;
    }

    public final void accept(Object data) {
        FlickrNavigator.getInstance().hideLoading();
        CreateAccountTask.getController(owner).populate(FlickrNavigator.getAccountForm(CreateAccountTask.getController(owner)),data);
    }

    public final void acceptText(final String msg) {
        FlickrNavigator.getInstance().showError(msg);
        FlickrNavigator.getInstance().hideLoading();
    }
}
