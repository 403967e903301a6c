/*
 * Runs the whole program in EmulatorHarness against a portal server whose request log the tests
 * read and whose settings they change. It checks start-up and the shell: the no-connection
 * message, the language chosen and kept, login and registration checks both local and remote, a
 * returning user skipping the form, the update prompt, the settings language switch and the ad
 * banner. Each test starts the harness itself, fills the start-up form through private fields on
 * the event thread, presses keys and waits for screens and texts with time limits. The helpers
 * read fields by reflection, give null or false while a screen is still being built, and match log
 * lines by call and parameter.
 */
package com.zenrivo.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import com.zenrivo.controller.BrowserController;
import com.zenrivo.controller.BrowserMidlet;

import unnamed.AppConfig;
import unnamed.Button;
import unnamed.Component;
import unnamed.DialogBox;
import unnamed.ItemList2;
import unnamed.Label;
import unnamed.MainMenuScreen;
import unnamed.ResourceFile;
import unnamed.Screen;
import unnamed.SelectionModel;
import unnamed.SettingsScreen;
import unnamed.StartupScreen;
import unnamed.TextField;

/**
 * Start-up and the shell against the portal stand-in and the bundles as the program uses them:
 * connection check, language, login and registration, returning user, update prompt, settings, ad
 * banner.
 */
public class ShellTest {
    /**
     * Set by each test; stop() only stops it when it is not null, which is why a test that stops
     * it itself sets it back to null.
     */
    private EmulatorHarness h;

    @After
    public void stop() throws Exception {
        // The language test sets the device locale; clearing it here keeps it from reaching later
        // tests.
        System.clearProperty("microedition.locale");
        if (h != null) {
            h.stop();
        }
    }

    @Test
    public void withoutConnectionShowsTheMessageAndCloseEndsTheMidlet() throws Exception {
        // First no host answers, so no language bundle comes either; then only the connection
        // test's host (api.example) goes through the proxy that is not there.
        for (String reachable : new String[] { "", "fe.sample.example|m.sample.example|" }) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "1");
            // First pass: only localhost and 127.* go direct. Second pass: the two front-end hosts
            // go direct as well, so only the connection check's host fails.
            System.setProperty("http.nonProxyHosts", reachable + "localhost|127.*");
            StartupScreen s;
            try {
                h = EmulatorHarness.start(BrowserMidlet.class.getName());
                h.waitFor("the start-up screen", () -> h.showing(StartupScreen.class), 30000);
                s = (StartupScreen) h.screen();
                h.waitFor("the Close button", () -> attached(s, "closeButton") != null, 30000);
            } finally {
                // The proxy settings are cleared in finally, so a timeout in the waits above
                // cannot leave later starts without a network.
                System.clearProperty("http.proxyHost");
                System.clearProperty("http.proxyPort");
                System.clearProperty("http.nonProxyHosts");
            }
            Hashtable t = strings(s);
            List<String> shown = h.texts();
            assertTrue(shown.toString(), shown.contains(t.get("setupCon")) && shown.contains(t.get("trylater")));
            assertTrue(shown.toString(), shown.contains("Close"));
            // Both checks come before any login or update request, so neither call may appear in
            // the log.
            assertFalse(h.stubLog().toString(), requested("Login.jsp") || requested("CheckForUpdate.jsp"));
            endingPress();
            h.waitFor("the MIDlet to end", h::isDestroyed, 10000);
            // Each pass starts its own program, so each pass stops its harness before the next
            // one.
            h.stop();
        }
        // Already stopped in the loop; null keeps stop() from stopping it a second time.
        h = null;
    }

    @Test
    public void languageIsTheDeviceOneWhenSupportedElseEnglishAndIsSaved() throws Exception {
        System.setProperty("microedition.locale", "id-ID");
        h = EmulatorHarness.start(BrowserMidlet.class.getName());
        // With an id-ID device the form must be in id, and the bundle must have come from GetRes
        // with that locale.
        assertFormIn("id");
        assertTrue(h.stubLog().toString(), requested("GetRes", "resname: browser", "locale: id"));
        System.setProperty("microedition.locale", "tr-TR");
        // restart keeps the stored choice, so the form stays in id even with a tr-TR device.
        h.restart(); // the saved language wins over the device's
        assertFormIn("id");
        h.stop();

        System.setProperty("microedition.locale", "de-DE");
        // The test expects a fresh start not to keep the id choice: de-DE is not supported, so the
        // form falls back to English.
        h = EmulatorHarness.start(BrowserMidlet.class.getName());
        assertFormIn("en");
    }

    @Test
    public void loginChecksTheFieldsThenTheServerRefusesAWrongPassword() throws Exception {
        h = EmulatorHarness.start(BrowserMidlet.class.getName());
        StartupScreen s = form();
        Hashtable t = strings(s);
        Component register = (Component) EmulatorHarness.field(s, "registerButton");
        Component login = (Component) EmulatorHarness.field(s, "loginButton");
        // The register button must have a width and end at or before the login button's left edge.
        assertTrue("Register " + register.getX() + "+" + register.getWidth() + " overlaps Log in at " + login.getX(),
                register.getWidth() > 0 && register.getX() + register.getWidth() <= login.getX());

        // 80 letters plus the 15 characters of "@sample.example" make 95 characters, over the 90
        // the case name implies.
        String over90 = "a".repeat(80) + "@sample.example";
        // Each row holds an email, a password and the key of the error text the form must show for
        // them.
        String[][] refused = { { "", "demo1234", "emailEnter" }, { "demo@sample.example", "", "passEnter" },
                { "demo.sample.example", "demo1234", "emailValid" }, { "demo@sample", "demo1234", "emailValid" },
                { over90, "demo1234", "emailValid" }, { "demo@sample.example", "abc", "passValid" } };
        for (String[] c : refused) {
            submit(s, c[0], c[1], "loginButton");
            // The error is compared at once, with no wait, so these checks must run on the FIRE
            // itself; submit clears the line first, so one row's text cannot pass for the next.
            assertEquals(c[0] + " / " + c[1], t.get(c[2]), error(s));
        }
        submit(s, "demo@sample.example", "abc", "registerButton");
        assertEquals("register, short password", t.get("passValid"), error(s));
        // All refusals so far happened on the device: no login or register request may reach the
        // server.
        assertFalse(h.stubLog().toString(), requested("Login.jsp") || requested("Register.jsp"));

        submit(s, "demo@sample.example", "wrong-one", "loginButton");
        // The refusal comes from the server, so the test also waits for the login button to be
        // back on the form before the next submit.
        h.waitFor("the refusal", () -> t.get("wrong").equals(error(s)) && attached(s, "loginButton") != null, 30000);
        submit(s, "demo@sample.example", "demo1234", "loginButton");
        h.waitFor("the main menu", () -> h.showing(MainMenuScreen.class), 30000);
        // The update check carries the user id with the email URL-encoded: @ as %40 and . as %2e.
        assertTrue(h.stubLog().toString(), requested("CheckForUpdate.jsp", "id: demo%40sample%2eexample"));
    }

    @Test
    public void registrationAnswersDuplicateErrorOkAndTheUserIsRememberedAtTheNextStart() throws Exception {
        h = EmulatorHarness.start(BrowserMidlet.class.getName());
        StartupScreen s = form();
        Hashtable t = strings(s);
        submit(s, "demo@sample.example", "demo1234", "registerButton");
        // The seed user already exists, so registering it yields the duplicate text and the form
        // stays usable.
        h.waitFor("the duplicate answer", () -> t.get("duplicated").equals(error(s)) && attached(s, "loginButton") != null, 30000);
        submit(s, "new user@sample.example", "pass1234", "registerButton"); // the server refuses the space
        h.waitFor("the error answer", () -> t.get("error").equals(error(s)) && attached(s, "loginButton") != null, 30000);
        submit(s, "new@sample.example", "pass1234", "registerButton");
        h.waitFor("the main menu", () -> h.showing(MainMenuScreen.class), 30000);
        assertTrue(h.stubLog().toString(), requested("Register.jsp", "email: new%40sample%2eexample"));

        // The reset clears the server log, so the checks after the restart see only what the
        // second start requested.
        EmulatorHarness.stubControl("reset");
        h.restart();
        // Either outcome ends the wait, so a login form fails the next assertion at once, with the
        // screen described, instead of timing out.
        h.waitFor("the main menu without the login form", () -> h.showing(MainMenuScreen.class)
                || h.showing(StartupScreen.class) && onScreen("loginButton") != null, 30000);
        assertTrue(h.describe(), h.showing(MainMenuScreen.class));
        // the saved id goes with the update check; the browser bundle comes from the record store
        assertTrue(h.stubLog().toString(), requested("CheckForUpdate.jsp", "id: new%40sample%2eexample"));
        // A returning user needs no GetRes, Login or Register request.
        assertFalse(h.stubLog().toString(), requested("GetRes") || requested("Login.jsp") || requested("Register.jsp"));
    }

    @Test
    public void anOfferedUpdateShowsUpdateAndSkipAndEachDoesItsJob() throws Exception {
        h = EmulatorHarness.start(BrowserMidlet.class.getName());
        StartupScreen s = form();
        Hashtable t = strings(s);
        // A newer latest version on the server makes the update check offer an update.
        EmulatorHarness.stubSet("portal.update.latest", "1.3");
        submit(s, "demo@sample.example", "demo1234", "loginButton");
        h.waitFor("the update prompt", () -> attached(s, "skipButton") != null, 30000);
        List<String> shown = h.texts();
        assertTrue(shown.toString(), shown.contains(t.get("newVersion")) && shown.contains(t.get("updateBtn")));
        Component skip = attached(s, "skipButton");
        Component update = attached(s, "updateButton");
        // The update button must end at or before the skip button's left edge.
        assertTrue("Update and Skip overlap", update.getX() + update.getWidth() <= skip.getX());
        h.onEdt(() -> s.setFocused(skip));
        h.press(EmulatorHarness.FIRE);
        h.waitFor("the main menu after Skip", () -> h.showing(MainMenuScreen.class), 30000);

        // After the restart the prompt appears again without the form, because the user is
        // remembered.
        h.restart(); // a returning user is offered the update too
        h.waitFor("the update prompt again", () -> h.showing(StartupScreen.class) && onScreen("updateButton") != null, 30000);
        StartupScreen again = (StartupScreen) h.screen();
        h.onEdt(() -> again.setFocused(attached(again, "updateButton")));
        endingPress();
        h.waitFor("the MIDlet to end", h::isDestroyed, 20000);
        // Choosing update asks the platform to open the download address and then ends the MIDlet;
        // that address must be the first platform request.
        assertEquals(AppConfig.DOWNLOAD_FILE_URL, h.platformRequests().get(0));
    }

    @Test
    public void settingsSwitchTheMenuToTurkishAndTheChoiceSurvivesARestart() throws Exception {
        MainMenuScreen menu = reachMenu();
        ResourceFile bundle = ((BrowserController) EmulatorHarness.field(menu, "controller")).bundle;
        assertMenuIn(bundle.getTexts("mainMenu", "en"));
        // Turkish strings are read from the bundle up front, so the waits can match the relabelled
        // settings screen.
        Hashtable trSettings = bundle.getStrings("settingsScreen", "tr");

        h.command(bundle.getTexts("mainMenu", "en").get("settings").toString());
        h.waitFor("the settings screen", () -> h.showing(SettingsScreen.class), 10000);
        SettingsScreen settings = (SettingsScreen) h.screen();
        SelectionModel group = (SelectionModel) EmulatorHarness.field(settings, "languageGroup");
        // Focus is set on the event thread, and the FIRE selects that language entry.
        h.onEdt(() -> settings.setFocused(group.getItem(1))); // Türkçe
        h.press(EmulatorHarness.FIRE);
        h.waitFor("the settings relabelled", () -> shows(trSettings.get("screenName")), 10000);
        // The save command blocks until its modal note closes, so it runs on its own thread while
        // this thread waits for the note.
        Thread save = new Thread(() -> { // the note is modal: the command returns once it is gone
            try {
                h.command(trSettings.get("save").toString());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        save.start();
        h.waitFor("the saved note", () -> h.showing(DialogBox.class) && shows(trSettings.get("saved")), 10000);
        // Bounded join: a save that never returns is left behind instead of hanging the test.
        save.join(20000);
        h.waitFor("the note to go", () -> h.showing(SettingsScreen.class), 10000);
        h.command(trSettings.get("back").toString());
        h.waitFor("the main menu", () -> h.showing(MainMenuScreen.class), 10000);
        assertMenuIn(bundle.getTexts("mainMenu", "tr"));

        h.restart();
        h.waitFor("the main menu after the restart", () -> h.showing(MainMenuScreen.class), 30000);
        // The menu comes back in Turkish after a restart, so the choice was stored.
        assertMenuIn(bundle.getTexts("mainMenu", "tr"));
    }

    @Test
    public void theAdBannerShowsAndSelectingItOpensTheAdLink() throws Exception {
        MainMenuScreen menu = reachMenu();
        BrowserController controller = (BrowserController) EmulatorHarness.field(menu, "controller");
        Button banner = controller.titleBar;
        h.waitFor("the ad image in the header", () -> banner.getIcon() != null, 30000);
        // The banner image is fetched with screen main as a parameter.
        assertTrue(h.stubLog().toString(), requested("GetAds.jsp", "screen: main"));
        h.onEdt(() -> menu.setFocused(banner));
        h.press(EmulatorHarness.FIRE);
        // FIRE on the focused banner asks the platform to open the ad page for the main screen.
        h.waitFor("the ad link", () -> h.platformRequests().contains("http://fe.sample.example/files/ad.html?screen=main"), 10000);
    }

    // ---------------------------------------------------------------- steps

    /** Starts the program, logs in as the stand-in's seed user and waits for the main menu. */
    private MainMenuScreen reachMenu() throws Exception {
        h = EmulatorHarness.start(BrowserMidlet.class.getName());
        // The login form is always filled here; this start does not expect a remembered user.
        submit(form(), "demo@sample.example", "demo1234", "loginButton");
        h.waitFor("the main menu", () -> h.showing(MainMenuScreen.class), 30000);
        // The transition must end before the returned menu is used, so later key presses reach it.
        h.waitFor("the end of the transition", h::settled, 5000);
        return (MainMenuScreen) h.screen();
    }

    /** Waits for the login form and returns its screen. */
    private StartupScreen form() throws Exception {
        // The start-up screen exists before its form, so the wait needs the login button attached
        // as well.
        h.waitFor("the login form", () -> h.showing(StartupScreen.class) && onScreen("loginButton") != null, 30000);
        return (StartupScreen) h.screen();
    }

    /** Fills the form, clears the error line and presses the named button. */
    private void submit(StartupScreen s, String email, String pass, String button) throws Exception {
        // The field changes and the focus run on the event thread; FIRE then goes through the
        // harness like a real key.
        h.onEdt(() -> {
            ((TextField) EmulatorHarness.field(s, "emailInput")).setText(email);
            ((TextField) EmulatorHarness.field(s, "passInput")).setText(pass);
            ((Label) EmulatorHarness.field(s, "errorLabel")).setText("");
            s.setFocused((Component) EmulatorHarness.field(s, button));
        });
        h.press(EmulatorHarness.FIRE);
    }

    /** The login form shows its labels in lang (font.res "general"). */
    private void assertFormIn(String lang) throws Exception {
        StartupScreen s = form();
        // The expected labels are read from the screen's own resources for lang, so the check
        // follows the bundle's texts.
        Hashtable t = ((ResourceFile) EmulatorHarness.field(s, "resources")).getStrings("general", lang);
        assertEquals(lang, t.get("email"), ((Label) EmulatorHarness.field(s, "emailLabel")).getText());
        assertEquals(lang, t.get("loginBtn"), ((Label) EmulatorHarness.field(s, "loginButton")).getText());
    }

    /** The current main menu shows the nine entries of texts, each with an icon, and the commands. */
    private void assertMenuIn(Hashtable texts) throws Exception {
        MainMenuScreen menu = (MainMenuScreen) h.screen();
        // menuGroup.items holds the grid buttons in MENU_ITEMS order; there must be exactly nine
        // of them.
        Vector items = ((ItemList2) EmulatorHarness.field(menu, "menuGroup")).items;
        assertEquals(9, items.size());
        for (int i = 0; i < 9; i++) {
            Button item = (Button) items.elementAt(i);
            assertEquals(texts.get(AppConfig.MENU_ITEMS[i]), item.getText());
            assertNotNull(AppConfig.MENU_ITEMS[i] + " icon", item.getIcon());
            // An icon counts only if it has a positive width, not merely when it is present.
            assertTrue(AppConfig.MENU_ITEMS[i] + " icon", item.getIcon().getWidth() > 0);
        }
        List<String> labels = new java.util.ArrayList<>();
        // Commands are gathered by label so both exit and settings can be found, whatever their
        // order.
        for (int i = 0; i < menu.getCommandCount(); i++) {
            labels.add(menu.getCommand(i).getLabel());
        }
        assertTrue(labels.toString(), labels.contains(texts.get("exit")) && labels.contains(texts.get("settings")));
    }

    private static Hashtable strings(StartupScreen s) throws Exception {
        return (Hashtable) EmulatorHarness.field(s, "strings");
    }

    /**
     * Null while the field cannot be read, so a wait of the form expected.equals(error(s)) simply
     * stays false.
     */
    private static String error(StartupScreen s) {
        try {
            return ((Label) EmulatorHarness.field(s, "errorLabel")).getText();
        } catch (Exception e) {
            return null;
        }
    }

    /** The component in field name of the current screen once it is on it, else null. */
    private Component onScreen(String name) {
        try {
            return attached(h.screen(), name);
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the current screen shows text. */
    private boolean shows(Object text) {
        try {
            return h.texts().contains(text);
        } catch (Exception e) {
            return false;
        }
    }

    /** The component in field name of screen once it is on the screen, else null. */
    private static Component attached(Object screen, String name) {
        // Non-null only for a component with a parent, so a button the form holds but has not
        // placed counts as absent.
        try {
            Component c = (Component) EmulatorHarness.field(screen, name);
            return c != null && c.getParent() != null ? c : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** True when a request since the last reset has call in its path and every one of parts. */
    private static boolean requested(String call, String... parts) throws Exception {
        // Fields are tab-separated, and field 3 must hold the call's path. Each part must follow a
        // tab, so "locale: id" matches the line "…\tlocale: id". With no parts, the path alone
        // decides; lines with fewer than four fields never match.
        for (String line : EmulatorHarness.stubLog()) {
            String[] f = line.split("\t");
            boolean all = f.length > 3 && f[3].contains("/" + call);
            for (String p : parts) {
                all &= line.contains("\t" + p);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** Presses FIRE once no transition runs, for a button that ends the MIDlet (and its event thread). */
    private void endingPress() throws Exception {
        // The key is sent only after the transition ends, through key rather than press, since
        // this FIRE ends the MIDlet and its event thread.
        h.waitFor("the end of the transition", h::settled, 5000);
        h.key(EmulatorHarness.FIRE);
    }
}
