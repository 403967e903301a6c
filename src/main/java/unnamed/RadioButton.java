package unnamed;

/**
 * A button that can be selected and reports its changes to its group.
 */
public final class RadioButton extends Button {

	private boolean selected = false;
	private SelectionModel group;
	private String value;

	/**
	 * Creates a RadioButton given a text
	 */
	public RadioButton(String text) {
		this( text, null );
	}

	/**
	 * Creates a RadioButton with an empty text
	 */
	public RadioButton() {
		this("");
	}

	/**
	 * The style name selects the theme entry for radio buttons.
	 */
	private RadioButton( String text, Image icon ) {
		super(text, icon);
		this.setStyleName("RadioButton");
	}

	public String toString() {
		return "Radio Button "+getText();
	}

	/**
	 * Images are always null here, so the width always loses the gap plus the icon width.
	 */
	int getInnerWidth() {
		ScrollBarBase uiInstance;
		if ((uiInstance = UIManager.getInstance().getLookAndFeel()) instanceof ThemedScrollBarBase ) {
			ThemedScrollBarBase themed = (ThemedScrollBarBase) uiInstance;
			// no images are ever supplied here, so the default width below is used
			Object[] images = null;
			if (images != null) {
				int index = selected ? 1 : 0;
				return super.getInnerWidth() - ((Image) images[index]).getWidth();
			}
		}
		return super.getInnerWidth() - (getGap() + getIconWidth() );
	}

	/**
	 * Returns true if this radio button is currently selected
	 * 
	 * @return true if this radio button is currently selected
	 */
	public boolean isSelected() {
		return this.selected;
	}

	/**
	 * Changes state and repaints without telling the group.
	 */
	void setSelectedFlag( boolean isSelected ) {
		this.selected=isSelected;
		this.repaint();
	}

	/**
	 * Sets the selection and notifies the group when selected
	 * 
	 * @param isSelected
	 */
	public void setSelected(boolean isSelected) {
		// The group hears only about selection. Deselecting never notifies it.
		setSelectedFlag( isSelected );
		if( group != null && isSelected ) {
			group.buttonChanged(this);
		}
	}

	/**
	 * Activating an already selected button does not notify the group again, but still runs the
	 * normal activation.
	 */
	void onActivate() {
		if( !selected ) setSelected(true);
		super.onActivate();
	}

	public void paint(GraphicsCanvas g) {
		UIManager.getInstance().getLookAndFeel().drawRadioButton(g, this);		
	}

	protected Size getPreferredSize() {
		return UIManager.getInstance().getLookAndFeel().getRadioButtonSize( this );
	}

	/** A value the application keeps with the button. */
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	void setGroup(SelectionModel group) {
		this.group=group;
	}

	/**
	 * The group is told on detach even when this button is not selected.
	 */
	void onDetach() {
		if( this.group != null ) {
			this.group.buttonChanged(this);
		}
		super.onDetach();
	}

}
