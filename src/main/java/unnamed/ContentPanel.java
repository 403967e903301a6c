/*
 * A screen that shows an image (modes 1 and 2, which are set up the same way) or UTF-8 text (mode
 * 3), with one Back command that returns to the parent screen. The constructor builds only the
 * view for its mode. So setImage needs mode 1 or 2, setText needs mode 3, and any other mode shows
 * just the Back command.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class ContentPanel extends Screen implements ItemEventHandler {
   private Screen parent;
   private Label imageView;
   private WrappingTextArea textArea;
   private int mode;
   private MenuItem[] buttons;

   public ContentPanel(int mode, Screen parent)  {

	   this.parent = parent;
	   this.mode = mode;

	   switch (this.mode) {
         case 1:     // image mode
            // The scale layout is sized from the panel's width and height at construction time.
            this.setLayout(new ScaleLayout(this.getWidth(), this.getHeight()));

            this.imageView = new Label();
            this.imageView.getStyle().setTransparency(0);
            this.imageView.getStyle().setBorder(ColorUtil.createEmptyBorder());
            this.add(this.imageView);
            break;
         case 2:     // image mode
            this.setLayout(new ScaleLayout(this.getWidth(), this.getHeight()));

            this.imageView = new Label();
            this.imageView.getStyle().setTransparency(0);
            this.imageView.getStyle().setBorder(ColorUtil.createEmptyBorder());
            this.add(this.imageView);
            break;
         case 3:     // text mode
            this.setLayout(new BorderLayoutManager());

            this.textArea = new WrappingTextArea(2, 10);
            this.textArea.setWordWrap(true);
            this.textArea.setNotifyOnChange(false);
            this.textArea.getConstraint().setTransparency(0);
            // The text area fills the whole center region of the border layout.
            this.addComponent("Center", this.textArea);
            break;
         default:
            break;
      }

      // add back button
      this.buttons = new MenuItem[1];
      // Type 1 is the value handle checks for before going back.
      this.buttons[0] = new MenuItem("Back", 1);

      for(int i = 0; i < this.buttons.length; ++i) {
         this.addCommand(this.buttons[i]);
      }

      this.setCommandListener(this);
   }

   public final void setText(byte[] data)  {
      try {
         String text = new String(data, "UTF-8");
         this.textArea.setText(text);
         this.relayout();
      } catch (UnsupportedEncodingException ignored) {}
   }

   public final void setImage(byte[] data)  {
      Image image = Image.createFromBytes(data, 0, data.length);
      this.imageView.setIcon(image);
      // Centers the image, for example a panel 240 wide and an image 100 wide give x = 70.
      this.imageView.setX(this.getWidth() / 2 - image.getWidth() / 2);
      this.imageView.setY(this.getHeight() / 2 - image.getHeight() / 2);
      this.relayout();
   }

   public final void handle(CommandEvent event)  {
      if(event.getLabel().getType() == 1) {
         this.parent.setTransition((ScreenTransition) null);     // back to the parent screen
         this.parent.show();
      }
   }
}
