package unnamed;

/**
 * Holds two public flags, following and blocked, and prints them on two lines as "following : x"
 * and "block : y".
 */
public final class FollowStatus {

    public boolean following, blocked;

    public final String toString() {
        return
                new StringBuffer()
                        .append("following : ").append(following)
                        .append("\n")
                        .append("block : ").append(blocked)
                        .toString();

    }
}
