/*
 * Static JSON parsers that build TweetItem, NamedItem, Message, UserPage and FollowStatus objects,
 * using a PhotoEntry to carry a user's screen name, picture URL and counts, with height holding
 * followers and width friends. Every tweet parser stores created_at in avatarUrl and source in
 * userName. Each public parser catches JsonException, prints it and returns what it built so far.
 * An instance also serves as the public timeline's Callback2, handing data to runInBackground,
 * hiding the loading indicator and entering that screen.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class TwitterParser implements Callback2{

    /**
     * Set only by the one-argument constructor; onSuccess and onError both dereference it.
     */
    private TwitterNavigator owner;

    TwitterParser(TwitterNavigator owner){
        this.owner = owner;
    }

    public final void onSuccess(Object data) {
        owner.runInBackground(TwitterNavigator.getPublicTimeline(owner), data);
        owner.hideLoading();
        TwitterNavigator.getPublicTimeline(owner).onEnter();
    }

    public final void onError(Exception ex, String msg) {
        // For example, an exception whose text is "java.io.IOException" and msg "timeout" give
        // "java.io.IOException : timeout"; a null ex gives just "timeout".
        String txt = ((ex != null)?(ex.toString() + " : "):"") + msg;
        TwitterNavigator.showMessage(txt);
        owner.hideLoading();
    }


    public TwitterParser() {
    }

    /**
     * Reads one user object with its latest status: the PhotoEntry gets screen_name as title,
     * statuses_count as fileSize, followers as height, friends as width and the picture URL, and
     * the nested status supplies text and id.
     */
    public static TweetItem parseUser(final String json){
        // Created before the try, so a parse failure still returns a TweetItem holding whatever
        // fields were set before it.
        TweetItem tweet = new TweetItem();
        try{
            JsonObject user = new JsonObject(json);
            PhotoEntry thumb = new PhotoEntry();

            long id = user.getLong("id");
            String screenName = user.getString("screen_name");
            String name = user.getString("name");
            int followers = user.getInt("followers_count");
            int following = user.getInt("friends_count");
            String description = user.getString("description");
            String location = user.getString("location");
            String profileImage = user.getString("profile_image_url");
            String createdAt = user.getString("created_at");
            String url = user.getString("url");
            long statusesCount = user.getLong("statuses_count");
            thumb.title = screenName;
            thumb.fileSize = statusesCount;
            thumb.height = followers;
            thumb.width = following;
            thumb.url = profileImage;
            tweet.user = thumb;
            JsonObject status = user.getObject("status");

                String tweetText = status.getString("text");
                tweet.tweetText = tweetText;
                String avatarUrl = status.getString("created_at");
                tweet.avatarUrl = avatarUrl;
                String tweetUserName = status.getString("source");
                tweet.userName = tweetUserName;
                long tweetId = status.getLong("id");
                tweet.tweetId = tweetId;

        }catch(JsonException json2){
            json2.printStackTrace();
        }
        return tweet;
    }

    /**
     * Expects an object whose "results" array holds flat tweet objects carrying from_user and
     * profile_image_url directly, so each PhotoEntry gets only a title and url, and its counts
     * keep their defaults.
     */
    public static Vector parseSearchResults(final String json){
        Vector tweets = new Vector();
        try{
            JsonObject root = new JsonObject(json);
            // The cast is outside the catch's reach: a "results" value that is not a JsonArray
            // raises ClassCastException, which the JsonException handler does not catch.
            JsonArray array = (JsonArray) root.get("results");

            for(int i = 0; i < array.size(); i++){
                JsonObject tweetJson = array.getObject(i);

                long fromUserId = tweetJson.getLong("from_user_id");
                String fromUser = tweetJson.getString("from_user");
                String profileImageUrl = tweetJson.getString("profile_image_url");

                PhotoEntry thumb = new PhotoEntry();
                thumb.title = fromUser;
                thumb.url = profileImageUrl;

                TweetItem tweet = new TweetItem();
                tweet.tweetId = tweetJson.getLong("id");
                tweet.tweetText = tweetJson.getString("text");
                tweet.userName = tweetJson.getString("source");
                tweet.avatarUrl = tweetJson.getString("created_at");
                tweet.user = thumb;
                tweets.addElement(tweet);
            }
        }catch(JsonException json2){
            json2.printStackTrace();
        }
        return tweets;
    }

    /**
     * Expects "trends" to map each date key to an array of objects with name and query. All dates
     * are flattened into one Vector of NamedItem, with title set to name and description to query,
     * keeping only the first occurrence of each name. For example, if two dates both list "foo",
     * only one "foo" item results.
     */
    public static Vector parseTrends(final String json){
        Vector trends = new Vector();
        try{
            JsonObject root = new JsonObject(json);
            JsonObject trendsObj = (JsonObject)root.get("trends");
            Enumeration keys = trendsObj.keys();
            // Holds the titles already added; Vector.indexOf compares with equals, so matching is
            // exact and case-sensitive.
            Vector names = new Vector();
            while(keys.hasMoreElements()){
                // Dates are visited in the order keys() enumerates them, which decides whose query
                // is kept for a duplicated name.
                final String date = (String)keys.nextElement();
                JsonArray trendsByDate = trendsObj.getArray(date);
                for(int i = 0; i < trendsByDate.size(); i++){
                    JsonObject nextTrend = trendsByDate.getObject(i);
                    String title = nextTrend.getString("name");
                    if(names.indexOf(title) < 0){
                        NamedItem trend = new NamedItem();
                        trend.title = title;
                        trend.description = nextTrend.getString("query");
                        trends.addElement(trend);
                        names.addElement(title);
                    }
                }
            }
        }catch(JsonException json2){
            json2.printStackTrace();
        }
        return trends;
    }

    /**
     * Expects a top-level array of tweets, each with a nested "user"; the PhotoEntry gets screen
     * name, followers, friends and picture URL.
     */
    public static Vector parseTimeline(final String json){
        Vector tweets = new Vector();
        try{
            JsonArray root = new JsonArray(json);
            // A JsonException on one entry stops the loop, and the tweets added before it are
            // still returned.
            for(int i = 0; i < root.size(); i++){
                JsonObject tweetJson = root.getObject(i);

                JsonObject userJson = tweetJson.getObject("user");
                long id = userJson.getLong("id");
                String profileImageUrl = userJson.getString("profile_image_url");
                String screenName = userJson.getString("screen_name");
                String name = userJson.getString("name");
                String description = userJson.getString("description");
                int followers = userJson.getInt("followers_count");
                int following = userJson.getInt("friends_count");
                boolean isFollowing = userJson.getString("following").equals("true");
                String location = userJson.getString("location");
                String createdAt = userJson.getString("created_at");
                String url = userJson.getString("url");

                PhotoEntry thumb = new PhotoEntry();
                thumb.title = screenName;
                thumb.height = followers;
                thumb.width = following;
                thumb.url = profileImageUrl;

                TweetItem tweet = new TweetItem();
                tweet.user = thumb;
                tweet.avatarUrl = tweetJson.getString("created_at");
                tweet.userName = tweetJson.getString("source");
                tweet.tweetId = tweetJson.getLong("id");
                tweet.tweetText = tweetJson.getString("text");
                tweets.addElement(tweet);
            }
        }catch(JsonException json2){
            json2.printStackTrace();
        }
        return tweets;
    }

    /**
     * Reads one tweet: text, id, created_at and source go into the tweet. From the nested user
     * only the statuses, followers and friends counts are stored, so the PhotoEntry has no title
     * or url.
     */
    public static TweetItem parseTweet(final String json){
        TweetItem tweet = new TweetItem();
        try{
            JsonObject root = new JsonObject(json);
            String tweetText = root.getString("text");
            tweet.tweetText = tweetText;
            long tweetId = root.getLong("id");
            tweet.tweetId = tweetId;
            String avatarUrl = root.getString("created_at");
            tweet.avatarUrl = avatarUrl;
            String tweetUserName = root.getString("source");
            tweet.userName = tweetUserName;
            PhotoEntry thumb = new PhotoEntry();
            JsonObject userJson = root.getObject("user");

            long statusesCount = userJson.getLong("statuses_count");
            int followers = userJson.getInt("followers_count");
            int following = userJson.getInt("friends_count");
            thumb.fileSize = statusesCount;
            thumb.height = followers;
            thumb.width = following;
            tweet.user = thumb;
        }catch(JsonException json2){
            json2.printStackTrace();
        }
        return tweet;
    }

    /**
     * Expects a top-level array of users; a nested "status", when there is one, fills the tweet fields.
     */
    public static Vector parseUsers(final String json){
        Vector users = new Vector();
        try{
            JsonArray root = new JsonArray(json);
            for(int i = 0; i < root.size(); i++){
                TweetItem user = parseListedUser(root.getObject(i));
                users.addElement(user);
            }
        }catch(JsonException json2){
            json2.printStackTrace();
        }
        return users;
    }

    /**
     * One user of a list: the counts, picture and screen name, and the latest status when there is
     * one. A missing user field throws, which ends the list.
     */
    private static TweetItem parseListedUser(final JsonObject userJson) throws JsonException{
        PhotoEntry thumb = new PhotoEntry();

        String description = userJson.getString("description");
        int followers = userJson.getInt("followers_count");
        boolean following = userJson.getString("following").equals("true");
        int followings = userJson.getInt("friends_count");
        long id = userJson.getLong("id");
        String location = userJson.getString("location");
        String name = userJson.getString("name");
        String profileImage = userJson.getString("profile_image_url");
        String createdAt = userJson.getString("created_at");
        String screenName = userJson.getString("screen_name");
        String url = userJson.getString("url");

        TweetItem user = new TweetItem();
        // Without a status, the tweet fields get 0 and empty strings instead of the TweetItem
        // defaults.
        if(userJson.has("status")){
            JsonObject status = userJson.getObject("status");
            String tweetText = status.getString("text");
            String avatarUrl = status.getString("created_at");
            String tweetUserName = status.getString("source");
            long tweetId = status.getLong("id");
            user.tweetId = tweetId;
            user.tweetText = tweetText;
            user.userName = tweetUserName;
            user.avatarUrl = avatarUrl;
        }else{
            user.tweetId = 0L;
            user.tweetText = "";
            user.userName = "";
            user.avatarUrl = "";
        }

        thumb.title = screenName;
        thumb.height = followers;
        thumb.width = followings;
        thumb.url = profileImage;

        user.user = thumb;
        return user;
    }

    /**
     * Expects an object with next_cursor, previous_cursor and a "users" array; the cursors are
     * read first, so a failure inside users still returns them.
     */
    public static UserPage parseUserPage(final String json){
        UserPage result = new UserPage();
        try{
            JsonObject root = new JsonObject(json);
            long nextCursor = root.getLong("next_cursor");
            result.nextCursor = nextCursor;
            long previousCursor = root.getLong("previous_cursor");
            result.previousCursor = previousCursor;

            JsonArray usersJson = root.getArray("users");
            // For example, if the third of five entries throws, result.users holds the first two
            // and the cursors already read.
            for(int i = 0; i < usersJson.size(); i++){
                TweetItem user = parseListedUser(usersJson.getObject(i));
                result.users.addElement(user);
            }
        }catch(JsonException json2){
            json2.printStackTrace();
        }
        return result;
    }

    /**
     * Expects a top-level array of messages. Message.text receives created_at and Message.message
     * the body text. The sender's screen name and picture URL go into a PhotoEntry stored as
     * dm.sender.
     */
    public static Vector parseDirectMessages(final String json){
        Vector dms = new Vector();
        try{
            JsonArray root = new JsonArray(json);
            for(int i = 0; i < root.size(); i++){
                JsonObject dmJson = root.getObject(i);

                Message dm = new Message();

                String createdAt = dmJson.getString("created_at");
                dm.text = createdAt;
                long id = dmJson.getLong("id");
                dm.id = id;
                String text = dmJson.getString("text");
                dm.message = text;
                JsonObject senderJson = dmJson.getObject("sender");
                PhotoEntry sender = new PhotoEntry();

                String screenName = senderJson.getString("screen_name");
                String profileUrl = senderJson.getString("profile_image_url");
                sender.title = screenName;
                sender.url = profileUrl;

                JsonObject recipientJson = dmJson.getObject("recipient");
                PhotoEntry recipient = new PhotoEntry();

                screenName = recipientJson.getString("screen_name");
                recipient.title = screenName;
                dm.sender = sender;
                dms.addElement(dm);
            }
        }catch(JsonException json2){
            json2.printStackTrace();
        }
        return dms;
    }

    /**
     * Reads relationship.source.following and relationship.source.blocking as booleans into a
     * FollowStatus. If reading "blocking" fails, following is already stored and blocked keeps the
     * value FollowStatus starts with.
     */
    public static FollowStatus parseFriendship(final String friendship){
        FollowStatus status = new FollowStatus();
        try{
            JsonObject root = new JsonObject(friendship);
            JsonObject relationship = root.getObject("relationship");
            JsonObject source = relationship.getObject("source");
            boolean following = source.getBoolean("following");
            status.following = following;
            boolean blocked = source.getBoolean("blocking");
            status.blocked = blocked;
        }catch(JsonException json){
            json.printStackTrace();
        }
        return status;
    }

    /**
     * Expects "results" to map keys to objects carrying "shortUrl". Each entry overwrites result,
     * so with several keys the last one enumerated wins. With no keys, or a JsonException before
     * the first assignment, "" is returned.
     */
    public static String parseShortUrl(final String json){
        String result = "";
        try{
            JsonObject root = new JsonObject(json);
            JsonObject results = root.getObject("results");
            Enumeration keys = results.keys();

            while(keys.hasMoreElements()){
                String udid = (String)keys.nextElement();
                JsonObject resultRoot = results.getObject(udid);
                result = resultRoot.getString("shortUrl");
            }
        }catch(JsonException json2){
            json2.printStackTrace();
        }
        return result;
    }

}
