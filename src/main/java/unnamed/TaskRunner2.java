/*
 * Runs a Receiver with its stored argument while AsyncImageLoader is disabled.
 */
package unnamed;

final class TaskRunner2 implements Runnable {
	private final Receiver task;
	private final Object argument;

	TaskRunner2(TwitterNavigator navigator, Receiver task, Object argument) {
		this.task = task;
		this.argument = argument;
	}

	public final void run() {
		try {
			// The finally block re-enables loading even when accept throws; exceptions are
			// printed, not rethrown.
			AsyncImageLoader.enabled = false;
			task.accept(argument);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			AsyncImageLoader.enabled = true;
		}
	}
}
