/*
 * Wraps an opaque native font object and forwards every metric and width query to
 * Display.getInstance().getImplementation(), passing that object along. create asks the
 * implementation for a native font, while createEmptyFont and the shared default font hold null. A
 * static Hashtable keeps bitmap fonts registered by id for later lookup with getNamedFont. Loading
 * from a stream is not supported here: load throws, and isSupported and isLoaded report false.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class Font {

	/**
	 * Private and never reassigned in this class, so isAntialias returns true.
	 */
	private static boolean antialias=true;

	/**
	 * Maps ids to registered fonts. Hashtable rejects null keys, so a null id throws in register
	 * and getNamedFont.
	 */
	private static Hashtable namedFonts = new Hashtable();

	/**
	 * Holds a null native font, so its metrics depend on how the implementation handles null.
	 */
	private static Font defaultFont = new Font(null);

	/**
	 * Internal management of the font
	 */
	private Object nativeFont;

	/**
	 * Leaves nativeFont null.
	 */
	Font() {

	}

	private Font(Object nativeFont) {
		super();
		this.nativeFont=nativeFont;
	}
	
	private Font(int type, int style, int size) {
		super();
		this.nativeFont=Display.getInstance().getImplementation().createFont(type, style, size);
	}

	public static Font create(int type, int style, int size) {
		return new Font(type, style, size);
	}

	public static Font createEmptyFont(String resourcePath) {
		return new Font(null);
	}

	public static Font load(InputStream stream) throws IOException {
		throw new IOException("Unsupported operation");
	}
	
	public static boolean isSupported() {
		return false;
	}

	public static boolean isLoaded() {
		return false;
	}
	
	public static Font register(String id, Image bitmap, int[] charSpacing, int[] letterOffset, String characters) {
		BitmapFont bf = new BitmapFont(bitmap, charSpacing, letterOffset, characters);
		// Registering an id that already exists replaces the earlier font.
		namedFonts.put(id, bf);
		return bf;
	}

	public static Font getNamedFont(String id) {
		// Returns null for an unknown id. The cast holds because register stores BitmapFont
		// instances, which it returns as Font.
		Font font = (Font)namedFonts.get(id);
		return font;
	}

	public void setStyle(byte nativeStyle) {
		
	}
	
	public static boolean isAntialias() {
		return antialias;
	}

	public static Font getDefault() {
		return defaultFont;
	}

	public int getAscent() {
		return Display.getInstance().getImplementation().getFontAscent(nativeFont);
	}

	public int getDescent() {
		return Display.getInstance().getImplementation().getFontDescent(nativeFont);
	}

	public int getLeading() {
		return Display.getInstance().getImplementation().getFontLeading(nativeFont);
	}

	public int getHeight() {
		return Display.getInstance().getImplementation().getFontHeight(this.nativeFont);
	}

	public int fontHeight() {
		return getHeight();
	}

	public int charsWidth(char[] text, int offset, int len) {
		return Display.getInstance().getImplementation().charsWidth(this.nativeFont,text,offset,len);	
	}

	public int charWidth(char ch) {
		return Display.getInstance().getImplementation().charWidth(this.nativeFont,ch);
	}

	public int stringWidth(String text) {
		return Display.getInstance().getImplementation().stringWidth(this.nativeFont,text);
	}

	/**
	 * offset + length must not exceed text.length(), or substring throws.
	 */
	public int prefixWidth(String text, int offset, int length) {
		// the measured text starts at offset and spans length characters
		return Display.getInstance().getImplementation().stringWidth(this.nativeFont, text.substring(offset, offset + length));
	}
	
	void drawChars(GraphicsCanvas g, char[] data, int offset, int length, int x, int y) {
	}
	
	final Object getNativeFont() {
		return this.nativeFont;
	}

	/**
	 * Two fonts of the same class are equal when ascent, descent and leading match, even if their
	 * native fonts differ. Each call queries the implementation six times. Style.setFont uses this
	 * to skip a font with identical metrics.
	 */
	public boolean equals(Object obj) {
		if (obj != null && obj.getClass() == getClass()) {
			final Font font = (Font) obj;
			return (font.getAscent() == this.getAscent()) && (font.getDescent() == this.getDescent())
					&& (font.getLeading() == this.getLeading());
		} else {
			return false;
		}
	}
}
