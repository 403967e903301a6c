/*
 * toString returns title alone, so a null title yields null.
 */
package unnamed;

public final class NamedItem extends BaseData {

	public String title;

	public String description;


	public String toString() {

		return title; 

	}

}
