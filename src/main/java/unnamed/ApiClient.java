/*
 * Fetches text and files from the app's HTTP endpoints through MIDP HttpConnection. Each text
 * method opens a fixed AppConfig URL with GET and sends headers built from AppConfig.DEFAULT_CODE,
 * the encoded user id from the shared BrowserController, its language, and paging or index values.
 * It then decodes the body as UTF-8 into a StringBuffer and returns it, closing the stream and
 * connection in finally. Caught IOExceptions are reported as null or false instead of being
 * thrown. downloadFile streams a body into a file created through FileBrowser, with progress
 * callbacks, and the static loadImage turns a URL's body into an Image.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;

import com.zenrivo.controller.BrowserController;

/**
 * Keeps no connection state between calls: each request method opens, uses and closes its own
 * connection, so calls share only the BrowserController.
 */
public final class ApiClient {
	
	/**
	 * Source of the user id, language, baseUrl and localeHelper that the request headers are built
	 * from; it is set once in the constructor.
	 */
	private BrowserController app;
	
	public ApiClient(BrowserController app) {
		this.app = app;
	}
	
	/**
	 * Sends version under the screen header and returns the whole body of AppConfig.ADS_URL, or
	 * null on a non-200 status or an IOException; the stream and connection are closed in finally
	 * however the method exits.
	 */
	public final String getScreenData(String version) {
		HttpConnection c = null;
		DataInputStream is = null;
		try {
			c = (HttpConnection) Connector.open(AppConfig.ADS_URL);
			c.setRequestMethod(HttpConnection.GET);
			c.setRequestProperty("uid", AppConfig.DEFAULT_CODE);
			// The user id goes through Encoder.encode before being sent, as in the other requests
			// that carry an id header.
			c.setRequestProperty("id", Encoder.encode(app.getUserId()));
			c.setRequestProperty("locale", app.getLanguage());
			c.setRequestProperty("version", app.baseUrl);
			c.setRequestProperty("screen", version);
			
			int responseCode = c.getResponseCode();
			// The status is checked before the stream is opened, so a non-200 reply returns null
			// with only the connection left for finally to close.
			if(responseCode != 200)
				return null;
			is = c.openDataInputStream();
			
			// The InputStreamReader decodes UTF-8, so a multi-byte character arrives in the
			// StringBuffer as a single char.
			InputStreamReader reader = new InputStreamReader(is, "UTF-8");
			StringBuffer sb = new StringBuffer();
			char[] data = new char[512];
			int amount;
			// Reads up to 512 chars per call until -1 is returned. A 1300-char body, for example,
			// arrives as 512, 512 and 276 chars. Appending only amount chars keeps stale buffer
			// contents out of the result.
			while((amount = reader.read(data)) != -1)
			{
				sb.append(data, 0, amount);
			}
			
			String ads = sb.toString();
			System.out.println(ads);
			return ads;
		} catch (IOException e) {
		} finally {
			// The stream is closed before the connection. A close failure is only printed, so a
			// body already chosen for return is still returned.
			try {
				if(is != null)
					is.close();
				if(c != null)
					c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached only after an IOException, since the other paths return inside the try.
		return null;
	}
	
	/**
	 * Has the same request shape as getScreenData, but targets AppConfig.LIVE_TV_URL, sends a
	 * fixed formats header of 3gp and reads with a 2048-char buffer; returns the body or null.
	 */
	public final String getVideoList() {
		HttpConnection c = null;
		DataInputStream is = null;
		try {
			c = (HttpConnection) Connector.open(AppConfig.LIVE_TV_URL);
			c.setRequestMethod(HttpConnection.GET);
			c.setRequestProperty("uid", AppConfig.DEFAULT_CODE);
			c.setRequestProperty("id", Encoder.encode(app.getUserId()));
			c.setRequestProperty("locale", app.getLanguage());
			c.setRequestProperty("version", app.baseUrl);
			c.setRequestProperty("formats", "3gp");
			
			int responseCode = c.getResponseCode();
			if(responseCode != 200) {
				c.close();
				return null;
			}
			is = c.openDataInputStream();
			
			InputStreamReader reader = new InputStreamReader(is, "UTF-8");
			StringBuffer sb = new StringBuffer();
			char[] data = new char[2048];
			int amount;
			while((amount = reader.read(data)) != -1)
			{
				sb.append(data, 0, amount);
			}
			
			String ads = sb.toString();
			c.close();
			return ads;
		} catch (IOException e) {
			// On an IOException the connection is closed before finally runs, and the method then
			// falls through to return null.
			if(c != null) {
				try { c.close(); } catch (IOException ex) { ex.printStackTrace(); }
			}
		} finally {
			try {
				if(is != null)
					is.close();
				if(c != null)
					c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Pages through AppConfig.WALLPAPER_CATEGORIES_URL. Offset and limit travel as decimal strings
	 * in headers, so offset 20 and limit 10 are sent as "20" and "10". Returns the body, or null
	 * on a non-200 status or an IOException.
	 */
	public final String getNewsPage(int offset, int limit) {
		HttpConnection c = null;
		DataInputStream is = null;
		try {
			c = (HttpConnection) Connector.open(AppConfig.WALLPAPER_CATEGORIES_URL);
			c.setRequestMethod(HttpConnection.GET);
			c.setRequestProperty("uid", AppConfig.DEFAULT_CODE);
			c.setRequestProperty("id", Encoder.encode(app.getUserId()));
			c.setRequestProperty("locale", app.getLanguage());
			c.setRequestProperty("version", app.baseUrl);
			c.setRequestProperty("offset", offset+"");
			c.setRequestProperty("limit", limit+"");
			
			int responseCode = c.getResponseCode();
			if(responseCode != 200)
				return null;
			is = c.openDataInputStream();
			
			InputStreamReader reader = new InputStreamReader(is, "UTF-8");
			StringBuffer sb = new StringBuffer();
			char[] data = new char[512];
			int amount;
			while((amount = reader.read(data)) != -1)
			{
				sb.append(data, 0, amount);
			}
			
			return sb.toString();
		} catch (IOException e) {
		} finally {
			try {
				if(is != null)
					is.close();
				if(c != null)
					c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}


	/**
	 * Works the same way as getNewsPage, except that it targets AppConfig.STORE_LIST_URL.
	 */
	public final String getStorePage(int offset, int limit) {
		HttpConnection c = null;
		DataInputStream is = null;
		try {
			c = (HttpConnection) Connector.open(AppConfig.STORE_LIST_URL);
			c.setRequestMethod(HttpConnection.GET);
			c.setRequestProperty("uid", AppConfig.DEFAULT_CODE);
			c.setRequestProperty("id", Encoder.encode(app.getUserId()));
			c.setRequestProperty("locale", app.getLanguage());
			c.setRequestProperty("version", app.baseUrl);
			c.setRequestProperty("offset", offset+"");
			c.setRequestProperty("limit", limit+"");
			
			int responseCode = c.getResponseCode();
			if(responseCode != 200)
				return null;
			is = c.openDataInputStream();
			
			InputStreamReader reader = new InputStreamReader(is, "UTF-8");
			StringBuffer sb = new StringBuffer();
			char[] data = new char[512];
			int amount;
			while((amount = reader.read(data)) != -1)
			{
				sb.append(data, 0, amount);
			}
			
			return sb.toString();
		} catch (IOException e) {
		} finally {
			try {
				if(is != null)
					is.close();
				if(c != null)
					c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Asks AppConfig.CHECK_UPDATE_URL about version. The answer is true only when a 200 body
	 * contains the substring yes somewhere, so both "yes" and "update: yes" count. A non-200
	 * status, a body without it, or an IOException gives false.
	 */
	public final boolean isUpdateAvailable(String version) {
		HttpConnection c = null;
		DataInputStream is = null;
		try {
			c = (HttpConnection) Connector.open(AppConfig.CHECK_UPDATE_URL);
			c.setRequestMethod(HttpConnection.GET);
			c.setRequestProperty("version", version);
			c.setRequestProperty("uid", AppConfig.DEFAULT_CODE);
			c.setRequestProperty("id", Encoder.encode(app.getUserId()));
			// Besides the controller's user id, this request also sends the id from localeHelper,
			// encoded the same way, under the data header.
			c.setRequestProperty("data", Encoder.encode(app.localeHelper.getUserId()));
			c.setRequestProperty("locale", app.getLanguage());
			
			int responseCode = c.getResponseCode();
			if(responseCode != 200)
				return false;
			is = c.openDataInputStream();
			
			InputStreamReader reader = new InputStreamReader(is, "UTF-8");
			StringBuffer sb = new StringBuffer();
			char[] data = new char[512];
			int amount;
			while((amount = reader.read(data)) != -1)
			{
				sb.append(data, 0, amount);
			}
			
			String res = sb.toString();
			if(res.indexOf("yes") >= 0)
				return true;
			return false;
		} catch (IOException e) {
		} finally {
			try {
				if(is != null)
					is.close();
				if(c != null)
					c.close();
			} catch (IOException e) {
				e.printStackTrace();
				// A return in finally replaces any earlier result, so a failure closing the stream
				// or connection turns even a yes into false.
				return false;
			}
		}
		return false;
	}
	
	/**
	 * The result is held in apps and returned after finally. It stays null on a non-200 status or
	 * when an IOException interrupts the read, and that exception is printed.
	 */
	public final String getAppsByCategory(String category, int offset, int limit) {
		HttpConnection c = null;
		DataInputStream is = null;
		String apps = null;
		try {
			c = (HttpConnection) Connector.open(AppConfig.WALLPAPER_URL);
			c.setRequestMethod(HttpConnection.GET);
			c.setRequestProperty("uid", AppConfig.DEFAULT_CODE);
			// Reads app.userId directly, where the methods above call getUserId().
			c.setRequestProperty("id", Encoder.encode(app.userId));
			c.setRequestProperty("offset", offset+"");
			c.setRequestProperty("limit", limit+"");
			c.setRequestProperty("locale", app.getLanguage());
			c.setRequestProperty("category", category);
			
			int responseCode = c.getResponseCode();
			if(responseCode != 200)
				return null;
			is = c.openDataInputStream();
			
			InputStreamReader reader = new InputStreamReader(is, "UTF-8");
			StringBuffer sb = new StringBuffer();
			char[] data = new char[512];
			int amount;
			while((amount = reader.read(data)) != -1)
			{
				sb.append(data, 0, amount);
			}
			
			apps = sb.toString();
			System.out.println(apps);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if(is != null)
					is.close();
				if(c != null)
					c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return apps;
	}

	/**
	 * Streams the body at link into a new file path/fileName, buffering 100000 bytes at a time and
	 * reporting each full block to listener. Returns true once the stream ends and everything
	 * closes. Returns false on a non-200 status, when FileBrowser cannot create the file, on
	 * IOException or IllegalArgumentException, or when a close fails.
	 */
	public final boolean downloadFile(String link, String path, String fileName, ProgressListener listener) {
		HttpConnection c = null;
		DataInputStream is = null;
		DataOutputStream os = null;
		FileConnection fileConn = null;
		try {
			c = (HttpConnection) Connector.open(link);
			c.setRequestMethod(HttpConnection.GET);
			// The User-Agent is a fixed product label followed by app.baseUrl.
			c.setRequestProperty("User-Agent", "Acme Viewer " + app.baseUrl);
			is = c.openDataInputStream();
			
	        // The input stream is already open when the status is read, so on a non-200 reply
	        // finally releases both the stream and the connection.
	        int responseCode = c.getResponseCode();
	        if(responseCode != 200)
	        	return false;
	        
	        // getLength gives the Content-Length, or -1 when the server sends none; it is passed
	        // to onProgress unchanged as the total.
	        long length = c.getLength();
	        FileBrowser browser = new FileBrowser(app);
	        // A null FileConnection means the file could not be made, and the method returns false
	        // before any output stream is opened.
	        fileConn = browser.createFile(path, fileName);
	        if(fileConn == null)
	        	return false;
	        
	        os = fileConn.openDataOutputStream();
	        
			// Bytes are read one at a time with readByte and gathered in this block. The loop ends
			// only through the EOFException that readByte throws at end of stream, or through
			// another IOException.
			byte[] v = new byte[100000];
			int value;
			int item = 0;
			
			while(true) {
				try {
					value = is.readByte();
					v[item] = (byte)value;
					item++;
					
					/* Writing in the OutputStream once the inputstream has read the 100K size*/
					if(item == 100000) {
						/*Writing to the outputstream*/
						listener.onProgress(100000, length);
						// The progress call above reports the block size, not a running total,
						// before the block is written. A 250000-byte body passes through here
						// twice, after 100000 and after 200000 bytes.
						os.write(v, 0, v.length);
						os.flush();
						
						/*Resetting to read for the next set of 100K bytes*/
						item = 0;
						v = null;
						// A fresh array replaces the written one, and item is back at 0, so the
						// next byte lands at index 0.
						v = new byte[100000];
					}

				} catch (EOFException eof) {
					/*Writing the last set of data into the OutputStream*/
					if(v != null) {
						// At end of stream only the first item bytes hold new data. In the
						// 250000-byte example that is the last 50000; when the length is an exact
						// multiple of 100000, item is 0 and nothing is written.
						os.write(v,0,item);
						 os.flush();
					}
					// onComplete fires before the streams are closed in finally, so a later close
					// failure can still make the method return false after the listener has heard
					// of completion.
					listener.onComplete();
					break;
				}
			}	
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch(IllegalArgumentException e){
			e.printStackTrace();
			return false;
		} finally {
			// Resources are closed in this order: connection, input, output, file. A failure on
			// any of the first three returns false and skips the closes after it, while a failure
			// closing the file is only printed.
			if(c != null){ 
				try { 
					c.close(); 
				} catch (IOException e) { 
					e.printStackTrace(); 
					return false;
				}
			}
			if (is != null ) { 
				try { 
					is.close();
				} catch (IOException e) { 
					e.printStackTrace();
					return false;
				} 
			} 
			if (os != null ) { 
				try { 
					os.close(); 
				} catch (IOException ioe) { 
					ioe.printStackTrace(); 
					return false;
				}
			} 
			if(fileConn != null) {
				try {
					fileConn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}
	
	


 	/**
 	 * Fetches a page of AppConfig.NEWS_URL items for the category in link and the given type.
 	 * Returns the body, or null on a non-200 status, an empty body or an IOException. On success
 	 * it prints the milliseconds elapsed since entry.
 	 */
 	public final String getCategoryItems(String link, String type, int offset, int limit)  {
 		long nowTime = System.currentTimeMillis();
		HttpConnection c = null;
		DataInputStream is = null;
		String news;
		try {
			c = (HttpConnection) Connector.open(AppConfig.NEWS_URL);
			c.setRequestMethod(HttpConnection.GET);
			c.setRequestProperty("uid", AppConfig.DEFAULT_CODE);
			c.setRequestProperty("category", link);
			c.setRequestProperty("offset", offset+ "");
			c.setRequestProperty("limit", limit + "");
			c.setRequestProperty("id", Encoder.encode(app.userId));
			c.setRequestProperty("version", app.baseUrl);
			c.setRequestProperty("locale", app.getLanguage());
			c.setRequestProperty("type", type);
			
			int responseCode = c.getResponseCode();
			if(responseCode != 200)
				return null;
			is = c.openDataInputStream();
			
			InputStreamReader reader = new InputStreamReader(is, "UTF-8");
			StringBuffer sb = new StringBuffer();
			char[] data = new char[512];
			int amount;
			while((amount = reader.read(data)) != -1)
			{
				sb.append(data, 0, amount);
			}
			
			// An empty 200 body is treated like a failure and returns null.
			if(sb.length() == 0)
				return null;
			
			news = new String(sb);
			System.out.println(news);
			System.out.println("getNews2() data size : " + news.getBytes().length + " bytes");
		} catch (IOException e) {
			// Returning here ensures that news is assigned on every path that reaches the timing
			// code below.
			return null;
		} finally {
			try {
				if(is != null)
					is.close();
				if(c != null)
					c.close();
			} catch (IOException e) {
			}
		}
		long now = System.currentTimeMillis();
		System.out.println("getNews2() execution : " + (now - nowTime));
		return news;
	}
 	
 	/**
 	 * Fetches a page from AppConfig.VIDEOS_URL. The stream is opened before the status check, and
 	 * the body is read one char per read() call instead of through a buffer. Returns null for a
 	 * non-200 status, an empty body or an IOException.
 	 */
 	public final String getCategoryPage(int offset, int limit) {
		HttpConnection c = null;
		DataInputStream is = null;
		try {
			c = (HttpConnection) Connector.open(AppConfig.VIDEOS_URL);
			c.setRequestMethod(HttpConnection.GET);
			c.setRequestProperty("uid", AppConfig.DEFAULT_CODE);
			c.setRequestProperty("id", Encoder.encode(app.userId));

			c.setRequestProperty("offset", offset+"");
			c.setRequestProperty("limit", limit + "");
			c.setRequestProperty("locale", app.getLanguage());
			is = c.openDataInputStream();
			
			int responseCode = c.getResponseCode();
			if(responseCode != 200)
				return null;
			
			InputStreamReader reader = new InputStreamReader(is, "UTF-8");
			StringBuffer sb = new StringBuffer();
			int amount;
			while((amount = reader.read()) != -1)
			{
				sb.append((char)amount);
			}
			
			if(sb.length() == 0)
				return null;
			
			String videos = sb.toString();
			System.out.println(videos);
			return videos;
		} catch (IOException e) {
		} finally {
			try {
				if(is != null)
					is.close();
				if(c != null)
					c.close();
			} catch (IOException e) {
				// A failed close returns null from finally, replacing the body the try had already
				// chosen.
				return null;
			}
		}
		return null;
	}


	/**
	 * Requests AppConfig.MUSIC_LIST_URL in READ_WRITE mode and reads the body with no status
	 * check. The result is null when the body is empty, when reading throws, or when a close
	 * fails.
	 */
	public final String getStoreByCategory(String category, int offset, int limit) {
		HttpConnection c = null;    
		DataInputStream is =null;
		try {
			c = (HttpConnection) Connector.open(AppConfig.MUSIC_LIST_URL, Connector.READ_WRITE);
			c.setRequestMethod(HttpConnection.GET);
			c.setRequestProperty("uid", AppConfig.DEFAULT_CODE);
			c.setRequestProperty("category", category);
			c.setRequestProperty("id", Encoder.encode(app.userId));
			c.setRequestProperty("offset", offset+"");
			c.setRequestProperty("limit", limit+"");
			c.setRequestProperty("locale", app.getLanguage());
			
			is = c.openDataInputStream();
			
			InputStreamReader reader = new InputStreamReader(is, "UTF-8");
			StringBuffer sb = new StringBuffer();
			int amount;
			while((amount = reader.read()) != -1)
			{
				sb.append((char)amount);
			}
			
			if(sb.length() == 0)
				return null;
			String musics = sb.toString();
			System.out.println(musics);
			return musics;
		} catch (IOException e) {
		} finally {
			try {
				if(is != null)
					is.close();
				if(c != null)
					c.close();
			} catch (IOException e) {
				return null;
			}
		}
		return null;
	}

 	/**
 	 * Pages through AppConfig.INFO_CATEGORIES_URL with no status check. Unlike the methods that
 	 * test sb.length(), it returns an empty body as an empty string. An IOException is printed and
 	 * gives null.
 	 */
 	public final String getPromotions(int offset, int limit) {
		HttpConnection c = null;
		DataInputStream is = null;
		try {
			c = (HttpConnection) Connector.open(AppConfig.INFO_CATEGORIES_URL);
			c.setRequestMethod(HttpConnection.GET);
			c.setRequestProperty("uid", AppConfig.DEFAULT_CODE);
			c.setRequestProperty("id", Encoder.encode(app.userId));
			c.setRequestProperty("locale", app.getLanguage());
			c.setRequestProperty("offset", offset + "");
			c.setRequestProperty("limit", limit + "");
			
			is = c.openDataInputStream();
			
			InputStreamReader reader = new InputStreamReader(is, "UTF-8");
			StringBuffer sb = new StringBuffer();
			char[] data = new char[512];
			int amount;
			while((amount = reader.read(data)) != -1)
			{
				sb.append(data, 0, amount);
			}
			
			String categories = new String(sb);
			System.out.println(categories);
			return categories;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if(is != null)
					is.close();
				if(c != null)
					c.close();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/**
	 * Static, so it needs no BrowserController. It GETs url with no extra headers and builds an
	 * Image from the body with Image.createFromStream. Returns null on a non-200 status, an
	 * IOException or an IllegalArgumentException, and prints the elapsed time only when it reaches
	 * the end.
	 */
	public static Image loadImage(String url) {
		long nowTime = System.currentTimeMillis();
		
		HttpConnection c = null;    
		DataInputStream is = null;
		Image img = null;
		try {
			c = (HttpConnection) Connector.open(url);
			c.setRequestMethod(HttpConnection.GET);
			
			is = c.openDataInputStream();
			
			// The status is read after the stream is opened; a non-200 return still closes both in
			// finally, and the timing line below is skipped on each early return.
			int responseCode = c.getResponseCode();
			if(responseCode != 200)
				return null;
			
			img = Image.createFromStream(is);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		} finally {
			if(is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(c != null) {
				try {
					c.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		long now = System.currentTimeMillis();
		System.out.println("getImageFromLink() time : " + (now - nowTime));
		return img;
	}

	/**
	 * Fetches one item from AppConfig.NEWS_AT_URL by index. Returns the body, or null on a non-200
	 * status, an empty body or an IOException.
	 */
	public final String getNewsAt2(int index) {
		long nowTime = System.currentTimeMillis();
		
		HttpConnection c = null;
		DataInputStream is = null;
		String news;
		try {
			c = (HttpConnection) Connector.open(AppConfig.NEWS_AT_URL);
			c.setRequestMethod(HttpConnection.GET);
			c.setRequestProperty("uid", AppConfig.DEFAULT_CODE);
			c.setRequestProperty("id", Encoder.encode(app.userId));
			c.setRequestProperty("version", app.baseUrl);
			c.setRequestProperty("locale", app.getLanguage());
			c.setRequestProperty("index", index + "");
			
			

			int responseCode = c.getResponseCode();
			if(responseCode != 200)
				return null;
			is = c.openDataInputStream();
			
			InputStreamReader reader = new InputStreamReader(is, "UTF-8");
			StringBuffer sb = new StringBuffer();
			char[] data = new char[512];
			int amount;
			while((amount = reader.read(data)) != -1)
			{
				sb.append(data, 0, amount);
			}
			
			if(sb.length() == 0)
				return null;
			
			news = new String(sb);
			System.out.println(news);
			// The size log uses integer division by 1024, so a 3000-byte body is logged as 2 KB
			// and anything under 1024 bytes as 0 KB.
			System.out.println("getNewsAt(index) data size : " + news.getBytes().length/1024 + " KB" );
		} catch (IOException e) {
			return null;
		} finally {
			try {
				if(is != null)
					is.close();
				if(c != null)
					c.close();
			} catch (IOException e) {
			}
		}
		long now = System.currentTimeMillis();
		System.out.println("getNewsAt(index) execution : " + (now - nowTime));
		return news;
	}

	/**
	 * Works the same way as getNewsAt2, but targets AppConfig.STORE_AT_URL and uses its own log
	 * labels.
	 */
	public final String getStoreAt2(int index) {
		long nowTime = System.currentTimeMillis();
		
		HttpConnection c = null;
		DataInputStream is = null;
		String news;
		try {
			c = (HttpConnection) Connector.open(AppConfig.STORE_AT_URL);
			c.setRequestMethod(HttpConnection.GET);
			c.setRequestProperty("uid", AppConfig.DEFAULT_CODE);
			c.setRequestProperty("id", Encoder.encode(app.userId));
			c.setRequestProperty("version", app.baseUrl);
			c.setRequestProperty("locale", app.getLanguage());
			c.setRequestProperty("index", index + "");
			
			

			int responseCode = c.getResponseCode();
			if(responseCode != 200)
				return null;
			is = c.openDataInputStream();
			
			InputStreamReader reader = new InputStreamReader(is, "UTF-8");
			StringBuffer sb = new StringBuffer();
			char[] data = new char[512];
			int amount;
			while((amount = reader.read(data)) != -1)
			{
				sb.append(data, 0, amount);
			}
			
			if(sb.length() == 0)
				return null;
			
			news = new String(sb);
			System.out.println(news);
			System.out.println("getStoreAt(index) data size : " + news.getBytes().length/1024 + " KB" );
		} catch (IOException e) {
			return null;
		} finally {
			try {
				if(is != null)
					is.close();
				if(c != null)
					c.close();
			} catch (IOException e) {
			}
		}
		long now = System.currentTimeMillis();
		System.out.println("getStoreAt(index) execution : " + (now - nowTime));
		return news;
	}


	/**
	 * Pages through AppConfig.APPS_URL with offset and limit. Returns a non-empty 200 body or
	 * null, and logs the size in whole KB and the elapsed milliseconds.
	 */
	public final String getApps2(int offset, int limit) {
		long nowTime = System.currentTimeMillis();
		
		HttpConnection c = null;
		DataInputStream is = null;
		String news;
		try {
			c = (HttpConnection) Connector.open(AppConfig.APPS_URL);
			c.setRequestMethod(HttpConnection.GET);
			c.setRequestProperty("uid", AppConfig.DEFAULT_CODE);
			c.setRequestProperty("id", Encoder.encode(app.userId));
			c.setRequestProperty("version", app.baseUrl);
			c.setRequestProperty("locale", app.getLanguage());
			c.setRequestProperty("offset", offset + "");
			c.setRequestProperty("limit", limit+"");
			
			
			
			int responseCode = c.getResponseCode();
			if(responseCode != 200)
				return null;
			
			is = c.openDataInputStream();
			
			InputStreamReader reader = new InputStreamReader(is, "UTF-8");
			StringBuffer sb = new StringBuffer();
			char[] data = new char[512];
			int amount;
			while((amount = reader.read(data)) != -1)
			{
				sb.append(data, 0, amount);
			}
			
			if(sb.length() == 0)
				return null;
			
			news = new String(sb);
			System.out.println(news);
			System.out.println("getApps(index,index) data size : " + news.getBytes().length/1024 + " KB" );
		} catch (IOException e) {
			return null;
		} finally {
			try {
				if(is != null)
					is.close();
				if(c != null)
					c.close();
			} catch (IOException e) {
			}
		}
		long now = System.currentTimeMillis();
		System.out.println("getApps(index,index) execution : " + (now - nowTime));
		return news;
	}

	
	/**
	 * Fetches one entry of AppConfig.INFO_DETAILS_AT_URL by index with no status check. The
	 * version header here is the constant AppConfig.VERSION, not app.baseUrl, and an empty body
	 * comes back as an empty string.
	 */
	public final String getBannerAt(int index) {
		HttpConnection c = null;
		DataInputStream is = null;
		try {
			c = (HttpConnection) Connector.open(AppConfig.INFO_DETAILS_AT_URL);
			c.setRequestMethod(HttpConnection.GET);
			c.setRequestProperty("uid", AppConfig.DEFAULT_CODE);
			c.setRequestProperty("id", Encoder.encode(app.userId));
			c.setRequestProperty("version", AppConfig.VERSION);
			c.setRequestProperty("locale", app.getLanguage());
			c.setRequestProperty("index", index + "");
			
			is = c.openDataInputStream();
			InputStreamReader reader = new InputStreamReader(is, "UTF-8");
			StringBuffer sb = new StringBuffer();
			char[] data = new char[512];
			int amount;
			while((amount = reader.read(data)) != -1)
			{
				sb.append(data, 0, amount);
			}
			
			String categories = new String(sb);
			System.out.println(categories);
			return categories;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if(is != null)
					is.close();
				if(c != null)
					c.close();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/**
	 * Pages through AppConfig.FEATURED_URL for category, sending AppConfig.VERSION as the version.
	 * Like getBannerAt, it reads the body whatever the status and returns it even when empty; it
	 * returns null after an IOException or a failed close.
	 */
	public final String getFeaturedList(String category, int offset, int limit) {
		HttpConnection c = null;
		DataInputStream is = null;
		try {
			c = (HttpConnection) Connector.open(AppConfig.FEATURED_URL);
			c.setRequestMethod(HttpConnection.GET);
			c.setRequestProperty("uid", AppConfig.DEFAULT_CODE);
			c.setRequestProperty("id", Encoder.encode(app.userId));
			c.setRequestProperty("category", category);
			c.setRequestProperty("version", AppConfig.VERSION);
			c.setRequestProperty("locale", app.getLanguage());
			c.setRequestProperty("offset", offset + "");
			c.setRequestProperty("limit", limit + "");
			
			is = c.openDataInputStream();
			
			InputStreamReader reader = new InputStreamReader(is, "UTF-8");
			StringBuffer sb = new StringBuffer();
			char[] data = new char[512];
			int amount;
			while((amount = reader.read(data)) != -1)
			{
				sb.append(data, 0, amount);
			}
			
			String categories = new String(sb);
			System.out.println(categories);
			return categories;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if(is != null)
					is.close();
				if(c != null)
					c.close();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
}
