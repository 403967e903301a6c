/*
 * Mutable width and height pair compared by value; the no-argument constructor leaves both fields
 * zero.
 */
package unnamed;

public final class Size {
	
	private int width;
	private int height;
	
	public Size() {
		
	}
	
	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	public final void setWidth(int width) {
		this.width = width;
	}
	
	public final void setHeight(int height) {
		this.height = height;
	}
	
	public final int getWidth() {
		return width;
	}
	
	public final int getHeight() {
		return height;
	}
	
	public final String toString() {
		return "width = " + width + " height = " + height;
	}
	
	/**
	 * Seeds with 3 and multiplies by 71 before adding each field, so width 2 and height 5 give
	 * (71*3+2)*71+5 = 15270. Equal sizes get equal hashes.
	 */
	public final int hashCode() {
		int result = 3;
		result = 71 * result + width;
		result = 71 * result + height;
		return result;
	}
	
	public final boolean equals(Object o) {
		// The instanceof test also returns false for null.
		if (!(o instanceof Size)) {
			return false;
		}
		if (((Size) o).width == width
				&& ((Size) o).height == height) {
			return true;
		}
		return false;
	}

}
