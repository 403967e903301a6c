/*
 * Keeps one shared uploader, made on first use, and runs each post on its own new thread through a
 * PhotoUploader given the credentials, text, file name and callback.
 */
package unnamed;

/**
 * A simple service object that posts to Twitgoo
 */
public final class TwitgooUploader {
	// Singleton
	private static TwitgooUploader instance=null;
	
	public static TwitgooUploader getInstance() {
		if (instance==null)
			instance=new TwitgooUploader();
		
		return instance;
	}
	
	public final void postTweet(String username, String password, String tweet, String filename, Callback2 cb) {
		Thread upload=new Thread(new PhotoUploader(this, "https://twitgoo.com/api/uploadAndPost", username, password, tweet, filename, cb));
	
		upload.start();
	}
}
