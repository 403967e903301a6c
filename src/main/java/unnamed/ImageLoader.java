/*
 * Downloads one image over HTTP on its own thread, scales it to 40 by 40 and hands it to an
 * ImageCallback, optionally caching it in the owning RunState's cache under the URL. The body is
 * copied into a byte array in chunks of at most 100 bytes, with a yield after each byte and a 100
 * ms sleep after each chunk. The stream and connection are closed in finally whatever happens.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * code for download image from remote server
 */
final class ImageLoader implements Runnable {

    private String url = "";
    private ImageCallback callback = null;
    private boolean useCache = false;
    private final RunState owner;

    /**
     * key is used both as the request URL and, when caching is on, as the cache key.
     */
    public ImageLoader(RunState app, String key, ImageCallback c, boolean useCache1) {
        owner = app;
        this.url = key;
        callback = c;
        this.useCache = useCache1;
    }

    /**
     * Only HTTP 200 is decoded; without a known length the body is read to end of stream first.
     * Every exception is swallowed, so the callback is not called on failure.
     */
    public final void run() {
        HttpConnection httpConnection = null;
        InputStream inputStream = null;
        try {
            Thread.yield();
            httpConnection = (HttpConnection) Connector.open(url);
            Thread.yield();
            httpConnection.setRequestMethod("GET");
            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpConnection.HTTP_OK) {
                inputStream = httpConnection.openInputStream();

                // get image data in byte array
                int length = (int) httpConnection.getLength();
                // Without a Content-Length header getLength returns -1, so the whole body is
                // buffered first; length becomes its real size and the stream is replaced by one
                // over the buffered bytes.
                if (length == -1) {
                    ByteArrayOutputStream whole = new ByteArrayOutputStream();
                    int b;
                    while ((b = inputStream.read()) != -1) {
                        whole.write(b);
                    }
                    length = whole.size();
                    inputStream.close();
                    inputStream = new ByteArrayInputStream(whole.toByteArray());
                }
                int increment = 0;
                StringBuffer raw = new StringBuffer();

                byte[] chunk = null;
                // The first chunk holds min(length, 100) bytes, and each later chunk is resized to
                // what remains; for example, a 250-byte body is read as 100, 100 and 50.
                if (increment < length) {
                    if (length < 100) {
                        chunk = new byte[length];
                    } else {
                        chunk = new byte[100];

                    }
                }

                // After the buffering above, length can no longer be -1 on this path, so this
                // branch always runs for a 200 response.
                if (length != -1) {
                    byte incomingData[] = new byte[length];
                    int count;
                    while ((count = inputStream.read(chunk)) != -1) {
                        raw.append(chunk);
                        int j = increment;
                        // Copies the count bytes just read into incomingData starting at offset
                        // increment; j - increment runs from 0 to count - 1 within chunk.
                        for (int i = increment; i < (increment + count); i++, j++) {
                            incomingData[i] = chunk[j - increment];
                            Thread.yield();
                        }

                        increment += count;
                        if (increment < length) {
                            if ((length - increment) < 100) {
                                chunk = new byte[length - increment];
                            } else {
                                chunk = new byte[100];
                            }
                        }
                        // allow foreground thread
                        // to continue executing
                        Thread.sleep(100);
                    }

                    // get an icon
                    if (callback != null) {
                        // Decoding, scaling and caching happen only when a callback was given, and
                        // only after the whole array is filled; with useCache false nothing is
                        // stored.
                        Response r = Response.fromBytes(incomingData);
                        Image image = r.scale(40, 40);
                        callback.setImage(image);
                        // save in cache
                        if (useCache) {
                            RunState.getCache(owner).put(url, image);
                        }
                    }
                }

                // The stream is closed and set to null here so the finally block does not close it
                // a second time.
                inputStream.close();
                inputStream = null;
            }
        } catch (Exception e) {
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
            }
            try {
                if (httpConnection != null) {
                    httpConnection.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
