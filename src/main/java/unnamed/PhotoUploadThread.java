/*
 * Uploads a locally stored photo with extra form fields as a multipart/form-data POST on its own
 * thread. run reads the whole file into memory, stores its bytes in the caller's Hashtable under
 * the key photo, and then writes every entry as one part through writeFormPart. The server reply
 * goes to the TextSink: write receives the body of a 200 response, and writeText receives other
 * statuses and errors.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;

public final class PhotoUploadThread extends Thread {
   /**
    * Fixed boundary used both in the Content-Type header and between parts, so the header and the
    * body delimiters always match.
    */
   private static String boundary = "---------------------------7d273f7a0d3";
   private String url;
   private Hashtable formFields;
   private String filePath;
   private TextSink resultListener;

   public PhotoUploadThread(String url, Hashtable formFields, String filePath, TextSink resultListener) {
      this.url = url;
      this.formFields = formFields;
      this.filePath = filePath;
      this.resultListener = resultListener;
   }

   /**
    * Writes one part's headers and body, then the next delimiter without a line break; run adds
    * the CRLF before each following part and the closing -- after the last one. InputStream and
    * byte[] values become JPEG file parts, and any other value is cast to String and sent as UTF-8
    * text.
    */
   private static void writeFormPart(String name, Object value, OutputStream stream, String boundary) {
      try {
         if (value instanceof InputStream) {
            stream.write(("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"image.jpg\";\r\n").getBytes());
            stream.write("Content-Type: image/jpeg\r\n\r\n".getBytes());
            InputStream input = (InputStream) value;
            byte[] buffer = new byte[512];
            int count;
            // Copies in 512-byte chunks; the input stream is not closed here.
            while ((count = input.read(buffer)) != -1) {
               stream.write(buffer, 0, count);
            }
            stream.write(("\r\n--" + boundary).getBytes());
         } else if (value instanceof byte[]) {
            stream.write(("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"image.jpg\";\r\n").getBytes());
            stream.write("Content-Type: image/jpeg\r\n\r\n".getBytes());
            stream.write((byte[]) value);
            stream.write(("\r\n--" + boundary).getBytes());
         } else {
            stream.write(("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n").getBytes());
            stream.write(((String) value).getBytes("UTF-8"));
            stream.write(("\r\n--" + boundary).getBytes());
         }
      } catch (Exception e) {
         // A failed part ends the upload, and the failure is reported to the listener
         throw new RuntimeException(e.toString());
      }
   }

   public final void run() {
      HttpConnection connection = null;

      try {
         FileConnection fcon = (FileConnection) Connector.open("file://localhost" + filePath);
         InputStream istream = null;
         ByteArrayOutputStream boutput = new ByteArrayOutputStream();
         int ch;
         try {
            istream = fcon.openInputStream();
            while ((ch = istream.read()) != -1) {
               boutput.write(ch);
            }
         } finally {
            if (istream != null) {
               istream.close();
            }
            fcon.close();
         }
         byte[] photoBytes = boutput.toByteArray();
         // This changes the caller's table: the photo entry stays after the upload, and any
         // earlier photo value is replaced.
         formFields.put("photo", photoBytes);

         connection = (HttpConnection) Connector.open(url);
         connection.setRequestMethod("POST");
         connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

         OutputStream ostream = connection.openOutputStream();

         // Body layout: --boundary, then for each field a CRLF plus the part, which ends in
         // CRLF--boundary, and finally --CRLF, which turns the last delimiter into the closing
         // --boundary--.
         ostream.write(("--" + boundary).getBytes());

         // Hashtable enumeration order is unspecified, so the order of the parts can differ
         // between runs.
         Enumeration keys = formFields.keys();
         while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            Object value = formFields.get(key);
            ostream.write("\r\n".getBytes());
            writeFormPart(key, value, ostream, boundary);
         }
         ostream.write("--\r\n".getBytes());

         // Flushing and closing completes the request body before getResponseCode reads the reply.
         ostream.flush();
         ostream.close();

         // HTTP 200 reports the response text; other codes report the status through writeText.
         if (connection.getResponseCode() == HttpConnection.HTTP_OK) {
            InputStream response = connection.openInputStream();
            StringBuffer responseText = new StringBuffer();

            try {
               // Each byte is cast straight to char, so only single-byte text comes through
               // unchanged; a read error keeps whatever was read up to that point.
               while ((ch = response.read()) != -1) {
                  responseText.append((char) ch);
               }
            } catch (IOException e) {
               // Ignore
            }

            if (resultListener != null) {
               resultListener.write(responseText.toString());
            }

            response.close();
         } else if (resultListener != null) {
            resultListener.writeText(connection.getResponseCode() + " " + connection.getResponseMessage());
         }
      } catch (Exception e) {
         // Errors from reading the file, writing the parts and the HTTP exchange all end here;
         // getMessage can be null.
         if (resultListener != null) {
            resultListener.writeText(e.getMessage());
         }
      } finally {
         if (connection != null) {
            try {
               connection.close();
            }
            catch(java.io.IOException ee) {
               ee.printStackTrace();
            }
         }
      }
   }
}
