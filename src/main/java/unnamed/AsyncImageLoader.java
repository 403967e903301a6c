/*
 * Runs image downloads one after another on a low-priority loader thread and answers repeat names
 * from an in-memory table. load wraps each new name in an ImageDownloader thread, queues it and
 * starts the loader if none is alive. run starts the head of the queue, waits for it to end and
 * removes it, then exits once the queue is empty or loading is disabled. A single lazily created
 * instance is shared and holds the account's default image.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class AsyncImageLoader implements Runnable {
	private Vector threads;
	private Vector names;
	private Hashtable imageCache;
	private static AsyncImageLoader instance = null;
	private Thread loaderThread;
	private Image defaultImage;
	/**
	 * Off until set true; while false, load does nothing and run empties the queue at its next
	 * check.
	 */
	public static boolean enabled	= false;
	
	private AsyncImageLoader() {
		threads = new Vector();
		names = new Vector();
		imageCache = new Hashtable();
		loaderThread	= new Thread(this);
		defaultImage = TwitterNavigator.getInstance().getTwitterAccount().getImage("default");
	}
	
	public static AsyncImageLoader getInstance() {
		if(instance == null) {
			instance = new AsyncImageLoader();
		}
		
		return instance;
	}
	
	public final void load(String name,ContentListener target) {
		load(name,target,false);
	}

	public final synchronized void load(String name, ContentListener target, boolean cache) {
		if(enabled) {
			// A name is recorded only when cache is true; a recorded name is answered from the
			// table, and only if its image is already stored there.
			if(names.indexOf(name) < 0) {	
				Thread thread = new Thread( new ImageDownloader(this, name, target, cache));
				threads.addElement(thread);
				if(cache) {
					names.addElement(name);
				}
				if(loaderThread == null || !loaderThread.isAlive()) {
					loaderThread = new Thread(this);
					loaderThread.setPriority(Thread.MIN_PRIORITY);
					loaderThread.interrupt();
					loaderThread.start();
				}	
			} else {
				Image cachedImage = (Image) imageCache.get(name); 
				if(cachedImage != null) {
					target.onImage(cachedImage); 
				}
			}
		}
	}

	public final void run() {
		while(true) {
			synchronized(this) {
				if(!enabled || threads.size() == 0) {
					threads.removeAllElements();
					this.loaderThread = null;
					return;
				}
			}
			Thread loaderThread = (Thread)threads.elementAt(0);
			loaderThread.start();
			while(loaderThread.isAlive()) {
			}
			threads.removeElement(loaderThread);
		}
	}

	public final Image getDefaultImage() {
		return this.defaultImage;
	}

	static Hashtable getImageCache(AsyncImageLoader loader) {
		return loader.imageCache;
	}

	static Hashtable getCache(AsyncImageLoader loader) {
		return loader.imageCache;
	}

	/**
	 * A row that let go of its image: an uncached name is forgotten so it can be queued again.
	 */
	public final void unsubscribe(String name, ContentListener target, boolean cached) {
		if (!cached) {
			names.removeElement(name);
		}
	}

}
