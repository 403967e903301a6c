/*
 * Mutable holder for two strings, first and second, each null until set.
 */
package unnamed;

public final class StringPair {
	
	  private String first;
	  private String second;

	  public final String getSecond() {
	    return second;
	  }

	  public final void setSecond(String second) {
	    this.second = second;
	  }

	  public final String getFirst() {
	    return first;
	  }

	  public final void setFirst(String first) {
	    this.first = first;
	  }
}
