/*
 * A Runnable that, when run, hands its image to the target of its TaskRunner3 owner.
 */
package unnamed;

final class DispatchTask implements Runnable {
   private final Image entry;
   private final TaskRunner3 owner;

   DispatchTask(TaskRunner3 owner, Image entry)  {
      this.owner = owner;
      this.entry = entry;
   }

   public final void run()  {
      TaskRunner3.getTarget(this.owner).setImage(this.entry);
   }
}
