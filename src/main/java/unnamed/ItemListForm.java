/*
 * Lists a TweetList's items, adding one MenuScreen2 configured with each PageInfo to the panel. A
 * Back command and navigation listener are installed at construction, and showing the form
 * refreshes its layout.
 */
package unnamed;

import java.util.Vector;

public final class ItemListForm extends Screen {
	
	private TweetList model;

	private LoginPanel itemPanel;

	public ItemListForm() {
		this("");
	}

	public ItemListForm(final String title) {
		super(title);
		itemPanel = new LoginPanel();
		this.contentPane.addComponent(this.itemPanel);
		this.addCommand(new MenuItem("Back",-2));
		this.setCommandListener(new NavCommandListener());
	}
	
	public void setData( Object data ) {
		if (data instanceof TweetList) {
			model = (TweetList) data;
			LoginPanel itemPan = itemPanel;
			// Rows are appended without clearing, so a second call adds to the existing rows.
			// Every element must be a PageInfo, or the cast throws.
			Vector items = model.items;
			for( int i=0;i<items.size();i++ ) {
				PageInfo item = (PageInfo) items.elementAt(i);
				MenuScreen2 itemRenderer = new MenuScreen2();
				itemRenderer.setConfig(item);
				itemPan.addComponent(itemRenderer);
				itemPan.revalidate();
			}
		} 
	}

	public void setVisible(final boolean visible) {
		super.setVisible(visible);
		

		this.refreshLayout();
	}

}
