/*
 * Exercises the Flickr client end to end: each test starts the program, reaches Flickr through the
 * portal's app list and talks to a stub server whose request log and settings EmulatorHarness
 * exposes (stubLog, stubControl, stubSet). Most tests begin with signIn, which enters a pin when
 * the add-account form shows, then chooses the stored account and leaves the Flickr menu on
 * screen. Checks pair what the screens show (text, photoTitles, entry, commentCount) with what
 * reached the server (logged). The helpers collect, entry and photoTitles walk the component tree
 * recursively, and the last two return empty results while the screen is not ready so that waits
 * can poll again.
 */
package com.zenrivo.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import unnamed.AddAccountForm;
import unnamed.AppScreen;
import unnamed.Button;
import unnamed.Component;
import unnamed.Config;
import unnamed.Container;
import unnamed.EditMetaScreen;
import unnamed.FileEntry;
import unnamed.FileExplorer2;
import unnamed.FlickrNavigator;
import unnamed.ImageUploadScreen;
import unnamed.MainMenuScreen;
import unnamed.MainScreen;
import unnamed.MenuItemPanel;
import unnamed.MenuScreen2;
import unnamed.PhotoDetailScreen;
import unnamed.PhotoView;
import unnamed.PicturesScreen;
import unnamed.Screen;
import unnamed.SearchScreen;
import unnamed.TextField;
import unnamed.WrappingTextArea;

/** The Flickr client from the program's start (main menu → Apps → Flickr) against the stand-in. */
public class FlickrTest extends PortalMenuTest {

    /** A new program start: drops the Flickr client that the last test's program left in this JVM. */
    @Before
    public void freshClient() {
        FlickrNavigator.clearCache();
    }

    /** The focused auth link opens the page; the pin shown there becomes a full token, kept in FlickrAcc and listed. */
    @Test
    public void addAccountWithTheMiniTokenFromTheAuthPage() throws Exception {
        openFlickr();
        if (!h.showing(AddAccountForm.class)) { // the account list comes first when an account is stored
            menu("Add Account");
            h.waitFor("the add-account form", () -> h.showing(AddAccountForm.class), 10000);
        }
        Screen form = (Screen) h.screen();
        Component link = (Component) EmulatorHarness.field(form, "authLink");
        // The focus has to start on the auth link, so that the FIRE below opens it.
        h.waitFor("the disabled link focused first", link::hasFocus, 5000);
        press(EmulatorHarness.FIRE);
        // The link is opened through a platform request that the harness records; the first
        // recorded URL is the auth page.
        h.waitFor("the auth page request", () -> !h.platformRequests().isEmpty(), 10000);
        String url = h.platformRequests().get(0);
        assertTrue(url, url.startsWith("http://m.flickr.com/auth-"));
        String page;
        // The test fetches the page itself to read the pin a user would see there.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The pin sits between <h1> and </h1> as dash-separated parts; for example
        // <h1>123-456-789</h1> splits into 123, 456 and 789.
        String[] pin = page.substring(page.indexOf("<h1>") + 4, page.indexOf("</h1>")).split("-");

        enterPin("999", "999", "999"); // a wrong pin: the stand-in's error, no account
        h.waitFor("the error message", () -> text("Invalid mini-token"), 30000);
        h.command("OK");
        h.waitFor("the form again", () -> h.showing(AddAccountForm.class), 10000);

        enterPin(pin[0], pin[1], pin[2]);
        h.waitFor("the account list", () -> text("stubuser - 10000001@N01"), 30000);
        // The server log shows the three parts joined with dashes as the mini_token parameter.
        assertTrue(logged("mini_token=" + pin[0] + "-" + pin[1] + "-" + pin[2]));
        // Exactly one record in the FlickrAcc record store: the account was saved once.
        RecordStore rs = RecordStore.openRecordStore("FlickrAcc", false);
        assertEquals(1, rs.getNumRecords());
        rs.closeRecordStore();
    }

    /** Flickr opened again lists the stored account; choosing it signs the calls; My Photosets, then each set by keys. */
    @Test
    public void chooseTheStoredAccountThenOpenAPhotoset() throws Exception {
        signIn();
        menu("Back");
        h.waitFor("the account list", () -> text("Flickr Accounts"), 10000);
        // Two Backs leave Flickr for the portal's menu; waiting for the transition to settle keeps
        // the next keys from landing on a screen that is still animating.
        menu("Back");
        h.waitFor("the portal's menu", () -> h.showing(MainMenuScreen.class), 10000);
        h.waitFor("the end of the transition", this::settled, 5000);
        openEntry(3);
        h.waitFor("the apps list", () -> h.showing(AppScreen.class) && text("Flickr"), 30000);
        pressButton("Flickr");
        chooseAccount();
        EmulatorHarness.stubControl("reset");
        tap("My Photosets");
        h.waitFor("the photosets", () -> text("Holiday ( 2 )") && text("Empty set ( 0 )"), 30000);
        // The list call is signed with the chosen account's auth token.
        assertTrue(logged("method=flickr.photosets.getList") && logged("auth_token=72157600000000001-stubtoken"));
        Screen sets = (Screen) h.screen();
        h.waitFor("the first set focused", () -> sets.getFocused() instanceof MainScreen, 5000);
        Component row = sets.getFocused(); // the name shows whole, on one line inside its row
        WrappingTextArea name = (WrappingTextArea) find((Container) row, WrappingTextArea.class, null);
        assertTrue(name.getX() + name.getWidth() <= row.getWidth() && name.getLineCount() == 1);
        press(EmulatorHarness.DOWN, EmulatorHarness.FIRE); // the second row, not its text box
        // The second set's id is requested, and a set without photos shows No Image.
        h.waitFor("the empty set's photos", () -> logged("photoset_id=7002") && text("No Image"), 30000);
        menu("Back");
        h.waitFor("the photosets again", () -> h.showing(sets.getClass()), 10000);
        // UP and FIRE go back to the first row, Holiday, whose two photos must come back in order.
        press(EmulatorHarness.UP, EmulatorHarness.FIRE);
        h.waitFor("the photos of the set", () -> photoTitles().equals(Arrays.asList("Sunset", "Harbour")), 30000);
        assertTrue(logged("photoset_id=7001"));
        press(EmulatorHarness.RIGHT); // the photo the focus lands on is fetched and shown
        // The focused view's loaded field, read by reflection, shows that the thumbnail arrived
        // and was not only requested.
        h.waitFor("Harbour's thumbnail", () -> logged("5002_f6a7b8c9d0_t.jpg")
                && Boolean.TRUE.equals(field(((Screen) screenNow()).getFocused(), "loaded")), 10000);
    }

    /**
     * My photos, contacts' photos, favourites, recent photos and a text search, each a photo list;
     * Reload asks for the list again and shows the answer.
     */
    @Test
    public void photoListsMineContactsFavouritesRecentAndSearch() throws Exception {
        signIn();
        // Each row holds the menu label, the expected titles in order, and the API method that
        // Reload must call again.
        Object[][] lists = { { "My Photos", Arrays.asList("Sunset", "Harbour"), "flickr.photos.search" },
                { "Contacts' Photos", Arrays.asList("Mountain", "Lake", "City lights"), "flickr.photos.getContactsPhotos" },
                { "Favorites", Arrays.asList("Sunset", "Mountain"), "flickr.favorites.getList" } };
        for (Object[] l : lists) {
            tap((String) l[0]);
            h.waitFor(l[0] + " " + l[1], () -> h.showing(PicturesScreen.class) && photoTitles().equals(l[1]), 30000);
            // The first PhotoView is kept so that the wait after Reload can tell a rebuilt list
            // from the old one: the new first view must be a different object.
            Component first = find((Screen) h.screen(), PhotoView.class, null);
            EmulatorHarness.stubControl("reset");
            menu("Reload");
            h.waitFor(l[0] + " again", () -> logged("method=" + l[2]) && h.showing(PicturesScreen.class)
                    && find((Screen) screenNow(), PhotoView.class, null) != first && photoTitles().equals(l[1]), 30000);
            back();
        }
        tap("Recent Photos");
        // Recent photos are checked by count only, five rows.
        h.waitFor("recent photos", () -> h.showing(PicturesScreen.class) && photoTitles().size() == 5, 30000);
        back();
        tap("Search");
        h.waitFor("the search form", () -> h.showing(SearchScreen.class), 10000);
        Screen form = (Screen) h.screen();
        // The search text is set on the EDT, then the second Search tap on the form sends it.
        h.onEdt(() -> ((TextField) EmulatorHarness.field(form, "searchField")).setText("lake"));
        tap("Search");
        h.waitFor("the found photo", () -> h.showing(PicturesScreen.class)
                && photoTitles().equals(Arrays.asList("Lake")), 30000);
        assertTrue(logged("text=lake"));
    }

    /** A photo's page: details, the owner, the comments; favourite it and add a comment. */
    @Test
    public void photoDetailsOwnerCommentsFavouriteAndNewComment() throws Exception {
        signIn();
        openFirstPhoto("Contacts' Photos");
        h.waitFor("the photo's description", () -> text("Snow on the peak"), 30000);
        assertTrue(text("Mountain"));
        menu("Owner");
        h.waitFor("the owner's profile", () -> text("Alice Sample"), 30000);
        h.command("OK");
        h.waitFor("the photo page again", () -> h.showing(PhotoDetailScreen.class), 10000);
        menu("Comments");
        // Only the request for the comment list is checked; the page then has to be showing again.
        h.waitFor("no comments on this photo", () -> logged("flickr.photos.comments.getList"), 30000);
        h.waitFor("the photo page after the comments", () -> h.showing(PhotoDetailScreen.class), 10000);
        EmulatorHarness.stubControl("reset");
        menu("Favorite");
        // Favouriting sends flickr.favorites.add with the id of the photo opened from Contacts'
        // Photos.
        h.waitFor("the favourite call", () -> logged("method=flickr.favorites.add") && logged("photo_id=5003"), 30000);
        h.waitFor("the favourite message", () -> text("Added to favorites"), 10000);
        h.command("OK");
        h.waitFor("the photo page again", () -> h.showing(PhotoDetailScreen.class), 10000);
        PhotoDetailScreen page = (PhotoDetailScreen) h.screen();
        h.onEdt(() -> ((TextField) EmulatorHarness.field(page, "commentField")).setText("Nice view"));
        tap("Add Comment");
        h.waitFor("the new comment", () -> text("stubuser : Nice view"), 30000);
        menu("Comments");
        // Opening Comments again fetches them from the server, and commentCount counts every
        // component under commentList, nested ones included, so exactly one must be there.
        h.waitFor("the comment from the stand-in", () -> text("stubuser : Nice view") && commentCount() == 1, 30000);
        assertTrue(logged("comment_text=Nice view"));
    }

    /** Edit title and description: both sent in their own fields, the page shows them. */
    @Test
    public void editTitleAndDescription() throws Exception {
        signIn();
        openFirstPhoto("My Photos");
        h.waitFor("the photo's description", () -> text("The sun going down over the bay"), 30000);
        menu("Edit");
        h.waitFor("the edit form", () -> h.showing(EditMetaScreen.class), 10000);
        Screen form = (Screen) h.screen();
        // The edit form starts with the photo's current title.
        assertEquals("Sunset", ((TextField) EmulatorHarness.field(form, "titleField")).getText());
        h.onEdt(() -> {
            ((TextField) EmulatorHarness.field(form, "titleField")).setText("Dusk");
            ((WrappingTextArea) EmulatorHarness.field(form, "descriptionField")).setText("Red sky");
        });
        tap("Save");
        h.waitFor("the photo page with the new texts", () -> h.showing(PhotoDetailScreen.class)
                && text("Dusk") && text("Red sky"), 30000);
        // Title and description travel as separate request parameters.
        assertTrue(logged("title=Dusk") && logged("description=Red sky"));
    }

    /** The contacts list; a contact opens that user's photos. */
    @Test
    public void contactsListOpensAContactsPhotos() throws Exception {
        signIn();
        tap("Contacts");
        h.waitFor("the contacts", () -> text("alice") && text("bob"), 30000);
        Screen list = (Screen) h.screen();
        // The first MenuScreen2 found in the list is focused directly on the EDT, not by keys,
        // before FIRE opens it.
        Component alice = find(list, MenuScreen2.class, null);
        h.onEdt(() -> list.setFocused(alice));
        press(EmulatorHarness.FIRE);
        h.waitFor("alice's photos", () -> h.showing(PicturesScreen.class)
                && photoTitles().equals(Arrays.asList("Mountain", "Lake")), 30000);
    }

    /** Upload: two images picked in the file explorer are posted; then the Flickr menu again, and Back from there. */
    @Test
    public void uploadPhotosPickedInTheFileExplorer() throws Exception {
        signIn();
        // Two 8×8 JPEGs under e/pics give the file explorer two files to pick.
        File dir = new File(h.fsRoot(), "e/pics");
        dir.mkdirs();
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(img, "jpg", new File(dir, "a.jpg"));
        ImageIO.write(img, "jpg", new File(dir, "b.jpg"));
        tap("Upload Photos");
        h.waitFor("the uploader", () -> h.showing(ImageUploadScreen.class), 10000);
        tap("Add Image");
        h.waitFor("the file explorer", () -> h.showing(FileExplorer2.class) && entry("e/") != null, 10000);
        fire(entry("e/"));
        h.waitFor("folder e", () -> entry("pics/") != null, 10000);
        fire(entry("pics/"));
        h.waitFor("folder pics", () -> entry("a.jpg") != null && entry("b.jpg") != null, 10000);
        // FIRE on each file picks it; Ok hands both paths back to the uploader, which lists them
        // in full.
        fire(entry("a.jpg"));
        fire(entry("b.jpg"));
        menu("Ok");
        h.waitFor("the uploader with two files", () -> h.showing(ImageUploadScreen.class)
                && text("/e/pics/a.jpg") && text("/e/pics/b.jpg"), 10000);
        EmulatorHarness.stubControl("reset");
        tap("Upload");
        h.waitFor("the result", () -> text("Upload success"), 30000);
        // The result message must fit on a single line.
        assertEquals(1, ((WrappingTextArea) find((Screen) h.screen(), WrappingTextArea.class, null)).getLineCount());
        // One upload request per picked file.
        long uploads = EmulatorHarness.stubLog().stream().filter(l -> l.contains("/services/upload")).count();
        assertEquals(2, uploads);
        h.command("OK");
        // OK on the result goes back to the screen that opened the uploader, the Flickr menu.
        h.waitFor("the Flickr menu, the screen before the uploader", () -> text("My Photosets"), 10000);
        menu("Back");
        h.waitFor("the account list", () -> text("Flickr Accounts"), 10000);
    }

    /** Cancel on the loading popup drops a slow search: no results screen. */
    @Test
    public void cancelARunningSearch() throws Exception {
        signIn();
        tap("Search");
        h.waitFor("the search form", () -> h.showing(SearchScreen.class), 10000);
        Screen form = (Screen) h.screen();
        h.onEdt(() -> ((TextField) EmulatorHarness.field(form, "searchField")).setText("lake"));
        // The server holds its answers back for 3000 ms, longer than it takes to reach Cancel.
        EmulatorHarness.stubSet("flickr.delay_ms", "3000");
        tap("Search");
        h.waitFor("the loading popup", () -> text("Please wait"), 10000);
        h.command("Cancel");
        h.waitFor("the search form again", () -> h.showing(SearchScreen.class), 10000);
        // The request still reaches the server; the sleep outlasts the delay, so a late answer
        // would have had time to open a results screen.
        h.waitFor("the request", () -> logged("text=lake"), 10000);
        Thread.sleep(5000);
        assertTrue(h.describe(), h.showing(SearchScreen.class));
    }

    /** A bad signature and a revoked token each show the stand-in's error. */
    @Test
    public void badSignatureAndRevokedTokenShowTheError() throws Exception {
        signIn();
        // Config.sharedSecret is static and outlives this test, so the wrong value is set only for
        // one call and restored in finally.
        String secret = Config.sharedSecret;
        Config.sharedSecret = "not-the-secret";
        try {
            tap("Recent Photos");
            h.waitFor("the signature error", () -> text("Invalid signature"), 30000);
        } finally {
            Config.sharedSecret = secret;
        }
        h.command("OK");
        // The server is told to revoke the chosen account's token, so the next signed call is
        // refused.
        EmulatorHarness.stubSet("flickr.revoke", "72157600000000001-stubtoken");
        tap("Recent Photos");
        h.waitFor("the token error", () -> text("Invalid auth token"), 30000);
        h.command("OK");
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the program, logs in to the portal, opens Apps → Flickr; waits for its first screen. */
    private void openFlickr() throws Exception {
        reachMenu();
        openEntry(3);
        h.waitFor("the apps list", () -> h.showing(AppScreen.class) && text("Flickr"), 30000);
        pressButton("Flickr");
        h.waitFor("the Flickr accounts or the add-account form",
                () -> h.showing(AddAccountForm.class) || text("Flickr Accounts"), 30000);
        // Waiting for the transition to end keeps the caller's first key press from being lost.
        h.waitFor("the end of the transition", this::settled, 5000);
    }

    /** Types the three pin boxes of the add-account form and presses Get Full Token. */
    private void enterPin(String a, String b, String c) throws Exception {
        Screen form = (Screen) h.screen();
        // The three pin boxes are filled on the EDT, before the tap that sends them.
        h.onEdt(() -> {
            ((TextField) EmulatorHarness.field(form, "pinPart1")).setText(a);
            ((TextField) EmulatorHarness.field(form, "pinPart2")).setText(b);
            ((TextField) EmulatorHarness.field(form, "pinPart3")).setText(c);
        });
        tap("Get Full Token");
    }

    /** Adds the stand-in's account and chooses it: the Flickr menu. */
    private void signIn() throws Exception {
        openFlickr();
        // With no stored account, signIn enters a fixed pin and expects the server to accept it;
        // otherwise the account list is already showing.
        if (h.showing(AddAccountForm.class)) {
            enterPin("123", "456", "789");
        }
        chooseAccount();
    }

    /** On the account list: FIRE on the account; waits for the Flickr menu. */
    private void chooseAccount() throws Exception {
        h.waitFor("the account list", () -> text("stubuser - 10000001@N01"), 30000);
        h.waitFor("the end of the transition", this::settled, 5000);
        Screen list = (Screen) h.screen();
        Component row = find(list, MenuItemPanel.class, null);
        // Focus is set straight on the first MenuItemPanel, the account row, instead of moving to
        // it with keys.
        h.onEdt(() -> list.setFocused(row));
        press(EmulatorHarness.FIRE);
        h.waitFor("the Flickr menu", () -> text("My Photosets") && text("stubuser"), 30000);
    }

    /** Opens a menu entry's photo list and FIRE on its first photo: the photo page. */
    private void openFirstPhoto(String entry) throws Exception {
        tap(entry);
        h.waitFor(entry, () -> h.showing(PicturesScreen.class) && !photoTitles().isEmpty(), 30000);
        Screen list = (Screen) h.screen();
        Component first = find(list, PhotoView.class, null);
        // The first PhotoView found is focused directly, then FIRE opens its page.
        h.onEdt(() -> list.setFocused(first));
        press(EmulatorHarness.FIRE);
        h.waitFor("the photo page", () -> h.showing(PhotoDetailScreen.class), 30000);
    }

    /** The titles of the photos (PhotoView rows) on the current screen. */
    private List<String> photoTitles() {
        List<Object> out = new ArrayList<>();
        try {
            // For PhotoView, collect adds the string in photo.url rather than the view, so out
            // holds only strings here.
            collect((Container) h.screen(), PhotoView.class, out);
        } catch (Exception e) {
            // not yet
        }
        List<String> titles = new ArrayList<>();
        out.forEach(o -> titles.add((String) o));
        return titles;
    }

    private static void collect(Container c, Class<?> type, List<Object> out) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponentAt(i);
            // PhotoView is special-cased to its photo.url string; for other types the matching
            // component itself is added. The walk recurses into every container, so matches come
            // out in depth-first order.
            if (x instanceof PhotoView && type == PhotoView.class) {
                out.add(((PhotoView) x).photo.url);
            } else if (type.isInstance(x)) {
                out.add(x);
            }
            if (x instanceof Container) {
                collect((Container) x, type, out);
            }
        }
    }

    private int commentCount() {
        List<Object> out = new ArrayList<>();
        try {
            // -1 when commentList is missing or not a container, so a wait for a count of 1 keeps
            // polling.
            collect((Container) EmulatorHarness.field(h.screen(), "commentList"), Component.class, out);
        } catch (Exception e) {
            return -1;
        }
        return out.size();
    }

    /** The file explorer's row labelled label, or null. */
    private Component entry(String label) {
        List<Object> out = new ArrayList<>();
        try {
            // Rows are matched on the exact label field; the first match wins, and null means not
            // listed yet.
            collect((Container) h.screen(), FileEntry.class, out);
            for (Object o : out) {
                if (label.equals(((FileEntry) o).label)) {
                    return (Component) o;
                }
            }
        } catch (Exception e) {
            // not yet
        }
        return null;
    }

    /** Focuses c on the current screen and presses FIRE. */
    private void fire(Component c) throws Exception {
        Screen s = (Screen) h.screen();
        // Focus is set on the EDT before FIRE, so the key reaches c.
        h.onEdt(() -> s.setFocused(c));
        press(EmulatorHarness.FIRE);
    }

    private Object screenNow() {
        try {
            // Turns the checked exception into an AssertionError, so lambdas that cannot throw can
            // call it.
            return h.screen();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void back() throws Exception {
        // Back from a photo list is done once the Flickr menu's My Photosets entry shows again.
        menu("Back");
        h.waitFor("the Flickr menu", () -> text("My Photosets"), 10000);
    }
}
