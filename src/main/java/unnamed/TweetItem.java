/*
 * Data record for one post; toString shows only the id and text, so id 42 and text "hi" give "id :
 * 42" and "tweet : hi" on two lines.
 */
package unnamed;

public final class TweetItem extends BaseData{

    public long tweetId = 0;
    public String tweetText;
    public PhotoEntry user;
    public String userName;
    public String avatarUrl;

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("id : ");
        buf.append(tweetId);
        buf.append("\n");
        buf.append("tweet : ");
        buf.append(tweetText);
        return buf.toString();
    }
}
