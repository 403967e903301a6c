/*
 * Shows a download screen: an icon, a status label and a progress gauge stacked in that order,
 * with label text taken from the supplied table under the keys "downloading" and "finished". The
 * caller reports progress through updateProgress, which keeps a running byte total and turns it
 * into a whole percent for the gauge. When the download is done, the caller calls showFinished to
 * swap the status text.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import com.zenrivo.controller.AppController;

public final class DownloadScreen extends Screen {

    /**
     * Running total of the byte counts passed to every updateProgress call; it starts at zero and
     * is never reset, so one instance tracks one download.
     */
    private int bytesRead = 0;
    private int percent;
    private ProgressItem gauge;
    private Label statusLabel;
    private Label iconLabel;
    private Image icon;
    private Font font;
    private Hashtable texts;

    public DownloadScreen(AppController controller, Hashtable texts) {
        this.texts = texts;

        setLayout(new BoxLayout(2));
        getStyle().setBgColor(0);

        gauge = new ProgressItem(getWidth());
        statusLabel = new Label(texts.get("downloading").toString());
        statusLabel.setAlignment(4);
        font = controller.resources.getFont("menuFont");
        gauge.font = font;
        statusLabel.getStyle().setBgTransparency(0);
        statusLabel.getStyle().setBorder(ColorUtil.createEmpty());
        statusLabel.getStyle().setFgColor(0xFFFFFF);
        statusLabel.getStyle().setFont(font);

        // If the icon cannot be loaded the exception is ignored and icon stays null, so the icon
        // label is built with a null image.
        try {
            icon = Image.load("/resources/download.png");
        } catch (IOException e) {
        }
        iconLabel = new Label(icon);
        iconLabel.getStyle().setBgTransparency(0);
        iconLabel.getStyle().setBorder(ColorUtil.createEmpty());
        iconLabel.setAlignment(4);
        iconLabel.getStyle().setMargin(0, getHeight() / 3);

        addComponent(iconLabel);
        addComponent(statusLabel);
        addComponent(gauge);
    }

    public final void updateProgress(long read, long total) {
        bytesRead = (int) (bytesRead + read);
        // The float division keeps the fraction before the multiply. For example, with total 2000,
        // two calls adding 500 each give bytesRead 1000 and percent 50. A total of zero gives a
        // float infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
        percent = (int) (((float) bytesRead / (float) total) * 100);
        gauge.value = percent;
        gauge.repaint();
    }

    public final void showFinished() {
        statusLabel.setText(texts.get("finished").toString());
    }
}
