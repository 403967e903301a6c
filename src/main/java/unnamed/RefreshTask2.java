/*
 * Runnable that removes the screen's status label, checking first so that a label already gone is
 * left alone.
 */
package unnamed;

final class RefreshTask2 implements Runnable{

    private final InfoScreen owner;

    RefreshTask2(InfoScreen owner){
        this.owner = owner;
    }

    public final void run() {
        if(owner.isOnScreen(owner.statusLabel)){
            owner.removeFromScreen(owner.statusLabel);
        }

    }

}
