package unnamed;

/**
 * The live TV reply: the stream URL from an "l" element, or the message from an "e" element that
 * is shown when there is no stream. Either stays null when its element is absent.
 */
public final class VideoInfo {
	private String streamUrl;
	private String message;

	public final void addLabel(String label) {
		this.streamUrl = label;
	}

	public final void addEntry(String entry) {
		this.message = entry;
	}

	public final String getStreamUrl() {
		return streamUrl;
	}

	public final String getMessage() {
		return message;
	}
}
