/*
 * Fetches an image on a low-priority background thread and hands it to a callback. run() first
 * checks a shared in-memory cache keyed by URL; otherwise it sends an HTTP GET, buffers the whole
 * body, decodes it, shrinks it to the content area and, when asked, caches it. Non-200 statuses
 * and exceptions go to the callback's onError.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class UrlFetcher extends Thread {
    private String url;
    private ResultCallback callback;
    private boolean useCache;

    public UrlFetcher(String url, ResultCallback callback, boolean useCache) {
        this.url=url;
        this.callback=callback;
        this.useCache=useCache;
        // Minimum priority lets the fetch yield to other threads; as with any Thread, start() must
        // be called for run() to execute.
        setPriority(Thread.MIN_PRIORITY);
    }


    public final void run() {
        HttpConnection con=null;
        InputStream is=null;
        try {
            // With a null callback a cache hit is ignored, and the body is downloaded but neither
            // decoded nor cached.
            Image img;
            // Try to fetch from cache
            if ((img=(Image)MemoryCache.getInstance().get(url))!=null && callback!=null) {
                callback.onSuccess( img );
                return;
            }

            // Fetch the image via HTTP
            con=(HttpConnection)Connector.open(url);
            con.setRequestMethod(HttpConnection.GET);
            con.setRequestProperty("Content-Type", "text/html");
            con.setRequestProperty("Connection", "close");

            // Buffer the image and return
            if (con.getResponseCode() == HttpConnection.HTTP_OK) {
                // Read image data from inputstream here
                is=con.openInputStream();
                ByteArrayOutputStream os=new ByteArrayOutputStream();

                int ch;
                while ((ch=is.read()) != -1) { // Read from the stream, write to baos and repeat until eof.
                    os.write((char)ch);
                }
                byte[] data=os.toByteArray();

                // Decode the image from the data read and return it
                if (callback!=null) {
                    // Scale as needed
                    img=LazyBitmap.fromBytes(data);
                    // Height is fitted before width, so an image that is still too wide after the
                    // height fit is scaled a second time.
                    if (img.getHeight()>DialogMetrics.contentHeight)
                        img=img.scaleTo(-1,DialogMetrics.contentHeight);
                    if (img.getWidth()>DialogMetrics.contentWidth)
                        img=img.scaleTo(DialogMetrics.contentWidth, -1);

                    // store in cache
                    if (useCache)
                        MemoryCache.getInstance().put(url, img);

                    callback.onSuccess( img );
                }
                is.close();
            } else if (callback!=null) {
                // The message is "HTTP " plus the numeric status, for example "HTTP 404".
                callback.onError( "HTTP " + con.getResponseCode() );
            }
            con.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback!=null) {
                callback.onError( e.getMessage() );
            }
        } finally {
            try {
                // These closes run again after the ones above because an exception may have
                // skipped those; any close error is swallowed.
                if (is!=null) is.close();
            } catch (Exception e) {
            }
            try {
                if (con!=null) con.close();
            } catch (Exception e) {
            }
        }
    };

}
