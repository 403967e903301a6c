/*
 * Process-wide logger reached through the static log method, which writes through one shared
 * instance. Each message is prefixed with the thread name and the time elapsed since that instance
 * was created, then printed to standard output. While fileFailed is false the message is also
 * added as one record to the "log" record store and the method returns. Otherwise it is appended
 * to a log file on the first file-system root, under the instance lock.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class Logger {
	
	/**
	 * Messages with a level below this are dropped; log passes level 1, so with the default of 1
	 * every message is kept.
	 */
	private int logLevel = 1;
	
	private static Logger instance = new Logger();
	
	private long startTime = System.currentTimeMillis();
	
	private Writer writer;
	private boolean fileFailed = false;
	
	private String logFileUrl = null;
	
	public static void log(String txt) {
		instance.writeLog(txt, 1);
	}
	
	private void writeLog(String text, int level) {
		if (logLevel > level) {
			return;
		}
		
		StringBuffer sb = new StringBuffer();
		
		// Splits the elapsed milliseconds into parts, so 3725004 ms prints as 1:2:5,4.
		long eltime = System.currentTimeMillis() - startTime;
		long msecs = eltime % 1000;
		long seconds = (eltime / 1000) % 60;
		long minutes = ((eltime / 1000) / 60) % 60;
		long hours = (((eltime / 1000) / 60) / 60) % 60;
		
		String logMessage = sb.append(
				"[" + Thread.currentThread().getName() + "] "
				+ hours + ":"
				+ minutes + ":"
				+ seconds + ","
				+ msecs)
				.append(" - ")
				.append(text).toString();
		
		System.out.println(logMessage);
		
		if (!fileFailed) {
			try {
				// Passing true creates the store on first use, and the finally block closes it
				// even if adding the record fails.
				RecordStore store = RecordStore.openRecordStore("log", true);
				byte[] logBytes = logMessage.getBytes();
				try {
					store.addRecord(logBytes, 0, logBytes.length);
				} finally {
					store.closeRecordStore();
				}
				
			} catch (RecordStoreException rse) {
				rse.printStackTrace();
			}
			
			return;
		}
		
		try {
			synchronized (this) {
				if (writer == null) {
					writer = openWriter();
				}
				
				writer.write(logMessage + "\n");
				// The writer is closed and cleared after every message, so the next message
				// reopens the file and appends to it.
				writer.close();
				writer = null;
			}
		}
		catch (Throwable t) {
			t.printStackTrace();
			fileFailed = false;
		}
	}
	
	private Writer openWriter() {
		try {
			// The URL is built once from the first listed root and then cached on the shared
			// instance.
			if (instance.logFileUrl == null) {
				instance.logFileUrl = "file:///"
					+ FileSystemRegistry.listRoots().nextElement() + "/lwuit.log";
			}
			
			FileConnection file =
				(FileConnection) Connector.open(
						instance.logFileUrl, Connector.READ_WRITE);
			// An existing file is opened at an offset equal to its current size, so new text is
			// appended to it.
			if (file.exists()) {
				return new OutputStreamWriter(file.openOutputStream(file.fileSize()));
			}
			file.create();
			return new OutputStreamWriter(file.openOutputStream());
		}
		catch (Exception e) {
			fileFailed = false;
			// Hands back a writer into a memory buffer, so the caller can still write and close
			// without a null check.
			return new OutputStreamWriter(new ByteArrayOutputStream());
		}
	}

}
