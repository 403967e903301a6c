/*
 * Blocking HTTP GET helpers that turn a URL's response body into a resource bundle, a bitmap font
 * or an image. Each opens its own connection, reads the stream and closes both in finally. When
 * reading fails, each returns null instead of throwing, so callers must check the result for null.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

public final class HttpLoader {

    public static ResourceFile fetchData(final String url) {
        HttpConnection conn = null;
        InputStream is = null;
        ResourceFile resource = null;
        
        try {

            // Open an HTTP Connection object
            conn = (HttpConnection) Connector.open(url);
            // Setup HTTP Request
            conn.setRequestMethod(HttpConnection.GET);
            // fetchData and fetchFont send this User-Agent header; fetchImage sends none.
            conn.setRequestProperty("User-Agent", "Demo Browser Okey");
            is = conn.openInputStream();
            // ResourceFile.load parses the body directly; unlike fetchImage, this method does not
            // check the response code first.
            resource = ResourceFile.load(is);
            
        } catch (IOException e) {
            e.printStackTrace();            
        } finally {
            // Each close sits in its own try, so a failure while closing the connection still lets
            // the stream be closed.
            if (conn != null) {
                try {
                    conn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resource;
    }

    /**
     * 
     * @param url of the font file
     * @return BitmapFont
     */
    public static BitmapFont fetchFont(final String url) {
        HttpConnection conn = null;
        InputStream is = null;
        BitmapFont font = null;

        try {

            // Open an HTTP Connection object
            conn = (HttpConnection) Connector.open(url);
            // Setup HTTP Request
            conn.setRequestMethod(HttpConnection.GET);
            conn.setRequestProperty("User-Agent", "Demo Browser Okey");
            
            is = conn.openInputStream();

            // The stream is handed to BitmapFont.getFont together with the fixed name gmFont.
            font = BitmapFont.getFont("gmFont", is);

        } catch (IOException e) {
            e.printStackTrace();           
        } finally {
            if (conn != null) {
                try {
                    conn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return font;
    }

    /**
     *
     * @param url of Image
     * @return Image object
     */
    public static Image fetchImage(final String url) {
        HttpConnection conn = null;
        DataInputStream dis = null;
        Image image = null;
        try {

            conn = (HttpConnection) Connector.open(url);
            conn.setRequestMethod(HttpConnection.GET);
            dis = conn.openDataInputStream();

            // Only a 200 response is decoded; any other code leaves image as null.
            if (conn.getResponseCode() == HttpConnection.HTTP_OK) {
                image = Image.createImage(dis);
            }

        } catch (IOException ioe) {
            ioe.printStackTrace();
            image = null;
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
            image = null;
        } finally {
            // Here the stream is closed before the connection, the reverse of the order in the
            // other two methods.
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException ex3) {
                    ex3.printStackTrace();
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (IOException ex3) {
                    ex3.printStackTrace();
                }
            }
        }

        return image;
    }
}
