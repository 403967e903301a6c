/*
 * Performs one HTTP request on its own thread, retrying up to maxRetries times. The response text
 * goes to FlickrApi: to parseResponse by callback id when no MessageSink was given, otherwise to
 * dispatchResponse with that sink. Each attempt opens a fresh connection, applies the caller's
 * headers plus a fixed User-agent, writes the optional body and reads at most 65000 bytes.
 * Failures reach FlickrApi.handleError only on the final attempt. Clearing the volatile active
 * flag from another thread stops reading and suppresses delivery.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpRequestThread extends Thread {
	private int callbackId;
	private String url;
	private Hashtable headers;
	private String method;
	private String body;

	private MessageSink callback = null;
	

	/**
	 * Read by the worker before each attempt and on every read pass; setting it false from another
	 * thread makes run skip or abandon attempts without delivering a response.
	 */
	public volatile boolean active = true;

	private HttpRequestThread(int callbackId, String url, Hashtable headers,
			String method, String body) {
		this.callbackId = callbackId;
		this.url = url;
		this.headers = headers;
		this.method = method;
		this.body = body;
	}
	
	/**
	 * A null callback makes a successful response go to FlickrApi.parseResponse keyed by
	 * callbackId instead of dispatchResponse.
	 */
	public HttpRequestThread(int callbackId, String url, Hashtable headers, String method, String body, MessageSink callback) {
		// This constructor stores the headers and body along with the callback.
		this(callbackId, url, headers, method, body);
		this.callback = callback;
	}
        /**
         * Shared by all instances; with 3, attempts use check 0, 1 and 2, and errors are reported
         * only when check is 2.
         */
        private static int maxRetries = 3;
        public final void run() {
        for (int check = 0; check < maxRetries; check++){
        HttpConnection connection =null;
        InputStream is = null;

		try {
			connection = (HttpConnection) Connector.open(url);
            
            // When inactive the attempt is skipped, but finally still closes the connection just
            // opened before the loop moves on.
            if (!active) {
            	continue;
            }
            if (headers != null) {
                for (Enumeration iter = headers.keys(); iter.hasMoreElements();) {
                    String key = (String) iter.nextElement();

                    connection.setRequestProperty(
                            key,
                            (String) headers.get(key));
                }
            }

                // Set after the caller's headers have been applied.
                connection.setRequestProperty(
                        "User-agent",
                        "zenrivo");

                connection.setRequestMethod(method);
                if (body != null) {
                    OutputStream os = connection.openOutputStream();
                    os.write(body.getBytes());
                    os.flush();
                }

                int code = connection.getResponseCode();
                if (code != HttpConnection.HTTP_OK) {
                	// Non-OK codes retry silently; on the last attempt 401 gets a credentials
                	// message and every other code gets the generic one.
                	if (check==maxRetries-1) {
                		switch (code) {
                		case HttpConnection.HTTP_BAD_REQUEST:
                			 FlickrApi.handleError(null, "please try again later",callback);
                			 break;
                		case HttpConnection.HTTP_UNAUTHORIZED:
                			FlickrApi.handleError(null, "invalid username and password combination", callback);
                			break;
                		default:
                			FlickrApi.handleError(null, "please try again later",callback);
                			break;
                		}
                	}
                
                    // continue passes through finally, so this attempt's connection is closed
                    // before the next one opens.
                    continue;
                }

                is = connection.openInputStream();

                int total = 0;
                int read = 0;

                // The response is read into one fixed buffer, so with a 70000-byte body only the
                // first 65000 bytes are decoded.
                byte[] buffer = new byte[65000];
                
                
                // read may return fewer bytes than asked, so reading continues at offset total
                // until the buffer is full, the stream ends or active is cleared.
                while (total != buffer.length && read != -1 && this.active) {

                    read = is.read(
                            buffer,
                            total,
                    		 buffer.length - total
                    );

                    if (read != -1) {
                        total += read;
                    }
                }
                if (this.active) {
                    // Decoded with the platform default charset.
                    String result = new String(buffer, 0, total);
                    if (callback == null) {
                    	FlickrApi.parseResponse(callbackId, result);
                    }
                    else {
                    	FlickrApi.dispatchResponse(callbackId, result, callback);
                    }
                    
                    is.close();
                    
                    // Setting check to maxRetries ends the retry loop once finally has closed the
                    // stream and connection.
                    check = maxRetries;
                } else {
                    // return also passes through finally, so the stream and connection are still
                    // closed.
                    return;
                }
				
			}  catch (Throwable e) {
				// On OutOfMemoryError the cache is trimmed and the request retried, and an error
				// is reported on the last attempt. Other failures are reported only on the
				// last attempt.
				if (e instanceof OutOfMemoryError) {
					MemoryCache.getInstance().evictIfLowMemory();
					if (check==maxRetries-1) {
						FlickrApi.handleError(null, "please try again later", callback);
					}
					continue;
				}
				else if (check==maxRetries-1) {
					FlickrApi.handleError((Exception) e, e.getMessage(), callback);
				}
			} finally {
				// Runs on every exit path (success, continue, return, exception); close failures
				// are only printed and never reach the callback.
				if (is!=null) {
				try {
					is.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
				}
				if (connection!=null) {
				try {
					connection.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
				}
			}     
	    
		}

		}
	}
