import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Writes the resource bundles (the format unnamed.ResourceFile reads) and the loose placeholder
 * PNGs from the text sources in tools/res/*.txt. Run from the project root:
 *
 *   java tools/ResGen.java            (Java 11+; or javac -d /tmp/resgen tools/ResGen.java &&
 *                                      java -cp /tmp/resgen ResGen)
 *
 * Source syntax (UTF-8, '#' starts a comment line, blank lines are ignored):
 *   out PATH                            write the bundle to PATH (repeatable; relative to the root)
 *   strings SECTION LANG                start a string table; "key = value" lines follow
 *   theme NAME                          start a theme; "key = value" lines follow
 *   image NAME WxH [#AARRGGBB|#RRGGBB]  a blank placeholder PNG of one flat colour (default clear)
 *   image NAME file PATH                a PNG file taken as it is
 *   font NAME FACE STYLE SIZE           a MIDP system font: FACE system|monospace|proportional,
 *                                       STYLE plain|bold|italic|underlined joined by '+',
 *                                       SIZE small|medium|large
 *   anim NAME WxH FRAMES MILLIS         a blank (transparent) looping animation
 *   png PATH WxH [#colour]              a loose placeholder PNG file (not a bundle entry)
 * A value is the text after "=", trimmed; write it in double quotes to keep leading or trailing
 * spaces. A file with no "out" line writes no bundle.
 */
public class ResGen {

	static final int MAGIC = 0x52455330;

	static class Entry {
		byte type;
		String name;
		byte[] body;
	}

	public static void main(String[] args) throws Exception {
		File dir = new File(args.length > 0 ? args[0] : "tools/res");
		File[] files = dir.listFiles();
		Arrays.sort(files);
		for (File f : files) {
			if (f.getName().endsWith(".txt")) {
				process(f);
			}
		}
	}

	static void process(File src) throws IOException {
		List<String> outs = new ArrayList<>();
		List<Entry> entries = new ArrayList<>();
		Map<String, String> table = null;
		BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(src), "UTF-8"));
		String line;
		int lineNo = 0;
		List<Object[]> tables = new ArrayList<>();
		while ((line = r.readLine()) != null) {
			lineNo++;
			String t = line.trim();
			if (t.length() == 0 || t.startsWith("#")) {
				continue;
			}
			String[] tok = t.split("\\s+");
			if (tok[0].contains("=") || (tok.length > 1 && tok[1].startsWith("="))) {
				if (table == null) {
					throw new IOException(src + ":" + lineNo + ": key/value outside strings/theme");
				}
				int eq = t.indexOf('=');
				String value = t.substring(eq + 1).trim();
				if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
					value = value.substring(1, value.length() - 1);
				}
				table.put(t.substring(0, eq).trim(), value);
				continue;
			}
			table = null;
			switch (tok[0]) {
			case "out":
				outs.add(tok[1]);
				break;
			case "strings":
			case "theme":
				table = new LinkedHashMap<>();
				Entry e = new Entry();
				e.type = (byte) (tok[0].equals("strings") ? 'S' : 'T');
				e.name = tok[1];
				entries.add(e);
				tables.add(new Object[] {e, tok[0].equals("strings") ? tok[2] : null, table});
				break;
			case "image": {
				Entry im = new Entry();
				im.type = 'I';
				im.name = tok[1];
				if (tok[2].equals("file")) {
					im.body = Files.readAllBytes(new File(tok[3]).toPath());
				} else {
					im.body = png(tok[2], tok.length > 3 ? tok[3] : null);
				}
				entries.add(im);
				break;
			}
			case "font": {
				Entry fe = new Entry();
				fe.type = 'F';
				fe.name = tok[1];
				fe.body = new byte[] {(byte) face(tok[2]), (byte) style(tok[3]), (byte) size(tok[4])};
				entries.add(fe);
				break;
			}
			case "anim": {
				Entry ae = new Entry();
				ae.type = 'A';
				ae.name = tok[1];
				ae.body = anim(tok[2], Integer.parseInt(tok[3]), Integer.parseInt(tok[4]));
				entries.add(ae);
				break;
			}
			case "png": {
				File out = new File(tok[1]);
				out.getAbsoluteFile().getParentFile().mkdirs();
				Files.write(out.toPath(), png(tok[2], tok.length > 3 ? tok[3] : null));
				System.out.println("wrote " + out);
				break;
			}
			default:
				throw new IOException(src + ":" + lineNo + ": unknown line: " + t);
			}
		}
		r.close();
		for (Object[] tb : tables) {
			Entry e = (Entry) tb[0];
			@SuppressWarnings("unchecked")
			Map<String, String> kv = (Map<String, String>) tb[2];
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(bo);
			if (tb[1] != null) {
				d.writeUTF((String) tb[1]);
			}
			d.writeShort(kv.size());
			for (Map.Entry<String, String> me : kv.entrySet()) {
				d.writeUTF(me.getKey());
				d.writeUTF(me.getValue());
			}
			d.flush();
			e.body = bo.toByteArray();
		}
		if (outs.isEmpty()) {
			return;
		}
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(bo);
		d.writeInt(MAGIC);
		d.writeShort(entries.size());
		for (Entry e : entries) {
			d.writeByte(e.type);
			d.writeUTF(e.name);
			d.writeInt(e.body.length);
			d.write(e.body);
		}
		d.flush();
		for (String o : outs) {
			File out = new File(o);
			out.getAbsoluteFile().getParentFile().mkdirs();
			FileOutputStream fo = new FileOutputStream(out);
			fo.write(bo.toByteArray());
			fo.close();
			System.out.println("wrote " + out + " (" + entries.size() + " entries, " + bo.size() + " bytes)");
		}
	}

	static int[] dims(String wh) {
		String[] p = wh.split("x");
		return new int[] {Integer.parseInt(p[0]), Integer.parseInt(p[1])};
	}

	static byte[] png(String wh, String colour) throws IOException {
		int[] s = dims(wh);
		BufferedImage img = new BufferedImage(s[0], s[1], BufferedImage.TYPE_INT_ARGB);
		if (colour != null) {
			String hex = colour.substring(1);
			long v = Long.parseLong(hex, 16);
			int argb = hex.length() <= 6 ? (int) (0xff000000L | v) : (int) v;
			Graphics2D g = img.createGraphics();
			g.setColor(new Color(argb, true));
			g.fillRect(0, 0, s[0], s[1]);
			g.dispose();
		}
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bo);
		return bo.toByteArray();
	}

	/** The body AnimatedImage.read parses: one clear colour, all frames key frames. */
	static byte[] anim(String wh, int frames, int millis) throws IOException {
		int[] s = dims(wh);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(bo);
		d.writeByte(1);
		d.writeInt(0x00000000);
		d.writeShort(s[0]);
		d.writeShort(s[1]);
		d.writeByte(frames);
		d.writeInt(millis);
		d.writeBoolean(true);
		d.write(new byte[s[0] * s[1]]);
		for (int i = 1; i < frames; i++) {
			d.writeInt(millis / frames);
			d.writeBoolean(true);
			d.write(new byte[s[0] * s[1]]);
		}
		d.flush();
		return bo.toByteArray();
	}

	static int face(String s) {
		switch (s) {
		case "system": return 0;
		case "monospace": return 32;
		case "proportional": return 64;
		default: throw new IllegalArgumentException("face " + s);
		}
	}

	static int style(String s) {
		int v = 0;
		for (String p : s.split("\\+")) {
			switch (p) {
			case "plain": break;
			case "bold": v |= 1; break;
			case "italic": v |= 2; break;
			case "underlined": v |= 4; break;
			default: throw new IllegalArgumentException("style " + s);
			}
		}
		return v;
	}

	static int size(String s) {
		switch (s) {
		case "small": return 8;
		case "medium": return 0;
		case "large": return 16;
		default: throw new IllegalArgumentException("size " + s);
		}
	}
}
