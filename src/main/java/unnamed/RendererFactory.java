/*
 * Supplies a new GraphicsImpl as the Graphics2 backend on each call.
 */
package unnamed;

public final class RendererFactory {
	private static RendererFactory instance = new RendererFactory();

	protected RendererFactory() {}

	public static Graphics2 createRenderer() {
		return new GraphicsImpl();
	}
}
