package com.zenrivo.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import unnamed.AppScreen;
import unnamed.FileBrowser2;
import unnamed.MainMenuScreen;
import unnamed.SearchScreen3;
import unnamed.TextField;

/** Main menu entries 3 (apps from GetApps.jsp) and 4 (the web search dialog). */
public class AppsTest extends PortalMenuTest {

    @Test
    public void appsListOpensRedirectForType1AndFileBrowserByName() throws Exception {
        reachMenu();
        openEntry(3);
        h.waitFor("the apps list", () -> h.showing(AppScreen.class) && shows("Weather"), 30000);
        List<String> shown = h.texts();
        for (String app : new String[] { "Twitter", "Flickr", "File Browser", "Chess", "Weather" }) {
            assertTrue(app + " in " + shown, shown.contains(app));
        }
        String get = calls("GetApps.jsp").get(0);
        assertTrue(get, get.contains("offset: 0") && get.contains("limit: 10"));

        pressButton("Chess"); // type 1: the redirect page, outside
        h.waitFor("the redirect request", () -> !h.platformRequests().isEmpty(), 10000);
        String userId = ((com.zenrivo.controller.BrowserController) EmulatorHarness.field(h.screen(), "controller")).userId;
        assertEquals("http://fe.sample.example/BrowserWebTier/Redirect.jsp?id=" + userId + "&wh=apps&lc=en&ld=101",
                h.platformRequests().get(0));

        pressButton("File Browser"); // type 0: a built-in application, chosen by its name
        h.waitFor("the file browser", () -> h.showing(FileBrowser2.class), 30000);
    }

    @Test
    public void searchOpensTheEncodedQuery() throws Exception {
        reachMenu();
        openEntry(4);
        h.waitFor("the search dialog", () -> h.showing(SearchScreen3.class), 10000);
        h.waitFor("the end of the transition", this::settled, 5000);
        SearchScreen3 dialog = (SearchScreen3) h.screen();
        TextField field = (TextField) EmulatorHarness.field(dialog, "searchField");
        h.waitFor("the focused field", () -> field.hasFocus(), 5000);
        int boxWidth = (Integer) EmulatorHarness.field(dialog, "boxWidth"); // the field lies inside the box
        assertTrue(field.getX() + " " + field.getWidth(), field.getX() >= 0 && field.getX() + field.getWidth() <= boxWidth);
        // typed in place: keyboard characters as they are, keypad digits by multi-tap (0: space, 3 3 3: f);
        // the clear key deletes the character before the cursor, the field's OK ends the editing
        h.key('c', 'h', 'e', 'a', 'p', '0', '3', '3', '3', 'l', 'i', 'g', 't', 's', EmulatorHarness.CLEAR,
                EmulatorHarness.CLEAR, 'h', 't', 's');
        h.waitFor("the typed query", () -> "cheap flights".equals(field.getText()), 5000);
        h.press(EmulatorHarness.SOFT_LEFT, EmulatorHarness.FIRE); // the menu's first entry, the field's OK
        h.waitFor("the editing ended", () -> dialog.getCommandCount() == 2, 5000);
        assertTrue(h.platformRequests().isEmpty());
        h.command("Go");
        h.waitFor("the search request", () -> !h.platformRequests().isEmpty(), 10000);
        assertEquals("http://www.google.com/search?q=cheap%20flights", h.platformRequests().get(0));
        h.waitFor("the main menu again", () -> h.showing(MainMenuScreen.class), 10000);
    }
}
