package unnamed;

public final class MenuContainer extends Container {
	
	private ItemEventHandler listener;
	
	  /**
	   * Creates a menu entry showing an image beside a text label.
	   * @param image the image shown on the left
	   * @param text the text label
	   */
	  public MenuContainer(Image image, String text) {
		super();
	    setName("MenuContainer");
	    Label imageLabel = new Label(image);
	    imageLabel.getStyle().setBorderWidth(0); 
	    Label textLabel = new Label(text);
	    textLabel.getStyle().setBorderWidth(0);
	    setLayout(new BorderLayoutManager());
	    // The image label sits on the West edge and the text label fills the rest of the row.
	    addComponent("West", imageLabel);
	    addComponent("Center", textLabel);
	    // The entry must be both focusable and selectable to receive key presses at all.
	    setFocusable(true);
	    setSelectable(true);
	  }
	  
	  public final void setListener(ItemEventHandler listener) {
		  this.listener = listener;
	  }
	  
	  public final void onKeyPressed(int keyCode) {
		    // The default key handling runs first; the listener is notified only on game action 8
		    // and only when one has been set.
		    super.onKeyPressed(keyCode);
		    int action = Display.getInstance().getGameAction(keyCode);
		    if (action == 8) {
		      if (listener != null) {
		    	  listener.handle(new CommandEvent(this, keyCode));
		      }
		    }	    
	  }
}
