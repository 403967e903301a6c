package com.zenrivo.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;

import javax.microedition.io.file.FileConnection;

import org.junit.Test;

import unnamed.Container;
import unnamed.DialogBox;
import unnamed.DownloadProgressScreen;
import unnamed.FileBrowser2;
import unnamed.Label;
import unnamed.ListBox;
import unnamed.MusicScreen;
import unnamed.PhotoMeta;
import unnamed.Style;

/** Music (main menu entry 1) against the portal stand-in's music.tsv (7 songs, pages of 5). */
public class MusicTest extends PortalMenuTest {
    private static final File SONG = new File("stubs/portal/files/song1.mp3");
    private Hashtable browserStrings;

    /** The first page lists five songs; "Download" into the folder c/ writes the demo's bytes as Song1.mp3. */
    @Test
    public void songDownloadsIntoTheChosenFolder() throws Exception {
        ListBox songs = openMusic();
        assertEquals(5, songs.size());
        assertEquals("The Sample Band - Morning Light", ((PhotoMeta) songs.getItems().get(0)).getTitle());
        // the list takes no focus on the touch device, yet its selected first row shows bg_s (3b6fc9)
        h.waitFor("the marked first row", () -> anyPixel(h.screenshot(), 0, songs.getAbsoluteY(),
                EmulatorHarness.WIDTH, 50, rgb -> (rgb & 0xffffff) == 0x3b6fc9), 5000);
        File saved = download();
        h.waitFor("the folder listing the song", () -> h.showing(FileBrowser2.class) && lists("Song1.mp3"), 30000);
        assertArrayEquals(Files.readAllBytes(SONG.toPath()), Files.readAllBytes(saved.toPath()));
        assertTrue(calls("GetMusicList.jsp").get(0).contains("offset: 0"));
    }

    /** A file of that name already in the folder: "No" leaves it as it was, "Yes" replaces it. */
    @Test
    public void existingFileIsReplacedOnlyAfterYes() throws Exception {
        openMusic();
        File saved = new File(h.fsRoot(), "c/Song1.mp3");
        Files.write(saved.toPath(), "old".getBytes("UTF-8"));
        download();
        answer("no");
        h.waitFor("the failed message", () -> shows(browserStrings.get("failed").toString()), 10000);
        h.waitFor("the folder again", () -> h.showing(FileBrowser2.class), 10000);
        assertEquals("old", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));

        h.command(browserStrings.get("download").toString());
        answer("yes");
        h.waitFor("the replaced song", () -> saved.length() == SONG.length()
                && h.showing(FileBrowser2.class), 30000);
        assertArrayEquals(Files.readAllBytes(SONG.toPath()), Files.readAllBytes(saved.toPath()));
    }

    private ListBox openMusic() throws Exception {
        reachMenu();
        openEntry(1);
        h.waitFor("the music screen", () -> h.showing(MusicScreen.class), 30000);
        ListBox songs = (ListBox) EmulatorHarness.field(h.screen(), "list");
        h.waitFor("the first page", () -> songs.size() > 0, 30000);
        return songs;
    }

    /** Runs the list's "Download" on the first song, opens the folder c/ and runs the browser's "Download". */
    private File download() throws Exception {
        Hashtable strings = (Hashtable) EmulatorHarness.field(h.screen(), "strings");
        h.command(strings.get("download").toString());
        h.waitFor("the folder picker", () -> h.showing(FileBrowser2.class), 10000);
        Object browser = h.screen();
        browserStrings = (Hashtable) EmulatorHarness.field(browser, "strings");
        ListBox folders = (ListBox) EmulatorHarness.field(browser, "fileList");
        for (int i = 0; i < 5 && !"c/".equals(folders.getSelectedItem()); i++) {
            press(EmulatorHarness.DOWN);
        }
        press(EmulatorHarness.FIRE);
        h.waitFor("the folder c/", () -> "/c/".equals(field(browser, "currentPath")), 10000);
        h.command(browserStrings.get("download").toString());
        h.waitFor("the progress screen", () -> h.showing(DownloadProgressScreen.class) || h.showing(DialogBox.class), 10000);
        return new File(h.fsRoot(), "c/Song1.mp3");
    }

    /** Waits for the overwrite question and answers it with the string table's key ("yes" or "no"). */
    private void answer(String key) throws Exception {
        h.waitFor("the overwrite question", () -> h.showing(DialogBox.class)
                && shows(browserStrings.get("fileExist").toString()), 10000);
        Label question = (Label) find((Container) h.screen(), Label.class, null); // one line: shown whole
        Style s = question.getStyle();
        assertTrue(question.getText(), s.getFont().stringWidth(question.getText())
                <= question.getWidth() - s.getPaddingOriented(false, 1) - s.getPaddingOriented(false, 3));
        h.command(browserStrings.get(key).toString());
    }

    /** True when the file browser's list holds a file called name. */
    private boolean lists(String name) {
        try {
            ListBox files = (ListBox) EmulatorHarness.field(h.screen(), "fileList");
            for (Object o : files.getModel().toArray()) {
                if (o instanceof FileConnection && name.equals(((FileConnection) o).getName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            // not yet
        }
        return false;
    }
}
