/*
 * Holds an int code together with a String text through plain getters and setters.
 */
package unnamed;

public final class CodedValue {
	private int code;
	private String text;
	
	public final int getCode() {
		return code;
	}
	public final void setCode(int code) {
		this.code = code;
	}
	public final String getText() {
		return text;
	}
	public final void setText(String text) {
		this.text = text;
	}
	
}
