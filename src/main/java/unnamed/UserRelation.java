/*
 * Holds two public flags about a relation, following and blocked, and toString renders them as two
 * labeled lines.
 */
package unnamed;

public final class UserRelation {
    public boolean following;

    public final String toString() {

        return new StringBuffer().append("following : ").append(following).append("\n").append(
                "block : ").append(blocked).toString();
    }

    public boolean blocked;
}
