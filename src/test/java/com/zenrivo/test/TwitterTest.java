package com.zenrivo.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;


import unnamed.AppFlags;
import unnamed.AppScreen;
import unnamed.Credentials;
import unnamed.DialogBox;
import unnamed.FindAccountScreen;
import unnamed.OptionScreen;
import unnamed.ProfileScreen;
import unnamed.Session;
import unnamed.TrendsScreen;
import unnamed.TwitterNavigator;
import unnamed.UserListScreen;
import unnamed.Button;
import unnamed.Component;
import unnamed.Container;
import unnamed.LoginScreen;
import unnamed.Screen;
import unnamed.SearchScreen2;
import unnamed.TextField;
import unnamed.TweetListScreen;
import unnamed.TweetScreen;

/** The Twitter client from the program's start (main menu → Apps → Twitter) against the stand-in. */
public class TwitterTest extends PortalMenuTest {
    /** The program's statics as a fresh start has them (the tests share one JVM). */
    @Before
    public void freshStatics() {
        Credentials.user = "";
        Credentials.password = "";
        AppFlags.vibrateOn = AppFlags.musicOn = AppFlags.soundOn = false;
        TwitterNavigator.release();
    }

    /** Log in with the stand-in's seed user, then the home and friends timelines show its statuses. */
    @Test
    public void logInHomeAndFriendsTimelines() throws Exception {
        openTwitter();
        logInTwitter("stubuser", "stubpass");
        menu("Home Timeline");
        h.waitFor("the home timeline", () -> h.showing(TweetListScreen.class) && text("legs are tired"), 30000);
        assertTrue(logged("/statuses/home_timeline"));
        menu("Friends Timeline");
        h.waitFor("the friends timeline", () -> text("Friends Timelines") && logged("/statuses/friends_timeline") && text("legs are tired"), 30000);
    }


    /** Post a status from the composer; it shows in the home timeline, and its Delete button deletes it and takes its row off the list. */
    @Test
    public void postAndDeleteOwnStatus() throws Exception {
        openTwitter();
        logInTwitter("stubuser", "stubpass");
        TweetScreen composer = (TweetScreen) h.screen();
        h.onEdt(() -> composer.tweetInput.setText("Hello from the test"));
        tap("Send");
        h.waitFor("the status posted", () -> logged("/statuses/update") && "".equals(composer.tweetInput.getText()), 30000);
        assertTrue(EmulatorHarness.stubLog().toString(), logged("Hello"));
        menu("Home Timeline");
        h.waitFor("the new status in the home timeline", () -> h.showing(TweetListScreen.class) && text("Hello from the test"), 30000);
        Screen list = (Screen) h.screen();
        Component delete = lastButton((Container) rowWith(list, "Hello from the test"));
        tap(delete);
        h.waitFor("the destroy call and the row gone", () -> logged("/statuses/destroy") && rowWith(list, "Hello from the test") == null, 30000);
    }

    /** Profile from a timeline row (FIRE): unfollow, follow, block; message prefills the composer. */
    @Test
    public void profileFollowUnfollowBlockMessage() throws Exception {
        openTwitter();
        logInTwitter("stubuser", "stubpass");
        menu("Home Timeline");
        h.waitFor("the home timeline", () -> h.showing(TweetListScreen.class) && text("legs are tired"), 30000);
        Screen list = (Screen) h.screen();
        Component row = rowWith(list, "legs are tired");
        h.onEdt(() -> list.setFocused(row));
        h.press(EmulatorHarness.FIRE);
        h.waitFor("alice's profile with its buttons", () -> h.showing(ProfileScreen.class) && logged("/friendships/show"), 30000);
        ProfileScreen p = (ProfileScreen) h.screen();
        Component follow = (Component) EmulatorHarness.field(p, "followButton");
        h.waitFor("the follow button", () -> follow.getParent() != null, 10000);
        tap(follow); // stubuser follows alice at start: unfollow
        h.waitFor("unfollow", () -> logged("/friendships/destroy"), 30000);
        h.waitFor("the dialog gone", () -> h.showing(ProfileScreen.class), 10000);
        tap(follow);
        h.waitFor("follow", () -> logged("/friendships/create"), 30000);
        h.waitFor("the dialog gone", () -> h.showing(ProfileScreen.class), 10000);
        Component message = (Component) EmulatorHarness.field(p, "messageButton");
        h.waitFor("the message button", () -> message.getParent() != null, 10000);
        tap(message);
        h.waitFor("the composer prefilled", () -> h.showing(TweetScreen.class)
                && ((TweetScreen) screenNow()).tweetInput.getText().startsWith("D alice"), 10000);
        menu("Back");
        h.waitFor("the profile again", () -> h.showing(ProfileScreen.class), 10000);
        tap((Component) EmulatorHarness.field(p, "blockButton"));
        h.waitFor("block", () -> logged("/blocks/create"), 30000);
    }

    /** Inbox and outbox list the direct messages received and sent. */
    @Test
    public void inboxAndOutbox() throws Exception {
        openTwitter();
        logInTwitter("stubuser", "stubpass");
        menu("Inbox");
        h.waitFor("the inbox", () -> h.showing(TweetListScreen.class) && text("river photos by mail"), 30000);
        menu("Outbox");
        h.waitFor("the outbox", () -> text("Where do we meet?"), 30000);
    }

    /** Daily and weekly trends list the hashtags; a current trend, chosen, searches for it. */
    @Test
    public void trendsLeadToSearch() throws Exception {
        openTwitter();
        menu("Trend - Daily");
        h.waitFor("the daily trends", () -> logged("/trends/daily.json") && trendCount() > 0, 30000);
        Object daily = fieldOf(screenNow(), "items");
        menu("Trend - Weekly");
        h.waitFor("the weekly trends", () -> text("Trends - Weekly") && trendCount() > 0 && fieldOf(screenNow(), "items") != daily, 30000);
        menu("Trend - Current");
        h.waitFor("the trends", () -> text("Trends - Current") && logged("/trends/current.json") && trendCount() > 0, 30000);
        Screen t = (Screen) h.screen();
        h.onEdt(() -> t.setFocused((Component) EmulatorHarness.field(t, "list")));
        h.press(EmulatorHarness.FIRE);
        h.waitFor("the search results", () -> h.showing(Session.class) && logged("search.json"), 30000);
        h.waitFor("a result row", () -> text("#"), 30000);
    }

    /** The search form's Search button lists the statuses that hold the typed words. */
    @Test
    public void searchForm() throws Exception {
        openTwitter();
        Screen form = (Screen) h.screen();
        h.onEdt(() -> ((TextField) EmulatorHarness.field(form, "searchField")).setText("fog"));
        tap("Search");
        h.waitFor("the search results", () -> h.showing(Session.class) && logged("q=fog") && text("Morning fog on the river"), 30000);
    }

    private int trendCount() {
        return h.showing(TrendsScreen.class) ? ((Vector) fieldOf(screenNow(), "items")).size() : 0;
    }

    /** Search User finds an account by name. */
    @Test
    public void userSearch() throws Exception {
        openTwitter();
        logInTwitter("stubuser", "stubpass");
        menu("Search User");
        h.waitFor("the user search", () -> h.showing(FindAccountScreen.class), 10000);
        Screen s = (Screen) h.screen();
        h.onEdt(() -> ((TextField) EmulatorHarness.field(s, "searchField")).setText("carol"));
        tap("Find");
        h.waitFor("carol in the results", () -> logged("/users/search") && text("Live tonight"), 30000);
    }

    /** Shorten appends the short link of the URL field to the status. */
    @Test
    public void shortenUrl() throws Exception {
        openTwitter();
        logInTwitter("stubuser", "stubpass");
        TweetScreen composer = (TweetScreen) h.screen();
        h.onEdt(() -> ((TextField) EmulatorHarness.field(composer, "imageBox")).setText("http://example.org/a/long/path?x=1&y=2"));
        tap("Shorten");
        h.waitFor("the short link in the status", () -> composer.tweetInput.getText().contains("bit.ly/"), 30000);
        String log = EmulatorHarness.stubLog().toString(); // as sent: the link's own query stays inside longUrl
        assertTrue(log, log.toLowerCase().contains("path%3fx%3d1%26y%3d2"));
    }

    /** Following, followers and block list (and its Reload) show the stand-in's people; the public timeline its statuses. */
    @Test
    public void followingFollowersBlockListPublicTimeline() throws Exception {
        openTwitter();
        logInTwitter("stubuser", "stubpass");
        menu("Following");
        h.waitFor("alice and bob followed", () -> h.showing(UserListScreen.class) && text("bob"), 30000);
        menu("Follower");
        h.waitFor("alice follows", () -> h.showing(UserListScreen.class) && text("alice") && logged("/followers"), 30000);
        menu("Block List");
        h.waitFor("dave blocked", () -> text("dave") && logged("/blocks/blocking"), 30000);
        menu("Load More"); // below the one row shown, whose id is the list's last
        h.waitFor("the older blocks asked for", () -> logged("max_id="), 30000);
        assertFalse(EmulatorHarness.stubLog().toString(), logged("max_id=-1"));
        EmulatorHarness.stubControl("reset");
        menu("Reload");
        h.waitFor("the block list asked for again", () -> logged("/blocks/blocking") && text("dave"), 30000);
        menu("Public Timeline");
        h.waitFor("the public timeline", () -> text("Live tonight at Lake Town hall"), 30000);
    }

    /** Add Image picks a picture with the file explorer; Send uploads it with the status to the picture host. */
    @Test
    public void uploadPicture() throws Exception {
        openTwitter();
        java.io.File pic = new java.io.File(new java.io.File(h.fsRoot(), "c"), "pic.png");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "png", pic);
        logInTwitter("stubuser", "stubpass");
        TweetScreen composer = (TweetScreen) h.screen();
        menu("Add Image");
        h.waitFor("the file explorer", () -> text("c/"), 30000);
        fire("c/");
        h.waitFor("the picture listed", () -> text("pic.png"), 30000);
        fire("pic.png");
        h.waitFor("the composer with the path", () -> h.showing(TweetScreen.class) && text("pic.png"), 30000);
        h.onEdt(() -> composer.tweetInput.setText("A picture"));
        tap("Send");
        h.waitFor("the upload", () -> logged("twitgoo.com"), 30000);
    }


    /** A row's reply and retweet buttons prefill the composer; Load More asks for older statuses. */
    @Test
    public void loadMoreReplyRetweet() throws Exception {
        openTwitter();
        logInTwitter("stubuser", "stubpass");
        menu("Home Timeline");
        h.waitFor("the home timeline", () -> h.showing(TweetListScreen.class) && text("legs are tired"), 30000);
        Container row = (Container) rowWith((Screen) h.screen(), "Map for Saturday");
        tap(button(row, 0)); // reply
        h.waitFor("the reply prefilled", () -> h.showing(TweetScreen.class)
                && ((TweetScreen) screenNow()).tweetInput.getText().startsWith("@alice"), 10000);
        menu("Back");
        h.waitFor("the timeline again", () -> h.showing(TweetListScreen.class), 10000);
        Container row2 = (Container) rowWith((Screen) h.screen(), "Map for Saturday");
        tap(button(row2, 1)); // retweet
        h.waitFor("the retweet prefilled", () -> h.showing(TweetScreen.class)
                && ((TweetScreen) screenNow()).tweetInput.getText().startsWith("RT @alice"), 10000);
        menu("Back");
        h.waitFor("the timeline again", () -> h.showing(TweetListScreen.class), 10000);
        menu("Load More");
        h.waitFor("the older page asked for", () -> logged("max_id="), 30000);
    }

    /**
     * A wrong password shows the code's error message and the login form again. Remember me then
     * keeps the account: the next start shows the login form filled in. Option → Auto Login → Save
     * shows "Saved"; Logout returns to the search form; the next start logs in at once.
     */
    @Test
    public void wrongPasswordThenRememberOptionsLogoutAutoLogin() throws Exception {
        openTwitter();
        fillLogin("stubuser", "nope");
        tap("Login");
        h.waitFor("the error message", () -> h.showing(DialogBox.class) && text("Invalid username and password combination"), 30000);
        menu("OK");
        h.waitFor("the login form again", () -> h.showing(LoginScreen.class) && !Credentials.hasCredentials(), 10000);
        LoginScreen form = (LoginScreen) h.screen();
        h.onEdt(() -> form.passwordField.setText("stubpass"));
        tap("Remember me");
        tap("Login");
        h.waitFor("the composer after login", () -> h.showing(TweetScreen.class), 30000);
        restartTwitter();
        h.waitFor("the login form filled in", () -> h.showing(LoginScreen.class)
                && "stubuser".equals(((LoginScreen) screenNow()).usernameField.getText()), 30000);
        tap("Remember me");
        tap("Login");
        h.waitFor("the composer after login", () -> h.showing(TweetScreen.class), 30000);
        menu("Option");
        h.waitFor("the options", () -> h.showing(OptionScreen.class), 10000);
        tap("Auto Login");
        tap("Save");
        h.waitFor("Saved", () -> h.showing(DialogBox.class) && text("Saved"), 10000);
        menu("OK");
        h.waitFor("the composer again", () -> h.showing(TweetScreen.class), 10000);
        // Logout is next to last in a menu taller than the screen: Up twice brings it into view, just above the soft buttons
        press(EmulatorHarness.SOFT_LEFT, EmulatorHarness.UP, EmulatorHarness.UP);
        tapAt(20, ((Component) EmulatorHarness.field(h.screen(), "softBar")).getAbsoluteY() - 8);
        h.waitFor("the search form, logged out", () -> h.showing(SearchScreen2.class) && !Credentials.hasCredentials(), 10000);
        restartTwitter();
        h.waitFor("the composer without the login form", () -> h.showing(TweetScreen.class), 30000);
    }

    /** Ends the program and starts it again as a new run would, then opens Twitter. */
    private void restartTwitter() throws Exception {
        freshStatics();
        h.restart();
        toMenu();
        reachTwitter();
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the program, passes the portal login, opens Apps → Twitter. */
    private void openTwitter() throws Exception {
        reachMenu();
        reachTwitter();
    }

    /** From the main menu: Apps → Twitter; waits for the Twitter client's first screen. */
    private void reachTwitter() throws Exception {
        openEntry(3);
        h.waitFor("the apps list", () -> h.showing(AppScreen.class) && text("Twitter"), 30000);
        pressButton("Twitter");
        h.waitFor("the Twitter search form or login", () -> h.showing(SearchScreen2.class) || h.showing(TweetScreen.class)
                || h.showing(LoginScreen.class), 30000);
    }

    /** From the search form: Login, fill the form, press its Login button; waits for the composer. */
    private void logInTwitter(String user, String pass) throws Exception {
        fillLogin(user, pass);
        tap("Login");
        h.waitFor("the composer after login", () -> h.showing(TweetScreen.class), 30000);
    }

    /** From the search form: Login, then fills the form's user name and password. */
    private void fillLogin(String user, String pass) throws Exception {
        menu("Login");
        h.waitFor("the Twitter login form", () -> h.showing(LoginScreen.class), 10000);
        LoginScreen form = (LoginScreen) h.screen();
        h.onEdt(() -> {
            form.usernameField.setText(user);
            form.passwordField.setText(pass);
        });
    }

    /** Focuses the focusable row of the current screen whose label is text and presses FIRE. */
    private void fire(String text) throws Exception {
        Screen s = (Screen) h.screen();
        Component row = rowLabelled(s, text);
        if (row == null) {
            throw new AssertionError("no row " + text + " on " + h.describe());
        }
        h.onEdt(() -> s.setFocused(row));
        h.press(EmulatorHarness.FIRE);
    }

    private static Component rowLabelled(Container c, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponentAt(i);
            if (x instanceof Container) {
                if (x.isFocusable() && has((Container) x, text)) {
                    return x;
                }
                Component y = rowLabelled((Container) x, text);
                if (y != null) {
                    return y;
                }
            }
        }
        return null;
    }

    private Object screenNow() {
        try {
            return h.screen();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Object fieldOf(Object o, String name) {
        try {
            return EmulatorHarness.field(o, name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The row (a direct child of a scrolling list) whose texts contain part. */
    private static Component rowWith(Container c, String part) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponentAt(i);
            if (x instanceof unnamed.TweetDetailPanel && has((Container) x, part)) {
                return x;
            }
            if (x instanceof Container) {
                Component y = rowWith((Container) x, part);
                if (y != null) {
                    return y;
                }
            }
        }
        return null;
    }

    /** The n-th button (depth first) inside c. */
    private static Component button(Container c, int n) {
        List<Component> all = new java.util.ArrayList<>();
        buttons(c, all);
        return all.get(n);
    }

    private static void buttons(Container c, List<Component> out) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponentAt(i);
            if (x instanceof Button) {
                out.add(x);
            } else if (x instanceof Container) {
                buttons((Container) x, out);
            }
        }
    }

    private static Component lastButton(Container c) {
        Component last = null;
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponentAt(i);
            if (x instanceof Button) {
                last = x;
            } else if (x instanceof Container && lastButton((Container) x) != null) {
                last = lastButton((Container) x);
            }
        }
        return last;
    }

    private static boolean has(Container c, String part) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponentAt(i);
            if (x instanceof unnamed.Label && ((unnamed.Label) x).getText() != null && ((unnamed.Label) x).getText().contains(part)) {
                return true;
            }
            if (x instanceof unnamed.WrappingTextArea && ((unnamed.WrappingTextArea) x).getText().contains(part)) {
                return true;
            }
            if (x instanceof Container && has((Container) x, part)) {
                return true;
            }
        }
        return false;
    }

    /** Presses and releases the pointer on the middle of c. */
    private void tap(Component c) throws Exception {
        h.waitFor("the end of the transition", h::settled, 5000);
        int[] xy = new int[2];
        h.onEdt(() -> {
            xy[0] = c.getAbsoluteX() + c.getWidth() / 2;
            xy[1] = c.getAbsoluteY() + c.getHeight() / 2;
        });
        tapAt(xy[0], xy[1]);
    }

    private void tapAt(int x, int y) {
        org.microemu.DisplayAccess d = org.microemu.MIDletBridge.getMIDletAccess().getDisplayAccess();
        d.pointerPressed(x, y);
        d.pointerReleased(x, y);
    }
}
