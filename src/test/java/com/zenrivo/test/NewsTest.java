package com.zenrivo.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import unnamed.Button;
import unnamed.ItemInfo;
import unnamed.ListBox;
import unnamed.NewsDetailScreen;
import unnamed.NewsScreen;
import unnamed.PhotoSet;
import unnamed.Screen;

/** News (main menu entry 0) against the portal stand-in's news.tsv (7 rows, pages of 5). */
public class NewsTest extends PortalMenuTest {

    /**
     * The first page lists five news; moving to the last row fetches the next page (the last two);
     * the total (7) is then reached, so the new last row asks for nothing more.
     */
    @Test
    public void firstPageThenNextPage() throws Exception {
        ListBox list = openNews();
        assertEquals(5, list.size());
        assertEquals("Rain expected across the coast", title(list, 0));
        PhotoSet images = (PhotoSet) EmulatorHarness.field(h.screen(), "imageList");
        Object placeholder = EmulatorHarness.field(h.screen(), "screenImage");
        h.waitFor("the first row's image", () -> images.get(0) != placeholder, 10000);
        for (int i = 0; i < 6 && list.getSelectedIndex() < 4; i++) {
            press(EmulatorHarness.DOWN); // the first DOWN takes the focus from the ad banner to the list
        }
        h.waitFor("the second page", () -> list.size() == 7, 20000);
        assertEquals("Night train returns", title(list, 6));
        press(EmulatorHarness.DOWN, EmulatorHarness.DOWN);
        h.waitFor("the last row", () -> list.getSelectedIndex() == 6, 5000);
        Thread.sleep(500);
        List<String> calls = calls("GetNews2.jsp");
        assertTrue(calls.toString(), calls.size() == 2 && calls.get(1).contains("offset: 5"));
    }

    /**
     * FIRE on a row opens the article, which fetches and shows its full text by the news id. After
     * Back, FIRE opens it again, and the ad banner in the header (UP, then FIRE) opens the ad.
     */
    @Test
    public void fireOpensTheArticleWithItsText() throws Exception {
        ListBox list = openNews();
        for (int i = 0; i < 3 && !(list.hasFocus() && list.getSelectedIndex() == 1); i++) {
            press(EmulatorHarness.DOWN);
        }
        press(EmulatorHarness.FIRE);
        h.waitFor("the article", () -> h.showing(NewsDetailScreen.class), 20000);
        h.waitFor("the article's text", () -> shows(
                "Full story 2. Local team wins the final. More details follow in the article."), 20000);
        assertTrue(h.describe(), shows("Local team wins the final"));
        assertTrue(calls("GetNews2At.jsp").toString(), calls("GetNews2At.jsp").get(0).contains("index: 102"));
        menu("Back"); // the article's banner, focused there, no longer reports the focus
        h.waitFor("the news again", () -> h.showing(NewsScreen.class), 10000);
        h.waitFor("the end of the transition", this::settled, 5000);
        press(EmulatorHarness.FIRE);
        h.waitFor("the article again", () -> h.showing(NewsDetailScreen.class), 20000);
        menu("Back");
        h.waitFor("the news again", () -> h.showing(NewsScreen.class), 10000);
        h.waitFor("the end of the transition", this::settled, 5000);
        Screen news = (Screen) h.screen();
        for (int i = 0; i < 3 && !(news.getFocused() instanceof Button); i++) {
            press(EmulatorHarness.UP);
        }
        press(EmulatorHarness.FIRE); // the ad banner in the header opens the ad, not the article
        h.waitFor("the ad's page", () -> h.platformRequests().contains("http://fe.sample.example/files/ad.html?screen=news"), 10000);
        assertTrue(h.describe(), h.showing(NewsScreen.class));
    }

    /** Opens the news with the UI thread busy while the first page arrives (a slow device). */
    private ListBox openNews() throws Exception {
        reachMenu();
        openEntryBusy(0);
        h.waitFor("the news screen", () -> h.showing(NewsScreen.class), 30000);
        ListBox list = (ListBox) EmulatorHarness.field(h.screen(), "newsList");
        h.waitFor("the first page", () -> list.size() > 0, 30000);
        return list;
    }

    private static String title(ListBox list, int i) {
        return ((ItemInfo) list.getItems().get(i)).getAuthor();
    }
}
