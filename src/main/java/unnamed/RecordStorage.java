/*
 * Persists a numeric id and a locale string in two RMS record stores, each value kept as the bytes
 * of the first record found. The loaders open their stores without creating them, so a missing
 * store or record yields false, -1 or null. saveLocale deletes and recreates its store so that
 * only the new value remains. Each static method opens and closes its store within the call.
 */
package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import com.zenrivo.controller.AppController;

public final class RecordStorage {
   /**
    * The controller argument is not stored; all storage methods are static.
    */
   public RecordStorage(AppController controller) {
   }

   /**
    * Returns true only when the id store exists and has at least one record; a missing store
    * raises a RecordStoreException subclass and gives false.
    */
   public static boolean hasSavedId() {
      RecordStore store = null;

      try {
         if (!(store = RecordStore.openRecordStore("myid124fqwq", false)).enumerateRecords(null, null, true).hasNextElement()) {
            return false;
         }
      } catch (RecordStoreException e) {
         e.printStackTrace();
         return false;
      } finally {
         if (store != null) {
            try {
               store.closeRecordStore();
            } catch (RecordStoreException e) {
               e.printStackTrace();
               // Because this return is inside finally, a close failure replaces even a true
               // result with false.
               return false;
            }
         }

      }

      return true;
   }

   public static long loadSavedId() {
      RecordStore store = null;

      try {
         RecordEnumeration records;
         if (!(records = (store = RecordStore.openRecordStore("myid124fqwq", false)).enumerateRecords(null, null, true)).hasNextElement()) {
            return -1L;
         } else {
            // The record bytes are parsed as decimal text; for example, the bytes of "12345" give
            // 12345L.
            long id = Long.parseLong(new String(records.nextRecord()));
            return id;
         }
      } catch (RecordStoreException e) {
         e.printStackTrace();
         return -1L;
      } finally {
         if (store != null) {
            try {
               store.closeRecordStore();
            } catch (RecordStoreException e) {
               e.printStackTrace();
               return -1L;
            }
         }

      }
   }

   public static void saveLocale(String locale) {
      try {
         // Deleting first leaves exactly one record after addRecord; when the store does not exist
         // yet, the delete fails and is only logged.
         RecordStore.deleteRecordStore("locale12kt");
      } catch (RecordStoreException e) {
         e.printStackTrace();
      }

      RecordStore store = null;

      try {
         store = RecordStore.openRecordStore("locale12kt", true);
         byte[] bytes;
         // Uses the platform default encoding, which matches the new String(byte[]) in loadLocale.
         store.addRecord(bytes = locale.getBytes(), 0, bytes.length);
      } catch (RecordStoreException e) {
         e.printStackTrace();
      } finally {
         if (store != null) {
            try {
               store.closeRecordStore();
            } catch (RecordStoreException e) {
               e.printStackTrace();
            }
         }

      }

   }

   public static String loadLocale() {
      RecordStore store = null;

      try {
         RecordEnumeration records;
         if (!(records = (store = RecordStore.openRecordStore("locale12kt", false)).enumerateRecords(null, null, true)).hasNextElement()) {
            // null means no locale was saved; the same value is returned for a missing store or
            // any store error.
            return null;
         } else {
            String locale = new String(records.nextRecord());
            return locale;
         }
      } catch (RecordStoreException e) {
         e.printStackTrace();
         return null;
      } finally {
         if (store != null) {
            try {
               store.closeRecordStore();
            } catch (RecordStoreException e) {
               e.printStackTrace();
               return null;
            }
         }

      }
   }
}
