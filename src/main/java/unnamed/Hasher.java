/*
 * Computes an MD5 digest in one call: digest feeds the stored input through update into a working
 * context, then appends padding and the bit length and reads the four state words out as 16 bytes.
 * update buffers partial 64-byte blocks and hands full ones to transform, which runs the 64
 * compression steps.
 */
package unnamed;

/**
 * MD5 of a byte array (RFC 1321), its running state kept in an Md5Context. Used for the api_sig
 * of every signed request (GraphicsCanvas.computeSignature).
 */
public final class Hasher {
	private final Md5Context context = new Md5Context();
	private final byte[] input;

	public Hasher(byte[] input) {
		this.input = input;
	}

	/**
	 * The 16-byte digest of the bytes given to the constructor.
	 */
	public byte[] digest() {
		Md5Context ctx = new Md5Context(context);
		update(ctx, input, input.length);
		byte[] bits = new byte[8];
		// count holds bytes, so shifting by 3 gives the message length in bits, stored low byte
		// first as MD5 requires.
		long bitCount = ctx.count << 3;
		for (int i = 0; i < 8; i++) {
			bits[i] = (byte) (bitCount >>> (8 * i));
		}
		// Padding brings the length to 56 mod 64, leaving room for the 8-byte bit count; 3 input
		// bytes give 53 pad bytes and one 64-byte block, while 60 bytes give 60 pad bytes and two
		// blocks.
		int index = (int) (ctx.count & 0x3f);
		int padLen = (index < 56) ? (56 - index) : (120 - index);
		byte[] padding = new byte[padLen];
		padding[0] = (byte) 0x80;
		update(ctx, padding, padLen);
		update(ctx, bits, 8);
		byte[] out = new byte[16];
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				// Each state word is written low byte first.
				out[i * 4 + j] = (byte) (ctx.state[i] >>> (8 * j));
			}
		}
		return out;
	}

	/**
	 * Lower-case hex, two digits a byte.
	 */
	public static String toHex(byte[] bytes) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			int b = bytes[i] & 0xff;
			// toHexString drops a leading zero, so 0x0a would become "a" without this.
			if (b < 0x10) {
				sb.append('0');
			}
			sb.append(Integer.toHexString(b));
		}
		return sb.toString();
	}

	private static void update(Md5Context ctx, byte[] data, int length) {
		// index is read before count grows, so it marks where the buffered bytes of an unfinished
		// block end.
		int index = (int) (ctx.count & 0x3f);
		ctx.count += length;
		int partLen = 64 - index;
		int i = 0;
		// The buffered block is completed first, then whole 64-byte blocks are taken straight from
		// data, and any remainder is buffered from index 0.
		if (length >= partLen) {
			System.arraycopy(data, 0, ctx.buffer, index, partLen);
			transform(ctx.state, ctx.buffer, 0);
			for (i = partLen; i + 63 < length; i += 64) {
				transform(ctx.state, data, i);
			}
			index = 0;
		}
		if (i < length) {
			System.arraycopy(data, i, ctx.buffer, index, length - i);
		}
	}

	private static final int[] S = { 7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21 };
	private static final int[] T = {
			0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee, 0xf57c0faf, 0x4787c62a, 0xa8304613, 0xfd469501,
			0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be, 0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821,
			0xf61e2562, 0xc040b340, 0x265e5a51, 0xe9b6c7aa, 0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8,
			0x21e1cde6, 0xc33707d6, 0xf4d50d87, 0x455a14ed, 0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a,
			0xfffa3942, 0x8771f681, 0x6d9d6122, 0xfde5380c, 0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
			0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05, 0xd9d4d039, 0xe6db99e5, 0x1fa27cf8, 0xc4ac5665,
			0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039, 0x655b59c3, 0x8f0ccc92, 0xffeff47d, 0x85845dd1,
			0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1, 0xf7537e82, 0xbd3af235, 0x2ad7d2bb, 0xeb86d391 };

	private static void transform(int[] state, byte[] block, int offset) {
		int[] x = new int[16];
		for (int i = 0; i < 16; i++) {
			int p = offset + i * 4;
			// The block is read as sixteen little-endian 32-bit words.
			x[i] = (block[p] & 0xff) | ((block[p + 1] & 0xff) << 8) | ((block[p + 2] & 0xff) << 16)
					| ((block[p + 3] & 0xff) << 24);
		}
		int a = state[0], b = state[1], c = state[2], d = state[3];
		for (int i = 0; i < 64; i++) {
			int f, g;
			int round = i >> 4;
			if (round == 0) {
				f = (b & c) | (~b & d);
				g = i;
			} else if (round == 1) {
				f = (b & d) | (c & ~d);
				g = (5 * i + 1) & 15;
			} else if (round == 2) {
				f = b ^ c ^ d;
				g = (3 * i + 5) & 15;
			} else {
				f = c ^ (b | ~d);
				g = (7 * i) & 15;
			}
			// The rotation amount cycles through four values per round, picked by round and step
			// modulo 4.
			int s = S[(round << 2) | (i & 3)];
			int tmp = d;
			d = c;
			c = b;
			int sum = a + f + T[i] + x[g];
			// This rotates left by s, then the registers move one place, with a taking the old d.
			b = b + ((sum << s) | (sum >>> (32 - s)));
			a = tmp;
		}
		state[0] += a;
		state[1] += b;
		state[2] += c;
		state[3] += d;
	}
}
