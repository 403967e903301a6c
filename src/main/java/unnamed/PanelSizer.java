/*
 * Label whose computed size always equals the size held by the host that PanelHost.getHost returns
 * for the outer panel.
 */
package unnamed;

final class PanelSizer extends Label {
    private final PanelHost outer;

    PanelSizer(PanelHost panelHost, Image image, NewsScreen newsScreen) {
        super(image);
        this.outer = panelHost;
    }

    protected final Size createSize() {
        return new Size(PanelHost.getHost(outer).size.getWidth(), PanelHost.getHost(outer).size.getHeight());
    }
}
