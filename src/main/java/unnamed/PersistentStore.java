/*
 * Keeps small values in three RMS record stores: one for a stored id, one for the locale and one
 * for browser data. Writers delete the whole store and recreate it with a single record. Readers
 * open the store without creating it and return its first enumerated record. Every method is
 * static; the private constructor and getInstance only supply a shared instance, which init
 * creates.
 */
package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class PersistentStore {
	
	private static PersistentStore instance;
	
	public static PersistentStore getInstance() {
		if (instance == null) {
			instance = new PersistentStore();
		}
		return instance;
	}
	
	private PersistentStore() {
		
	}
	
	public static void init() {
		getInstance();
	}
	
	public static boolean hasStoredId() {
		RecordStore recordStore = null;
		try {
			boolean hasElements = false;
			// Opened with create false, so a missing store throws a RecordStoreException and the
			// method returns false.
			recordStore = RecordStore.openRecordStore("myid124neww", false);
			RecordEnumeration re = recordStore.enumerateRecords(null, null, true);		
			if (re.hasNextElement()) {
				hasElements = true;
			}
			return hasElements;
		} catch (RecordStoreException e) {
		} finally {
			// A return in finally replaces any value returned by the try, so a failed close yields
			// false even when a record was found.
			if (recordStore != null) {
				try {
					recordStore.closeRecordStore();
					recordStore = null;
				} catch (RecordStoreException e) {
					return false;
				}
			}
		}
		return false;
	}
	
	public static String readStoredId() {
		RecordStore recordStore = null;
		try {
			recordStore = RecordStore.openRecordStore("myid124neww", false);
			RecordEnumeration re = recordStore.enumerateRecords(null, null, true);		
			if (re.hasNextElement()) {
				// The record is decoded with the platform default character encoding.
				String idCode = new String(re.nextRecord());
				return idCode;
			}
		} catch (RecordStoreException e) {
		} finally {
			if (recordStore != null) {
				try {
					recordStore.closeRecordStore();
					recordStore = null;
				} catch (RecordStoreException e) {
					return null;
				}
			}
		}
        return null;
	}
	
	public static void writeLocale(String locale) {
        try {
            // Deleting first leaves exactly one record after the add. A failure here, such as the
            // store not existing yet, is ignored.
            RecordStore.deleteRecordStore("locale12kt");
        } catch (RecordStoreException ignore) {
        }
        RecordStore recordStore = null;
        try {
        	recordStore = RecordStore.openRecordStore("locale12kt", true);
            // Encodes with the platform default encoding, matching the decoding in readLocale, and
            // any store failure is dropped.
            recordStore.addRecord(locale.getBytes(), 0, locale.getBytes().length);
        } catch (RecordStoreException e) {
           
        } finally{
        	if (recordStore != null) {
    			try {
    				recordStore.closeRecordStore();
    				recordStore = null;
    			} catch (RecordStoreException e) {
    				return;
    			}
        	}          
        }
	}
	
	/**
	 * Returns null when the store is missing or empty, or when opening or closing it fails.
	 */
	public static String readLocale() {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore("locale12kt", false);
            RecordEnumeration re = rs.enumerateRecords(null, null, true);
            if (re.hasNextElement()) {
                String locale = new String(re.nextRecord());
                return locale;
            }
            
        } catch (RecordStoreException e) {
            
        } finally {
            if (rs != null) {
                try {
                    rs.closeRecordStore();
                    rs = null;
                } catch (RecordStoreException e) {
                    return null;
                }
            }
        }
        return null;
	}
	
	/**
	 * Returns the stored bytes, or null when the store is missing, empty, unreadable or fails to
	 * close.
	 */
	public static byte[] readBrowserData() {
		RecordStore recordStore = null;
		try {
			recordStore = RecordStore.openRecordStore("browser951re", false);
			RecordEnumeration re = recordStore.enumerateRecords(null, null, true);		
			if (re.hasNextElement()) {
				byte[] bytes = re.nextRecord();
				return bytes;
			}
		} catch (RecordStoreException e) {
			// Fall through and return null
		} finally {
			if (recordStore != null) {
				try {
					recordStore.closeRecordStore();
					recordStore = null;
				} catch (RecordStoreException e) {
					return null;
				}
			}
		}
        return null;
	}
	
	public static void writeBrowserData(byte[] source) {

        try {
            RecordStore.deleteRecordStore("browser951re");
        } catch (RecordStoreException ignore) {
        }
        RecordStore recordStore = null;
        try {
        	recordStore = RecordStore.openRecordStore("browser951re", true);
            // A null source throws NullPointerException here, which is not caught, though the
            // finally block still closes the store.
            recordStore.addRecord(source, 0, source.length);
        } catch (RecordStoreException e) {       
        } finally{
        	if (recordStore != null) {
    			try {
    				recordStore.closeRecordStore();
    				recordStore = null;
    			} catch (RecordStoreException e) {
    				return;
    			}
        	}          
        }
		
	}
}
