package unnamed;

/**
 * One comment of a photo ("author : text"), wrapped over several lines.
 */
final class CommentLabel extends WrappingTextArea {
	CommentLabel(String text) {
		super(text);
		setFocusable(true);
	}
}
