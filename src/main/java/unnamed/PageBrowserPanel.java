/*
 * Shows a list of TableEntry rows, each drawn ahead of time into a normal and a selected image
 * built from capped row artwork, under a header and above two commands. The entries, titleLabels
 * and subtitleLabels vectors stay index-aligned with the list model, so every add, remove or
 * replace touches all of them at the same position. updateEntries rebuilds everything from
 * scratch, while syncEntries compares by key, dropping, appending, and redrawing rows whose id
 * changed. Command 0 leaves for a lazily created nick screen, and command 1 opens the page named
 * by the selected entry's key.
 */
package unnamed;

import java.util.Vector;

public final class PageBrowserPanel extends Screen implements ItemEventHandler, ListListener
{
    private GameScreen2 controller;
    private ListBox pageList;
    private MenuItem[] commands;
    private Vector entries;
    Vector subtitleLabels, titleLabels;
    /**
     * Positions used by buildRowLabels: key text at (columnX, rowHeight), the status icon at
     * (labelX, labelY), and the id text a further (textOffsetX, textOffsetY) from that icon.
     */
    private int columnX,  rowHeight, labelX, labelY;
    private int  textOffsetX    = 33,
                 textOffsetY    = 2;

    private Image primaryLabel, statusLabel, secondaryLabel;
    
    public PageBrowserPanel(final GameScreen2 controller)
    {
        this.controller = controller;
        
        // Set background color.
        this.getStyle().setBackgroundColor(GameConstants.backgroundColor);
        
        // Build the BorderLayoutManager.
        this.setLayout(new BorderLayoutManager());
        
        // Add the header container and child widgets.
        final Label roomsTitle;
        (roomsTitle = new Label()).setIcon(this.controller.createHeader(GameConstants.roomsTitle));
        roomsTitle.getStyle().setPadding(0, 0, 0, 0);
        roomsTitle.getStyle().setMargin(0);
        this.addComponent("North", roomsTitle);
        
        this.setBackgroundEnabled(false);
        
        // Row backgrounds: left cap, stretched middle and right cap, once normal and once selected.
        final Image rightCap = controller.resources.getImage(GameConstants.roomRightKey);
        final Image leftCap = controller.resources.getImage(GameConstants.roomLeftKey);
        final Image middle = controller.resources.getImage(GameConstants.roomMidKey);
        final Image rightCapHover = controller.resources.getImage(GameConstants.roomRightHoverKey);
        final Image leftCapHover = controller.resources.getImage(GameConstants.roomLeftHoverKey);
        final Image middleHover = controller.resources.getImage(GameConstants.roomMidHoverKey);
        // Text starts 3 pixels past the left cap; labelX matches it, so the icon lines up under
        // the key.
        columnX = (leftCap.getWidth() + 3);
        rowHeight = 13;
        labelX = columnX;
        labelY = 32;
        // Rows are 40 pixels narrower than the panel as sized at construction time, and the
        // templates are built only here.
        final int rowWidth = this.getWidth() - 40;
        final Image normalRow = Image.create(rowWidth, rightCap.getHeight(), GameConstants.backgroundColor);
        final Image selectedRow = Image.create(rowWidth, rightCap.getHeight(), GameConstants.backgroundColor);
        // The middle piece fills whatever the caps leave: with rowWidth 200 and caps 10 and 12
        // wide, it is stretched to 178 and placed at x 10, and the right cap lands at x 188.
        final int middleWidth = rowWidth - rightCap.getWidth() - leftCap.getWidth();
        final Image stretchedMiddle = middle.scaled(middleWidth, middle.getHeight());
        // The hover middle takes its height from the stretched normal middle so both row versions
        // match.
        final Image stretchedMiddleHover = middleHover.scaled(middleWidth, stretchedMiddle.getHeight());
        final GraphicsCanvas normalCtx = normalRow.getGraphics();
        final GraphicsCanvas selectedCtx = selectedRow.getGraphics();
        normalCtx.drawLabel(leftCap, 0, 0);
        selectedCtx.drawLabel(leftCapHover, 0, 0);
        int x = leftCap.getWidth();
        normalCtx.drawLabel(stretchedMiddle, x, 0);
        selectedCtx.drawLabel(stretchedMiddleHover, x, 0);
        x += middleWidth;
        normalCtx.drawLabel(rightCap, x, 0);
        selectedCtx.drawLabel(rightCapHover, x, 0);
        // These two images are templates only; buildRowLabels copies them per entry instead of
        // drawing into them.
        primaryLabel = normalRow;
        secondaryLabel = selectedRow;
        statusLabel = controller.resources.getImage(GameConstants.userAltKey);
        
        // Build the EventTarget.
        (this.pageList = new ListBox())
            .getStyle().setMargin(0);
        this.pageList.getStyle().setDecoration(ColorUtil.plain());
        final ItemSelector selector = new ItemSelector(this);
        this.pageList.setItemRenderer(selector);
        
        // Add the EventTarget to the panel.
        this.addComponent("Center", this.pageList);
        
        // Bottom command buttons.
        this.commands = new MenuItem[GameConstants.exitEnterLabels.length];
        // Each command's id is its array index, which handle relies on: 0 leaves, 1 opens the
        // selected page.
        for (int i = 0; i < commands.length; i++)
        {
            this.commands[i] = new MenuItem(GameConstants.exitEnterLabels[i], i);
            this.addCommand(commands[i]);
        }
        // The cast picks the ItemEventHandler view of this panel, which also implements
        // ListListener.
        this.setActionHandler((ItemEventHandler)this);
    }

    private Image[] buildRowLabels(final TableEntry item)
    {
        Image[] pair = new Image[2]; // 0 = normal, 1 = selected
        // Fresh images per entry keep the shared templates untouched; both copies take
        // primaryLabel's size.
        Image primary = Image.create(primaryLabel.getWidth(), primaryLabel.getHeight(), GameConstants.backgroundColor);
        Image secondary = Image.create(primaryLabel.getWidth(), primaryLabel.getHeight(), GameConstants.backgroundColor);
        GraphicsCanvas ctx1 = primary.getGraphics();
        GraphicsCanvas ctx2 = secondary.getGraphics();
        ctx1.drawLabel(primaryLabel, 0, 0);
        ctx2.drawLabel(secondaryLabel, 0, 0);
        Font paint = controller.resources.getFont(GameConstants.topLabelFontKey);
        ctx1.setPaint(paint);
        ctx2.setPaint(paint);
        ctx1.setColor(0xFFFFFF);
        ctx2.setColor(0xFFFFFF);
        ctx1.drawString(item.getKey(), columnX, rowHeight);
        ctx2.drawString(item.getKey(), columnX, rowHeight);
        ctx1.drawLabel(statusLabel, labelX, labelY);
        ctx2.drawLabel(statusLabel, labelX, labelY);
        final StringBuffer infoBuf;
        (infoBuf = new StringBuffer()).append(item.getId());
        // The id lands 33 right of and 2 below the icon's corner, at (labelX + 33, 34) with the
        // defaults.
        ctx1.drawString(infoBuf.toString(), this.textOffsetX + labelX, this.textOffsetY + labelY);
        ctx2.drawString(infoBuf.toString(), this.textOffsetX + labelX, this.textOffsetY + labelY);
        pair[0] = primary;
        pair[1] = secondary;
        return pair;
    }

    protected final void onShow()
    {
        // Each time the panel is shown, the current selection, if any, is opened again.
        openSelectedPage();
    }

    private void openSelectedPage()
    {
        final int selectedIndex;
        // Nothing happens when the list has no selection (-1); otherwise the index is used on
        // entries, which works only while entries stays aligned with the list model.
        if((selectedIndex = this.pageList.getSelectedIndex()) > -1)
        {
            final String pageName = ((TableEntry)this.entries.elementAt(selectedIndex)).getKey();
            this.controller.setTitle(pageName);
            this.controller.mainForm.openPage(pageName);
        }
    }

    public final void handle(final CommandEvent commandEvent)
    {
        if(commandEvent.getCommand().getId() == 0)
        {
            this.controller.refreshForm();
            // The nick screen is created once and reused on every later exit.
            if(this.controller.previousScreen == null) {
                this.controller.previousScreen = new NickScreen(this.controller);
            }
            this.controller.previousScreen.show();
        }
        else
        {
            // Open needs a non-empty list; any other id is ignored.
            if(commandEvent.getCommand().getId() == 1 && this.pageList.getModel().size() > 0) {
                this.openSelectedPage();
            }
        }
    }

    public final void updateEntries(Vector entries, int commandId)
    {
        // Only command 18 with a non-null vector rebuilds; anything else leaves the panel as it
        // is.
        if(commandId == 18 && entries != null) {
            this.entries = new Vector();
            titleLabels = new Vector();
            subtitleLabels = new Vector();
            // The count is read first because each removeAt(0) shrinks the model; three items take
            // three removals of index 0.
            final int itemCount = this.pageList.getItemCount();
            for(int i = 0; i < itemCount; i++) {
                this.pageList.getModel().removeAt(0);
            }
            // Entries are added in the given order without checking for repeated keys.
            for(int i = 0; i < entries.size(); i++) {
                final TableEntry entry;
                final Image[] labels;
                this.titleLabels.addElement((labels = buildRowLabels(entry = (TableEntry)entries.elementAt(i)))[0]);
                this.subtitleLabels.addElement(labels[1]);
                this.entries.addElement(entry);
                this.pageList.addItem(entry);
            }
            this.pageList.refresh();
            this.pageList.requestFocus();
        }
    }

    /**
     * Matches by key only, ignoring id; the loop runs to the end even after a hit, and an empty
     * vector gives false.
     */
    private static boolean containsEntry(final TableEntry item1, final Vector items)
    {
        TableEntry item2;
        boolean b = false;
        for(int i = 0; i < items.size(); i++)
        {
            if((item2 = (TableEntry)items.elementAt(i)).getKey().equals(item1.getKey())) {
                b = true;
            }
        }
        return b;
    }

    public final void syncEntries(Vector entries, int commandId)
    {
        if(commandId == 18)
        {
            // The first sync seeds the panel through updateEntries; the passes below then find
            // equal counts, so nothing is added or removed.
            if(this.entries == null) {
                this.updateEntries(entries, 18);
            }
            // An empty incoming vector clears the list and all three vectors together.
            if(entries.size() == 0)
            {
                final int itemCount = this.pageList.getItemCount();
                for(int i = 0; i < itemCount; i++) {
                    this.pageList.getModel().removeAt(0);
                }
                this.titleLabels.removeAllElements();
                subtitleLabels.removeAllElements();
                this.entries.removeAllElements();
                this.pageList.refresh();
            }
            else
            {
                TableEntry item2;
                // Rows are added or removed only when the counts differ; with equal counts only
                // the id pass further down runs.
                if(entries.size() < this.entries.size())
                {
                    for(int n = 0; n < this.entries.size(); n++)
                    {
                        final boolean containsEntry;
                        if(!(containsEntry = containsEntry(item2 = (TableEntry)this.entries.elementAt(n), entries)))
                        {
                            this.pageList.getModel().removeAt(n);
                            this.titleLabels.removeElementAt(n);
                            subtitleLabels.removeElementAt(n);
                            this.entries.removeElementAt(n);
                            // Stepping back rechecks the element that slid into slot n: with local
                            // A, B, C and incoming A, C, B is removed at n = 1 and C is then
                            // examined at n = 1.
                            --n;
                        }
                    }
                } else if(entries.size() > this.entries.size()) {
                    for(int n = 0; n < entries.size(); ++n)
                    {
                        // Missing keys are appended at the end, not at their incoming position.
                        if(!containsEntry(item2 = (TableEntry)entries.elementAt(n), this.entries))
                        {
                            this.entries.addElement(item2);
                            final Image[] labels = buildRowLabels(item2);
                            titleLabels.addElement(labels[0]);
                            subtitleLabels.addElement(labels[1]);
                            this.pageList.addItem(item2);
                        }
                    }
                }
                for(int n = 0; n < entries.size(); ++n)
                {
                    for(int n2 = 0; n2 < this.entries.size(); ++n2)
                    {
                        final TableEntry item3;
                        // A row whose key matches but whose id changed is replaced in place and
                        // its images redrawn, so the shown id follows; the list model item itself
                        // is not swapped here.
                        if((item3 = (TableEntry)entries.elementAt(n)).getKey().equals((item2 = (TableEntry)this.entries.elementAt(n2)).getKey()) && item3.getId() != item2.getId()) {
                            this.titleLabels.removeElementAt(n2);
                            subtitleLabels.removeElementAt(n2);
                            this.entries.removeElementAt(n2);
                            this.entries.insertElementAt(item3, n2);
                            Image[] labels = buildRowLabels(item3);
                            titleLabels.insertElementAt(labels[0], n2);
                            subtitleLabels.insertElementAt(labels[1], n2);
                        }
                    }
                }
                this.pageList.refresh();
            }
        }
    }

    /**
     * An add notice triggers a full rebuild, and a removal notice triggers the key-based sync.
     */
    public final void onItemsAdded(Vector entries, int commandId) { updateEntries(entries, commandId); }

    public final void onItemsRemoved(Vector entries, int commandId) { syncEntries(entries, commandId); }

    public final void onRefresh() { showOfflineOverlay(); }

    public final void showOfflineOverlay()
    {
        this.removeAllCommands();
        this.removeComponent(this.pageList);
        final DialogBox dialog;
        (dialog = new DialogBox()).setContent(new Label("Offline mode!"));
        dialog.showAt(20, this.getHeight() - 60, this.getWidth() - 60, 0, true, true);
    }
}
