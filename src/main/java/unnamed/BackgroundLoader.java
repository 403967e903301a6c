/*
 * Lazily creates a shared loader on the first getInstance call; each load call starts a new thread
 * that runs a FileLoader for that source and listener.
 */
package unnamed;

public final class BackgroundLoader {
   private static BackgroundLoader instance = null;

   public static BackgroundLoader getInstance() {
      if (instance == null) {
         instance = new BackgroundLoader();
      }

      return instance;
   }

   public final void load(String source, ResultListener2 listener) {
      Thread thread;
      (thread = new Thread(new FileLoader(this, source, listener))).start();
   }
}
