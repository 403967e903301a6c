package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A byte array with a position, read and written big-endian. Strings are a two-byte length
 * followed by their modified UTF-8 bytes (the DataOutput.writeUTF form). A buffer made with a
 * capacity is written from 0; one made from bytes is read from 0 up to its limit.
 */
final class ByteBuffer {
	private final byte[] data;
	private final int limit;
	private int position;

	ByteBuffer(int capacity) {
		this.data = new byte[capacity];
		this.limit = capacity;
	}

	ByteBuffer(byte[] bytes) {
		this.data = bytes;
		this.limit = bytes.length;
	}

	/** Bytes a string takes when put: the two length bytes plus its modified UTF-8 form. */
	static int utf8Length(String s) {
		int length = 2;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c >= 0x0001 && c <= 0x007F) {
				length += 1;
			} else if (c <= 0x07FF) {
				length += 2;
			} else {
				length += 3;
			}
		}
		return length;
	}

	final int getLimit() {
		return limit;
	}

	final int getPosition() {
		return position;
	}

	/** The bytes written so far (from 0 to the position). */
	final byte[] getWritten() {
		byte[] out = new byte[position];
		System.arraycopy(data, 0, out, 0, position);
		return out;
	}

	final ByteBuffer putByte(int b) {
		data[position++] = (byte) b;
		return this;
	}

	final ByteBuffer putShort(int s) {
		data[position++] = (byte) (s >> 8);
		data[position++] = (byte) s;
		return this;
	}

	final ByteBuffer putBytes(byte[] bytes) {
		System.arraycopy(bytes, 0, data, position, bytes.length);
		position += bytes.length;
		return this;
	}

	/** The bytes preceded by their count as two bytes. */
	final ByteBuffer putLengthPrefixed(byte[] bytes) {
		return putShort(bytes.length).putBytes(bytes);
	}

	final ByteBuffer putString(String s) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			new DataOutputStream(out).writeUTF(s);
		} catch (IOException e) {
			// writing to memory does not fail
			throw new IllegalArgumentException(e.getMessage());
		}
		return putBytes(out.toByteArray());
	}

	final byte readByte() throws IOException {
		need(1);
		return data[position++];
	}

	final short readShort() throws IOException {
		need(2);
		int s = ((data[position] & 0xFF) << 8) | (data[position + 1] & 0xFF);
		position += 2;
		return (short) s;
	}

	final int readInt() throws IOException {
		need(4);
		int i = ((data[position] & 0xFF) << 24) | ((data[position + 1] & 0xFF) << 16)
				| ((data[position + 2] & 0xFF) << 8) | (data[position + 3] & 0xFF);
		position += 4;
		return i;
	}

	final byte[] readBytes(int count) throws IOException {
		need(count);
		byte[] out = new byte[count];
		System.arraycopy(data, position, out, 0, count);
		position += count;
		return out;
	}

	final String readString() throws IOException {
		need(2);
		int length = ((data[position] & 0xFF) << 8) | (data[position + 1] & 0xFF);
		need(2 + length);
		String s = new DataInputStream(new ByteArrayInputStream(data, position, 2 + length)).readUTF();
		position += 2 + length;
		return s;
	}

	private void need(int count) throws IOException {
		if (count < 0 || position + count > limit) {
			throw new IOException("Packet too short");
		}
	}
}
