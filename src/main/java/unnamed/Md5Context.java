package unnamed;

/**
 * Running MD5 state: the four-word chaining value, the length counter and a 64-byte block buffer.
 */
final class Md5Context {
	    /**
	     * buffer of four words.
	     */
	    int[] state;

	    /**
	     * message length counter.
	     */
	    long count;

	    /**
	     * input buffer for bytes waiting to be hashed.
	     */
	    byte[] buffer = new byte[64];

	    /**
	     * Construct a fresh empty context e.g. to start a new MD5 from scratch.
	     */
	    public Md5Context() {
	        state = new int[4];
	        count = 0L;
	        // constants defined in spec
	        state[0] = 0x67452301;
	        state[1] = 0xefcdab89;
	        state[2] = 0x98badcfe;
	        state[3] = 0x10325476;
	    }

	    /**
	     * Construct a copy of another context.
	     * 
	     * @param source
	     *            initial context to copy from
	     */
	    public Md5Context(Md5Context source) {
	        /*
			 * construct an empty one.
			 */
	        this();
	        /*
			 * overwrite the buffer, state and count with values from the source.
			 */
	        for (int i = 0; i < buffer.length; i++) {
	            // Arrays are copied element by element into the new context's own arrays, so the
	            // copy and the source can be advanced independently.
	            buffer[i] = source.buffer[i];
	        }
	        for (int i = 0; i < state.length; i++) {
		          state[i] = source.state[i];
	         }
	         count = source.count;
	    }
}
