/*
 * Passes each written result, cast to ItemListHolder, to the page's updateComments and ignores
 * text writes.
 */
package unnamed;

final class ResponseRouter implements TextSink
{
	private final ImageDetailPage target;

	ResponseRouter(ImageDetailPage target)
  {
		this.target = target;
  }

	public final void write(Object result)
  {
		ItemListHolder holder = (ItemListHolder) result;
		target.updateComments(holder);
  }

	public final void writeText(String text) {
	}
}
