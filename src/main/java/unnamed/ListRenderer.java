/*
 * Renders list rows by refilling and returning this one label for every item, and supplies a
 * separate selected label as the empty item.
 */
package unnamed;

import java.util.Hashtable;

public final class ListRenderer extends Label implements ItemFactory{
  private boolean numbered;
  private Label focusRenderer;
  private static boolean defaultNumbered=true;

  public ListRenderer() {
    super("");
    this.focusRenderer=new Label();
    this.setFocusable(true);
    this.setSelectable(false);
    this.numbered=defaultNumbered;
	focusRenderer.setName("ListRendererFocus");
	focusRenderer.setSelected(true);
    this.setName("ListRenderer");
  }
  
  public final void onShow() {
	  super.onShow();
	  focusRenderer.onShow();
  }

  public final Component createItem(ListBox list, Object item, int position, boolean selected) {
    this.setSelected(selected);
    // In numbered mode, the item's string form is looked up in the UIManager label map and
    // replaced by the mapped text when one exists.
    if (numbered) {
      String name=""+item;
      Hashtable nameMap;
      if (((nameMap=UIManager.getInstance().getLabels())!=null) && (item!=null)) {
        Object nameItem=nameMap.get(item.toString());
        if (nameItem!=null) {
          name=(String)nameItem;
        }
      }
      // A selected row puts the number after the name, so "Home" at position 0 reads "Home .1",
      // while unselected rows read "1. Home".
      if (selected) {
    	  setText(name+" ."+(position+1));
      } else {
        this.setText(""+(position+1)+". "+name);
      }
    } else {
      if (item!=null) {
        this.setText(item.toString());
      } else {
        this.setText("null");
      }
    }
     if (item instanceof MenuItem) {
       this.setLabel(((MenuItem)item).getLabel());
     }

    // The same instance comes back for every row, so each result must be used before the next row
    // is created.
    return this;
  }

  public final void reset() {

  }
  
  public final Component createEmptyItem() {

        return focusRenderer;

    }

}
