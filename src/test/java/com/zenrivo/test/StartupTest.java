package com.zenrivo.test;

import org.junit.After;
import org.junit.Test;

import com.zenrivo.controller.BrowserMidlet;

import unnamed.StartupScreen;

/** The program starts headless against the stand-ins and shows its start-up screen. */
public class StartupTest {
    private EmulatorHarness h;

    @After
    public void stop() throws Exception {
        if (h != null) {
            h.stop();
        }
    }

    @Test
    public void startupScreenBecomesCurrent() throws Exception {
        h = EmulatorHarness.start(BrowserMidlet.class.getName());
        h.waitFor("the start-up screen", () -> h.showing(StartupScreen.class), 30000);
    }
}
