/*
 * Drives the program in the emulator harness to the main menu and checks it: every MENU_ITEMS
 * label is on screen, the ad banner's size and the title's place, label contrast, arrow-key focus
 * across the grid, and opening an entry. It also checks the settings round trip and the exit
 * dialog's no and yes answers. Each test gets the menu through reachMenu and reads private fields
 * by reflection through EmulatorHarness.field. It waits on conditions with time limits rather than
 * fixed sleeps.
 */
package com.zenrivo.test;

import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;

import unnamed.AppConfig;
import unnamed.Component;
import unnamed.Container;
import unnamed.DialogBox;
import unnamed.Label;
import unnamed.MainMenuScreen;
import unnamed.NewsScreen;
import unnamed.SettingsScreen;

/** From the start to the main menu (login with the stand-in's seed user), then around the menu. */
public class MainMenuTest extends PortalMenuTest {
    @Test
    public void gridShowsNineEntriesTakesArrowKeysAndOpensAnEntry() throws Exception {
        MainMenuScreen menu = reachMenu();
        // texts maps each menu key to its label in the current language, so the loop below holds
        // whatever language the menu uses.
        Hashtable texts = (Hashtable) EmulatorHarness.field(menu, "texts");
        List<String> shown = h.texts();
        for (String key : AppConfig.MENU_ITEMS) {
            assertTrue(key + " in " + shown, shown.contains(texts.get(key)));
        }
        // the ad banner takes its image's height when the image arrives; the title stands right of the logo
        Label banner = (Label) EmulatorHarness.field(EmulatorHarness.field(menu, "controller"), "titleBar");
        // The ad image arrives after the menu shows, so the wait, up to 10 s, needs both an icon
        // and a banner height equal to that icon's height.
        h.waitFor("the banner as high as its ad", () -> banner.getIcon() != null && banner.getHeight() == banner.getIcon().getHeight(), 10000);
        Container top = (Container) banner.getParent().getComponentAt(0);
        // The second child must start at or right of the first child's right edge: a logo at x 0
        // and width 40 needs the title at x 40 or more.
        assertTrue(top.getComponentAt(1) + " on the logo", top.getComponentAt(1).getX() >= top.getComponentAt(0).getX() + top.getComponentAt(0).getWidth());
        Component softKeys = (Component) EmulatorHarness.field(menu, "softBar");
        // each label reads on the background beside it: a brightness difference of 125 or more
        BufferedImage shot = h.screenshot();
        Container grid = (Container) EmulatorHarness.field(menu, "contentLayout");
        for (int i = 0; i < grid.getComponentCount(); i++) {
            Component item = grid.getComponentAt(i);
            assertTrue(item + " under the soft keys", item.getAbsoluteY() + item.getHeight() <= softKeys.getAbsoluteY());
            int beside = shot.getRGB(item.getAbsoluteX() + 1, item.getAbsoluteY() + item.getHeight() - 2);
            int label = item.getStyle().getFgColor();
            assertTrue(Integer.toHexString(label) + " on " + Integer.toHexString(beside),
                    Math.abs(brightness(label) - brightness(beside)) >= 125);
        }
        // expected[i] is the entry that must hold the focus after keys[i]. Read with news, music,
        // photos as the top row of three columns, LEFT from music reaches news, DOWN from photos
        // reaches games and then live TV, LEFT reaches videos, and UP twice climbs through search
        // to music.
        String[] expected = { "music", "news", "music", "photos", "games", "livetv", "videos", "search", "music", "news" };
        int D = EmulatorHarness.DOWN, U = EmulatorHarness.UP, L = EmulatorHarness.LEFT, R = EmulatorHarness.RIGHT;
        int[] keys = { D, L, R, R, D, D, L, U, U, L };
        for (int i = 0; i < keys.length; i++) {
            // A fresh local per step lets the lambda capture it; each key gets its own 5 s wait,
            // so a wrong step fails at that key's index.
            String label = texts.get(expected[i]).toString();
            h.key(keys[i]);
            h.waitFor("focus on " + label + " after key " + i, () -> label.equals(((Label) menu.getFocused()).getText()), 5000);
        }
        // The last expected focus is news, so FIRE must open the news screen; 30 s leaves time for
        // its first page to load.
        h.press(EmulatorHarness.FIRE);
        h.waitFor("the news screen", () -> h.showing(NewsScreen.class), 30000);
    }

    /**
     * Weights of 299, 587 and 114 per thousand for red, green and blue: white gives 255 and
     * 0x808080 gives 128, so white on that grey differs by 127 and passes the 125 bar.
     */
    private static int brightness(int rgb) {
        return (((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000;
    }

    @Test
    public void settingsOpensAndExitDialogAsksFirst() throws Exception {
        MainMenuScreen menu = reachMenu();
        Hashtable texts = (Hashtable) EmulatorHarness.field(menu, "texts");
        // Commands are found by the menu's own labels, so the test does not depend on the
        // language.
        h.command(texts.get("settings").toString());
        h.waitFor("the settings screen", () -> h.showing(SettingsScreen.class), 10000);
        // The settings screen keeps its own string table, which supplies the label of its back
        // command.
        Hashtable settings = (Hashtable) EmulatorHarness.field(h.screen(), "strings");
        h.command(settings.get("back").toString());
        h.waitFor("the main menu again", () -> h.showing(MainMenuScreen.class), 10000);

        h.command(texts.get("exit").toString());
        h.waitFor("the exit dialog", () -> h.showing(DialogBox.class), 10000);
        assertTrue(h.texts().contains(texts.get("exitText")));
        h.press(EmulatorHarness.RIGHT, EmulatorHarness.FIRE); // "no" closes the dialog
        h.waitFor("the main menu after no", () -> h.showing(MainMenuScreen.class), 10000);
        h.command(texts.get("exit").toString());
        h.waitFor("the exit dialog", () -> h.showing(DialogBox.class), 10000);
        // No RIGHT comes before this FIRE, so it takes the choice the dialog focuses first, which
        // the test expects to be yes.
        h.waitFor("the end of the transition", h::settled, 5000);
        h.key(EmulatorHarness.FIRE); // "yes" ends the MIDlet (and the event thread)
        h.waitFor("the MIDlet to end", h::isDestroyed, 10000);
    }
}
