/*
 * Reads a whole file through a FileConnection, decodes its bytes with LazyBitmap.fromBytes and
 * gives the bitmap to the callback's onSuccess. Any exception on the way, a decode failure
 * included, goes to onError as the exception's text and message instead. The stream and the
 * connection are closed in the finally block either way.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * 负责载入本地图片资源的工作线程
 */
final class FileLoader implements Runnable {
	private String path;

	private ResultCallback callback;

	public FileLoader(DownloadService downloader, String path, ResultCallback callback) {
		this.path = path;
		this.callback = callback;
	}

	public final void run() {
		FileConnection fc = null;
		byte[] bit = null;
		InputStream is = null;
		try {
			fc = (FileConnection) Connector.open("file://localhost" + path);
			is = fc.openInputStream();

			ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
			int ch;
			while ((ch = is.read()) != -1) {
				bytestream.write(ch);
			}
			bit = bytestream.toByteArray();

			if (callback != null) {
				LazyBitmap bmp = LazyBitmap.fromBytes(bit);
				callback.onSuccess(bmp);
			}
		} catch (Exception e) {
			if (callback != null) {
				callback.onError(e.toString() + " : " + e.getMessage());
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (fc != null) {
				try {
					fc.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
	}
}
