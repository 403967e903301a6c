/*
 * Wraps the HTTP calls the application makes through the MIDP Generic Connection Framework. Each
 * public method except downloadFile opens one HttpConnection, either to a URL held in ServerConfig
 * or to one passed in, and sends a GET whose headers come from ServerConfig.userId and fields of
 * the shared AppController. It reads the body into a String, boolean, byte array or Image, then
 * closes the stream and connection in a finally block. Every header must be set before
 * getResponseCode or openDataInputStream is called, because either call sends the request. I/O
 * failures come back as null or false rather than as exceptions, and length-delimited bodies go
 * through readBody.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;

import com.zenrivo.controller.AppController;

public final class ServerApi {

    /**
     * Shared application state; its firstLaunchTime, defaultSearchUrl, getLanguage() and checkData
     * values go out as request headers, and it is handed to FileBrowser when a download opens its
     * target file.
     */
    private AppController controller;

    public ServerApi(AppController controller) {
        this.controller = controller;
    }

    /**
     * Reads exactly length bytes from the stream into a new array. A read can return fewer bytes
     * than asked for, so the loop repeats until the count is met. A length of 0 skips the loop and
     * returns an empty array; every caller here rejects lengths of 0 or below before calling.
     */
    private static byte[] readBody(DataInputStream in, int length) throws IOException {
        // The scratch buffer is capped at 8192 bytes. For length 20000 that gives three reads of
        // at most 8192, 8192 and 3616 bytes, assuming each read fills what it is given.
        int bufSize = Math.min(length, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(bufSize);
        byte[] chunk = new byte[bufSize];
        int remaining = length;
        while (remaining > 0) {
            int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
            if (n == -1) {
                // The stream ended before length bytes arrived; callers treat this like any other
                // IOException.
                throw new EOFException();
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * Asks the update endpoint about this install and returns the trimmed response text. Returns
     * null on a non-200 status, on an "error" body, on an IOException, or when closing fails.
     */
    public final String fetchUpdateInfo() {
        HttpConnection httpConn = null;
        DataInputStream dis = null;
        try {
            httpConn = (HttpConnection) Connector.open(ServerConfig.updateUrl);
            httpConn.setRequestMethod("GET");
            httpConn.setRequestProperty("uid", ServerConfig.userId);
            httpConn.setRequestProperty("id", controller.firstLaunchTime + "");
            
            // System.getProperty returns null when the property is undefined, so the literal text
            // "null" is sent instead.
            String s = System.getProperty("microedition.platform");
            if (s == null) {
                s = "null";
            }
            
            httpConn.setRequestProperty("platform", s);
            httpConn.setRequestProperty("oldVersion", controller.defaultSearchUrl);

            httpConn.setRequestProperty("locale", controller.getLanguage()); 

            // Opening the stream sends the request, so every header above must already be set. The
            // status is read afterwards from the same exchange.
            dis = httpConn.openDataInputStream();
            
            if (httpConn.getResponseCode() != HttpConnection.HTTP_OK) {
                return null;
            }

            // Each byte is cast straight to a char, with no UTF-8 decoding. Newlines and spaces
            // are dropped, so a body of "1.2 \n" becomes "1.2".
            StringBuffer buf = new StringBuffer();
            int c;
            while ((c = dis.read()) != -1) {
                if (c == '\n' || c == ' ') {
                    continue;
                }
                buf.append((char) c);
            }
            s = buf.toString();
            // The server signals failure with the literal body "error".
            if (s.equals("error")) {
                s = null;
            }

            return s;
        } catch (IOException ex) {
            return null;
        } finally {
            try {
                if (dis != null) {
                    dis.close();
                }
                if (httpConn != null) {
                    httpConn.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                // A return inside finally replaces the value already chosen, so a close failure
                // yields null even after a good body was read.
                return null;
            }
        }
    }

    /**
     * Returns the UTF-8 text of one page of a category, selected by offset and limit. Returns null
     * on a non-200 status or an IOException.
     */
    public final String fetchCategoryPage(String category, int offset, int limit) {
        String result = null;
        DataInputStream dataIn = null;
        HttpConnection httpConn = null;
        try {
            httpConn = (HttpConnection) Connector.open(ServerConfig.categoryPageUrl);
            httpConn.setRequestMethod("GET");
            httpConn.setRequestProperty("uid", ServerConfig.userId);
            httpConn.setRequestProperty("category", category);
            httpConn.setRequestProperty("id", controller.firstLaunchTime + "");

            httpConn.setRequestProperty("locale", controller.getLanguage()); 

            httpConn.setRequestProperty("version", controller.defaultSearchUrl);
            httpConn.setRequestProperty("offset", offset + "");
            httpConn.setRequestProperty("limit", limit + "");
            
            // getResponseCode sends the request itself, so the status is known before any body
            // stream is opened.
            if (httpConn.getResponseCode() != HttpConnection.HTTP_OK) {
                return result;
            }

            dataIn = httpConn.openDataInputStream();
            // Decodes the body as UTF-8 one character at a time. An empty body yields "" rather
            // than null.
            InputStreamReader reader = new InputStreamReader(dataIn, "UTF-8");
            StringBuffer buf = new StringBuffer();

            int c;
            while ((c = reader.read()) != -1) {
                buf.append((char) c);
            }
            result = buf.toString();
        } catch (IOException ex) {
            result = null;
            return result;
        } finally {
            try {
                if (dataIn != null) {
                    dataIn.close();
                }

                if (httpConn != null) {
                    httpConn.close();
                }
            } catch (IOException ex) {
                // Close failures are only printed here, so an already-read result is still
                // returned.
                ex.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Sends the given version, the user and install ids, checkData and the locale. Returns true
     * only when the body reads "yes".
     */
    public final boolean checkVersion(String version) {
        HttpConnection httpConn = null;
        DataInputStream dis = null;
        try {
            httpConn = (HttpConnection) Connector.open(ServerConfig.versionCheckUrl);
            httpConn.setRequestMethod("GET");
            httpConn.setRequestProperty("version", version);
            httpConn.setRequestProperty("uid", ServerConfig.userId);
            httpConn.setRequestProperty("id", controller.firstLaunchTime + "");
            // The value from checkData.getData() is passed as the "data" header without change.
            httpConn.setRequestProperty("data", controller.checkData.getData());
            httpConn.setRequestProperty("locale", controller.getLanguage()); 

            if (httpConn.getResponseCode() != HttpConnection.HTTP_OK) {
                return false;
            }

            dis = httpConn.openDataInputStream();
            StringBuffer buf = new StringBuffer();
            int c;
            while ((c = dis.read()) != -1) {
                // Only '\n' is skipped. "yes\n" therefore matches, while "yes\r\n" leaves "yes\r"
                // and returns false, as does "Yes".
                if (c == '\n') {
                    continue;
                }

                buf.append((char) c);
            }

            String s = buf.toString();
            boolean result;
            if (s.equals("yes")) {
                result = true;
            } else {
                result = false;
            }

            return result;
        } catch (IOException ex) {
            return false;
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // Returning false from finally overrides a true result when either close
                    // throws.
                    return false;
                }
            }

            if (httpConn != null) {
                try {
                    httpConn.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    return false;
                }
            }
        }
    }

    /**
     * Fetches a category's data as text, sending only the uid and category headers. Returns null
     * on a non-200 status, a missing or zero length, or an IOException.
     */
    public final String fetchCategoryData(String category) {
        String text = null;
        HttpConnection httpConn = null;
        DataInputStream dataIn = null;
        try {
            httpConn = (HttpConnection) Connector.open(ServerConfig.categoryDataUrl);
            httpConn.setRequestMethod("GET");
            httpConn.setRequestProperty("uid", ServerConfig.userId);
            httpConn.setRequestProperty("category", category);

            if (httpConn.getResponseCode() != HttpConnection.HTTP_OK) {
                return null;
            }
            dataIn = httpConn.openDataInputStream();
            // getLength returns a long, which is narrowed to int here.
            final int contLen = (int) httpConn.getLength();
            // a missing Content-Length is reported as -1
            if (contLen <= 0) {
                text = null;
                return text;
            }
            // Exactly Content-Length bytes are read, so the body must be complete or readBody
            // throws EOFException.
            final byte[] raw = readBody(dataIn, contLen);
            // new String(byte[]) decodes with the platform's default encoding.
            text = new String(raw);
        } catch (IOException ex) {
            // The failure is logged through AppController and text stays null.
            AppController.logMessage(ex.toString());
        } finally {
            try {
                if (dataIn != null) {
                    dataIn.close();
                }

                if (httpConn != null) {
                    httpConn.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return text;
    }

    /**
     * Downloads url into filePath/fileName in ranged pieces of chunkSize bytes. It returns true
     * when the server answers 416, meaning the requested range starts past the end, or answers a
     * ranged request with a plain 200 carrying the whole file. The file
     * is opened before any request, so it exists even when the download fails.
     */
    public final boolean downloadFile(String url, String filePath, String fileName, DownloadScreen downloadScreen) {
        HttpConnection httpConn = null;
        DataInputStream dataIn = null;
        DataOutputStream dataOut = null;
        // Each ranged request asks for 256000 bytes. Chunk 0 covers bytes=0-255999 and chunk 1
        // covers bytes=256000-511999.
        int chunkSize = 256000;
        int currentChunk = 0;
        // Filled from the first response's length, which is -1 when the server sends none; the
        // value is passed to the progress screen unchanged.
        int totalBytes = 0;
        FileConnection fileConn = null;

        try {
            FileBrowser fb = new FileBrowser(controller);
            fileConn = fb.openOrCreateFile(filePath, fileName);

            if (fileConn == null) {
                return false;
            }

            dataOut = fileConn.openDataOutputStream();
            httpConn = (HttpConnection) Connector.open(url);
            httpConn.setRequestMethod("GET");
            httpConn.setRequestProperty("User-Agent", "Sample Client " + controller.defaultSearchUrl);
            
            // The first request carries no Range header. It only confirms a 200 status and learns
            // the total length, and it is closed without reading its body.
            if (httpConn.getResponseCode() != HttpConnection.HTTP_OK) {
                return false;
            }
            
            totalBytes = (int) httpConn.getLength();
            httpConn.close();
            // Setting the handle to null stops finally from closing this connection a second time.
            httpConn = null;

            // fetch the file in ranged chunks until the server reports the range is past the end (416)
            while (true) {
                int start = currentChunk * chunkSize;
                int end = start + chunkSize - 1;
                httpConn = (HttpConnection) Connector.open(url);
                httpConn.setRequestMethod("GET");
                httpConn.setRequestProperty("User-Agent", "Sample Client " + controller.defaultSearchUrl);
                // Both ends of a byte range are inclusive, hence the minus one when computing end.
                httpConn.setRequestProperty("Range", "bytes=" + start + "-" + end);
                dataIn = httpConn.openDataInputStream();

                if (httpConn.getResponseCode() == HttpConnection.HTTP_OK || httpConn.getResponseCode() == HttpConnection.HTTP_PARTIAL) {
                    int bytesRead = 0;
                    // With this 100000-byte buffer, a full 256000-byte piece takes at least three
                    // reads (100000, 100000, 56000).
                    byte[] buffer = new byte[100000];

                    while ((bytesRead = dataIn.read(buffer)) != -1) {
                        dataOut.write(buffer, 0, bytesRead);
                        // Each call gets the bytes from this one read, not a running total.
                        downloadScreen.updateProgress(bytesRead, totalBytes);
                        // Yields between buffers so other threads can run during a long transfer.
                        Thread.yield();
                    }

                    if (httpConn.getResponseCode() == HttpConnection.HTTP_OK) {
                        // A plain 200 carries the whole file, so no further range is requested.
                        downloadScreen.finish();
                        break;
                    }

                    // A 206 response means more ranges may follow, so the next chunk index is
                    // requested.
                    currentChunk++;
                    dataIn.close();
                    httpConn.close();
                    dataIn = null;
                    httpConn = null;

                    try {
                        // Waits 100 ms between ranges. An interruption aborts the download with
                        // false, leaving the bytes already written in the file.
                        Thread.sleep(100L);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                        return false;
                    }

                } else {
                    System.out.println(httpConn.getResponseCode());

                    // A 300000-byte file gets 206 for chunk 0 (256000 bytes) and for chunk 1
                    // (44000 bytes), then 416 for chunk 2 at bytes=512000-767999. That 416 ends
                    // the loop with success.
                    if (httpConn.getResponseCode() == 416) {
                        downloadScreen.finish();
                        break;
                    }
                    // Any other status ends the download as a failure; bytes already written stay
                    // in the file.
                    return false;
                }
            }

            return true;
            
        } catch (IOException ex) {
            return false;
        } catch (IllegalArgumentException ex) {
            return false;
        } finally {
            // Resources are closed in this order. A failure on any close returns false, even after
            // a successful download, and skips the closes after it.
            if (httpConn != null) {
                try {
                    httpConn.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    return false;
                }
            }

            if (dataIn != null) {
                try {
                    dataIn.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    return false;
                }
            }

            if (dataOut != null) {
                try {
                    dataOut.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    return false;
                }
            }

            if (fileConn != null) {
                try {
                    fileConn.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    return false;
                }
            }
        }
    }

    /**
     * Returns the UTF-8 text of a page of category items. Returns null on a non-200 status, an
     * empty body, or an IOException.
     */
    public final String fetchCategoryItems(String category, int offset, int limit) {
        String text = null;
        HttpConnection httpConn = null;
        DataInputStream dataIn = null;

        try {
            httpConn = (HttpConnection) Connector.open(ServerConfig.categoryItemsUrl);
            httpConn.setRequestMethod("GET");
            httpConn.setRequestProperty("uid", ServerConfig.userId);
            httpConn.setRequestProperty("category", category);
            httpConn.setRequestProperty("offset", offset + "");
            httpConn.setRequestProperty("limit", limit + "");
            httpConn.setRequestProperty("id", controller.firstLaunchTime + "");
            httpConn.setRequestProperty("version", controller.defaultSearchUrl);
            httpConn.setRequestProperty("locale", controller.getLanguage());
            
            if (httpConn.getResponseCode() != HttpConnection.HTTP_OK) {
                return text;
            }

            dataIn = httpConn.openDataInputStream();
            InputStreamReader reader = new InputStreamReader(dataIn, "UTF-8");
            StringBuffer buf = new StringBuffer();

            int c;
            while ((c = reader.read()) != -1) {
                buf.append((char) c);
            }

            // An empty body becomes null here, whereas fetchCategoryPage returns "" in the same
            // case.
            if (buf.length() == 0) {
                text = null;
                return text;
            }

            text = new String(buf);
        } catch (IOException ex) {
            text = null;
            return text;
        } finally {
            try {
                if (dataIn != null) {
                    dataIn.close();
                }

                if (httpConn != null) {
                    httpConn.close();
                }
            } catch (IOException ex) {
                // Close failures are ignored, and the result read above is still returned.
                ;
            }
        }

        return text;
    }

    /**
     * Returns a page of general results as UTF-8 text, or null on a non-200 status, an empty body,
     * an IOException, or a close failure.
     */
    public final String fetchPage(int offset, int limit) {
        String result = null;
        HttpConnection httpConn = null;
        DataInputStream dataIn = null;

        try {
            httpConn = (HttpConnection) Connector.open(ServerConfig.pageUrl);
            httpConn.setRequestMethod("GET");
            httpConn.setRequestProperty("uid", ServerConfig.userId);
            httpConn.setRequestProperty("id", controller.firstLaunchTime + "");

            httpConn.setRequestProperty("offset", offset + "");
            httpConn.setRequestProperty("limit", limit + "");
            httpConn.setRequestProperty("locale", controller.getLanguage());
            // The stream is opened before the status is read. A non-200 response still leaves
            // dataIn set, so finally closes it.
            dataIn = httpConn.openDataInputStream();

            if (httpConn.getResponseCode() != HttpConnection.HTTP_OK) {
                return result;
            }

            InputStreamReader reader = new InputStreamReader(dataIn, "UTF-8");
            StringBuffer buf = new StringBuffer();

            int c;
            while ((c = reader.read()) != -1) {
                buf.append((char) c);
            }

            if (buf.length() == 0) {
                result = null;
                return result;
            }

            result = buf.toString();
        } catch (IOException ex) {
            result = null;

            return result;
        } finally {
            try {
                if (dataIn != null) {
                    dataIn.close();
                }

                if (httpConn != null) {
                    httpConn.close();
                }
            } catch (IOException ex) {
                // This return replaces any result already read, so a close failure always yields
                // null.
                return null;
            }
        }

        return result;
    }
    
    /**
     * Returns a page of category details as UTF-8 text, or null on an empty body, an IOException,
     * or a close failure. The status is never checked, so the body of an error response is
     * returned as if it were data.
     */
    public final String fetchCategoryDetails(String category, int offset, int limit) {
        String result = null;
        HttpConnection httpConn = null;
        DataInputStream dataIn = null;

        try {
            // Access mode 3 is Connector.READ_WRITE; every other call here uses the default mode.
            httpConn = (HttpConnection) Connector.open(ServerConfig.categoryDetailsUrl, 3);
            httpConn.setRequestMethod("GET");
            httpConn.setRequestProperty("uid", ServerConfig.userId);
            httpConn.setRequestProperty("category", category);
            httpConn.setRequestProperty("id", controller.firstLaunchTime + "");
            httpConn.setRequestProperty("offset", offset + "");
            httpConn.setRequestProperty("limit", limit + "");
            httpConn.setRequestProperty("locale", controller.getLanguage()); 
            dataIn = httpConn.openDataInputStream();

            InputStreamReader reader = new InputStreamReader(dataIn, "UTF-8");
            StringBuffer buf = new StringBuffer();

            int c;
            while ((c = reader.read()) != -1) {
                buf.append((char) c);
            }

            if (buf.length() == 0) {
                result = null;
                return result;
            }

            result = buf.toString();
        } catch (IOException ex) {
            result = null;

            return result;
        } finally {
            try {
                if (dataIn != null) {
                    dataIn.close();
                }

                if (httpConn != null) {
                    httpConn.close();
                }
            } catch (IOException ex) {
                return null;
            }
        }

        return result;
    }

    /**
     * Returns page data as UTF-8 text with no status check. An empty body yields "", and an
     * IOException or a close failure yields null.
     */
    public final String fetchPageData(int offset, int limit) {
        String result = null;
        HttpConnection httpConn = null;
        DataInputStream dataIn = null;

        try {
            httpConn = (HttpConnection) Connector.open(ServerConfig.pageDataUrl);
            httpConn.setRequestMethod("GET");
            httpConn.setRequestProperty("uid", ServerConfig.userId);
            httpConn.setRequestProperty("id", controller.firstLaunchTime + "");
            httpConn.setRequestProperty("locale", controller.getLanguage());
            httpConn.setRequestProperty("offset", offset + "");
            httpConn.setRequestProperty("limit", limit + "");

            dataIn = httpConn.openDataInputStream();
            InputStreamReader reader = new InputStreamReader(dataIn, "UTF-8");
            StringBuffer buf = new StringBuffer();

            int c;
            while ((c = reader.read()) != -1) {
                buf.append((char) c);
            }

            result = new String(buf);
        } catch (IOException ex) {
            ex.printStackTrace();
            // The failure goes both to the console and to the application log.
            AppController.logMessage(ex.toString());
            return null;
        } finally {
            try {
                if (dataIn != null) {
                    dataIn.close();
                }

                if (httpConn != null) {
                    httpConn.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            }
        }

        return result;
    }

    /**
     * Returns category info as UTF-8 text with no status check. An empty body yields "", and an
     * IOException or a close failure yields null.
     */
    public final String fetchCategoryInfo(String category, int offset, int limit) {
        String result = null;
        HttpConnection httpConn = null;
        DataInputStream dataIn = null;

        try {
            httpConn = (HttpConnection) Connector.open(ServerConfig.categoryInfoUrl);
            httpConn.setRequestMethod("GET");
            httpConn.setRequestProperty("uid", ServerConfig.userId);
            httpConn.setRequestProperty("id", controller.firstLaunchTime + "");
            httpConn.setRequestProperty("category", category);
            httpConn.setRequestProperty("offset", offset + "");
            httpConn.setRequestProperty("limit", limit + "");
            httpConn.setRequestProperty("locale", controller.getLanguage()); 
            dataIn = httpConn.openDataInputStream();
            InputStreamReader reader = new InputStreamReader(dataIn, "UTF-8");
            StringBuffer buf = new StringBuffer();

            int c;
            while ((c = reader.read()) != -1) {
                buf.append((char) c);
            }

            result = new String(buf);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            try {
                if (dataIn != null) {
                    dataIn.close();
                }

                if (httpConn != null) {
                    httpConn.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            }
        }

        return result;
    }

    /**
     * Builds a Image from exactly Content-Length bytes of the response. Returns null when
     * the length is unknown or zero, or when an I/O or argument error occurs. No status check is
     * made.
     */
    public static Image downloadImage(String url) {
        HttpConnection httpConn = null;
        DataInputStream dataIn = null;

        try {
            httpConn = (HttpConnection) Connector.open(url);
            httpConn.setRequestMethod("GET");
            // The stream is opened with no status check, so the bytes of an error page would be
            // passed to Image.fromBytes.
            dataIn = httpConn.openDataInputStream();
            final int contLen = (int) httpConn.getLength();
            if (contLen <= 0) {
                return null;
            }
            final byte[] raw = readBody(dataIn, contLen);
            // contLen equals raw.length here, so the whole array is used.
            return Image.fromBytes(raw, 0, contLen);
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (IllegalArgumentException ex) {
            // Image.fromBytes or Connector.open may raise IllegalArgumentException; either way the
            // method falls through to the final null.
            ex.printStackTrace();
        } finally {
            if (dataIn != null) {
                try {
                    dataIn.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            if (httpConn != null) {
                try {
                    httpConn.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Returns exactly Content-Length bytes from url, with no status check. Returns null when the
     * length is unknown or zero, or when an I/O or argument error occurs.
     */
    public static byte[] downloadBytes(String url) {
        HttpConnection httpConn = null;
        DataInputStream dataIn = null;

        try {
            httpConn = (HttpConnection) Connector.open(url);
            httpConn.setRequestMethod("GET");
            dataIn = httpConn.openDataInputStream();

            final int contLen = (int) httpConn.getLength();
            if (contLen <= 0) {
                return null;
            }

            // readBody throws EOFException if the body is shorter than declared, and that lands in
            // the IOException handler.
            final byte[] raw = readBody(dataIn, contLen);

            return raw;
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (IllegalArgumentException ex) {
            // Connector.open throws IllegalArgumentException for a malformed URL; the method then
            // falls through to the final null.
            ex.printStackTrace();
        } finally {
            if (dataIn != null) {
                try {
                    dataIn.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            if (httpConn != null) {
                try {
                    httpConn.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return null;
    }
}
