/*
 * Screen that lists game tables in a SeatList. Each table has two images, normal and hover, that
 * carry one marker per occupied seat. The constructor composes both base table images from left,
 * middle and right slices plus four chair images, then adds the grid and one command per seat
 * label. setItems rebuilds everything from a full list, while updateItems compares a new list with
 * selectedItems by key. The grid model, selectedItems, leftLabels and rightLabels must stay
 * index-aligned. handle routes the commands: id 2 starts a 6-second cooldown thread, id 0 returns
 * to a PageBrowserPanel and id 1 starts DealWorker and SyncWorker.
 */
package unnamed;

import java.util.Vector;

public final class TableScreen extends Screen
        implements ItemEventHandler, Runnable, ListListener {

    GameScreen2 app;

    // UI Components
    SeatList seatGrid;
    private MenuItem[] menuButtons;

    // Seat management
    Vector selectedItems;
    /**
     * Normal-state table image for each entry, at the same index as the entry in selectedItems and
     * in the grid model.
     */
    public Vector leftLabels;
    /**
     * Hover-state table image for each entry, kept aligned with leftLabels.
     */
    public Vector rightLabels;
    /**
     * Index 0 holds the normal table image and index 1 the hover image, both without seat markers.
     * layoutLabel copies from them for each entry.
     */
    private Image[] panels;
    private Image frameImage;
    /**
     * Drawn once for each occupied seat by layoutLabel.
     */
    private Image markerImage;
    private Image decorImage;

    // Threading references
    private Thread timerThread;
    /**
     * Set on each id-1 command to the thread that runs DealWorker. It is package-visible, unlike
     * timerThread.
     */
    Thread refreshThread;

    /** Creates a new instance of TableScreen */
    public TableScreen(GameScreen2 app) {
        this.app = app;
        this.getStyle().setBackgroundColor(GameConstants.backgroundColor);
        this.setLayout(new BorderLayoutManager());

        // Setup header title
        Label titleLabel = new Label();
        titleLabel.setText(app.createHeader(GameConstants.tablesTitle));
        titleLabel.getStyle().setPadding(0, 0, 0, 0);
        titleLabel.getStyle().setMargin(0);
        this.addComponent("North", titleLabel);

        leftLabels = new Vector();
        rightLabels = new Vector();

        // Initialize table panels
        Image[] panelImages = new Image[2];
        // The table is 40 pixels narrower than the screen width measured at construction time.
        int tableWidth = this.getWidth() - 40;

        Image midSection = app.resources.loadImage(GameConstants.tableMidKey);
        Image rightSection = app.resources.loadImage(GameConstants.tableRightKey);
        Image leftSection = app.resources.loadImage(GameConstants.tableLeftKey);
        Image midHoverSection = app.resources.loadImage(GameConstants.tableMidHoverKey);
        Image rightHoverSection = app.resources.loadImage(GameConstants.tableRightHoverKey);
        Image leftHoverSection = app.resources.loadImage(GameConstants.tableLeftHoverKey);
        decorImage = app.resources.loadImage(GameConstants.chairKey);

        // Scale the middle sections to fill the table width
        Image scaledMid = midSection.scale(
                tableWidth - leftSection.getWidth() - rightSection.getWidth(),
                midSection.getHeight());
        // Each middle slice is scaled so that its own left and right edges plus the middle add up
        // to tableWidth. For example, tableWidth 200 with 20-pixel edges gives a middle of 160.
        Image scaledMidHover = midHoverSection.scale(
                tableWidth - leftHoverSection.getWidth() - rightHoverSection.getWidth(),
                midHoverSection.getHeight());

        // Both canvases take their height from the scaled normal middle slice.
        Image normalPanel = Image.createImage(tableWidth, scaledMid.getHeight(),
                GameConstants.backgroundColor);
        Image hoverPanel = Image.createImage(tableWidth, scaledMid.getHeight(),
                GameConstants.backgroundColor);

        GraphicsCanvas normalDraw = normalPanel.getContext();
        GraphicsCanvas hoverDraw = hoverPanel.getContext();

        // Compose table panels: left edge + middle + right edge
        int xOffset = 0;

        // The hover slices are drawn at the same x offsets as the normal ones. Those offsets
        // advance by the normal widths, so with a 20-pixel left edge and a 160-pixel middle the
        // right edge starts at 180.
        normalDraw.drawLabel(leftSection, xOffset, 0);
        hoverDraw.drawLabel(leftHoverSection, xOffset, 0);
        xOffset += leftSection.getWidth();

        normalDraw.drawLabel(scaledMid, xOffset, 0);
        hoverDraw.drawLabel(scaledMidHover, xOffset, 0);
        xOffset += scaledMid.getWidth();

        normalDraw.drawLabel(rightSection, xOffset, 0);
        hoverDraw.drawLabel(rightHoverSection, xOffset, 0);

        // Add decorative chair images around table edges

        // Chair at the left edge (rotated 270 degrees)
        Image rightChair = decorImage.rotate(270);
        // Vertical centring uses the panel height minus the chair's width. For a 60-pixel panel
        // and a 20-pixel chair that gives y = 20.
        normalDraw.drawLabel(rightChair, 2,
                (scaledMid.getHeight() - rightChair.getWidth()) / 2);
        hoverDraw.drawLabel(rightChair, 2,
                (scaledMid.getHeight() - rightChair.getWidth()) / 2);

        // Top chair (no rotation)
        normalDraw.drawLabel(decorImage,
                (tableWidth - decorImage.getWidth()) / 2, 2);
        hoverDraw.drawLabel(decorImage,
                (tableWidth - decorImage.getWidth()) / 2, 2);

        // Chair at the right edge (rotated 90 degrees)
        Image leftChair = decorImage.rotate(90);
        // The chair sits 5 pixels in from the right edge. For tableWidth 200 and a chair height of
        // 16, x = 200 - 16 - 5 = 179.
        int leftChairX = tableWidth - leftChair.getHeight() - 3 - 2;
        normalDraw.drawLabel(leftChair, leftChairX,
                (scaledMid.getHeight() - leftChair.getWidth()) / 2);
        hoverDraw.drawLabel(leftChair, leftChairX,
                (scaledMid.getHeight() - leftChair.getWidth()) / 2);

        // Bottom chair (rotated 180 degrees)
        Image bottomChair = decorImage.rotate(180);
        // The bottom chair is centred horizontally and sits 5 pixels above the bottom edge.
        normalDraw.drawLabel(bottomChair,
                (tableWidth - bottomChair.getWidth()) / 2,
                scaledMid.getHeight() - bottomChair.getHeight() - 3 - 2);
        hoverDraw.drawLabel(bottomChair,
                (tableWidth - bottomChair.getWidth()) / 2,
                scaledMid.getHeight() - bottomChair.getHeight() - 3 - 2);

        panelImages[0] = normalPanel;
        panelImages[1] = hoverPanel;
        panels = panelImages;

        // Load additional UI elements
        frameImage = app.resources.loadImage(GameConstants.frameKey);
        markerImage = app.resources.loadImage(GameConstants.userGuyKey);

        // Setup grid component
        seatGrid = new SeatList();
        this.setActive(false);
        seatGrid.getStyle().setMargin(0);
        seatGrid.getStyle().setBorder(0, 0, 0, 0);
        seatGrid.getStyle().setPadding(0, 0, 0, 0);

        // Add click handler
        SeatClickHandler clickHandler = new SeatClickHandler(this);
        // Grid clicks go to a SeatClickHandler bound to this screen.
        seatGrid.addListener(clickHandler);

        this.addComponent("Center", seatGrid);

        createButtons();
        // Registers this screen as its own action handler, so the seat-label commands arrive in
        // handle.
        this.addActionHandler(this);
    }

    /**
     * Copies baseImage onto a new image of the same size and then draws markerImage once for each
     * seat from 1 up to position: 1 left, 2 top, 3 right, 4 bottom. For example, position 2 draws
     * the left and top markers. Values above 4 draw all four, and values of 0 or below draw none.
     */
    private Image layoutLabel(Image baseImage, int position, boolean placeMarker) {
        int w = baseImage.getWidth();
        int h = baseImage.getHeight();
        Image result = Image.createImage(w, h, -1);

        GraphicsCanvas drawer = result.getContext();
        drawer.drawLabel(baseImage, 0, 0);

        Image marker = this.markerImage;

        // One marker per occupied seat, in seat order
        for (int i = 1; i <= position; i++) {
            switch (i) {
                case 1:
                    drawer.drawLabel(marker, 3, baseImage.getHeight() / 2 - marker.getHeight() / 2);
                    break;
                case 2:
                    drawer.drawLabel(marker, baseImage.getWidth() / 2 - marker.getWidth() / 2, 3);
                    break;
                case 3:
                    drawer.drawLabel(marker, baseImage.getWidth() - marker.getWidth() - 5,
                            (baseImage.getHeight() - marker.getHeight()) / 2);
                    break;
                case 4:
                    drawer.drawLabel(marker, baseImage.getWidth() / 2 - marker.getWidth() / 2,
                            baseImage.getHeight() - marker.getHeight() - 6);
                    break;
            }
        }

        return result;
    }

    public final void setItems(Vector items, int category) {
        // Only category 19 is handled; calls with any other category return at once.
        if (category != 19) {
            return;
        }

        // Replacing the null vector here lets later updateItems calls compare against a list
        // instead of starting from scratch.
        selectedItems = new Vector();
        leftLabels.removeAllElements();
        rightLabels.removeAllElements();
        // The count is taken before the loop because each removeAt(0) shrinks the model. Removing
        // index 0 that many times empties it.
        int gridSize = seatGrid.getItemCount();

        for (int i = 0; i < gridSize; i++) {
            seatGrid.getModel().removeAt(0);
        }

        for (int i = 0; i < items.size(); i++) {
            TableEntry entry = (TableEntry) items.elementAt(i);
            selectedItems.addElement(entry);

            // The entry's getId() is passed as the number of seat markers to draw on both images.
            leftLabels.addElement(layoutLabel(panels[0], entry.getId(), true));
            rightLabels.addElement(layoutLabel(panels[1], entry.getId(), true));
            seatGrid.add(entry);
        }

        seatGrid.refresh();
        seatGrid.invalidate();
    }

    /**
     * Returns true when any element of collection has a key equal to target's key. The scan always
     * runs to the end, and an empty collection gives false.
     */
    private static boolean containsItem(TableEntry target, Vector collection) {
        boolean found = false;

        for (int i = 0; i < collection.size(); i++) {
            TableEntry candidate = (TableEntry) collection.elementAt(i);

            if (candidate.getKey().equals(target.getKey())) {
                found = true;
            }
        }

        return found;
    }

    /**
     * Merges a new list of TableEntry objects into the current one by key. Entries missing from
     * the list are dropped, new keys are appended, and an existing key whose getId() changed gets
     * new images. Only category 19 is handled.
     */
    public final void updateItems(Vector newItems, int category) {
        if (category != 19) {
            return;
        }

        TableEntry entry;
        boolean present;

        // First-time initialization
        if (selectedItems == null) {
            // Until setItems has run once, the new list is taken in full.
            setItems(newItems, 19);
            return;
        }

        // Clear all if empty update received
        if (newItems.size() == 0) {
            // An empty list clears the grid model and all three vectors together.
            int size = seatGrid.getItemCount();

            for (int i = 0; i < size; i++) {
                seatGrid.getModel().removeAt(0);
            }

            leftLabels.removeAllElements();
            rightLabels.removeAllElements();
            selectedItems.removeAllElements();
            seatGrid.refresh();
            return;
        }

        // Remove items that are no longer present
        for (int i = 0; i < selectedItems.size(); i++) {
            entry = (TableEntry) selectedItems.elementAt(i);
            present = containsItem(entry, newItems);

            if (!present) {
                seatGrid.getModel().removeAt(i);
                leftLabels.removeElementAt(i);
                rightLabels.removeElementAt(i);
                selectedItems.removeElementAt(i);
                // Stepping i back keeps the scan on the element that moved into slot i. For
                // example, with [A,B,C] and a new list [A,C], B is removed at i=1 and C is checked
                // next at i=1.
                i--;
            }
        }

        // Update or add new items
        for (int i = 0; i < newItems.size(); i++) {
            entry = (TableEntry) newItems.elementAt(i);
            present = containsItem(entry, selectedItems);

            if (!present) {
                // A new key goes to the end of all four parallel structures, so the indexes stay
                // matched.
                selectedItems.addElement(entry);
                leftLabels.addElement(layoutLabel(panels[0], entry.getId(), true));
                rightLabels.addElement(layoutLabel(panels[1], entry.getId(), true));
                seatGrid.add(entry);
            } else {
                for (int j = 0; j < selectedItems.size(); j++) {
                    TableEntry old = (TableEntry) selectedItems.elementAt(j);

                    // The same key with a different getId() gets new images and a new
                    // selectedItems entry at index j. For example, key T5 going from id 2 to id 3
                    // is redrawn with three markers.
                    if (entry.getKey().equals(old.getKey()) && entry.getId() != old.getId()) {
                        leftLabels.removeElementAt(j);
                        rightLabels.removeElementAt(j);
                        selectedItems.removeElementAt(j);
                        selectedItems.insertElementAt(entry, j);
                        leftLabels.insertElementAt(layoutLabel(panels[0], entry.getId(), true), j);
                        rightLabels.insertElementAt(layoutLabel(panels[1], entry.getId(), true), j);
                    }
                }
            }
        }

        seatGrid.refresh();
    }

    private void createButtons() {
        // One MenuItem per entry of GameConstants.seatLabels, with its index as the command id, so
        // the labels at indexes 0, 1 and 2 supply the ids handled in handle.
        menuButtons = new MenuItem[GameConstants.seatLabels.length];

        for (int i = 0; i < menuButtons.length; i++) {
            menuButtons[i] = new MenuItem(GameConstants.seatLabels[i], i);
            addCommand(menuButtons[i]);
        }
    }

    public final void handle(CommandEvent event) {
        if (event.getCommand().getId() == 2) {
            // While the cooldown thread is still sleeping in run, a second id-2 command only shows
            // an error dialog.
            if (timerThread != null && timerThread.isAlive()) {
                DialogBox.confirm("Hata",
                        "Son 1 dakika i\u00e7erisinde en fazla 1 masa a\u00e7abilirsiniz!",
                        "Tamam", "");
            } else {
                app.mainForm.hide();
                timerThread = new Thread(this);
                timerThread.start();
            }
        } else if (event.getCommand().getId() == 0) {
            if (timerThread != null && timerThread.isAlive()) {
                // Interrupting the cooldown ends its sleep at once, so the next id-2 command is
                // accepted.
                timerThread.interrupt();
            }

            app.mainForm.setTitle(app.getTitle());
            // A new PageBrowserPanel is built on every id-0 command and becomes both app.storage
            // and the current screen.
            app.storage = new PageBrowserPanel(app);
            app.setCurrentScreen(app.storage);
            app.mainForm.show();
            app.showScreen(app.storage, true);
        } else if (event.getCommand().getId() == 1) {
            // Runs only when the grid has entries. It starts DealWorker and SyncWorker on two
            // threads at the same time, and only the DealWorker thread is kept.
            if (seatGrid.getModel().getSize() > 0) {
                refreshThread = new Thread(new DealWorker(this));
                Thread syncThread = new Thread(new SyncWorker(this));
                refreshThread.start();
                syncThread.start();
            }
        }
    }

    /**
     * Does nothing, so onRefresh, which calls it, has no effect either.
     */
    public final void onTick() {
    }

    /**
     * An added-items event rebuilds everything through setItems, while a removed-items event goes
     * through the key-based merge in updateItems.
     */
    public final void onItemsAdded(Vector items, int category) { setItems(items, category); }

    public final void onItemsRemoved(Vector items, int category) { updateItems(items, category); }

    public final void onRefresh() { onTick(); }

    /**
     * Body of the cooldown thread: it sleeps 6000 ms, and while it is alive the id-2 command is
     * refused. An interrupt ends it early without an error.
     */
    public final void run() {
        try {
            Thread.sleep(6000L);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Static accessor that gives other classes of the package the screen's private cooldown
     * thread.
     */
    static Thread getTimerThread(TableScreen screen) {
        return screen.timerThread;
    }
}
