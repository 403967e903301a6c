/*
 * Plain mutable holder for a count and three strings (title, description, url), each behind a
 * getter and setter with no checks; an unset count reads 0 and unset strings read null.
 */
package unnamed;

public final class PhotoInfo {
		private int count;
	    private String title;
		private String description;
		private String url;

		public final int getCount() {
			return count;
		}

		public final void setCount(int count) {
			this.count = count;
		}
		
		
		public final String getTitle() {
			return title;
		}

		public final void setTitle(String title) {
			this.title = title;
		}
		
		public final String getDescription() {
			return description;
		}

		public final void setDescription(String description) {
			this.description = description;
		}
		public final String getUrl() {
			return url;
		}

		public final void setUrl(String url) {
			this.url = url;
		}
}
