/*
 * Mutable holder of four integer insets (left, top, right, bottom). Each starts at zero, and the
 * setters store any value unchecked, including negatives.
 */
package unnamed;

public final class Margins {
    private int left;

    private int top;

    private int right;

    private int bottom;

    public final int getLeft() {
        return left;
    }

    public final void setLeft(int left) {
        this.left = left;
    }

    public final int getTop() {
        return top;
    }

    public final void setTop(int top) {
        this.top = top;
    }

    public final int getRight() {
        return right;
    }

    public final void setRight(int right) {
        this.right = right;
    }

    public final int getBottom() {
        return bottom;
    }

    public final void setBottom(int bottom) {
        this.bottom = bottom;
    }
}
