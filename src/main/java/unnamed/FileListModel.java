package unnamed;

/**
 * FileExplorer2's row model: a folder row (0) is opened, a checked image (1) is added to the
 * selection and an unchecked one (2) is taken out of it.
 */
final class FileListModel extends ListModel {
	private final FileExplorer2 explorer;

	FileListModel(FileExplorer2 explorer) {
		this.explorer = explorer;
	}

	public final void notifyChanged(int index, Object value) {
		if (index == 0) {
			explorer.openEntry((String) value);
		} else if (index == 1) {
			explorer.addSelection((String) value);
		} else if (index == 2) {
			explorer.removeSelection((String) value);
		}
	}
}
