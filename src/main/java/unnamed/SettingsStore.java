/*
 * Singleton that persists the login and three on/off settings in two record stores. Each save
 * deletes its store and writes one fresh record, and each load reads record 1 back into the static
 * fields of Credentials or AppFlags. Errors during saving are silently ignored.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class SettingsStore {
	private static SettingsStore instance = null;
	/**
	 * Store names; the login and the settings each live in their own store.
	 */
	private String storeName;
	private String settingsStoreName;

	private SettingsStore() {
		super();
		this.storeName = "TWTIT1";
		this.settingsStoreName = "TWTITSET";
	}

	/**
	 * Creates the single instance on the first call.
	 */
	public static SettingsStore getInstance() {
		if (instance == null) {
			instance = new SettingsStore();
		}
		return instance;
	}

	public final void saveLogin(final String username, final String password) {
		try {
			// Deleting first means the new store holds only this record, which loadLogin reads as
			// record 1; a missing store throws here and is ignored.
			RecordStore.deleteRecordStore(this.storeName);
		} catch (Exception ex) {
		}
		try {
			RecordStore r;
			(r = RecordStore.openRecordStore(this.storeName, true)).addRecord(new StringBuffer()
					.append(username).append(":").append(password).toString().getBytes(), 0,
					new StringBuffer().append(username).append(":").append(password).toString()
							.getBytes().length);
			r.closeRecordStore();
		} catch (Exception ex) {
		}
	}

	public final void clearLogin() {
		try {
			// Both a missing store and any other store error are ignored.
			RecordStore.deleteRecordStore(this.storeName);
		} catch (RecordStoreNotFoundException ex) {
		} catch (RecordStoreException ex2) {
		}
	}

	public final void loadLogin() {
		try {
			RecordStore.listRecordStores();
			RecordStore rs;
			// Opening with create set to true gives an empty store when none exists, so loading
			// then changes nothing.
			if ((rs = RecordStore.openRecordStore(this.storeName, true)).getNumRecords() > 0) {
				final String data = new String(rs.getRecord(1));
				// Splits at the first colon, so a colon in the password survives but one in the
				// username does not; with no colon, substring throws and the error is printed.
				final int seperator = data.indexOf(":");
				Credentials.user = data.substring(0, seperator);
				Credentials.password = data.substring(seperator + 1);
			}
			rs.closeRecordStore();
		} catch (Exception rmsEx) {
			rmsEx.printStackTrace();
		}
	}

	public final void saveSettings(final boolean vibrate, final boolean music, final boolean sound) {
		// The in-memory flags change even if writing to the store fails.
		AppFlags.vibrateOn = vibrate;
		AppFlags.musicOn = music;
		AppFlags.soundOn = sound;
		// Builds "vibrate|music|sound", e.g. true|false|true.
		final String data = new StringBuffer().append("").append(vibrate ? "true" : "false")
				.toString();
		final String dat = new StringBuffer().append(data).append("|").toString();
		final String dataHOL11 = new StringBuffer().append(dat).append(music ? "true" : "false")
				.toString();
		final String dataHOL12 = new StringBuffer().append(dataHOL11).append("|").toString();
		final String dataHOL13 = new StringBuffer().append(dataHOL12).append(sound ? "true" : "false")
				.toString();
		try {
			RecordStore.deleteRecordStore(this.settingsStoreName);
		} catch (Exception ex) {
		}
		try {
			RecordStore r;
			(r = RecordStore.openRecordStore(this.settingsStoreName, true))
					.addRecord(dataHOL13.getBytes(), 0, dataHOL13.getBytes().length);
			r.closeRecordStore();
		} catch (Exception ex2) {
		}
	}

	public final void loadSettings() {
		try {
			RecordStore rs;
			// All three fields are parsed before any flag is set, so a malformed record leaves
			// every flag unchanged; any value other than exactly "true" reads as false.
			if ((rs = RecordStore.openRecordStore(this.settingsStoreName, true)).getNumRecords() > 0) {
				final String data = new String(rs.getRecord(1));
				final int seperator = data.indexOf("|");
				final String VibrateOn = data.substring(0, seperator);
				final int seperator2 = data.indexOf("|", seperator + 1);
				final String musicOn = data.substring(seperator + 1, seperator2);
				final String soundOn = data.substring(seperator2 + 1);
				AppFlags.vibrateOn = VibrateOn.equals("true");
				AppFlags.musicOn = musicOn.equals("true");
				AppFlags.soundOn = soundOn.equals("true");
			}
			rs.closeRecordStore();
		} catch (Exception rmsEx) {
		}
	}

	// Names the Twitter screens call for the methods above.
	public final void open() { loadSettings(); }
	public final void load() { loadLogin(); }
	/**
	 * autoLogin, downloadImages and remember are stored by position as the vibrate, music and
	 * sound flags.
	 */
	public final void save(boolean autoLogin, boolean downloadImages, boolean remember) { saveSettings(autoLogin, downloadImages, remember); }
	public final void saveOptions(boolean autoLogin, boolean downloadImages, boolean remember) { saveSettings(autoLogin, downloadImages, remember); }
	public final void saveCredentials(String username, String password) { saveLogin(username, password); }
	public final void clearCredentials() { clearLogin(); }
}
