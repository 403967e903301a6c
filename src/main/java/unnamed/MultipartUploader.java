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

/**
 * Thread that reads a file from the device, stores its bytes in the caller's field table under
 * "photo", and posts every field as multipart/form-data to the URL. Success text goes to accept,
 * failure text to acceptText.
 */
public final class MultipartUploader extends Thread {
    /**
     * This exact string is sent in the Content-Type header and between parts, so it must never
     * occur inside any part's content.
     */
    private static String boundary= "---------------------------7d273f7a0d3";
    private String url;
    private Hashtable fields;
    private String filePath;
    private MessageSink callback;

    public MultipartUploader(String url, Hashtable fields, String path, MessageSink callback) {
        this.url=url;
        this.fields=fields;
        this.filePath=path;
        this.callback=callback;
    }

    /**
     * Writes one part's headers and body, then the delimiter that follows it. InputStream
     * and byte[] values are sent as a JPEG file named image.jpg; any other value is cast to
     * String. An exception is rethrown as a RuntimeException.
     */
    private static void writePart(String key, Object sect, OutputStream out, String boundary) {
        try {
            if (sect instanceof InputStream) {
                out.write( ("Content-Disposition: form-data; name=\""+key+"\"; filename=\"image.jpg\";\r\n").getBytes() );
                out.write( ("Content-Type: image/jpeg"+"\r\n\r\n").getBytes() );

                byte[]buffer= new byte[512];
                InputStream in = (InputStream) sect;
                int n;
                while((n=in.read(buffer))!=-1)
                    out.write(buffer, 0, n);

                // Each part ends with CRLF and "--boundary", so run() writes the first delimiter
                // and the line ending or closing "--" after each part.
                out.write( ("\r\n--"+boundary).getBytes() );
            } else if (sect instanceof byte[]) {
                // Assume it's JPEG data
                out.write( ("Content-Disposition: form-data; name=\""+key+"\"; filename=\"image.jpg\";\r\n").getBytes() );
                out.write( ("Content-Type: image/jpeg"+"\r\n\r\n").getBytes() );
                out.write( ( (byte[]) sect) );
                out.write( ("\r\n--"+boundary).getBytes() );
            } else {
                //assume String
                out.write( ("Content-Disposition: form-data; name=\""+key+"\"\r\n\r\n").getBytes() );
                // Text values are sent as UTF-8, while the headers use the platform default
                // encoding.
                out.write( ((String)sect).getBytes("UTF-8") );
                out.write( ("\r\n--"+boundary).getBytes() );
                }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public final void run() {
        HttpConnection hc = null;
        FileConnection sdcard = null;
        InputStream is = null;
        try {
            // A filepath has been given, we need to read the file
            sdcard= (FileConnection) Connector.open("file://localhost"+filePath);
            is=sdcard.openInputStream();
            ByteArrayOutputStream os=new ByteArrayOutputStream();
            int ch;
            while ((ch=is.read()) != -1) { // Read from the stream, write to baos and repeat until eof.
                os.write(ch);
            }
            byte[] data=os.toByteArray();
            // This replaces any "photo" entry already in the caller's table.
            fields.put("photo", data);
            
            // Open the connection
            hc = (HttpConnection) Connector.open(url);
            hc.setRequestMethod(HttpConnection.POST);
            hc.setRequestProperty("Content-Type","multipart/form-data; boundary="+boundary);

            // Create the stream we'll use to write the data to the
            // server and write the data to server
            OutputStream out = hc.openOutputStream();
            // The opening delimiter must precede the first part, because writePart only writes the
            // delimiters that follow each part.
            out.write( ("--"+boundary).getBytes() );

            // Write each field
            Enumeration en = fields.keys();
            String key;
            // Hashtable key order is undefined, so the order of the parts can change between runs.
            while(en.hasMoreElements())
                {
                key=(String)en.nextElement();
                out.write( "\r\n".getBytes() );
                writePart(key, fields.get(key), out, boundary);
                }
            out.write( "--\r\n".getBytes() );

            // The body must be complete before getResponseCode(), which sends the request, after
            // which nothing more can be written.
            out.flush();
            out.close();

            // Get response
            if(hc.getResponseCode() == HttpConnection.HTTP_OK) {
                InputStream iss = hc.openInputStream();
                StringBuffer b = new StringBuffer();
                // An IOException part way through keeps the text read so far, and that partial
                // text is still passed to accept.
                try {
                    while( (ch = iss.read()) != -1) {
                        b.append((char)ch);
                        }
                } catch (java.io.IOException ex) {
                    // Ignore
                    }
                if (callback!=null) {
                    callback.accept(b.toString());
                }
                iss.close();
            } else if (callback!=null) {
                callback.acceptText(hc.getResponseCode()+" "+hc.getResponseMessage());
            }

        } catch(Exception e) {
            // The message can be null.
            if (callback!=null) {
                callback.acceptText(e.getMessage());
            }
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (sdcard != null) {
                    sdcard.close();
                }
            } catch(IOException ioe) {
                ioe.printStackTrace();
            }
            try {
                // Close the connection
                if (hc != null) {
                    hc.close();
                }
            } catch(IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }
}
