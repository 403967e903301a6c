/*
 * List renderer that reuses one container and one label for every row. createItem sets the label
 * to the item's toString, sets padding slots 1 and 3 to 80 for the selected row and to 0
 * otherwise, and returns itself.
 */
package unnamed;

import com.zenrivo.controller.BrowserController;

public final class MenuItemRenderer extends Container implements ItemFactory {

    private Label menu = new Label();

    public MenuItemRenderer(final BrowserController controller) {
        menu.getStyle().setForeground(0xFFFFFF);
        menu.getStyle().setBackground(0xFFFFFF);
        menu.getStyle().setBorder(0);
        menu.getStyle().setFont(controller.bundle.getFont("menuFont"));
        add(menu);
    }

    public final Component createItem(final ListBox owner, final Object menuItem, final int index, final boolean isSelected){
        menu.setText(menuItem.toString());
        if(isSelected) {
            // Both branches must set the padding because the same container is returned for each
            // row and would otherwise keep the previous row's values.
            this.getStyle().setPaddingAt(1, 80);
            this.getStyle().setPaddingAt(3, 80);
        }  else {
            this.getStyle().setPaddingAt(1, 0);
            this.getStyle().setPaddingAt(3, 0);
        }
        return this;
    }

    public final Component createEmptyItem() {
        // No placeholder component is supplied for an empty list.
        return null;
    }
    

}
