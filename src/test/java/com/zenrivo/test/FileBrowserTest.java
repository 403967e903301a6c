/*
 * Drives the file browser through the emulator harness against files that the test writes under
 * the harness's filesystem root, then checks both what the list shows and what changed on disk.
 * Each test lays out files with java.io before opening the browser with openBrowser, which stores
 * the browser's list box and string table in the fields that rows, select, onlyMarked and message
 * read, so those helpers must run after it. Rows are compared by name, with folders ending in a
 * slash, and the selection is checked both through the list model and by sampling screenshot
 * pixels. Modal commands run on helper threads so that the test thread can keep polling.
 */
package com.zenrivo.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.imageio.ImageIO;
import javax.microedition.io.file.FileConnection;

import org.junit.Test;

import unnamed.AppScreen;
import unnamed.Component;
import unnamed.ContentPanel;
import unnamed.DialogBox;
import unnamed.FileBrowser2;
import unnamed.Label;
import unnamed.ListBox;
import unnamed.Style;
import unnamed.TextField;

/** Main menu → Apps → File Browser (FileBrowser2) on the run's own JSR-75 root, EmulatorHarness.fsRoot(). */
public class FileBrowserTest extends PortalMenuTest {
    /**
     * Set by openBrowser from the browser screen; rows, select and onlyMarked read it, so they
     * must not run before openBrowser.
     */
    private ListBox list;
    /**
     * The browser's own string table, so commands and messages are looked up by key (back, rename,
     * delete, ok, dirExist and so on) rather than by hard-coded label text.
     */
    private Hashtable strings;

    /**
     * Walks the roots, down into c/docs, opens a text file and an image, and climbs back up level
     * by level.
     */
    @Test
    public void rootsListFolderOpensTextAndImageShowAndBackGoesUp() throws Exception {
        reachMenu();
        File docs = new File(h.fsRoot(), "c/docs");
        docs.mkdirs();
        // The files exist before the browser opens, so its first listing of c/docs already holds
        // them; the 20-pixel image width is checked again in the image viewer.
        Files.write(new File(docs, "note.txt").toPath(), "Hello from the card".getBytes(StandardCharsets.UTF_8));
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", new File(docs, "pic.png"));
        openBrowser();
        // Passing rows() as the assertion message prints the whole listing when a root is missing.
        assertTrue(rows().toString(), rows().contains("c/") && rows().contains("e/"));
        // Marking is checked by pixels, not through the model: moving to e/ must repaint the list
        // so that exactly that row stands out.
        select("e/");
        h.waitFor("e/ marked, and only it", () -> onlyMarked("e/"), 5000);

        open("c/");
        h.waitFor("the folder docs/ in c/", () -> rows().contains("docs/"), 10000);
        open("docs/");
        h.waitFor("the files of docs/", () -> rows().contains("note.txt") && rows().contains("pic.png"), 10000);
        select("pic.png");
        h.waitFor("pic.png marked, and only it", () -> onlyMarked("pic.png"), 5000);

        open("note.txt");
        h.waitFor("the text viewer", () -> h.showing(ContentPanel.class), 10000);
        // The viewer must hold the file's text and also paint it, because a component can carry
        // the string and still draw nothing; drawn checks the second part.
        assertTrue(h.describe(), h.texts().contains("Hello from the card"));
        Component box = (Component) EmulatorHarness.field(h.screen(), "textArea");
        h.waitFor("the text drawn in the viewer's text box", () -> drawn(box), 5000);
        // The viewer's Back is a plain label, while the browser's own back command is looked up in
        // the string table further down.
        h.command("Back");
        h.waitFor("the browser again", () -> h.showing(FileBrowser2.class), 10000);

        open("pic.png");
        h.waitFor("the image viewer", () -> h.showing(ContentPanel.class), 10000);
        Label image = (Label) EmulatorHarness.field(h.screen(), "imageView");
        // The icon width equals the 20 pixels of the PNG written above, which shows the viewer
        // decoded that file.
        assertEquals(20, image.getIcon().getWidth());
        h.command("Back");
        h.waitFor("the browser again", () -> h.showing(FileBrowser2.class), 10000);

        // Each browser back climbs one level: first from docs to c, where docs/ is listed and
        // note.txt is not, then up to the roots.
        h.command(strings.get("back").toString());
        h.waitFor("c/ again after back", () -> rows().contains("docs/") && !rows().contains("note.txt"), 10000);
        h.command(strings.get("back").toString());
        h.waitFor("the roots again", () -> rows().contains("c/") && rows().contains("e/"), 10000);
    }

    /**
     * Creates a folder, renames a file and deletes a file, checking the disk after each step and
     * the listing after reopening the folder.
     */
    @Test
    public void createRenameAndDeleteChangeTheDisk() throws Exception {
        reachMenu();
        File c = new File(h.fsRoot(), "c");
        Files.write(new File(c, "old.txt").toPath(), "x".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(c, "gone.txt").toPath(), "y".getBytes(StandardCharsets.UTF_8));
        openBrowser();
        open("c/");
        h.waitFor("the files of c/", () -> rows().contains("old.txt") && rows().contains("gone.txt"), 10000);

        commandInDialog(strings.get("createDir").toString(), "newNameField", "made");
        // The folder is checked on disk first, then its row is matched by prefix, since a folder's
        // row name can carry a trailing slash.
        h.waitFor("the folder on disk", () -> new File(c, "made").isDirectory(), 10000);
        h.waitFor("its row", () -> rows().stream().anyMatch(r -> r.startsWith("made")), 10000);

        select("old.txt");
        commandInDialog(strings.get("rename").toString(), "nameField", "new.txt");
        // The rename must create new.txt and also remove old.txt, so a copy would not pass.
        h.waitFor("the rename on disk", () -> new File(c, "new.txt").isFile() && !new File(c, "old.txt").exists(), 10000);

        select("gone.txt"); // no confirmation: the command deletes at once
        h.command(strings.get("delete").toString());
        h.waitFor("the delete on disk", () -> !new File(c, "gone.txt").exists(), 10000);
        // The deleted row must be gone without reopening the folder.
        assertFalse(rows().toString(), rows().contains("gone.txt"));

        // Leaving and reopening c/ forces a fresh listing, so the checks that follow reflect the
        // disk rather than the browser's earlier list.
        h.command(strings.get("back").toString());
        h.waitFor("the roots", () -> rows().contains("c/"), 10000);
        open("c/");
        h.waitFor("c/ listed again", () -> rows().contains("made/") && rows().contains("new.txt"), 10000);
        assertFalse(rows().toString(), rows().contains("old.txt"));
        open("made/");
        // An empty folder lists no rows; the browser's currentPath field then reads /c/made/, with
        // a slash at both ends.
        h.waitFor("the new, empty folder", () -> rows().isEmpty(), 10000);
        assertEquals("/c/made/", EmulatorHarness.field(h.screen(), "currentPath"));
    }

    /**
     * Each refused action must leave both the disk and the listing as they were.
     */
    @Test
    public void existingFolderRenameOntoAFolderAndDeletingAFullFolderAreRefused() throws Exception {
        reachMenu();
        File c = new File(h.fsRoot(), "c");
        new File(c, "full").mkdir();
        Files.write(new File(c, "full/in.txt").toPath(), "x".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(c, "old.txt").toPath(), "y".getBytes(StandardCharsets.UTF_8));
        openBrowser();
        open("c/");
        h.waitFor("the files of c/", () -> rows().contains("full/") && rows().contains("old.txt"), 10000);

        // Creating a folder with the name of an existing one must raise the dirExist message.
        commandInDialog(strings.get("createDir").toString(), "newNameField", "full");
        message("dirExist");
        select("old.txt");
        // Renaming a file onto an existing folder's name must raise notChanged.
        commandInDialog(strings.get("rename").toString(), "nameField", "full");
        message("notChanged");
        select("full/");
        // Deleting a folder that still holds a file opens a modal message, so the command runs on
        // its own thread while message waits for the notDeleted text.
        later(() -> h.command(strings.get("delete").toString()));
        message("notDeleted");
        assertTrue(new File(c, "old.txt").isFile() && new File(c, "full/in.txt").isFile());
        assertTrue(rows().toString(), rows().contains("full/") && rows().contains("old.txt"));
    }

    /** Main menu → Apps → File Browser; keeps the browser's list and string table. */
    private void openBrowser() throws Exception {
        openEntry(3);
        h.waitFor("the apps list", () -> h.showing(AppScreen.class) && h.describe().contains("File Browser"), 30000);
        pressButton("File Browser");
        h.waitFor("the file browser", () -> h.showing(FileBrowser2.class), 30000);
        // Both fields are read by reflection from the browser screen and kept for the rest of the
        // test.
        list = (ListBox) EmulatorHarness.field(h.screen(), "fileList");
        strings = (Hashtable) EmulatorHarness.field(h.screen(), "strings");
    }

    /** The rows' names: roots as listed, files and folders by FileConnection.getName(). */
    private List<String> rows() {
        List<String> out = new ArrayList<>();
        for (Object o : list.getModel().toArray()) {
            out.add(name(o));
        }
        return out;
    }

    private static String name(Object row) {
        // Root rows are shown with String.valueOf; file rows are FileConnection objects named by
        // getName, which under JSR-75 puts a trailing slash on directory names.
        return row instanceof FileConnection ? ((FileConnection) row).getName() : String.valueOf(row);
    }

    /** Moves the selection with the DOWN key to the row called name. */
    private void select(String name) throws Exception {
        h.waitFor("the browser", () -> h.showing(FileBrowser2.class), 10000);
        // At most 20 DOWN presses; if the name is not selected after that many, the assertion
        // below fails and prints the listing.
        for (int i = 0; i < 20 && !name.equals(name(list.getSelectedItem())); i++) {
            press(EmulatorHarness.DOWN);
        }
        assertEquals(rows().toString(), name, name(list.getSelectedItem()));
    }

    /** True when, in the last frame, the row called name and no other differs from the white list. */
    private boolean onlyMarked(String name) {
        // g holds the list's inner left x, the on-screen y of the first row's top, the inner width
        // and the row height; all four are read on the EDT so that they come from a single layout.
        int[] g = new int[4];
        try {
            h.onEdt(() -> {
                Style s = list.getStyle();
                g[0] = list.getAbsoluteX() + s.getPaddingOriented(false, 1);
                // Subtracting the scroll offset turns the layout y into a screen y once the list
                // has scrolled.
                g[1] = list.getAbsoluteY() + s.getPaddingOriented(false, 0) - list.getScrollY();
                g[2] = list.getWidth() - s.getPaddingOriented(false, 1) - s.getPaddingOriented(false, 3);
                // Every row is assumed to be as tall as the preferred height of a freshly built
                // row for element 0.
                g[3] = list.createRow(list.getModel().elementAt(0), 0, false).getPreferredDimension().getHeight();
            });
        } catch (Exception e) {
            // A failure while reading the layout counts as not marked yet, so the caller's wait
            // can poll again.
            return false;
        }
        BufferedImage frame = h.screenshot();
        List<String> marked = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // For example, with g[1] = 40 and g[3] = 20, row 2 is sampled at y = 40 + 40 + 10 =
            // 90.
            int y = g[1] + i * g[3] + g[3] / 2; // the row's left edge and its inside, right of the text
            // ANDing both pixels with 0xFFFFFF gives pure white only when both are white, so a
            // non-white pixel at either sample point marks the row.
            if ((frame.getRGB(g[0], y) & frame.getRGB(g[0] + g[2] - 4, y) & 0xFFFFFF) != 0xFFFFFF) {
                marked.add(rows().get(i));
            }
        }
        // Passes only for a single marked row named name; an extra mark, or none, fails.
        return marked.equals(List.of(name));
    }

    private void open(String name) throws Exception {
        select(name);
        press(EmulatorHarness.FIRE);
    }

    /**
     * Runs the browser's command that opens a name dialog, types text into the dialog's field and
     * presses ok. Both are modal (a command returns once its dialog closes), so they run on threads
     * of their own; the caller waits for the outcome.
     */
    private void commandInDialog(String label, String field, String text) throws Exception {
        // The browser is taken before the dialog shows, because the text field is read from the
        // browser and h.screen() returns the dialog afterwards.
        Object browser = h.screen();
        later(() -> h.command(label));
        h.waitFor("the name dialog", () -> h.showing(DialogBox.class), 10000);
        TextField input = (TextField) EmulatorHarness.field(browser, field);
        h.onEdt(() -> input.setText(text));
        // OK also runs on its own thread since it returns only when the dialog closes; the caller
        // waits for the disk change or a message.
        later(() -> h.command(strings.get("ok").toString()));
    }

    /**
     * Errors are printed, not rethrown, since no thread joins this one; a failure surfaces as the
     * caller's wait running out.
     */
    private static void later(EmulatorHarness.ThrowingRunnable r) {
        new Thread(() -> {
            try {
                r.run();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }).start();
    }

    /** True when the last frame shows more than one colour inside c, 2 px in from its edges. */
    private boolean drawn(Component c) {
        BufferedImage shot = h.screenshot();
        // The 2-pixel inset skips the box's edges; first is the top-left inner pixel, and any
        // pixel that differs from it counts as something drawn.
        int x = c.getAbsoluteX() + 2, y = c.getAbsoluteY() + 2, first = shot.getRGB(x, y);
        return anyPixel(shot, x, y, c.getWidth() - 4, c.getHeight() - 4, rgb -> rgb != first);
    }

    /** Waits until the browser's one-second message dialog shows the string table's key. */
    private void message(String key) throws Exception {
        String text = strings.get(key).toString();
        h.waitFor("the message " + key, () -> h.showing(DialogBox.class) && h.describe().contains(text), 10000);
    }
}
