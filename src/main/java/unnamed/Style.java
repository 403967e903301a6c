/*
 * Holds a component's visual attributes (colours, font, background image, type, alignment and
 * gradient, border, padding, margin and transparency) and records in the dirtyFlags bit mask which
 * were set explicitly. A setter such as setBgColor acts only when the value differs; it then sets
 * its flag and calls notifyChanged, which clears cachedRef and passes the attribute key to any
 * StyleListeners. copyFrom fills only unflagged attributes from another style, so explicit
 * settings survive. The fromTheme variants change a value without flagging it. The overloads near
 * the end forward to these core setters under other names.
 */
package unnamed;

import java.lang.ref.WeakReference;

/**
 * A Style represents the visual properties of a component
 * including background image, colors, font, border, padding and margin.
 */
public final class Style {

	/**
	 * Bit flags OR-ed into dirtyFlags, one per attribute group, so copyFrom can test each group on
	 * its own. For example, setFgColor then setFont leave 0x11.
	 */
	static final short MODIFIED_FGCOLOR = 0x01;

	static final short MODIFIED_BGCOLOR = 0x02;

	static final short MODIFIED_FONT = 0x10;

	static final short MODIFIED_BGIMAGE = 0x20;

	static final short MODIFIED_TRANSPARENCY = 0x80;

	static final short MODIFIED_PADDING = 0x100;

	static final short MODIFIED_MARGIN = 0x200;

	static final short MODIFIED_BORDER = 0x400;

	static final short MODIFIED_BG_TYPE = 0x800;

	static final short MODIFIED_BG_ALIGN = 0x1000;

	static final short MODIFIED_BG_GRADIENT = 0x2000;

	/**
	 * Stored as a signed byte, so the default 0xFF reads back as -1. Callers mask it with 0xFF to
	 * get 255.
	 */
	private byte transparency = (byte) 0xFF;

	private int fgColor = 0;

	private int bgColor = 0xFFFFFF;

	private Image bgImage;

	private Font font = Font.getDefault();

	private ColorUtil border = null;

	/**
	 * Indexed like margin below. The four-argument setters take top, bottom, left and right, and
	 * store them at indexes 0, 2, 1 and 3.
	 */
	private int[] padding = new int[4];

	private int[] margin = new int[4];

	/**
	 * A set bit marks an attribute given explicitly. Zero means nothing has been set since
	 * construction, copying or resetDirty.
	 */
	private short dirtyFlags;

	private byte bgType = 1;

	private byte bgAlign = (byte) 0xA1;

	/**
	 * A lazily created five-slot array: [0] start colour and [1] end colour as Integer, then [2]
	 * start, [3] mid and [4] end position as Float. While it is null, the getter defaults apply.
	 */
	private Object[] gradient;

	private Callback layout;

	/**
	 * Created on the first addListener. Until then, notifyChanged only clears cachedRef.
	 */
	private EventDispatcher listeners;

	/** Cleared whenever an attribute changes. */
	WeakReference cachedRef;
	
	/**
	 * The default padding of 3 and margin of 2 go through the setters, which flag them. Resetting
	 * the flags afterwards keeps a new style unmodified.
	 */
	public Style() {
		setPadding(3, 3, 3, 3);
		setMargin(2, 2, 2, 2);
		dirtyFlags = 0;
	}
	
	/**
	 * Assigns the fields directly after this(), so these values raise no flags and send no
	 * notifications.
	 */
	private Style( int fgColor, int bgColor, Font font, byte transparency, Image backgroundImage ) {
		this();
		this.fgColor = fgColor;
		this.bgColor = bgColor;
		this.font = font;
		this.transparency = transparency;
		this.bgImage = backgroundImage;
	}

	/**
	 * Listeners, layout, alignment and cachedRef are not copied. The new style starts with no
	 * flags and its own gradient array.
	 */
	public Style(Style baseStyle) {
		// Transparency is read through getTransparency, so a base with an opaque or animated
		// background image gives the copy 0xFF whatever its stored value.
		this( baseStyle.fgColor, baseStyle.bgColor, baseStyle.font, baseStyle.getTransparency(), baseStyle.bgImage );		
		// Reads the sides in array order 0, 2, 1, 3 to match the top, bottom, left, right
		// parameters. For example, base padding {1,2,3,4} becomes setPadding(1,3,2,4), which
		// stores {1,2,3,4}.
		setPadding(baseStyle.padding[0],baseStyle.padding[2],baseStyle.padding[1],baseStyle.padding[3]);
		setMargin(baseStyle.margin[0],baseStyle.margin[2],baseStyle.margin[1],baseStyle.margin[3]);
		setBorder( baseStyle.border );
		// Clears the flags that the setter calls above raised. bgType and bgAlign are then
		// assigned directly and raise none.
		this.dirtyFlags = 0;
		this.bgType=baseStyle.bgType;
		this.bgAlign=baseStyle.bgAlign;
		if( baseStyle.gradient != null ) {
			// The elements are immutable Integer and Float objects, and the setters replace slots
			// rather than change them. Copying the references into a fresh array therefore keeps
			// the base untouched.
			this.gradient=new Object[baseStyle.gradient.length];
			System.arraycopy(baseStyle.gradient, 0, this.gradient, 0, this.gradient.length);
		}
	}
	
	/**
	 * Overwrites only the attributes whose bit is clear. For example, after setFgColor(0xFF0000),
	 * copyFrom keeps that colour but takes the default style's background and margins.
	 */
	public final void copyFrom(Style defaultStyle) {
		// The flag word is saved because the setters below raise flags for the values they copy.
		// Each raises only its own group's bit, so the later tests are unaffected, and the restore
		// at the end leaves only explicit settings marked.
		final short cachedFlags = dirtyFlags;
		if( (dirtyFlags & Style.MODIFIED_FGCOLOR) == 0 ) {
			setFgColor(defaultStyle.fgColor);
		}
		if( (dirtyFlags & Style.MODIFIED_BGCOLOR) == 0 ) {
			setBgColor( defaultStyle.bgColor );
		}
		if( (dirtyFlags & Style.MODIFIED_BGIMAGE) == 0 ) {
			setBgImage(defaultStyle.bgImage,false);			
		}
		if( (dirtyFlags & Style.MODIFIED_BG_TYPE) == 0 ) {
			setBgType(defaultStyle.bgType);
		}
		if( (dirtyFlags & Style.MODIFIED_BG_ALIGN) == 0 ) {
			setBgAlign(defaultStyle.bgAlign);
		}
		if( (dirtyFlags & Style.MODIFIED_BG_GRADIENT) == 0 ) {
			setGradientStartColor(defaultStyle.getGradientStartColor());
			setGradientEndColor(defaultStyle.getGradientEndColor());
			setGradientStartPos(defaultStyle.getGradientStartPos());
			setGradientMidPos(defaultStyle.getGradientMidPos());
			setGradientEndPos(defaultStyle.getGradientEndPos());
		}
		if( (dirtyFlags & Style.MODIFIED_FONT) == 0 ) {
			setFont(defaultStyle.font);
		}
		if( (dirtyFlags & Style.MODIFIED_TRANSPARENCY) == 0 ) {
			// Masks the signed byte back to 0..255 before applyTransparency checks the range.
			// Unmasked, the default -1 would throw.
			applyTransparency(defaultStyle.getTransparency() & 0xFF, false);
		}
		if( (dirtyFlags & Style.MODIFIED_PADDING) == 0 ) {
			setPadding(defaultStyle.padding[0],defaultStyle.padding[2],defaultStyle.padding[1],defaultStyle.padding[3]);
		}
		if( (dirtyFlags & Style.MODIFIED_MARGIN) == 0 ) {
			setMargin(defaultStyle.margin[0],defaultStyle.margin[2],defaultStyle.margin[1],defaultStyle.margin[3]);
		}
		if( (dirtyFlags & Style.MODIFIED_BORDER) == 0 ) {
			setBorder( defaultStyle.border );
		}
		this.dirtyFlags=cachedFlags;
	}

	/**
	 * True once a flagged setter has changed a value since construction, copying or resetDirty.
	 * setAlignment, setLayout and setGradient never count.
	 */
	public final boolean isModified() {
		return dirtyFlags != (short)0;
	}

	public final byte getBgType() {
		return bgType;
	}

	/**
	 * These defaults match what initGradient writes. A style without a gradient therefore reads
	 * the same as one whose array was just created.
	 */
	public final int getGradientStartColor() {
		return gradient != null && gradient.length > 1 ? ((Integer) gradient[0]).intValue() : 0xFFFFFF;
	}

	public final int getGradientEndColor() {
		return gradient != null && gradient.length > 1 ? ((Integer) gradient[1]).intValue() : 0x000000;
	}

	public final float getGradientStartPos() {
		return gradient != null && gradient.length > 2 ? ((Float) gradient[2]).floatValue() : 0.5f;
	}

	public final float getGradientMidPos() {
		return gradient != null && gradient.length > 3 ? ((Float) gradient[3]).floatValue() : 0.5f;
	}

	public final float getGradientEndPos() {
		return gradient != null && gradient.length > 4 ? ((Float) gradient[4]).floatValue() : 1f;
	}

	public final byte getBgAlign() {
		return bgAlign;
	}

	public final int getBgColor() {
		return bgColor;
	}

	public final Image getBgImage() {
		return bgImage;
	}

	public final int getFgColor() {
		return fgColor;
	}

	public final Font getFont() {
		return font;
	}

	/**
	 * An animated or opaque background image forces 0xFF (-1 as a byte). The stored value is kept
	 * and applies again once the image is replaced by one that is neither.
	 */
	public final byte getTransparency() {
		if( bgImage != null && ( bgImage.isAnimated() || bgImage.isOpaque() ) ) return (byte)0xFF;
		return transparency;
	}
	
	public final void setBgAlign(byte bgAlign) {
		if( this.bgAlign != bgAlign )  {
			this.bgAlign = bgAlign;
			dirtyFlags |= Style.MODIFIED_BG_ALIGN;
			notifyChanged( "bgAlign" );	
		}	
	}

	public final void setBgColor(int bgColor) {
		if( this.bgColor != bgColor ) {
			this.bgColor = bgColor;
			dirtyFlags |= Style.MODIFIED_BGCOLOR;
			notifyChanged( "bgColor" );
		}
	}

	public final void setBgImage(Image bgImage) {
		setBgImage( bgImage, false );
	}

	public final void setBgType(byte bgType) {
		if( this.bgType != bgType ) {
			this.bgType = bgType;
			dirtyFlags |= Style.MODIFIED_BG_TYPE;
			notifyChanged( "bgType" );
		}
	}

	/**
	 * Creates the default array on first use, so the gradient setters always have a slot to
	 * compare against. Slots 2 and 3 share one Float, which is harmless because the setters
	 * replace slots.
	 */
	private Object[] initGradient() {
		if( gradient == null ) {
			Float defaultPos = new Float(0.5f);
			gradient = new Object[] { new Integer( 0xFFFFFF ), new Integer( 0 ), defaultPos, defaultPos, new Float(1f) };
		}
		return gradient;
	}
	
	/**
	 * Keeps the caller's array without copying, with no flag and no notification. Later gradient
	 * setters write into that same array.
	 */
	final void setGradient( Object[] gradient ) {
		this.gradient = gradient;
	}
	
	/**
	 * On a fresh style, setGradientStartColor(0xFFFFFF) only creates the default array. The value
	 * equals the default, so no flag or notification follows.
	 */
	public final void setGradientStartColor(int startColor) {
		if( ((Integer) initGradient()[0]).intValue() != startColor ) {
			gradient[0] = new Integer( startColor );
			dirtyFlags |= Style.MODIFIED_BG_GRADIENT;
			notifyChanged( "bgGradient" );
		}
	}

	private void setGradientStartPos(float pos) {
		if( ((Float) initGradient()[2]).floatValue() != pos ) {
			gradient[2] = new Float(pos);
			dirtyFlags |= Style.MODIFIED_BG_GRADIENT;
			notifyChanged( "bgGradient" );
		}
	}

	private void setGradientMidPos(float pos) {
		if( ((Float) initGradient()[3]).floatValue() != pos ) {
			gradient[3] = new Float(pos);
			dirtyFlags |= Style.MODIFIED_BG_GRADIENT;
			notifyChanged( "bgGradient" );
		}
	}

	public final void setGradientEndColor(int endColor) {
		if( ((Integer) initGradient()[1]).intValue() != endColor ) {
			gradient[1] = new Integer( endColor );
			dirtyFlags |= Style.MODIFIED_BG_GRADIENT;
			notifyChanged( "bgGradient" );
		}
	}

	private void setGradientEndPos(float pos) {
		if( ((Float) initGradient()[4]).floatValue() != pos ) {
			gradient[4] = new Float(pos);
			dirtyFlags |= Style.MODIFIED_BG_GRADIENT;
			notifyChanged( "bgGradient" );
		}
	}

	public final void setFgColor(int fgColor) {
		if( this.fgColor != fgColor ) {
			this.fgColor = fgColor;
			dirtyFlags |= Style.MODIFIED_FGCOLOR;
			notifyChanged( "fgColor" );
		}

	}

	public final void setFont(Font newFont) {
		// Compares through Font.equals, so a different font with identical ascent, descent and
		// leading is ignored. Passing null replaces a non-null font, because Font.equals(null)
		// returns false.
		if( (font == null && newFont != null) || (font != null && !font.equals(newFont)) ) {
			this.font = newFont;
			dirtyFlags |= Style.MODIFIED_FONT;
			notifyChanged( "font" );
		}
	}
	
	public final void setTransparency(int transparency) {
		applyTransparency( transparency, false );
	}

	public final void setPadding(int topPadding, int bottomPadding, int leftPadding, int rightPadding ) {
		// All four values are checked before any is stored, so a negative side leaves the padding
		// unchanged. Any change sends a single "padding" notification.
		if( topPadding < 0 || leftPadding < 0 || rightPadding < 0 || bottomPadding < 0 ) throw new IllegalArgumentException("padding cannot be negative");
		if( padding[0] != topPadding || padding[2] != bottomPadding || 
			padding[1] != leftPadding || padding[3] != rightPadding ) {
			padding[0]=topPadding;
			padding[2]=bottomPadding;
			padding[1]=leftPadding;
			padding[3]=rightPadding;
			dirtyFlags |= Style.MODIFIED_PADDING;
			notifyChanged( "padding" );
		}
	}
	
	public final void setPaddingAt(int orientation, int paddingValue) {
		// orientation is a 0..3 index into the padding array; for example, 4 or -1 throws.
		if( orientation < 0 || orientation > 3) throw new IllegalArgumentException("wrong orientation "+orientation);
		if( paddingValue < 0 ) throw new IllegalArgumentException("padding cannot be negative");
		if( padding[orientation] != paddingValue ) {
			this.padding[orientation]=paddingValue;
			dirtyFlags |= Style.MODIFIED_PADDING;
			notifyChanged( "padding" );
		}
	}
	
	public final void setMargin( int topMargin, int bottomMargin, int leftMargin, int rightMargin ) {
		if( topMargin < 0 || leftMargin < 0 || rightMargin < 0 || bottomMargin < 0 ) throw new IllegalArgumentException("margin cannot be negative");
		if( margin[0] != topMargin || margin[2] != bottomMargin || 
			margin[1] != leftMargin || margin[3] != rightMargin ) {
			margin[0]=topMargin;
			margin[2]=bottomMargin;
			margin[1]=leftMargin;
			margin[3]=rightMargin;
			dirtyFlags |= Style.MODIFIED_MARGIN;
			notifyChanged( "margin" );
		}
	}

	public final void setMarginAt(int orientation, int marginValue ) {
		applyMarginAt( orientation, marginValue, false );
	}

	public final int getPaddingOriented(boolean adjustForRTL, int orientation) {
		if( orientation < 0 || orientation > 3) throw new IllegalArgumentException("wrong orientation "+orientation);
		// With right-to-left adjustment, sides 1 and 3 trade places, so orientation 1 returns
		// padding[3]. Sides 0 and 2 are unchanged.
		if( adjustForRTL ) {
			// swap the horizontal sides
			switch (orientation) {
			case 1:
				orientation = 3;
				break;
			case 3:
				orientation = 1;
				break;
			}
		}
		return padding[orientation];
	}

	/**
	 * Always reads the side without the right-to-left swap.
	 */
	public final int getPadding(int orientation) {
		UIManager.getInstance().getLookAndFeel();
		return getPaddingOriented( false, orientation );
	}

	public final int getMarginOriented(boolean adjustForRTL, int orientation) {
		if( orientation < 0 || orientation > 3) throw new IllegalArgumentException("wrong orientation "+orientation);
		if( adjustForRTL ) {
			// swap the horizontal sides
			switch (orientation) {
			case 1:
				orientation = 3;
				break;
			case 3:
				orientation = 1;
				break;
			}
		}
		return margin[orientation];
	}

	public final int getMargin(int orientation) {
		UIManager.getInstance().getLookAndFeel();
		return getMarginOriented( false, orientation );
	}

	public final int getPadding(boolean adjustForRTL, int orientation) { return getPaddingOriented(adjustForRTL, orientation); }

	public final int getInset(boolean adjustForRTL, int orientation) { return getPaddingOriented(adjustForRTL, orientation); }

	public final int getMargin(boolean adjustForRTL, int orientation) { return getMarginOriented(adjustForRTL, orientation); }

	public final void setBgTransparency(int transparency) { setTransparency(transparency); }

	/**
	 * With fromTheme true, the image is stored and listeners are told, but no flag is raised, so a
	 * later copyFrom may replace it.
	 */
	public final void setBgImage(Image bgImage,boolean fromTheme) {
		if( this.bgImage != bgImage ) {
			this.bgImage=bgImage;
			if( !fromTheme ) {
				this.dirtyFlags |= Style.MODIFIED_BGIMAGE;
			}
			notifyChanged( "bgImage" );
		}
	}

	/**
	 * cachedRef is cleared even when no listener is registered. Listeners receive the attribute
	 * key and this style.
	 */
	private void notifyChanged(String key) {
		cachedRef=null;
		if( listeners == null ) return;
		listeners.notifyStringEvent(key, this);
	}
	
	/**
	 * Creates the dispatcher lazily. A removeListener before any add does nothing.
	 */
	public final void addListener(StyleListener listener) {
		if( listeners == null ) listeners = new EventDispatcher();
		listeners.addListener(listener);
	}

	public final void removeListener(StyleListener listener) {
		if( listeners != null ) listeners.removeListener( listener );
	}

	final void resetDirty() {
		dirtyFlags = 0;
	}

	/**
	 * Whether the border changed is decided by ColorUtil.equals on the current border.
	 */
	public final void setBorder(ColorUtil border) {
		if( (this.border == null && border != null) || (this.border != null && !this.border.equals(border)) ) {
			this.border=border;
			dirtyFlags |= Style.MODIFIED_BORDER;
			notifyChanged( "border" );
		}
	}
	
	public final ColorUtil getBorder() {
		return border;
	}
	
	public final Callback getLayout() {
		return layout;
	}
	
	public final void setLayout( Callback layout ) {
		this.layout=layout;
	}
	
	/**
	 * Runs the same checks as setPaddingAt, but for margin. With fromTheme true it changes the
	 * side and notifies without setting MODIFIED_MARGIN.
	 */
	public final void applyMarginAt(int orientation, int value, boolean fromTheme) {
		if( orientation < 0 || orientation > 3) throw new IllegalArgumentException("wrong orientation "+orientation);
		if( value < 0 ) throw new IllegalArgumentException("margin cannot be negative");
		if( margin[orientation] != value ) {
			this.margin[orientation] = value;
			if( !fromTheme ) {
				dirtyFlags |= Style.MODIFIED_MARGIN;
			}
			notifyChanged( "margin" );
		}
	}

	/**
	 * Values outside 0..255 throw. The int is narrowed to a byte: 200 is stored as -56, and
	 * getTransparency() & 0xFF gives 200 back.
	 */
	private void applyTransparency(int transparency, boolean fromTheme) {
		if(transparency < 0 || transparency > 0xFF) throw new IllegalArgumentException("valid values are between 0-255");
		byte alpha = (byte)transparency;
		if( this.transparency != alpha ) {
			this.transparency=alpha;
			dirtyFlags |= Style.MODIFIED_TRANSPARENCY;
			notifyChanged( "transparency" );
		}
	}


	// ------------------------------------------------------------------ names and overloads callers use

	/** One value on every side. */
	public final void setPadding(int all) { setPadding(all, all, all, all); }

	/** One side (0 top, 1 left, 2 bottom, 3 right). */
	public final void setPadding(int orientation, int value) { setPaddingAt(orientation, value); }

	/**
	 * Uses one value for all four sides. For example, setMargin(4) stores {4,4,4,4} with one
	 * notification.
	 */
	public final void setMargin(int all) { setMargin(all, all, all, all); }

	public final void setMargin(int orientation, int value) { setMarginAt(orientation, value); }

	/**
	 * The padding counterpart of applyMarginAt. With fromTheme true it changes the side and
	 * notifies without raising MODIFIED_PADDING.
	 */
	public final void setSidePadding(int orientation, int value, boolean fromTheme) {
		if( orientation < 0 || orientation > 3) throw new IllegalArgumentException("wrong orientation "+orientation);
		if( value < 0 ) throw new IllegalArgumentException("padding cannot be negative");
		if( padding[orientation] != value ) {
			padding[orientation] = value;
			if( !fromTheme ) {
				dirtyFlags |= Style.MODIFIED_PADDING;
			}
			notifyChanged( "padding" );
		}
	}

	public final void setPaddingValue(int orientation, int value) { setPaddingAt(orientation, value); }

	/**
	 * Changes one padding side through setPaddingAt, with the same range checks.
	 */
	public final void setPosition(int orientation, int value) { setPaddingAt(orientation, value); }

	public final void setPaddingAll(int top, int bottom, int left, int right) { setPadding(top, bottom, left, right); }

	public final void setMarginAll(int top, int bottom, int left, int right) { setMargin(top, bottom, left, right); }

	public final void setMargins(int top, int bottom, int left, int right) { setMargin(top, bottom, left, right); }

	public final void setInsets(int top, int bottom, int left, int right) { setPadding(top, bottom, left, right); }

	/** Padding given under the border setter's name. */
	public final void setBorder(int top, int bottom, int left, int right) { setPadding(top, bottom, left, right); }

	/**
	 * setSpacing and setGap both set all four margins, and getSpacing reads one margin side.
	 */
	public final void setSpacing(int all) { setMargin(all); }

	public final void setGap(int all) { setMargin(all); }

	public final int getSpacing(int orientation) { return getMargin(orientation); }

	/** A line border of the given thickness in the foreground colour; 0 removes the border. */
	public final void setBorder(int thickness) { setBorder(thickness > 0 ? ColorUtil.createLineBorder(thickness, fgColor) : null); }

	/**
	 * Forwards to setBorder(int), so the line takes fgColor as it is at call time. Set the
	 * foreground colour first for it to apply.
	 */
	public final void setBorderWidth(int thickness) { setBorder(thickness); }

	// the border given under other setters' names
	public final void setBackground(ColorUtil border) { setBorder(border); }

	public final void setBackgroundColor(ColorUtil border) { setBorder(border); }

	public final void setForeground(ColorUtil border) { setBorder(border); }

	public final void setBgColor(ColorUtil border) { setBorder(border); }

	public final void setDecoration(ColorUtil border) { setBorder(border); }

	public final void setTheme(ColorUtil border) { setBorder(border); }

	/**
	 * The int and Image overloads set the background colour and image with fromTheme false, so
	 * both are flagged.
	 */
	public final void setBackground(int color) { setBgColor(color); }

	public final void setBackgroundColor(int color) { setBgColor(color); }

	public final void setBackground(Image image) { setBgImage(image); }

	public final void setImage(Image image) { setBgImage(image); }

	public final void setForeground(int color) { setFgColor(color); }

	public final void setForegroundColor(int color) { setFgColor(color); }

	public final void setColor(int color) { setFgColor(color); }

	/**
	 * setBackgroundAlpha and setFillMode accept 0..255 and throw outside it, like setTransparency.
	 */
	public final void setBackgroundAlpha(int alpha) { setTransparency(alpha); }

	public final void setFillMode(int alpha) { setTransparency(alpha); }

	public final void setBackgroundType(byte type) { setBgType(type); }

	/** Background type, with the gradient's start and end colours. */
	public final void setBorderStyle(byte type) { setBgType(type); }

	/**
	 * Writes gradient slot 0, creating the default array if needed, and flags
	 * MODIFIED_BG_GRADIENT.
	 */
	public final void setBorderColor(int color) { setGradientStartColor(color); }

	/**
	 * Writes gradient slot 1 and leaves fgColor unchanged.
	 */
	public final void setTextColor(int color) { setGradientEndColor(color); }

	public final void setBackgroundPainter(Callback painter) { setLayout(painter); }

	public final void setFont(Font font, boolean fromTheme) { setFont(font); }

	/** Alignment of the content (Label constants; -1 until set). */
	private int alignment = -1;

	public final int getAlignment() { return alignment; }

	/**
	 * Notifies listeners on a change but raises no dirty flag, so isModified and copyFrom ignore
	 * alignment.
	 */
	public final void setAlignment(int alignment) {
		if( this.alignment != alignment ) {
			this.alignment = alignment;
			notifyChanged( "align" );
		}
	}

	public final void setAlign(int alignment) { setAlignment(alignment); }
}
