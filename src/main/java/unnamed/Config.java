package unnamed;

import java.io.InputStream;

/**
 * Flickr settings and the chosen account. The api key and shared secret are read from the
 * resource /flickr.properties (lines key=value); the auth token and the user come from the
 * account chosen in the account list (FlickrNavigator.showDetails).
 */
public final class Config {
	public static String apiKey = "";
	public static String sharedSecret = "";
	public static String authToken = "";

	/**
	 * The chosen account (description = user name, url = token, name = nsid) and its token.
	 */
	public static ProfileData currentProfile;
	public static String currentName;

	/**
	 * The signed-in user: current.userId, session.userName and messageTypes.type (the nsid used
	 * for "My" photos) are read through these three names.
	 */
	public static final User current = new User();
	public static final User session = current;
	public static final User messageTypes = current;

	public static final class User {
		public String userId = "";
		public String userName = "";
		public String type = "";
	}

	static {
		try {
			InputStream in = Config.class.getResourceAsStream("/flickr.properties");
			if (in != null) {
				StringBuffer sb = new StringBuffer();
				int c;
				while ((c = in.read()) != -1) {
					sb.append((char) c);
				}
				in.close();
				String text = sb.toString();
				int start = 0;
				while (start < text.length()) {
					int end = text.indexOf('\n', start);
					if (end < 0) {
						end = text.length();
					}
					String line = text.substring(start, end).trim();
					start = end + 1;
					int eq = line.indexOf('=');
					if (line.startsWith("#") || eq < 0) {
						continue;
					}
					String key = line.substring(0, eq).trim();
					String value = line.substring(eq + 1).trim();
					if (key.equals("api_key")) {
						apiKey = value;
					} else if (key.equals("shared_secret")) {
						sharedSecret = value;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes the given stored account the one every signed request uses.
	 */
	static void use(ProfileData account) {
		currentProfile = account;
		currentName = account.url;
		authToken = account.url;
		current.userId = account.name;
		current.userName = account.description;
		current.type = account.name;
	}

	private Config() {
	}
}
