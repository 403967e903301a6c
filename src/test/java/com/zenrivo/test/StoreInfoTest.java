package com.zenrivo.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.Test;

import unnamed.Component;
import unnamed.ImageViewer;
import unnamed.InfoDetailScreen;
import unnamed.InfoScreen;
import unnamed.Label;
import unnamed.ListBox;
import unnamed.PhotoAlbum;
import unnamed.PhotoSet;
import unnamed.SearchResultsScreen;
import unnamed.StoreDetailScreen;

/** Main menu entries 5 (the store, opened with the UI thread busy: list, icons, an item's detail, its buy link) and 6 (info: categories, topics, a topic). */
public class StoreInfoTest extends PortalMenuTest {

    @Test
    public void storeItemDetailShowsAndBuyOpensItsLink() throws Exception {
        reachMenu();
        openEntryBusy(5);
        h.waitFor("the store list", () -> h.showing(ImageViewer.class) && rows("tweetList") == 5, 30000);
        ListBox list = (ListBox) EmulatorHarness.field(h.screen(), "tweetList");
        PhotoSet icons = (PhotoSet) EmulatorHarness.field(h.screen(), "imageList");
        Object placeholder = EmulatorHarness.field(h.screen(), "placeholderImage");
        h.waitFor("each row's icon", () -> logged("/files/store5.png")
                && IntStream.range(0, 5).allMatch(i -> icons.get(i) != placeholder), 20000);
        assertEquals("Space Miner", ((PhotoAlbum) list.getItemAt(0)).getTitle());
        String page = calls("GetStoreList2.jsp").get(0);
        assertTrue(page, page.contains("offset: 0") && page.contains("limit: 5"));

        press(EmulatorHarness.FIRE); // the list does not take key focus on a touch device: FIRE opens its first item
        h.waitFor("the item's detail", () -> h.showing(StoreDetailScreen.class)
                && shows("Space Miner: a game for your phone."), 30000);
        String detail = calls("GetStore2At.jsp").get(0);
        assertTrue(detail, detail.contains("index: 201"));
        h.command("Buy");
        h.waitFor("the buy link", () -> !h.platformRequests().isEmpty(), 10000);
        assertEquals("http://fe.sample.example/files/game.jad?item=201", h.platformRequests().get(0));
        h.command("Back");
        h.waitFor("the store list again", () -> h.showing(ImageViewer.class), 10000);
    }

    @Test
    public void infoCategoryTopicsAndATopicsText() throws Exception {
        reachMenu();
        openEntry(6);
        h.waitFor("the info categories", () -> h.showing(InfoScreen.class) && rows("mainList") == 3, 30000);
        ListBox list = (ListBox) EmulatorHarness.field(h.screen(), "mainList");
        assertEquals("Health", list.getItemAt(0));

        press(EmulatorHarness.DOWN); // from the ad banner to the list
        h.waitFor("every category's name on its row, the selected row marked", () -> namesShownSelectedMarked(list), 5000);
        press(EmulatorHarness.FIRE);
        h.waitFor("the Health topics", () -> h.showing(SearchResultsScreen.class) && shows("6 results found"), 30000);
        String topics = calls("GetInfoTopics.jsp").get(0);
        assertTrue(topics, topics.contains("category: Health") && topics.contains("offset: 0"));

        press(EmulatorHarness.DOWN, EmulatorHarness.DOWN, EmulatorHarness.FIRE); // to the list, Drink water (index 2)
        h.waitFor("the topic's text", () -> h.showing(InfoDetailScreen.class)
                && shows("Drink water. Tip 2 about health."), 30000);
        Component loading = (Component) EmulatorHarness.field(h.screen(), "messageLabel");
        h.waitFor("the loading message gone from the screen", () -> !whiteWhere(loading), 10000);
        List<String> at = calls("GetInfoDetailsAt.jsp");
        assertTrue(at.toString(), at.get(0).contains("\tindex: 2\t") || at.get(0).endsWith("\tindex: 2"));

        // Opened again while the event thread is busy, so the picture arrives before the page is laid out.
        h.command("Back");
        h.waitFor("the topics again", () -> h.showing(SearchResultsScreen.class), 10000);
        SearchResultsScreen topicsScreen = (SearchResultsScreen) h.screen();
        h.onEdt(() -> {
            topicsScreen.handleKeyEvent(EmulatorHarness.FIRE);
            Thread.sleep(1500);
        });
        h.waitFor("the topic's text again", () -> h.showing(InfoDetailScreen.class)
                && shows("Drink water. Tip 2 about health."), 10000);
        Label picture = (Label) EmulatorHarness.field(h.screen(), "photoImage");
        h.waitFor("the topic's picture", () -> picture.getIcon() != null, 10000);
    }

    /**
     * True when the last frame shows white text on the lower part (from y 30) of each row of list,
     * and the selected row's background differs from the others'.
     */
    private boolean namesShownSelectedMarked(ListBox list) {
        try {
            Component row = (Component) EmulatorHarness.field(h.screen(), "lastState");
            BufferedImage shot = h.screenshot();
            int x = list.getAbsoluteX(), top = list.getAbsoluteY(), height = row.getHeight();
            int selected = shot.getRGB(x + 20, top + list.getSelectedIndex() * height + 15);
            for (int i = 0; i < list.size(); i++) {
                int y = top + i * height;
                boolean text = anyPixel(shot, x, y + 30, row.getWidth(), height - 30,
                        rgb -> (rgb & 0xc0c0c0) == 0xc0c0c0);
                if (!text || (shot.getRGB(x + 20, y + 15) == selected) != (i == list.getSelectedIndex())) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** True while the last frame holds a white pixel where c, in the current screen's content pane, was laid out. */
    private boolean whiteWhere(Component c) {
        try {
            Component pane = (Component) EmulatorHarness.field(h.screen(), "contentPane");
            return anyPixel(h.screenshot(), pane.getAbsoluteX() + c.getX(), pane.getAbsoluteY() + c.getY(),
                    c.getWidth(), c.getHeight(), rgb -> (rgb & 0xFFFFFF) == 0xFFFFFF);
        } catch (Exception e) {
            return true;
        }
    }

    /** Rows of the current screen's list field (0 while it is not there). */
    private int rows(String field) {
        try {
            return ((ListBox) EmulatorHarness.field(h.screen(), field)).size();
        } catch (Exception e) {
            return 0;
        }
    }
}
