/*
 * Runnable that loads the info screen. Form data is fetched only if the controller has none
 * cached. When data exists, it loads the list images, installs a StatusForm as the list's item
 * factory, registers the screen for dimension changes and loads the current page.
 */
package unnamed;

final class LoadTask implements Runnable{

    private final InfoScreen owner;

    LoadTask(InfoScreen owner){
        this.owner = owner;
    }

    public final void run() {
        if(owner.controller.formData == null){
            owner.controller.formData = HttpClient.getInstance().fetchData(owner.controller.getLanguage(), "info");
        }
        // If the fetch gave nothing, the screen is left unchanged and a later run retries the
        // fetch.
        if(owner.controller.formData != null){
            InfoScreen.loadListImages(owner);
            owner.lastState = new StatusForm(owner, owner);
            owner.mainList.setItemFactory(owner.lastState);
            owner.mainList.setDimensionListener(owner);
            owner.loadPage(owner.pageOffset, owner.pageSize);
        }
    }
}
