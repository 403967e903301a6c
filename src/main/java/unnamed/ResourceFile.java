package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A resource bundle: named string tables (one per section and language), images, fonts,
 * animations and themes, read from one byte stream. The same format is used for the files in the
 * JAR (/resources/*.res) and for the bundles downloaded from GetRes.
 *
 * Stream layout (big-endian, as DataInputStream reads it):
 * <pre>
 * int   magic 0x52455330 ("RES0")
 * short entryCount
 * entry: byte type; UTF name; int length; length bytes of body
 *   'S' strings   : UTF language; short n; n x (UTF key, UTF value)     name = section
 *   'I' image     : the encoded image (PNG)
 *   'F' font      : byte face; byte style; byte size                    a system font
 *   'A' animation : the body AnimatedImage.read parses
 *   'T' theme     : short n; n x (UTF key, UTF value)
 * </pre>
 * Entries of an unknown type are skipped. Images, fonts and animations are decoded on first use.
 * tools/ResGen.java writes these files from text sources.
 */
public class ResourceFile {

	private static final int MAGIC = 0x52455330;

	private static final byte TYPE_STRINGS = 'S';
	private static final byte TYPE_IMAGE = 'I';
	private static final byte TYPE_FONT = 'F';
	private static final byte TYPE_ANIMATION = 'A';
	private static final byte TYPE_THEME = 'T';

	/** Entry names in stream order, each once. */
	private Vector keys = new Vector();

	/** section -> (language -> Hashtable of key -> value) */
	private Hashtable strings = new Hashtable();

	/** name -> raw body, for images, fonts and animations not decoded yet */
	private Hashtable raw = new Hashtable();

	/** name -> type byte (as Byte) for raw entries */
	private Hashtable types = new Hashtable();

	/** name -> decoded Image or Font */
	private Hashtable decoded = new Hashtable();

	/** theme name -> Hashtable of key -> value */
	private Hashtable themes = new Hashtable();

	private Vector themeNames = new Vector();

	private ResourceFile() {
	}

	/**
	 * Reads a bundle from the JAR. Throws IOException when the path is not found.
	 */
	public static ResourceFile load(String path) throws IOException {
		InputStream in = ResourceFile.class.getResourceAsStream(path);
		if (in == null) {
			throw new IOException("Resource not found: " + path);
		}
		try {
			return load(in);
		} finally {
			in.close();
		}
	}

	public static ResourceFile open(String path) throws IOException {
		return load(path);
	}

	/**
	 * Reads a bundle from a stream (a downloaded bundle, or one stored in RMS). The stream is not
	 * closed.
	 */
	public static ResourceFile load(InputStream stream) throws IOException {
		DataInputStream in = new DataInputStream(stream);
		if (in.readInt() != MAGIC) {
			throw new IOException("Not a resource file");
		}
		ResourceFile res = new ResourceFile();
		int count = in.readShort() & 0xffff;
		for (int i = 0; i < count; i++) {
			byte type = in.readByte();
			String name = in.readUTF();
			byte[] body = new byte[in.readInt()];
			in.readFully(body);
			res.addEntry(type, name, body);
		}
		return res;
	}

	public static ResourceFile parse(InputStream stream) throws IOException {
		return load(stream);
	}

	private void addEntry(byte type, String name, byte[] body) throws IOException {
		if (!keys.contains(name)) {
			keys.addElement(name);
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
		switch (type) {
		case TYPE_STRINGS: {
			String lang = in.readUTF();
			Hashtable table = readTable(in);
			Hashtable byLang = (Hashtable) strings.get(name);
			if (byLang == null) {
				byLang = new Hashtable();
				strings.put(name, byLang);
			}
			byLang.put(lang, table);
			break;
		}
		case TYPE_THEME:
			themes.put(name, readTable(in));
			if (!themeNames.contains(name)) {
				themeNames.addElement(name);
			}
			break;
		case TYPE_IMAGE:
		case TYPE_FONT:
		case TYPE_ANIMATION:
			raw.put(name, body);
			types.put(name, new Byte(type));
			decoded.remove(name);
			break;
		default:
			// unknown entry type: skipped
			break;
		}
	}

	private static Hashtable readTable(DataInputStream in) throws IOException {
		int n = in.readShort() & 0xffff;
		Hashtable table = new Hashtable();
		for (int i = 0; i < n; i++) {
			String key = in.readUTF();
			table.put(key, in.readUTF());
		}
		return table;
	}

	/**
	 * The string table of a section in a language, or null when the bundle has none.
	 */
	public Hashtable getStrings(String section, String lang) {
		Hashtable byLang = (Hashtable) strings.get(section);
		if (byLang == null) {
			return null;
		}
		return (Hashtable) byLang.get(lang);
	}

	public Hashtable loadStrings(String section, String lang) {
		return getStrings(section, lang);
	}

	public Hashtable loadTable(String section, String lang) {
		return getStrings(section, lang);
	}

	public Hashtable getTable(String section, String lang) {
		return getStrings(section, lang);
	}

	public Hashtable getStringTable(String section, String lang) {
		return getStrings(section, lang);
	}

	public Hashtable getTexts(String section, String lang) {
		return getStrings(section, lang);
	}

	public Hashtable load(String section, String lang) {
		return getStrings(section, lang);
	}

	public Hashtable get(String section, String lang) {
		return getStrings(section, lang);
	}

	/**
	 * The image (or first-use decoded animation) stored under name, or null when there is none.
	 */
	public Image getImage(String name) {
		Object o = getDecoded(name);
		return (o instanceof Image) ? (Image) o : null;
	}

	public Image loadImage(String name) {
		return getImage(name);
	}

	public Image getLocalString(String name) {
		return getImage(name);
	}

	public Image getStyle(String name) {
		return getImage(name);
	}

	public Image getAnimation(String name) {
		return getImage(name);
	}

	/**
	 * The font stored under name. A name the bundle does not carry gives the default font.
	 */
	public Font getFont(String name) {
		Object o = getDecoded(name);
		return (o instanceof Font) ? (Font) o : Font.getDefault();
	}

	public Font getNamedFont(String name) {
		return getFont(name);
	}

	/**
	 * The theme stored under name (key -> value strings), or null.
	 */
	public Hashtable getTheme(String name) {
		return (Hashtable) themes.get(name);
	}

	public String[] getThemeNames() {
		String[] names = new String[themeNames.size()];
		themeNames.copyInto(names);
		return names;
	}

	private synchronized Object getDecoded(String name) {
		Object o = decoded.get(name);
		if (o != null) {
			return o;
		}
		byte[] body = (byte[]) raw.get(name);
		if (body == null) {
			return null;
		}
		byte type = ((Byte) types.get(name)).byteValue();
		try {
			switch (type) {
			case TYPE_IMAGE:
				o = Image.createImage(body, 0, body.length);
				break;
			case TYPE_FONT:
				o = Font.create(body[0], body[1], body[2]);
				break;
			case TYPE_ANIMATION:
				o = AnimatedImage.read(new DataInputStream(new ByteArrayInputStream(body)));
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (o != null) {
			decoded.put(name, o);
		}
		return o;
	}
}
