/*
 * Reads a saved high score. It opens the named record store without creating it, parses the first
 * record of an unfiltered enumeration as a decimal integer, and closes the store. It returns -1
 * when the store is missing or fails, has no records, or cannot be closed. Because a return in
 * finally overrides any value already read, a failed close also yields -1.
 */
package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class HighScoreStore {
    private static final String HIGH_SCORE_STORE_NAME;

    public static int loadHighScore() {
        RecordStore recordstore = null;
        try {
            recordstore = RecordStore.openRecordStore(HIGH_SCORE_STORE_NAME, false);
            RecordEnumeration recordenumeration = recordstore.enumerateRecords(
                    null, null, true);
            if (recordenumeration.hasNextElement()) {
                String s = new String(recordenumeration.nextRecord());
                // A non-numeric record throws NumberFormatException to the caller, since only
                // RecordStoreException is caught.
                return Integer.parseInt(s);
            }
        } catch (RecordStoreException _ex) {
            return -1;
        } finally {
            try {
                if (recordstore != null) {
                    recordstore.closeRecordStore();
                }
            } catch (RecordStoreException recordstoreexception) {
                return -1;
            }
        }
        return -1;
    }

    static {
        HIGH_SCORE_STORE_NAME = "highscr4".intern();
    }
}
