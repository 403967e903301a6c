/*
 * Plain data holder extending Record for a user: name and contact strings, an id, a stats entry
 * and Vectors of tweets, followers and following, with no methods.
 */
package unnamed;

import java.util.Vector;

public final class UserProfile extends Record {

    public String name;
    public String avatarUrl;
    public String location;
    public String bio;
    public int userId;
    public String surname;
    public String email;
    public Vector tweets;
    public SimpleEntry stats;
    public Vector followers;
    public Vector following;
}
