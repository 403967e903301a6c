/*
 * Sends one local photo file as a multipart/form-data POST to a URL, together with username,
 * password, a fixed source field and a message, and hands the response body or the failure to a
 * Callback2. The constructor only stores these values and does not keep the TwitgooUploader
 * argument. run performs the whole exchange on the thread that calls it: it opens the HTTP
 * connection, reads the file, writes the body, checks the status and then reads the reply. The
 * file stream, the file and the connection are closed on every path.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;

final class PhotoUploader implements Runnable {

    private String url;
    private String username;
    private String password;
    private String message;
    private String photoPath;
    /**
     * May be null; run then still uploads, but both the result and any error are discarded.
     */
    private Callback2 callback = null;

    public PhotoUploader(TwitgooUploader owner, String url, String username, String password, String message,
                         String photoPath, Callback2 callback) {
        this.url = url;
        this.username = username;
        this.password = password;
        this.message = message;
        this.photoPath = photoPath;
        this.callback = callback;
    }

    /**
     * Writes the bytes of value in UTF-8. Nothing is appended, so callers
     * include their own CRLFs.
     */
    private static void writeField(DataOutputStream stream, String value) throws IOException {
        byte[] bytes = value.getBytes("UTF-8");
        stream.write(bytes, 0, bytes.length);
    }

    public final void run() {
        HttpConnection connection = null;
        FileConnection file = null;
        InputStream inputStream = null;
        try {
            connection = (HttpConnection) Connector.open(url);
            connection.setRequestMethod("POST");
            // Every part delimiter and the closing delimiter are built from this value, so the
            // Content-Type header and the body always agree on it.
            String boundary = "BoUnDaRy888";
            connection.setRequestProperty("Content-Type",
                    new StringBuffer().append("multipart/form-data; charset=UTF-8; boundary=").append(boundary).toString());

            DataOutputStream stream = connection.openDataOutputStream();

            file = (FileConnection) Connector.open(new StringBuffer().append("file://localhost")
                    .append(photoPath).toString());
            inputStream = file.openInputStream();
            file.fileSize();
            byte[] buffer = new byte[1024];
            // The whole file is read into memory in 1024-byte chunks before any part of the body
            // is written, so the file has to fit in the heap.
            ByteArrayOutputStream fileContent = new ByteArrayOutputStream();
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                fileContent.write(buffer, 0, bytesRead);
            }

            // The media part always declares the filename "photo.jpg", whatever the file at
            // photoPath is called. The raw bytes follow the blank line and are closed with CRLF.
            writeField(stream, new StringBuffer().append("--").append(boundary).append("\r\n").toString());
            writeField(stream, "Content-Disposition: form-data; name=\"media\"; filename=\"photo.jpg\"\r\n");
            writeField(stream, "Content-Transfer-Encoding: binary\r\n");
            writeField(stream, "\r\n");
            stream.write(fileContent.toByteArray(), 0, fileContent.size());
            writeField(stream, "\r\n");

            writeField(stream, new StringBuffer().append("--").append(boundary).append("\r\n").toString());
            writeField(stream, "Content-Disposition: form-data; name=\"username\"\r\n");
            writeField(stream, "\r\n");
            // The field value followed by CRLF ends this part. The next boundary line starts the
            // following part.
            writeField(stream, new StringBuffer().append(username).append("\r\n").toString());

            writeField(stream, new StringBuffer().append("--").append(boundary).append("\r\n").toString());
            writeField(stream, "Content-Disposition: form-data; name=\"password\"\r\n");
            writeField(stream, "\r\n");
            writeField(stream, new StringBuffer().append(password).append("\r\n").toString());

            writeField(stream, new StringBuffer().append("--").append(boundary).append("\r\n").toString());
            writeField(stream, "Content-Disposition: form-data; name=\"source\"\r\n");
            writeField(stream, "\r\n");
            // The source field is the fixed text DemoClient on every upload.
            writeField(stream, "DemoClient\r\n");

            writeField(stream, new StringBuffer().append("--").append(boundary).append("\r\n").toString());
            writeField(stream, "Content-Disposition: form-data; name=\"message\"\r\n");
            writeField(stream, "\r\n");
            writeField(stream, new StringBuffer().append(message).append("\r\n").toString());

            // A boundary with a trailing "--" marks the end of the body. The stream is closed
            // before the response code is requested.
            writeField(stream, new StringBuffer().append("--").append(boundary).append("--\r\n").toString());
            stream.flush();
            stream.close();

            // Any status other than 200 is a failure and goes to onError.
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                throw new IOException(connection.getResponseCode() + " " + connection.getResponseMessage());
            }

            // Each response byte becomes one char, so only single-byte text comes through
            // unchanged. A read error ends the loop and keeps whatever was read up to that point.
            InputStream responseStream = connection.openInputStream();
            StringBuffer responseBuilder = new StringBuffer();
            try {
                while ((bytesRead = responseStream.read()) != -1) {
                    responseBuilder.append((char) bytesRead);
                }
            } catch (IOException e) {
            }
            if (responseStream != null) {
                responseStream.close();
            }
            if (responseStream != null) {
                responseStream.close();
            }

            String result = responseBuilder.toString();
            if (callback != null) {
                callback.onSuccess(result);
            }
        } catch (Exception cause) {
            if (callback != null) {
                callback.onError(cause, cause.getMessage());
            }
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
            try {
                if (file != null) {
                    file.close();
                }
            } catch (IOException e) {
            }
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
