package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Singleton holding the look-and-feel, the theme properties and the styles derived from them, and
 * the localisation table. Theme keys have the form "Id.attribute" for the normal style and
 * "Id.sel#attribute" for the selected style; an empty Id is the default for every component.
 * Attributes: fgColor, bgColor (hex string or Integer), font (Font), border (ColorUtil),
 * transparency, padding and margin ("top,bottom,left,right" or one number), bgImage (Image).
 */
public final class UIManager {

	private static UIManager instance = new UIManager();

	private ScrollBarBase lookAndFeel = new ThemedScrollBarBase();

	private Hashtable themeProps;

	/** Styles set in code or built from the theme, by id ("sel#" prefix for selected styles). */
	private Hashtable styles;

	private Hashtable resourceBundle;

	private UIManager() {
		resetThemeProps();
	}

	/**
	 * The defaults every theme starts from: labels and containers see-through, a highlighted
	 * selection (black text on light blue) for list rows and buttons, bordered buttons and text
	 * fields. Screens, content panes and containers have no margin or padding: a screen's content
	 * spans the screen.
	 */
	private void resetThemeProps() {
		themeProps = new Hashtable();
		themeProps.put("Label.transparency", "0");
		themeProps.put("Container.transparency", "0");
		themeProps.put("ContentPane.transparency", "0");
		themeProps.put("Form.padding", "0");
		themeProps.put("ContentPane.margin", "0");
		themeProps.put("ContentPane.padding", "0");
		themeProps.put("Container.margin", "0");
		themeProps.put("Container.padding", "0");
		themeProps.put("List.transparency", "0");
		themeProps.put("ListRenderer.transparency", "0");
		themeProps.put("sel#bgColor", "6699ff");
		themeProps.put("sel#fgColor", "000000");
		themeProps.put("ListRenderer.sel#transparency", "255");
		themeProps.put("Button.border", ColorUtil.getDefaultBorder());
		themeProps.put("TextField.border", ColorUtil.createLineBorder(1, 0x808080));
		themeProps.put("TextArea.border", ColorUtil.createLineBorder(1, 0x808080));
		styles = new Hashtable();
	}

	public static UIManager getInstance() {
		return instance;
	}

	// ------------------------------------------------------------------ look and feel

	public ScrollBarBase getLookAndFeel() {
		return lookAndFeel;
	}

	public void setLookAndFeel(ScrollBarBase laf) {
		if (laf != null) {
			this.lookAndFeel = laf;
		}
	}

	public void setLook(ScrollBarBase laf) { setLookAndFeel(laf); }

	public void addObserver(ScrollBarBase laf) { setLookAndFeel(laf); }

	/** The look-and-feel, where callers register the menu renderer on it. */
	public ScrollBarBase getListeners() { return getLookAndFeel(); }

	// ------------------------------------------------------------------ theme

	/** Replaces the theme and drops the styles built from the old one. */
	public void setThemeProps(Hashtable props) {
		resetThemeProps();
		addThemeProps(props);
	}

	/** Adds the given entries to the current theme. */
	public void addThemeProps(Hashtable props) {
		if (props == null) {
			return;
		}
		Enumeration e = props.keys();
		while (e.hasMoreElements()) {
			Object key = e.nextElement();
			themeProps.put(key, props.get(key));
		}
		styles = new Hashtable();
	}

	public void applyTheme(Hashtable props) { addThemeProps(props); }

	public void setTheme(Hashtable props) { setThemeProps(props); }

	/** Registers a style for the id; components created later copy it. */
	public void setComponentStyle(String id, Style style) {
		styles.put(id == null ? "" : id, style);
	}

	/** A new style for the id, a copy of the registered one or built from the theme. */
	public Style getComponentStyle(String id) {
		return new Style(lookupStyle(id == null ? "" : id, false));
	}

	public Style getComponentSelectedStyle(String id) {
		return new Style(lookupStyle(id == null ? "" : id, true));
	}

	/** The style for the id (used as a Style by DialogBox). */
	public Style getText(String id) { return getComponentStyle(id); }

	private Style lookupStyle(String id, boolean selected) {
		String key = selected ? "sel#" + id : id;
		Style s = (Style) styles.get(key);
		if (s == null) {
			s = buildStyle(id, selected);
			styles.put(key, s);
		}
		return s;
	}

	private Style buildStyle(String id, boolean selected) {
		Style s = new Style();
		if (selected) {
			// selected styles start from the normal one of the same id
			s.copyFrom(lookupStyle(id, false));
		}
		applyProps(s, "", selected);
		if (id.length() > 0) {
			applyProps(s, id + ".", selected);
		}
		s.resetDirty();
		return s;
	}

	private void applyProps(Style s, String prefix, boolean selected) {
		String p = selected ? prefix + "sel#" : prefix;
		Object v;
		if ((v = themeProps.get(p + "fgColor")) != null) {
			s.setFgColor(toColor(v));
		}
		if ((v = themeProps.get(p + "bgColor")) != null) {
			s.setBgColor(toColor(v));
		}
		if ((v = themeProps.get(p + "font")) instanceof Font) {
			s.setFont((Font) v);
		}
		if ((v = themeProps.get(p + "border")) instanceof ColorUtil) {
			s.setBorder((ColorUtil) v);
		}
		if ((v = themeProps.get(p + "bgImage")) instanceof Image) {
			s.setBgImage((Image) v);
		}
		if ((v = themeProps.get(p + "transparency")) != null) {
			s.setTransparency(toInt(v));
		}
		if ((v = themeProps.get(p + "padding")) != null) {
			int[] a = toSides(v);
			s.setPadding(a[0], a[1], a[2], a[3]);
		}
		if ((v = themeProps.get(p + "margin")) != null) {
			int[] a = toSides(v);
			s.setMargin(a[0], a[1], a[2], a[3]);
		}
	}

	private static int toColor(Object v) {
		if (v instanceof Integer) {
			return ((Integer) v).intValue();
		}
		return Integer.parseInt(v.toString().trim(), 16);
	}

	private static int toInt(Object v) {
		if (v instanceof Integer) {
			return ((Integer) v).intValue();
		}
		return Integer.parseInt(v.toString().trim());
	}

	private static int[] toSides(Object v) {
		int[] a = new int[4];
		String str = v.toString();
		int start = 0;
		for (int i = 0; i < 4; i++) {
			int comma = str.indexOf(',', start);
			String part = comma < 0 ? str.substring(start) : str.substring(start, comma);
			a[i] = Integer.parseInt(part.trim());
			if (comma < 0) {
				// one number: the same on every side
				for (int j = i + 1; j < 4; j++) {
					a[j] = a[i];
				}
				break;
			}
			start = comma + 1;
		}
		return a;
	}

	// ------------------------------------------------------------------ localisation

	public Hashtable getResourceBundle() {
		return resourceBundle;
	}

	public Hashtable getOverrides() { return getResourceBundle(); }

	public Hashtable getLabels() { return getResourceBundle(); }

	/** The localised text for the key, or the default when there is none. */
	public String localize(String key, String defaultValue) {
		if (resourceBundle != null && key != null) {
			Object v = resourceBundle.get(key);
			if (v != null) {
				return v.toString();
			}
		}
		return defaultValue;
	}

	public String getString(String key) { return localize(key, key); }
}
