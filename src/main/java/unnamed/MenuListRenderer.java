/*
 * Renders album rows for a list. One instance is the ItemFactory and returns itself for every row,
 * and createItem refills it with the title, the image at that index and the selection colours.
 * Child positions are fixed once, from the screen width and the header's size at construction.
 */
package unnamed;

final class MenuListRenderer extends Container implements ItemFactory {

	private final ImageViewer context;
	private Label menuBody;
	Screen parentScreen;
	private Label menuHeader;
	private Label footerLabel;

	public MenuListRenderer(final ImageViewer context,Screen parent) {
		this.context=context;
		parentScreen=parent;
		menuHeader=new ScaledPanel(this,this.context.placeholderImage,this.context);
		menuBody=new FooterLabel(this,this.context);
		this.setLayout(new ScaleLayout(new Size(parentScreen.getScreenWidth()-20,50)));
		Font font=this.context.controller.bundle.getFont("mainMenuFont");
		menuHeader.getStyle().setTransparency(0);
		menuHeader.getStyle().setMarginAt(3,0);
		menuHeader.setX(5);
		// Centres the header vertically on y 25. For example, a 40-high header sits at y 5.
		menuHeader.setY(25-menuHeader.getHeight()/2);
		footerLabel=new Label();
		footerLabel.getStyle().setTransparency(0);
		footerLabel.getStyle().setFont(font);
		footerLabel.getStyle().setFgColor(0xffffff);
		// Places the footer right of the header plus its index-1 (left) margin. For example, x 5,
		// margin 2 and width 40 give 47.
		footerLabel.setX(menuHeader.getX()+menuHeader.getStyle().getMargin(1)+menuHeader.getWidth());
		footerLabel.setY(30-font.getHeight());
		menuHeader.getStyle().setBorder(ColorUtil.createLineBorder(3,0xffffff));
		this.addComponent(menuBody);
		this.addComponent(menuHeader);
		this.addComponent(footerLabel);
	}
	
	protected Size getPreferredSize() {
		return new Size(parentScreen.getScreenWidth(),this.context.placeholderImage.getHeight()+10);

	}

	/**
	 * content must be a PhotoAlbum and imageList must hold an Image at index, or the casts throw.
	 * All rows share this component.
	 */
	public Component createItem(ListBox list, Object content, int index, boolean isSelected) {
		final PhotoAlbum menuItem=(PhotoAlbum)content;
		footerLabel.setText(menuItem.getTitle());
		menuHeader.setIcon((Image)this.context.imageList.getItem(index));
		if(isSelected) {
			menuBody.getStyle().setBorder(ColorUtil.createRoundBorder(6, 6,0xD4CDA5));
			menuBody.getStyle().setBgType((byte)0x06);
			menuBody.getStyle().setGradientEndColor(0xD4CDA5);
			menuBody.getStyle().setGradientStartColor(0xA5A37F);
		}
		else {
			menuBody.getStyle().setBorder(ColorUtil.createRoundBorder(6, 6,0x5185B4));
			menuBody.getStyle().setBgType((byte)0x06);
			menuBody.getStyle().setGradientEndColor(0x5185B4);
			menuBody.getStyle().setGradientStartColor(0xA7CFDF);		
		}
		return this;
	}
	
	public Component createEmptyItem() {
		
		return null;
	}

	static ImageViewer getContext(MenuListRenderer renderer) {
		return renderer.context;
	}
}
