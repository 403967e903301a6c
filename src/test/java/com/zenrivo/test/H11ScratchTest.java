package com.zenrivo.test;

import org.junit.Test;
import com.zenrivo.controller.BrowserMidlet;
import unnamed.*;
import java.util.Hashtable;

public class H11ScratchTest {
    @Test
    public void explore() throws Exception {
        EmulatorHarness h = EmulatorHarness.start(BrowserMidlet.class.getName());
        for (int entry = 0; entry < 9; entry++) {
        if (entry > 0) h.restart();
        h.waitFor("login form or menu", () -> { try { if (h.showing(MainMenuScreen.class)) return true; Object b = h.showing(StartupScreen.class) ? EmulatorHarness.field(h.screen(), "loginButton") : null; return b != null && ((Component) b).getParent() != null; } catch (Exception e) { return false; } }, 30000);
        if (!h.showing(MainMenuScreen.class)) {
        Screen s = (Screen) h.screen();
        h.onEdt(() -> {
            ((TextField) EmulatorHarness.field(s, "emailInput")).setText("demo@sample.example");
            ((TextField) EmulatorHarness.field(s, "passInput")).setText("demo1234");
        });
        Object login = EmulatorHarness.field(s, "loginButton");
        for (int i = 0; i < 10 && s.getFocused() != login; i++) { h.key(EmulatorHarness.DOWN); Thread.sleep(150); }
        h.key(EmulatorHarness.FIRE);
        }
        h.waitFor("menu", () -> h.showing(MainMenuScreen.class), 20000);
        Thread.sleep(1000);
        Screen m = (Screen) h.screen();
        java.util.Vector group = ((ItemList2) EmulatorHarness.field(m, "menuGroup")).items;
        final int e = entry;
        h.onEdt(() -> m.setFocused((Component) group.elementAt(e)));
        System.out.println("ENTRY " + entry + " " + ((Label) m.getFocused()).getText());
        h.key(EmulatorHarness.FIRE);
        Thread.sleep(4000);
        System.out.println("RESULT " + entry + " " + h.describe());
        javax.imageio.ImageIO.write(h.screenshot(), "png", new java.io.File("/tmp/h11/entry" + entry + ".png"));
        }
        h.stop();
    }
}
