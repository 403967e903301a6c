/*
 * A process-wide key-value cache over a Hashtable, created on first getInstance. Each put first
 * checks free memory; below the threshold it drops every entry and asks for garbage collection,
 * then stores the new value.
 */
package unnamed;

import java.util.Hashtable;

public final class MemoryCache {
	private Hashtable entries;
	private static MemoryCache instance;

	static {
		MemoryCache.instance = null;
	}

	private MemoryCache() {
		super();
		this.entries = new Hashtable();
	}

	public static MemoryCache getInstance() {
		if(MemoryCache.instance == null) {
			MemoryCache.instance = new MemoryCache();
		}

		return MemoryCache.instance;
	}

	public final void put(String key, Object value) {
		this.evictIfLowMemory();
		this.entries.put(key, value);
	}

	// drops every cached entry when free memory runs low
	public final void evictIfLowMemory() {
		// freeMemory is in bytes, so the cache is emptied when under 5000 bytes remain.
		if(Runtime.getRuntime().freeMemory() < 5000) {
			this.entries.clear();
			System.gc();
		}
	}

	public final Object get(String key) {
		// Returns null for any key that was never stored or was dropped by an eviction.
		return this.entries.get(key);
	}
}
