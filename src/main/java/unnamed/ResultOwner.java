package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Uploads the chosen files one after another (multipart POST to the upload URL, signed with the
 * shared secret like the REST calls) and then hands the names that failed to the result sink.
 */
final class ResultOwner implements Runnable {
	static final String UPLOAD_URL = "https://api.flickr.com/services/upload/";

	private final Vector files;
	private final MessageSink result;
	private final Vector failedNames = new Vector();
	private int uploaded;

	ResultOwner(Vector files, MessageSink result) {
		this.files = files;
		this.result = result;
	}

	public final void run() {
		for (int i = 0; i < files.size(); i++) {
			String path = (String) files.elementAt(i);
			Hashtable fields = new Hashtable();
			fields.put("api_key", Config.apiKey);
			fields.put("auth_token", Config.authToken);
			fields.put("api_sig", GraphicsCanvas.computeSignature(fields));
			MultipartUploader upload = new MultipartUploader(UPLOAD_URL, fields, path, new ResultCollector(this, path));
			upload.start();
			try {
				upload.join();
			} catch (InterruptedException e) {
				failedNames.addElement(path);
			}
		}
		result.accept(failedNames);
	}

	static void handleResult(ResultOwner owner) {
		owner.uploaded++;
	}

	static Vector getFailedNames(ResultOwner owner) {
		return owner.failedNames;
	}
}
