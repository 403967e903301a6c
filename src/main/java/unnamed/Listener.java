/*
 * Contract pairing a validity check with a handler that receives a GraphicsCanvas.
 */
package unnamed;

public interface Listener{
    boolean isValid();
    void handle(final GraphicsCanvas canvas);
}
