/*
 * Single-method callback receiving an integer event type and an offset.
 */
package unnamed;

public interface DimensionListener {
    void onSizeChanged(int eventType, int offset);
}
