package unnamed;

/**
 * Focus listener: told when a component gains or loses the focus.
 */
public interface Observer {
	void onItemSelected(Component item);

	void onItemUnselected(Component item);
}
