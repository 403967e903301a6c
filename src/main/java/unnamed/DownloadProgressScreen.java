package unnamed;

import java.util.Hashtable;

import com.zenrivo.controller.BrowserController;

/**
 * Shows download progress as a status label and a bar on a black vertical layout. onProgress
 * updates the bar's percentage and repaints it, and onComplete swaps the status text for the
 * "finished" string from the table passed in.
 */
public final class DownloadProgressScreen extends Screen implements ProgressListener {
    private int percent, bytesDone = 0;

    private ProgressIndicator progressBar;
    private Label statusLabel, detailLabel;

    private Font font;
    
    private Hashtable strings;

    public DownloadProgressScreen(BrowserController controller,
            Hashtable strings) {
        this.strings = strings;

        setLayout(new BoxLayout(2));
        getStyle().setBgColor(0x000000);

        progressBar = new ProgressIndicator(getWidth());

        statusLabel = new Label(strings.get("downloading").toString());
        
        statusLabel.setAlignment(4);

        font = controller.bundle.getFont("menuFont");

        progressBar.background = font;

        statusLabel.getStyle().setTransparency(0);
        statusLabel.getStyle().setBgColor(ColorUtil.transparent());
        statusLabel.getStyle().setFgColor(0xffffff);
        statusLabel.getStyle().setFont(font);



        detailLabel = new Label();
        detailLabel.getStyle().setTransparency(0);
        detailLabel.getStyle().setBgColor(ColorUtil.transparent());
        detailLabel.setAlignment(4);
        detailLabel.getStyle().setMargin(0, getHeight() / 3);


        addComponent(detailLabel);
        addComponent(statusLabel);
        addComponent(progressBar);
    }

    /**
     * The byte count argument is not used; each call adds 100000 to bytesDone. For a size of
     * 400000 the second call gives 200000 / 400000 * 100 = 50 percent.
     */
    public final void onProgress(long bytes, long size) {
        bytesDone += 100000;
        percent = (int) (((float) bytesDone / (float) size) * 100.0f);

        progressBar.percent = percent;

        progressBar.repaint();
    }

    /**
     * Looks up the text key "finished" in the string table that the constructor stored.
     */
    public final void onComplete() {
        String finished = strings.get("finished").toString();
        statusLabel.setText(finished);
    }
}
