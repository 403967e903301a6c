package com.zenrivo.test;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.function.IntPredicate;

import org.junit.After;

import com.zenrivo.controller.BrowserMidlet;

import unnamed.Button;
import unnamed.Component;
import unnamed.Container;
import unnamed.MainMenuScreen;
import unnamed.Screen;
import unnamed.StartupScreen;
import unnamed.TextField;

/**
 * What the content-screen tests (AppsTest, StoreInfoTest, VideoTvTest) share: start the program,
 * log in with the stand-in's seed user, open a main menu entry by its index, press keys once no
 * transition runs, and look at the stand-in's log.
 */
abstract class PortalMenuTest {
    protected EmulatorHarness h;

    @After
    public void stop() throws Exception {
        if (h != null) {
            h.stop();
        }
    }

    /** Starts the program, logs in (demo@sample.example / demo1234) unless the user returns, waits for the menu. */
    protected MainMenuScreen reachMenu() throws Exception {
        h = EmulatorHarness.start(BrowserMidlet.class.getName());
        return toMenu();
    }

    /** From the program's start: logs in unless the user returns, waits for the menu. */
    protected MainMenuScreen toMenu() throws Exception {
        h.waitFor("the login form or the menu", () -> loginButton() != null || h.showing(MainMenuScreen.class), 30000);
        if (loginButton() != null) {
            Screen startup = (Screen) h.screen();
            h.onEdt(() -> {
                ((TextField) EmulatorHarness.field(startup, "emailInput")).setText("demo@sample.example");
                ((TextField) EmulatorHarness.field(startup, "passInput")).setText("demo1234");
            });
            Component login = loginButton();
            for (int i = 0; i < 10 && startup.getFocused() != login; i++) {
                press(EmulatorHarness.DOWN);
            }
            press(EmulatorHarness.FIRE);
        }
        h.waitFor("the main menu", () -> h.showing(MainMenuScreen.class), 30000);
        h.waitFor("the end of the transition", this::settled, 5000);
        return (MainMenuScreen) h.screen();
    }

    /** From the main menu: focuses the grid entry at index (0 news ... 8 live TV) and presses FIRE. */
    protected void openEntry(int index) throws Exception {
        MainMenuScreen menu = (MainMenuScreen) h.screen();
        Container grid = (Container) EmulatorHarness.field(menu, "contentLayout");
        h.onEdt(() -> grid.getComponentAt(index).requestFocus());
        press(EmulatorHarness.FIRE);
    }

    /** As openEntry, with the UI thread then busy for 2 s (a slow device), so what the new screen queues for it waits. */
    protected void openEntryBusy(int index) throws Exception {
        MainMenuScreen menu = (MainMenuScreen) h.screen();
        Container grid = (Container) EmulatorHarness.field(menu, "contentLayout");
        h.onEdt(() -> {
            grid.getComponentAt(index).requestFocus();
            menu.keyPressed(EmulatorHarness.FIRE);
            menu.keyReleased(EmulatorHarness.FIRE);
            Thread.sleep(2000);
        });
    }

    /**
     * Focuses the button labelled text on the current screen by keys (row by row with DOWN, along
     * each row with LEFT and RIGHT) and presses FIRE.
     */
    protected void pressButton(String text) throws Exception {
        Screen s = (Screen) h.screen();
        StringBuilder seen = new StringBuilder();
        for (int row = 0; row < 12 && !focusedText(s).equals(text); row++) {
            for (int key : new int[] { EmulatorHarness.LEFT, EmulatorHarness.RIGHT }) {
                Component before = null;
                while (!focusedText(s).equals(text) && s.getFocused() != before) {
                    before = s.getFocused();
                    seen.append(focusedText(s)).append('|');
                    press(key);
                }
            }
            if (!focusedText(s).equals(text)) {
                press(EmulatorHarness.DOWN);
            }
        }
        if (!focusedText(s).equals(text)) {
            throw new AssertionError("no button '" + text + "' (focus went " + seen + "): " + h.describe());
        }
        press(EmulatorHarness.FIRE);
    }

    private static String focusedText(Screen s) {
        Component c = s.getFocused();
        return c instanceof Button ? String.valueOf(((Button) c).getText()) : "";
    }

    /** Runs the current screen's command once no transition runs. */
    protected void menu(String label) throws Exception {
        h.waitFor("the end of the transition", this::settled, 5000);
        h.command(label);
    }

    /** Focuses the button labelled label on the current screen and presses FIRE. */
    protected void tap(String label) throws Exception {
        h.waitFor("the end of the transition", this::settled, 5000);
        h.waitFor("button " + label, () -> button(label) != null, 10000);
        Screen s = (Screen) h.screen();
        Component b = button(label);
        h.onEdt(() -> s.setFocused(b));
        press(EmulatorHarness.FIRE);
    }

    private Component button(String label) {
        try {
            return find((Container) h.screen(), Button.class, label);
        } catch (Exception e) {
            return null;
        }
    }

    /** The first component of type (a Button labelled label unless label is null) inside c, depth first. */
    protected static Component find(Container c, Class<?> type, String label) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponentAt(i);
            if (type.isInstance(x) && (label == null || label.equals(((Button) x).getText()))) {
                return x;
            }
            if (x instanceof Container) {
                Component y = find((Container) x, type, label);
                if (y != null) {
                    return y;
                }
            }
        }
        return null;
    }

    /** True when a text on the current screen contains part. */
    protected boolean text(String part) {
        try {
            for (String t : h.texts()) {
                if (t.contains(part)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // not yet
        }
        return false;
    }

    /** True when a text on the current screen equals text (false on any error). */
    protected boolean shows(String text) {
        try {
            return h.texts().contains(text);
        } catch (Exception e) {
            return false;
        }
    }

    /** The field's value, or null where it can't be read. */
    protected static Object field(Object o, String name) {
        try {
            return EmulatorHarness.field(o, name);
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the stand-in got a request whose line, URL-decoded (a + kept), contains part. */
    protected static boolean logged(String part) {
        try {
            for (String l : EmulatorHarness.stubLog()) {
                if (java.net.URLDecoder.decode(l.replace("+", "%2b"), "UTF-8").contains(part)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // not answering
        }
        return false;
    }

    /** The stand-in's log lines for a portal call (e.g. "GetApps.jsp"). */
    protected static List<String> calls(String page) throws Exception {
        List<String> log = EmulatorHarness.stubLog();
        log.removeIf(line -> !line.contains("/BrowserWebTier/" + page));
        return log;
    }

    /** The login form's button once it is on the start-up screen, else null. */
    private Component loginButton() {
        try {
            Object s = h.screen();
            Component b = s instanceof StartupScreen ? (Component) EmulatorHarness.field(s, "loginButton") : null;
            return b != null && b.getParent() != null ? b : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** True once no screen transition runs. */
    protected boolean settled() {
        return h.settled();
    }

    protected void press(int... keys) throws Exception {
        h.press(keys);
    }

    /** True when a pixel of shot in the w x hgt rectangle at x, y (inside the frame) matches. */
    protected static boolean anyPixel(BufferedImage shot, int x, int y, int w, int hgt, IntPredicate match) {
        for (int py = Math.max(y, 0); py < Math.min(y + hgt, EmulatorHarness.HEIGHT); py++) {
            for (int px = Math.max(x, 0); px < Math.min(x + w, EmulatorHarness.WIDTH); px++) {
                if (match.test(shot.getRGB(px, py))) {
                    return true;
                }
            }
        }
        return false;
    }
}
