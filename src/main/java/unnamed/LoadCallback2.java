/*
 * Listener for an account load. An Account result stops loading, saves the account, then starts
 * loading again, and other result objects are ignored. A text result is reported as an error and
 * stops loading.
 */
package unnamed;

final class LoadCallback2 implements ExplorerListener {

	LoadCallback2(AddAccountScreen addAccountScreen) {
	}

	public final void write(Object data) {
		if (data instanceof Account) {
			AppMain.getInstance().stopLoading();
			AccountStore.getInstance();
			AccountStore.saveAccount((Account) data, null);
			AppMain.getInstance().startLoading();
		}
	}

	public final void writeText(String text) {
		AppMain.getInstance();
		AppMain.reportError(text);
		AppMain.getInstance().stopLoading();
	}
}
