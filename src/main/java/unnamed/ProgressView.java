/*
 * Draws a list row from a header label showing the parent form's turtle image and a detail label.
 * fetchPage fills the same instance with each entry's text and focus, so every call returns this
 * one object.
 */
package unnamed;

final class ProgressView extends Container implements PageSource {
	private Label headerField;
	private Label detailField;
	
	public ProgressView(MainMenu2 parentForm) {
		super();
		
		headerField=new Label(parentForm.turtleImage);

		detailField=new Label();
		detailField.getStyle().setFont(MainMenu2.getFont(parentForm));
		
		detailField.getSelectedStyle().setTransparency(0);
		detailField.getSelectedStyle().setBorder(ColorUtil.emptyBorder());

		headerField.getSelectedStyle().setTransparency(0);
		headerField.getSelectedStyle().setBorder(ColorUtil.emptyBorder());

		detailField.getPressedStyle().setTransparency(0);
		detailField.getPressedStyle().setBorder(ColorUtil.emptyBorder());
		
		headerField.getPressedStyle().setTransparency(0);
		headerField.getPressedStyle().setBorder(ColorUtil.emptyBorder());
		
		detailField.getStyle().setPadding(0, 0, 20, 0);

		// Row height is the image height plus 5, so a 40-high image gives a preferred height of
		// 45.
		int imageHeight=parentForm.turtleImage.getHeight()+5;

		setPreferredSize(new Size(getWidth(), imageHeight));
		
		detailField.getStyle().setPadding(0, 0, 20, 0);
		
		addComponent(headerField);
		addComponent(detailField);
	}
	
	public Component fetchPage(Object detailHeader, int page, boolean isHeader) {
		// The entry's toString gives the text, so a null entry throws.
		detailField.setText(detailHeader.toString());
		detailField.setVerticalAlignment(4);
		headerField.setFocus(isHeader);
		return this;
	}

	public Component newPage() {
		return null;
	}

}
