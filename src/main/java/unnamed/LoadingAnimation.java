/*
 * Draws a spinner from /resources/load.png. Nine frames are built by rotating the image by 40
 * through 320 in steps of 40, with the unrotated image last. initComponent registers the component
 * with its form as animated. Each isReady or isValid call advances the frame counter and returns
 * true, and draw paints the matching frame offset by the style padding.
 */
package unnamed;

import java.io.IOException;

import com.zenrivo.controller.BrowserController;

public final class LoadingAnimation extends Component implements Listener
{
	private Image[] frames;
	private int frameIndex = 0;
	private Image baseImage;

	public LoadingAnimation(BrowserController controller)
	{
		getStyle().setBgTransparency(0);
		try
		{
			baseImage = Image.createImage("/resources/load.png");

			frames = new Image[9];
			frames[0] = baseImage.rotate(40);
			frames[1] = baseImage.rotate(80);
			frames[2] = baseImage.rotate(120);
			frames[3] = baseImage.rotate(160);
			frames[4] = baseImage.rotate(200);
			frames[5] = baseImage.rotate(240);
			frames[6] = baseImage.rotate(280);
			frames[7] = baseImage.rotate(320);
			frames[8] = baseImage;
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	protected final Size calcPreferredSize()
	{
		int w = baseImage.getWidth();
		int h = baseImage.getHeight();
		return new Size(w, h);
	}

	public final int getPreferredWidth()
	{
		return baseImage.getWidth();
	}

	public final void draw(GraphicsCanvas gx)
	{
		Style style = getStyle();
		// The modulo picks the frame, so 10 shows frame 1. Math.abs keeps the index between 0 and
		// 8 after the counter overflows to negative values.
		gx.drawImage(frames[Math.abs(frameIndex % frames.length)], 
				getX() + style.getPadding(1), getY() + style.getPadding(0));
	}

	protected final void initComponent()
	{
		getParentForm().registerAnimated((Listener)this);
	}

	public final boolean isReady()
	{
		frameIndex++;

		return true;
	}

	public final void paint(GraphicsCanvas g) { draw(g); }

	public final boolean isValid() { return isReady(); }

	public final void handle(GraphicsCanvas g) { }
}
