package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Fetches url with GET on its own thread and passes a 40x40 scaled image to callback. When
 * useCache is set, it also stores that image in the owner's cache under url.
 */
final class ImageDownloader implements Runnable {
    private String url = "";
    private ContentListener callback = null;
    private boolean useCache = false;

    private final AsyncImageLoader cacheOwner;

    public ImageDownloader(AsyncImageLoader cacheOwner,
            String url, ContentListener callback, boolean useCache) {
        this.cacheOwner = cacheOwner;
        this.url = url;
        this.callback = callback;
        this.useCache = useCache;

    }

    public final void run() {

        // download using httpconnection

        HttpConnection connection= null;
        InputStream instream = null;

        // Any exception, including an interrupt during the sleep, ends the run with no callback
        // and no error report.
        try {
            System.out.println("this.url : " + url);
            Thread.yield();

            connection = (HttpConnection) Connector.open(url);
            Thread.yield();

            System.out.println("this.url : " + url + " connected");

            // Set request method
            connection.setRequestMethod("GET");

            // set request header
            connection.setRequestProperty("Content-Type","text/html");
            // Asks the server not to keep the connection open after this response.
            connection.setRequestProperty("Connection", "close");

            // checks whether the http response message is 200 (ok)
            if (connection.getResponseCode() == HttpConnection.HTTP_OK) {
                instream = connection.openInputStream();
                
                // getLength returns -1 when the length is unknown. Then the body is read until
                // end of stream.
                int length = (int) connection.getLength();
                StringBuffer sb = new StringBuffer();

                int currentSize = 0;

                byte data [] = null;

                // finds suitable char holder size

                if (length > 0){
                    // Chunks are at most 100 bytes; smaller bodies get an exact-size buffer.
                    if (length < 100) {
                        data = new byte[length];
                    } else {
                        data = new byte[100];
                    }

                } else if (length < 0) {
                    data = new byte[100];
                }

                if (length != 0) {
                    //data buffer, grown only as bytes actually arrive
                    ByteArrayOutputStream received = new ByteArrayOutputStream();
                    int read;

                    // Stops at the declared length, if known, or at end of stream, whichever comes first.
                    // Each read is capped at the bytes still expected.
                    while ((length < 0 || currentSize < length)
                            && (read = instream.read(data, 0, length < 0 ? data.length
                                    : Math.min(data.length, length - currentSize))) != -1) {

                        received.write(data, 0, read);
                        Thread.yield();

                        for (int i = 0; i < read; i++) {
                            System.out.print(data[i]);
                        }

                        currentSize += read;
                        
                        // Adds 100 ms per chunk, e.g. a 10000-byte body is 100 chunks and takes at
                        // least 10 seconds.
                        Thread.sleep(100);

                    }

                    byte [] imgBuffer = received.toByteArray();
                
                    System.out.println();
                    System.out.println();

                    for (int i = 0; i < imgBuffer.length; i++) {
                        System.out.print(imgBuffer[i]);
                    }
                    
                    // Checks whether the user provide a content listener
                    if (callback != null) {

                        // On download complete
                        System.out.println("Download success : " + 
                                imgBuffer.length + " : " + length);

                        // creates image from byte array
                        LazyBitmap image = LazyBitmap.fromBytes(imgBuffer);
                    	// Every image is scaled to 40x40 whatever its source size; the scaled copy
                    	// is also what gets cached.
                    	Image img = image.scaleTo(40, 40);
                        callback.onImage(img);
                        // Checks whether or not the caller want to cache the
                        // downloaded image part for future use

                        if (useCache) {
                            AsyncImageLoader.getCache(cacheOwner).put(url,
                                    img);
                        }
                    }

                }

                instream.close();

            } else {
                System.out.println("Downloading failed");
                System.out.println();
            }

        } catch (Exception e) {
        } finally {
            try {
                if (instream != null) {
                    instream.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception ignored) {
            }
        }

    }
}
