/*
 * Lays out an image at the west and a text at the center of a border layout, and when onKey gets
 * key code -5 or 8 it passes that text to the listener list stored by handle, so handle must be
 * called before such a key arrives.
 */
package unnamed;

public final class DetailPanel extends Container implements ResultHandler2 {
	private Image model;

	private String content;

	private ListenerList2 listener;

	public DetailPanel(Image model, String content) {
		this.model = model;
		this.content = content;
		setLayout(new BorderLayoutManager());
		Label label1 = new Label(this.model);
		add("West", label1);

		Label label3 = new Label(this.content);
		label1.getStyle().setPadding(0);
		label3.getStyle().setPadding(0);

		add("Center", label3);

		setTitle("TweetDetail");
		setFocusEnabled(true);
		setVisible(true);
		getBackground().setColor(0xbbccdd);
	}

	public final void handle(ListenerList2 listenerList) {
		this.listener = listenerList;
	}

	public final void onKey(int keyCode) {
		super.onKey(keyCode);
		if (keyCode == -5 || keyCode == 8) {
			listener.notifyListeners(this.content);
			return;
		}
	}
}
