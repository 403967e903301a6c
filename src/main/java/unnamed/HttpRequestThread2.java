/*
 * Runs one HTTP request on its own thread and hands the response text or an error message to
 * Twitter. The caller gives the URL, headers, method, optional body and optional callback, then
 * starts the thread. run opens the connection, sends headers and body, and reads a 200 response
 * into a string. That string goes to Twitter.parseResponse, or to deliverResponse when a callback
 * was given. Clearing active makes run return without delivering a response when it next checks
 * the flag.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpRequestThread2 extends Thread {
  private String url;
  private Hashtable headers;
  private String method;
  private String body;
  private int requestId;
  private Callback2 callback=null;
  /**
   * Volatile so that a cancel set from another thread is seen by the checks in run.
   */
  public volatile boolean active=true;

  private HttpRequestThread2(int requestId, String url, Hashtable headers, String method, String body) {
    this.requestId=requestId;
    this.url=url;
    this.headers=headers;
    this.method=method;
    this.body=body;
  }

  public HttpRequestThread2(int requestId, String url, Hashtable headers,
		final String method, String body, Callback2 callback) {
	this(requestId, url, headers, method, body);
	this.callback=callback;
  }

public final void run()    {
  HttpConnection httpConn=null;
  InputStream httpIn=null;
  try {
    httpConn=(HttpConnection)Connector.open(url, Connector.READ, true);
    if (!active) {
      return;
    }
    if (headers!=null) {
      Enumeration e=headers.keys();
      while (e.hasMoreElements()) {
        String key=(String)e.nextElement();
        httpConn.setRequestProperty(key, (String)headers.get(key));
      }
    }
    httpConn.setRequestProperty("User-agent", "Zenrivo Browser");

    httpConn.setRequestMethod(method);
    if (body!=null) {
      OutputStream httpOut=httpConn.openOutputStream();
      httpOut.write(body.getBytes());
      httpOut.flush();
    }
    int responseCode=httpConn.getResponseCode();
    if (responseCode==HttpConnection.HTTP_OK) {
    	httpIn=httpConn.openInputStream();
    	int ch;
    	int size=0;
    	byte[] buf=new byte[65000];
    	// Reads until end of stream, cancellation, or a full buffer, so a body over 65000 bytes is
    	// cut to its first 65000; reads of 40000 then 25000 stop at size 65000.
    	while ((size!=65000) && active && (ch=httpIn.read(buf, size, buf.length-size))!=-1) {
    		size+=ch;
    	} 
    	if (!active) {
    		return;
    	}
    	String result=new String(buf, 0, size);
      if (callback==null) {
      Twitter.parseResponse(requestId, result);
      } else {
       Twitter.deliverResponse(requestId, result, callback);

      }
      httpIn.close();
    } else if (responseCode==HttpConnection.HTTP_BAD_REQUEST) {
      // Non-OK codes deliver a fixed message with a null exception: 400 and 401 each get their own
      // text, and every other code gets a generic one.
      Twitter.deliverError(null, "Please try again later", callback);
    } else if (responseCode==HttpConnection.HTTP_UNAUTHORIZED) {
      Twitter.deliverError(null, "Invalid username and password combination", callback);
    } else {
      Twitter.deliverError(null, "please try again later", callback);
    }
  } catch (Exception ex) {
    Twitter.deliverError(ex, ex.getMessage(), callback);
  } finally {
    if (httpIn!=null) {
      try { httpIn.close(); } catch (Exception e) {}
    }
    if (httpConn!=null) {
      try { httpConn.close(); } catch (Exception e) {}
    }
  }
}

}
