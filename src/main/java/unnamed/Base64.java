/*
 * Encodes a byte array as padded Base64 text using the standard alphabet A–Z, a–z, 0–9, '+' and
 * '/', which the static initializer builds once. The initializer also fills a 128-entry reverse
 * table that maps each alphabet character to its index and every other ASCII code to -1. encode
 * reads only the forward alphabet.
 */
package unnamed;

/**
 * Base64 encoder
 */
public final class Base64 {

  private static char alphabet[];
  private static byte decodeTable[];
  static {
    alphabet = new char[64];
    int posInAlphabet = 0;
    //put all the allowed character into the table
    for (char ch = 'A'; ch <= 'Z'; ch++) {
      alphabet[posInAlphabet++] = ch;
    }
    for (char ch = 'a'; ch <= 'z'; ch++) {
      alphabet[posInAlphabet++] = ch;
    }
    for (char ch = '0'; ch <= '9'; ch++) {
      alphabet[posInAlphabet++] = ch;
    }
    alphabet[posInAlphabet++] = '+';
    alphabet[posInAlphabet] = '/';
    //characters outside the alphabet map to -1
    decodeTable = new byte[128];
    for (int idx = 0; idx < decodeTable.length; idx++) {
      decodeTable[idx] = -1;
    }
    for (int idx = 0; idx < 64; idx++) {
      decodeTable[alphabet[idx]] = (byte) idx;
    }
  }

  public static char[] encode(byte[] data) {
    int dataLength = data.length;
    // Characters needed without padding: 1 byte gives 2, 2 bytes give 3 and 3 bytes give 4.
    int outputLength = ((dataLength << 2) + 2) / 3; //output length without padding
    // Full length rounded up to a multiple of 4, so 1 or 2 bytes give 4 characters. An empty array
    // gives an empty result.
    char[] encoded = new char[((dataLength + 2) / 3) << 2];

    int src = 0;
    int dst = 0;
    while (src < dataLength) {
      int b;
      int b1;
      int b2;

      int firstByte = data[src++] & 0xff;
      // Bytes past the end count as zero, and their output slots become '=' below.
      int secondByte = src < dataLength ? (data[src++] & 0xff) : 0;
      int thirdByte = src < dataLength ? (data[src++] & 0xff) : 0;
      b = firstByte >>> 2;
      b1 = ((firstByte & 0x3) << 4) | (secondByte >>> 4);
      b2 = ((secondByte & 0xf) << 2) | (thirdByte >>> 6);
      thirdByte = (thirdByte & 0x3f);

      encoded[dst++] = alphabet[b];
      encoded[dst++] = alphabet[b1];
      // Slots at or past outputLength become '='. For example, with 1 input byte outputLength is
      // 2, so slots 2 and 3 are padding.
      encoded[dst] = dst < outputLength ? alphabet[b2] : '=';
      dst++;
      encoded[dst] = dst < outputLength ? alphabet[thirdByte] : '=';
      dst++;
    }

    return encoded;
  }

  private Base64() {
  }
}
