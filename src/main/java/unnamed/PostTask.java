/*
 * Runnable that appends each ObjectEntry key from the screen's current items to its main list. It
 * then removes the status label, refreshes the list and lays out the screen again.
 */
package unnamed;

final class PostTask implements Runnable{
    private final InfoScreen owner;

    PostTask(InfoScreen owner){
        this.owner = owner;
    }

    public final void run() {
        for(int i = 0; i < owner.currentItems.size(); i++){
            ObjectEntry entry = (ObjectEntry)owner.currentItems.get(i);
            owner.mainList.add((Object) entry.getKey());
        }
        owner.removeFromScreen(owner.statusLabel);
        owner.mainList.refresh();
        owner.relayout();
    }

}
