/*
 * When a result object arrives, it hides loading, marks the owner's table screen finished and
 * passes the object to handleResult for that screen. A text reply only hides loading.
 */
package unnamed;

final class OkeyTableListener implements TextSink {

    private final Player2 owner;

    OkeyTableListener(final Player2 theOwner){
        owner = theOwner;
    }

    public final void write(final Object obj) {
        Player2.getInstance().hideLoading();

        Player2.getTableScreen(owner).markFinished(true);

        owner.handleResult(Player2.getTableScreen(owner), obj);
    }

    public final void writeText(final String text) {
        Player2.getInstance().hideLoading();
    }
}
