/*
 * Runs a single image fetch on its own thread. It first checks the shared ImageCache for the URL;
 * otherwise it issues a GET, buffers the whole body, decodes it with Response.toImage and scales
 * it to fit the DialogMetrics bounds. Successes reach the listener through onResult, and HTTP or
 * exception failures through onMessage.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Fetches an image over HTTP at lowest priority. It shrinks the image to the DialogMetrics content size, optionally
 * caches it, and passes it to the listener.
 */
public final class ImageFetchThread extends Thread {
   private String url;
   private ResultListener2 listener;
   private boolean cacheResult;

   public ImageFetchThread(String url, ResultListener2 listener, boolean cacheResult) {
      this.url = url;
      this.listener = listener;
      this.cacheResult = cacheResult;
      this.setPriority(1);
   }

   public final void run() {
      HttpConnection connection = null;
      InputStream input = null;
      try {
         Image cached;
         // A cache hit is reported and ends the fetch without a download.
         if ((cached = (Image)ImageCache.getInstance().get(this.url)) != null && this.listener != null) {
            this.listener.onResult(cached);
            return;
         }

         // Reached on a cache miss, and also on a cache hit when no listener is set.
         connection = (HttpConnection)Connector.open(this.url);
         connection.setRequestMethod("GET");
         connection.setRequestProperty("Content-Type", "text/html");
         connection.setRequestProperty("Connection", "close");
         // Any status other than 200 is reported to the listener as a message.
         if (connection.getResponseCode() == 200) {
            input = connection.openInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            int value;
            // Reads one byte at a time until end of stream, so the whole body is in memory before
            // decoding; write(int) keeps only the low byte, so the char cast does not alter data.
            while((value = input.read()) != -1) {
               buffer.write((char)value);
            }

            byte[] data = buffer.toByteArray();
            if (this.listener != null) {
               Image image;
               // Height is capped first with -1 as the other dimension, and the width check then
               // sees the already shrunk image; for example, 400x600 against a 240x300 content
               // area is first resized to height 300, and only then is its width compared with
               // 240.
               if ((image = Response.toImage(data)).getHeight() > DialogMetrics.contentHeight) {
                  image = image.resize(-1, DialogMetrics.contentHeight);
               }

               if (image.getWidth() > DialogMetrics.contentWidth) {
                  image = image.resize(DialogMetrics.contentWidth, -1);
               }

               // Only the resized image is cached, so later hits skip both the download and the
               // scaling.
               if (this.cacheResult) {
                  ImageCache.getInstance().put(this.url, image);
               }

               this.listener.onResult(image);
            }

         } else if (this.listener != null) {
            this.listener.onMessage("HTTP " + connection.getResponseCode());
         }
      } catch (Exception e) {
         // Any failure, including a decode or resize error, is reported with the exception
         // message, which can be null.
         e.printStackTrace();
         if (this.listener != null) {
            this.listener.onMessage(e.getMessage());
         }
      } finally {
         // The stream and the connection are closed in separate try blocks, so a failure closing
         // one still lets the other close.
         if (input != null) {
            try {
               input.close();
            } catch (Exception ignored) {
            }
         }
         if (connection != null) {
            try {
               connection.close();
            } catch (Exception ignored) {
            }
         }
      }

   }
}
