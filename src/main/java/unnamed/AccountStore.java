package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * This class handles storing & retrieving accounts as '|'-separated triples in a J2ME RMS record store.
 * 
 * This class provides static <code>saveAccount(UserAccount, TextSink)</code> and <code>loadAccounts(TextSink)</code> methods to store and retrieve account information to Record Management System.
 *
 */
public final class AccountStore {

	private static AccountStore instance = null;
	/**
	 * Saved accounts live under this store name; changing it leaves earlier records unread.
	 */
	private static String storeName = "FlickrAcc";

	/**
	 * Get singleton instance of the actual account store.
	 * 
	 * @return Singleton instance of account store
	 */
	public static AccountStore getInstance() {
		if (instance == null) {
			instance = new AccountStore();
		}
		return instance;
	}

	/**
	 * Writes the given account triple to the underlying persistent storage,
	 * replacing the record of the same user if there is one.
	 * 
	 * @param account The account to be stored
	 */
	public static void saveAccount(UserAccount account, TextSink writer) {
		// Any failure is ignored, and writer is never called.
		RecordStore store = null;
		try {
			boolean written = false;
			// Record format is username|photoUrl|userId; username and photoUrl must not contain
			// '|', since loadAccounts splits on the first two.
			String acctRecord = account.username + "|" + account.photoUrl + "|" + account.userId;
			// Encoded with the platform default charset, the same one loadAccounts decodes with.
			byte[] acctBytes = acctRecord.getBytes();
			store = RecordStore.openRecordStore(storeName, true);

			if (store.getNumRecords() > 0) {
				RecordEnumeration records = store.enumerateRecords(null, null, false);
				while (records.hasNextElement() & !written) {
					int recordId = records.nextRecordId();
					byte[] record = store.getRecord(recordId);
					String tgtStr = new String(record);
					// Matches the username followed by '|', so "bob" does not match "bobby|...";
					// only the first match is replaced.
					if (tgtStr.indexOf(account.username + "|") == 0) {
						store.setRecord(recordId,acctBytes,0,acctBytes.length);
						written = true;
					}
				}
			}
			if (!written) { 
				store.addRecord(acctBytes, 0, acctBytes.length);
      		}
			store.closeRecordStore();
		} catch (Exception e) {
			if (store != null) {
				try { store.closeRecordStore(); } catch (Exception ex) {}
			}
		}
	}

	/**
	 * Loads stored accounts from the record store and passes them as a
	 * <code>Vector</code> of <code>UserAccount</code> objects to the given sink,
	 * or the error message if loading fails.
	 */
	public static void loadAccounts(TextSink reader) {
		// An empty store gives the sink an empty Vector.
		Vector accounts = new Vector();
		try {
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			RecordEnumeration records = store.enumerateRecords(null, null, false);

			// With no comparator, RMS fixes no order, so accounts need not come back in save
			// order.
			while (records.hasNextElement()) {
				byte[] record = records.nextRecord();
				String tgtStr = new String(record);
				UserAccount account = new UserAccount();
				// A record with fewer than two '|' makes substring throw, and the sink then gets
				// only the error message.
				int sep1 = tgtStr.indexOf("|");
				account.username = tgtStr.substring(0,sep1);
				int sep2 = tgtStr.indexOf("|", sep1+1);
				account.photoUrl = tgtStr.substring(sep1+1, sep2);
				// userId takes the rest of the record, so it may itself contain '|'.
				account.userId = tgtStr.substring(sep2+1);
				accounts.addElement(account);
			}
			store.closeRecordStore();
			// The accounts go to the sink only after the store has been closed.
			reader.write(accounts);

		} catch (Exception e) {
			reader.writeText(e.getMessage());
		}
	}
}
