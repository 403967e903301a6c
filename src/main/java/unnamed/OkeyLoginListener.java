/*
 * When a result object arrives, it hides loading, marks the owner's login screen finished and
 * passes the object to handleResult for that screen. A text reply only hides loading.
 */
package unnamed;

final class OkeyLoginListener implements TextSink {

    private final Player2 owner;

    OkeyLoginListener(final Player2 theOwner){
        owner = theOwner;
    }

    public final void write(final Object obj) {
        Player2.getInstance().hideLoading();

        Player2.getLoginScreen(owner).markFinished(true);

        owner.handleResult(Player2.getLoginScreen(owner), obj);
    }

    public final void writeText(final String text) {
        Player2.getInstance().hideLoading();
    }
}
