/*
 * On success, removes the owner panel from its action panel, if one is set, and revalidates that
 * panel; errors are ignored.
 */
package unnamed;

final class ResultCallback3 implements Callback2 {

    private final TweetDetailPanel2 owner;

    ResultCallback3(TweetDetailPanel2 owner) {
        this.owner = owner;
    }

    public final void onSuccess(Object result) {
        if(owner.actionPanel != null){
            owner.actionPanel.removeComponent( owner );
            owner.actionPanel.revalidate();
        }
    }

    public final void onError(Exception e, String message) {
    }
}
