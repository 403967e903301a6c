package unnamed;

/**
 * A screen whose data can be asked for again (the Reload command).
 */
public interface Reloadable {
	void onReload();
}
