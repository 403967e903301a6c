/*
 * Wraps a Graphics2 backend and a drawing target so callers can draw in local coordinates. Every
 * drawing and clipping call adds the accumulated translate offsets before forwarding to the
 * backend together with the target. Colour, font and alpha changes are passed through as well.
 * Bitmap fonts render text themselves through this canvas, and lighten/darken derive a new colour
 * from the stored one. Two static helpers build a request URL and its signature from the given
 * parameters merged with configured key and token values.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class GraphicsCanvas {
	private int offsetX;
	private int offsetY;
	private int color;
	private Font style;
	private Graphics2 graphics;
	private Object target;

	/**
	 * Starts with the default font and the current display's graphics backend; colour stays 0 and
	 * both offsets start at zero.
	 */
	GraphicsCanvas(Object target) {
		style = Font.getDefault();
		Object object = target;
		GraphicsCanvas canvas = this;
		canvas.target = object;
		canvas.graphics = Display.getCurrent().getGraphics();
	}

	final void setTarget(Object target) {
		this.target = target;
	}

	final Object getTarget() {
		return this.target;
	}

	/**
	 * Offsets accumulate, so a translate is undone by calling it again with the negated values; no
	 * method here resets them.
	 */
	public final void translate(int x, int y) {
		offsetX += x;
		offsetY += y;
	}

	public final int getOffsetX() {
		return offsetX;
	}

	public final int getOffsetY() {
		return offsetY;
	}

	public final int getColor() {
		return color;
	}

	public final void setColor(int color) {
		// Keeps only the low 24 bits and drops any alpha byte, e.g. 0xFF336699 is stored and sent
		// as 0x336699.
		this.color = color & 16777215;
		graphics.setColor(target, this.color);
	}

	public final Font getStyle() {
		return style;
	}

	public final void setStyle(Font font) {
		style = font;
		// Bitmap fonts are not sent to the backend, because drawString draws them through the
		// font, so the backend keeps its previous native font.
		if (!(font instanceof BitmapFont)) {
			graphics.setFont(target, font.getNativeFont());
		}
	}

	public final Font getPaint() {
		return getStyle();
	}

	public final void setPaint(Font font) {
		setStyle(font);
	}

	public final void setFont(Font font) {
		setStyle(font);
	}

	/**
	 * Left edge of the clip, relative to the current offset.
	 */
	public final int getAvailableWidth() {
		return graphics.getClipX(target) - offsetX;
	}

	/**
	 * Top edge of the clip, relative to the current offset; the width and height getters below
	 * return the backend values unadjusted, since translation moves only the origin.
	 */
	public final int getAvailableHeight() {
		return graphics.getClipY(target) - offsetY;
	}

	public final int getWidth() {
		return graphics.getClipWidth(target);
	}

	public final int getHeight() {
		return graphics.getClipHeight(target);
	}

	public final int getClipX() {
		return getAvailableWidth();
	}

	public final int getClipY() {
		return getAvailableHeight();
	}

	public final int getClipWidth() {
		return getWidth();
	}

	public final int getClipHeight() {
		return getHeight();
	}

	public final int getX() {
		return getAvailableWidth();
	}

	public final int getY() {
		return getAvailableHeight();
	}

	/**
	 * Coordinates are local, so the offset is added to the position while width and height pass
	 * through unchanged.
	 */
	public final void setClip(int x, int y, int width, int height) {
		graphics.setClip(target, x + offsetX, y + offsetY, width, height);
	}

	/**
	 * Intersects the clip with the rectangle.
	 */
	public final void clipRect(int x, int y, int width, int height) {
		graphics.clipRect(target, x + offsetX, y + offsetY, width, height);
	}

	public final void fillRect(int x, int y, int width, int height) {
		graphics.fillRect(target, x + offsetX, y + offsetY, width, height);
	}

	public final void drawRect(int x, int y, int width, int height) {
		graphics.drawRect(target, x + offsetX, y + offsetY, width, height);
	}

	public final void drawLine(int x1, int y1, int x2, int y2) {
		graphics.drawLine(target, offsetX + x1, offsetY + y1, offsetX + x2, offsetY + y2);
	}

	public final void drawOval(int x, int y, int width, int height) {
		graphics.drawOval(target, offsetX + x, offsetY + y, width, height);
	}

	public final void fillOval(int x, int y, int width, int height) {
		graphics.fillOval(target, offsetX + x, offsetY + y, width, height);
	}

	public final void drawRoundRect(int x, int y, int width, int height, int radius, int strokeWidth) {
		graphics.drawRoundRect(target, offsetX + x, offsetY + y, width, height, radius, strokeWidth);
	}

	public final void fillRoundRect(int x, int y, int width, int height, int radius, int offset) {
		graphics.fillRoundRect(target, offsetX + x, offsetY + y, width, height, radius, offset);
	}

	public final void drawPolygon(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		drawRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	public final void drawArc(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		fillRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	public final void fillArc(int posX, int posY, int width, int height, int startAngle, int arcAngle) {
		graphics.fillArc(target, offsetX + posX, offsetY + posY, width, height, startAngle, arcAngle);
	}

	/**
	 * Adds power to each 8-bit channel separately and clamps at 255 so no channel carries into its
	 * neighbour, e.g. 0x10F0FF lightened by 32 becomes 0x30FFFF.
	 */
	public final void lighten(int power) {
		int i = color;
		GraphicsCanvas canvas = this;
		int j = Math.min(255, (i >> 16 & 255) + power) << 16 & 16711680;
		int k = Math.min(255, (i >> 8 & 255) + power) << 8 & 65280;
		int l = Math.min(255, (i & 255) + power) & 255;
		canvas.setColor(j | k | l);
	}

	/**
	 * Subtracts per channel with a floor of 0, e.g. 0x102030 darkened by 0x18 gives 0x000818.
	 */
	public final void darken(int power) {
		int i = color;
		GraphicsCanvas canvas = this;
		int j = Math.max(0, (i >> 16 & 255) - power) << 16 & 16711680;
		int k = Math.max(0, (i >> 8 & 255) - power) << 8 & 65280;
		int l = Math.max(0, (i & 255) - power) & 255;
		canvas.setColor(j | k | l);
	}

	/**
	 * srcX and srcY pass unchanged; only the destination point receives the offset.
	 */
	public final void drawRegion(int srcX, int srcY, int destX, int destY, int width, int height) {
		graphics.drawRegion(target, srcX, srcY, destX + offsetX, destY + offsetY, width, height);
	}

	/**
	 * Native fonts go to the backend with the offset applied; bitmap fonts instead receive this
	 * canvas together with the untranslated x and y.
	 */
	public final void drawString(String text, int x, int y) {
		if (!(style instanceof BitmapFont)) {
			graphics.drawString(target, text, x + offsetX, y + offsetY);
			return;
		}
		char[] temp = text.toCharArray();
		style.drawChars(this, temp, 0, temp.length, x, y);
	}

	/**
	 * Gives the image both this canvas and the raw target, with untranslated coordinates.
	 */
	public final void drawComponent(Image image, int x, int y) {
		image.paint(this, target, x, y);
	}

	public final void drawImage(Image image, int x, int y) {
		drawComponent(image, x, y);
	}

	public final void drawLabel(Image image, int x, int y) {
		drawComponent(image, x, y);
	}

	/**
	 * An anchor of 0 selects the plain backend call; any other value is forwarded as the anchor.
	 */
	final void drawImage(Object object, int x, int y, int anchor) {
		if (anchor != 0) {
			graphics.drawImageAnchored(target, object, x + offsetX, y + offsetY, anchor);
			return;
		}
		graphics.drawImage(target, object, x + offsetX, y + offsetY);
	}

	public final void drawTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		graphics.drawTriangle(target, x1 + offsetX, y1 + offsetY, x2 + offsetX, y2 + offsetY, x3 + offsetX, y3 + offsetY);
	}

	final void drawRgb(int[] rgb, int i, int x, int y, int width, int height, boolean alpha) {
		graphics.drawRgb(target, rgb, i, x + offsetX, y + offsetY, width, height, alpha);
	}

	final void drawPixels(int[] rgb, int offset, int x, int y, int width, int height, boolean alpha) {
		drawRgb(rgb, offset, x, y, width, height, alpha);
	}

	public final void drawImageScaled(int srcX, int srcY, int destX, int destY, int width, int height, float scaleX,
			float scaleY, float alpha) {
		graphics.drawImageScaled(target, srcX, srcY, destX + offsetX, destY + offsetY, width, height, scaleX, scaleY,
				alpha);
	}

	public final void drawImageAlpha(int srcX, int srcY, int destX, int destY, int width, int height,
			boolean alphaBlend) {
		graphics.drawImageAlpha(target, srcX, srcY, destX + offsetX, destY + offsetY, width, height, alphaBlend);
	}

	/**
	 * A tint of 0 draws nothing. Otherwise the byte is read as unsigned (e.g. -128 becomes alpha
	 * 128), an oval is drawn at that alpha, and the previous alpha is restored so later drawing is
	 * unaffected.
	 */
	public final void drawTinted(int x, int y, int width, int height, byte tintByte) {
		if (tintByte != 0) {
			int prevAlpha = graphics.getAlpha();
			graphics.setAlpha(tintByte & 255);
			graphics.drawOval(target, x + offsetX, y + offsetY, width, height);
			graphics.setAlpha(prevAlpha);
		}
	}

	public final void setAlpha(int alpha) {
		graphics.setAlpha(alpha);
	}

	public GraphicsCanvas() {
	}

	/**
	 * Produces a query string starting with ?method=, followed by api_key, auth_token, each
	 * KeyValueItem from parameters with its value URL-encoded, then api_sig and format=json.
	 * Elements that are not KeyValueItem are skipped. The signature covers format as well, even
	 * though format is appended after api_sig, so the signed set matches the parameters in the
	 * URL.
	 */
	public static String buildSignedUrl(String method, Vector parameters) {
		String baseUrl = new StringBuffer().append("").append("?method=").append(method).toString();
		String urlWithKey = new StringBuffer().append(baseUrl).append("&api_key=").append(Config.apiKey).toString();
		String urlWithToken = new StringBuffer().append(urlWithKey).append("&auth_token=").append(Config.authToken)
				.toString();
		Hashtable allParams = new Hashtable();
		allParams.put("method", method);
		allParams.put("api_key", Config.apiKey);
		allParams.put("auth_token", Config.authToken);
		allParams.put("format", "json");
		for (int i = 0; i < parameters.size(); i++) {
			Object obj = parameters.elementAt(i);
			if (obj instanceof KeyValueItem) {
				KeyValueItem param = (KeyValueItem) obj;
				urlWithToken = new StringBuffer().append(urlWithToken).append("&").append(param.key).append("=")
						.append(FlickrUrls.urlEncode(param.value)).toString();
				allParams.put(param.key, param.value);
			}
		}
		String signature = computeSignature(allParams);
		urlWithToken = new StringBuffer().append(urlWithToken).append("&api_sig=").append(signature).toString();
		urlWithToken = new StringBuffer().append(urlWithToken).append("&format=json").toString();
		return urlWithToken;
	}

	// Hash of the shared secret followed by all parameters sorted by key
	public static String computeSignature(Hashtable parameters) {
		String sharedSecret = Config.sharedSecret;
		Enumeration keys = parameters.keys();
		Vector sortedKeys = new Vector();
		// Insertion sort by String.compareTo, which is ordinal, so uppercase sorts before
		// lowercase. Each key is inserted before the first larger entry, or appended when none is
		// larger. An equal entry stops the scan without adding. For example, keys method, api_key,
		// format, auth_token end up as api_key, auth_token, format, method.
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			int i = 0;
			for (; i < sortedKeys.size(); i++) {
				int cmp = key.compareTo((String) sortedKeys.elementAt(i));
				if (cmp < 0) {
					sortedKeys.insertElementAt(key, i);
					break;
				}
				if (cmp == 0) {
					break;
				}
			}
			if (i >= sortedKeys.size()) {
				sortedKeys.addElement(key);
			}
		}
		Enumeration sortedKeysEnum = sortedKeys.elements();
		while (sortedKeysEnum.hasMoreElements()) {
			String key = (String) sortedKeysEnum.nextElement();
			String value;
			// Keys and values are appended without separators, e.g. secret S with a=1 and b=2
			// hashes the string Sa1b2.
			if ((value = (String) parameters.get(key)) != null) {
				sharedSecret = new StringBuffer().append(sharedSecret).append(key).append(value).toString();
			}
		}
		Hasher hasher = new Hasher(sharedSecret.getBytes());
		byte[] digest = hasher.digest();
		// Hasher.toHex turns the digest bytes into the string that buildSignedUrl appends as
		// api_sig.
		String signature = Hasher.toHex(digest);
		return signature;
	}
}
