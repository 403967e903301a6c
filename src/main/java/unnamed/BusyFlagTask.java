/*
 * Sets the canvas discard flag, holds it for about two seconds on the running thread, then clears
 * it, even if the sleep is interrupted.
 */
package unnamed;

final class BusyFlagTask implements Runnable {
   private final TileGameCanvas canvas;

   BusyFlagTask(TileGameCanvas canvas) {
      this.canvas = canvas;
   }

   public final void run() {
      this.canvas.setCanDiscard(true);

      try {
         Thread.sleep(2000L);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      this.canvas.setCanDiscard(false);
   }
}
