/*
 * Performs blocking HTTP GET requests through the MIDP connection framework: image downloads and
 * resource fetches against configured endpoints, with parameters sent as request headers, plus a
 * plain GET on any URL. Each request method opens its own connection, opens the input stream
 * before reading the response code, and treats only 200 as success. On other codes or caught
 * exceptions it returns null or false, and finally blocks release whatever is still open.
 * saveImageToFile writes the image into a file from FileBrowser and reports progress in fixed
 * chunks to a ProgressListener.
 */
package unnamed;

import com.zenrivo.controller.BrowserController;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;

public final class HttpClient {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static HttpClient instance;

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Downloads an image from IMAGE_URL and decodes the body. Returns null on a non-200 code, an
     * IOException, or an IllegalArgumentException such as undecodable image data.
     */
    public static Image fetchImage(String imageId, String id, String locale, int width, int height) {
        HttpConnection c = null;
        DataInputStream dis = null;
        try {
            // Both ids pass through Encoder before they become header values; locale is sent as
            // given.
            imageId = Encoder.encode(imageId);
            id = Encoder.encode(id);
            c = (HttpConnection) Connector.open(AppConfig.IMAGE_URL);
            c.setRequestMethod(HttpConnection.GET);
            c.setRequestProperty("uid", AppConfig.DEFAULT_CODE);
            c.setRequestProperty("width", width + "");
            c.setRequestProperty("height", height + "");
            c.setRequestProperty("id", id);
            c.setRequestProperty("imageid", imageId);
            c.setRequestProperty("locale", locale);
            c.setRequestProperty("version", AppConfig.VERSION);
            // Opening the stream sends the request, so every header above must be set before this
            // line.
            dis = c.openDataInputStream();
            int response = c.getResponseCode();
            if (response == HttpConnection.HTTP_OK) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[2048];
                int read;
                // Reads 2048-byte chunks until read returns -1, so the whole body is held in
                // memory before it is decoded.
                while ((read = dis.read(buf)) >= 0) {
                    baos.write(buf, 0, read);
                }
                Image image = Image.createImage(baos.toByteArray(), 0, baos.size());
                dis.close();
                c.close();
                // Nulling the references keeps the finally block from closing them a second time.
                dis = null;
                c = null;
                return image;
            } else {
                if (dis != null) {
                    dis.close();
                    c.close();
                    dis = null;
                    c = null;
                }
                // Non-200 codes are only logged, and the method falls through to return null.
                System.out.println("url not found " + response);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Fetches a named resource for a locale from RESOURCE_URL as raw bytes. The User-Agent is a
     * fixed prefix followed by AppConfig.VERSION. Returns null on a non-200 code or an
     * IOException.
     */
    public static byte[] fetchBytes(String locale, String resName) {
        HttpConnection c = null;
        InputStream dis = null;
        ByteArrayOutputStream baos = null;
        byte[] data = null;

        try {
            StringBuffer userAgent = new StringBuffer();
            userAgent.append("Example Navigator");
            userAgent.append(AppConfig.VERSION);
            c = (HttpConnection) Connector.open(AppConfig.RESOURCE_URL);
            c.setRequestMethod(HttpConnection.GET);
            c.setRequestProperty("User-Agent", userAgent.toString());
            c.setRequestProperty("uid", AppConfig.DEFAULT_CODE);
            c.setRequestProperty("version", AppConfig.VERSION);
            c.setRequestProperty("locale", locale);
            c.setRequestProperty("resname", resName);
            dis = c.openInputStream();
            int response = c.getResponseCode();
            if (response == HttpConnection.HTTP_OK) {
                baos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int read;
                // Buffers the whole body in 1 KB reads before turning it into one array.
                while ((read = dis.read(buf)) != -1) {
                    baos.write(buf, 0, read);
                }
                data = baos.toByteArray();
                dis.close();
                baos.close();
                c.close();
            } else {
                c.close();
            }
        } catch (IOException e) {
            try {
                if (c != null) {
                    c.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Returns the same data as the final return, so a failed stream close does not
                    // change the result.
                    return data;
                }
            }
        }
        return data;
    }

    /**
     * Streams an image from IMAGE_URL, with the same headers as fetchImage, into fileName under
     * path. Returns true only once end of stream is reached and onComplete has run. Returns false
     * on a non-200 code, on a null file from createFile, or on a caught exception.
     */
    public static boolean saveImageToFile(String imageId, String id, String locale, int width, int height, BrowserController controller, String path, String fileName, final ProgressListener listener) {
        HttpConnection c = null;
        DataInputStream dis = null;
        DataOutputStream os = null;
        FileConnection fc = null;
        try {
            imageId = Encoder.encode(imageId);
            id = Encoder.encode(id);
            c = (HttpConnection) Connector.open(AppConfig.IMAGE_URL);
            c.setRequestMethod(HttpConnection.GET);
            c.setRequestProperty("uid", AppConfig.DEFAULT_CODE);
            c.setRequestProperty("width", width + "");
            c.setRequestProperty("height", height + "");
            c.setRequestProperty("id", id);
            c.setRequestProperty("imageid", imageId);
            c.setRequestProperty("locale", locale);
            c.setRequestProperty("version", AppConfig.VERSION);
            dis = c.openDataInputStream();
            int response = c.getResponseCode();
            if (response == HttpConnection.HTTP_OK) {
                // Content-Length of the response; getLength gives -1 when the server omits it, and
                // that value reaches onProgress unchanged.
                final long imageSize = c.getLength();
                byte[] buffer;
                System.out.println(fileName);
                FileBrowser fileBrowser = new FileBrowser(controller);
                fc = fileBrowser.createFile(path, fileName);
                if (fc == null) {
                    return false;
                }
                os = fc.openDataOutputStream();
                // i is the fill level of the current 100000-byte buffer.
                int i = 0;
                buffer = new byte[100000];
                try {
                    // Bytes are read one at a time, and the loop ends only when readByte throws,
                    // EOFException marking the end. Example with 250000 bytes: the full buffer is
                    // written twice, each after a progress call, then EOF arrives with i at 50000
                    // and the catch writes those 50000 bytes.
                    while (true) {
                        if (i < 100000) {
                            buffer[i] = dis.readByte();
                            i++;
                        } else {
                            // Each call passes the fixed chunk size, not a running total, along
                            // with the content length.
                            listener.onProgress(100000L,imageSize);
                            os.write(buffer, 0, buffer.length);
                            os.flush();
                            buffer = null;
                            buffer = new byte[100000];
                            i = 0;
                        }
                    }
                } catch (EOFException eof) {
                    // For a body of exactly 100000 bytes the full buffer was already written
                    // inside the loop, so EOF arrives with i at 0 and this writes nothing.
                    if (buffer != null) {
                        os.write(buffer, 0, i);
                        os.flush();
                    }
                    listener.onComplete();
                    // The finally block still runs after this return and closes the stream, file
                    // and connection.
                    return true;
                }
            } else {
                System.out.println("url not found " + c.getResponseCode());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // Closes the input stream, then the file output stream, the file connection and the
            // HTTP connection. Each close is guarded on its own, so one failure does not skip the
            // rest.
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Same request as fetchBytes, but the body is parsed into a ResourceFile straight from the stream.
     * Returns null on a non-200 response or an IOException.
     */
    public static ResourceFile fetchData(String locale, String resName) {
        HttpConnection c = null;
        InputStream dis = null;
        ResourceFile data = null;

        try {
            StringBuffer userAgent = new StringBuffer();
            userAgent.append("Example Navigator");
            userAgent.append(AppConfig.VERSION);
            c = (HttpConnection) Connector.open(AppConfig.RESOURCE_URL);
            c.setRequestMethod(HttpConnection.GET);
            c.setRequestProperty("User-Agent", userAgent.toString());
            c.setRequestProperty("uid", AppConfig.DEFAULT_CODE);
            c.setRequestProperty("version", AppConfig.VERSION);
            c.setRequestProperty("locale", locale);
            c.setRequestProperty("resname", resName);
            dis = c.openInputStream();
            int response = c.getResponseCode();
            if (response == HttpConnection.HTTP_OK) {
                // parse reads straight from the open stream, so the body is never copied into a
                // byte array; the stream must stay open until parse returns.
                data = ResourceFile.parse(dis);
            } else {
                System.out.println("url not found! " + c.getResponseCode());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Returns the same value as the final return, so a failed close does not
                    // change the result.
                    return data;
                }
            }
        }

        return data;
    }

    /**
     * Sends a plain GET to a caller-supplied URL with no custom headers and decodes the image
     * straight from the stream.
     */
    public static Image fetchImageFromUrl(String url) {
        HttpConnection c = null;
        DataInputStream dis = null;
        try {
            c = (HttpConnection) Connector.open(url);
            c.setRequestMethod(HttpConnection.GET);
            dis = c.openDataInputStream();
            int response = c.getResponseCode();
            if (response == HttpConnection.HTTP_OK) {
                // The finally block runs after this return and closes the stream once createImage
                // has read it. An undecodable body surfaces as IllegalArgumentException and yields
                // null.
                return Image.createImage(dis);
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
