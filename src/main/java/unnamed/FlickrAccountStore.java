/*
 * Persists account profiles in the "FlickrAcc" record store, one record per account, with its
 * description, url and name joined by '|'. Both store operations are static: each opens the store
 * (creating it if absent), does its work and closes it in finally through closeStore, so nothing
 * stays open between calls. loadAccounts splits each record back into a ProfileData and hands the
 * whole Vector to the callback. The singleton instance carries no state.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class FlickrAccountStore {
    private static FlickrAccountStore instance;
    private static String storeName;

    public static FlickrAccountStore getInstance() {
        // Lazily creates the instance on the first call.
        if (instance == null) {
            instance = new FlickrAccountStore();
        }
        return instance;
    }

    /**
     * Replaces the first record whose first field is the description, otherwise appends. Any
     * exception reports its message to callback.
     */
    public static void saveAccount(ProfileData account, MessageSink callback) {
        RecordStore store = null;
        try {
            boolean updated = false;
            String description = account.description;
            String url = description + "|" + account.url;
            // For example, description "work", url "u" and name "n" give "work|u|n". The bytes use
            // the platform default encoding.
            byte[] entryData = (url + "|" + account.name).getBytes();
            store = RecordStore.openRecordStore(storeName, true);
            // An empty store skips the search and goes straight to addRecord.
            if (store.getNumRecords() > 0) {
                RecordEnumeration enumeration = store.enumerateRecords(null, null, false);
                // Stops at the first match, so at most one record is overwritten.
                while (enumeration.hasNextElement() && !updated) {
                    int recordId = enumeration.nextRecordId();
                    byte[] recordData = store.getRecord(recordId);
                    String recordString = new String(recordData);
                    // Matches only a record whose first field is exactly the description.
                    int index = recordString.indexOf(account.description + "|");
                    // Example: description "ab" matches "ab|u|n" at index 0, while "cab|u|n" gives
                    // index 1 and is skipped.
                    if (index == 0) {
                        store.setRecord(recordId, entryData, 0, entryData.length);
                        updated = true;
                    }
                }
            }
            if (!updated) {
                store.addRecord(entryData, 0, entryData.length);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.acceptText(e.getMessage());
            }
        } finally {
            closeStore(store);
        }
    }

    /** Closes store when it was opened; a failure to close is ignored. */
    private static void closeStore(RecordStore store) {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Passes the callback a Vector with one ProfileData per record; an empty store gives an empty
     * Vector. The name is everything after the second '|', so only the name may itself contain
     * '|'. A record with fewer than two '|' makes substring throw, and the callback then gets only
     * the error text, not the accounts read so far.
     */
    public static void loadAccounts(MessageSink callback) {
        Vector accounts = new Vector();
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(storeName, true);
            RecordEnumeration enumeration = store.enumerateRecords(null, null, false);
            while (enumeration.hasNextElement()) {
                byte[] recordData = enumeration.nextRecord();
                String recordString = new String(recordData);
                ProfileData account = new ProfileData();
                int firstIndex = recordString.indexOf("|");
                account.description = recordString.substring(0, firstIndex);
                int secondIndex = recordString.indexOf("|", firstIndex + 1);
                account.url = recordString.substring(firstIndex + 1, secondIndex);
                account.name = recordString.substring(secondIndex + 1);
                accounts.addElement(account);
            }
            if (callback != null) {
                callback.accept(accounts);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.acceptText(e.getMessage());
            }
        } finally {
            closeStore(store);
        }
    }

    private FlickrAccountStore() {}

    static {
        FlickrAccountStore.storeName = "FlickrAcc";
    }
}
