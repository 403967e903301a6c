/*
 * Runnable that calls playTiles on the canvas it was given.
 */
package unnamed;

final class CancelTask implements Runnable {
   private final TileGameCanvas canvas;

   CancelTask(TileGameCanvas canvas) {
      this.canvas = canvas;
   }

   public final void run() {
      this.canvas.playTiles();
   }
}
