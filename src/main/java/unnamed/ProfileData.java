/*
 * Profile record holding a name, a URL and a description.
 */
package unnamed;

public final class ProfileData extends Record {
	public String name;
	public String url;
	public String description;

}
