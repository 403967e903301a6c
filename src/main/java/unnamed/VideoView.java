package unnamed;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * The area where a realized MMAPI player plays: a black box the player's output belongs in.
 * MicroEmulator's media API has no VideoControl, so the player is only started here and its
 * picture is not placed on the canvas.
 */
public final class VideoView extends Component {
	private final Player player;

	public VideoView(Player player) {
		this.player = player;
	}

	protected Size getPreferredSize() {
		return new Size(Display.getInstance().getDisplayWidth(), Display.getInstance().getDisplayHeight() / 2);
	}

	public void paint(GraphicsCanvas g) {
		g.setColor(0x000000);
		g.fillRect(getX(), getY(), getWidth(), getHeight());
	}

	/**
	 * Starts the player.
	 */
	public final void show() throws MediaException {
		player.start();
	}

	/**
	 * Stops the player before it is closed.
	 */
	public final void release() {
		try {
			player.stop();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}
}
