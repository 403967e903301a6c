package com.zenrivo.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;

import unnamed.BatchDownloader;
import unnamed.Component;
import unnamed.Container;
import unnamed.FileBrowser2;
import unnamed.ListBox;
import unnamed.MainMenuScreen;
import unnamed.PhotoSet;
import unnamed.StringPair3;
import unnamed.WallpaperScreen;
import unnamed.WallpaperScreen2;

/**
 * Wallpapers (main menu entry 2) against wallpaper_categories.tsv (7, pages of 5; the replies carry
 * no total) and wallpapers.tsv (Nature: 14, pages of 12).
 */
public class WallpaperTest extends PortalMenuTest {

    /**
     * Each category's thumbnail loads, also when the UI thread is busy while the first page arrives
     * (a slow device); a full page of categories asks for the next one when the last row is
     * reached; a short page ends it.
     */
    @Test
    public void categoriesComeInPagesUntilAShortOne() throws Exception {
        ListBox categories = openCategories(true);
        Object screen = h.screen();
        h.waitFor("the first page's thumbnails", () -> thumbnailsLoaded(screen, 5), 20000);
        // an odd row's thumbnail, on the right, stands inside the screen
        Object renderer = field(screen, "imageListAdapter");
        Component odd = (Component) field(renderer, "oddPanel"), thumb = (Component) field(renderer, "oddTitle");
        assertTrue(thumb + " in " + odd, categories.getAbsoluteX() - categories.getX() + odd.getX() + thumb.getX() + thumb.getWidth() <= EmulatorHarness.WIDTH);
        h.onEdt(() -> categories.requestFocus());
        for (int i = 0; i < 5 && categories.getSelectedIndex() < 4; i++) {
            press(EmulatorHarness.DOWN);
        }
        h.waitFor("the second page", () -> categories.size() == 7, 20000);
        press(EmulatorHarness.DOWN, EmulatorHarness.DOWN);
        h.waitFor("the last row", () -> categories.getSelectedIndex() == 6, 5000);
        Thread.sleep(500);
        List<String> pages = calls("GetWallpaperCategories.jsp");
        assertTrue(pages.toString(), pages.size() == 2 && pages.get(1).contains("offset: 5"));
        assertEquals("Flowers", ((StringPair3) categories.getItems().get(6)).getFirst());
        h.waitFor("the second page's thumbnails", () -> thumbnailsLoaded(screen, 7), 20000);
    }

    /** True once the categories screen holds n thumbnails, none of them the placeholder. */
    private static boolean thumbnailsLoaded(Object screen, int n) {
        PhotoSet thumbnails = (PhotoSet) field(screen, "thumbnails");
        for (int i = 0; i < n; i++) {
            if (thumbnails.size() < n || thumbnails.get(i) == field(screen, "thumbnailSize")) {
                return false;
            }
        }
        return true;
    }

    /** The categories list; FIRE opens Nature's grid (12 cells); reaching its last row loads the other 2. */
    @Test
    public void categoryOpensItsGridWhichPages() throws Exception {
        Container grid = openNature();
        assertEquals(12, grid.getComponentCount());
        assertTrue(calls("GetWallpaper2.jsp").get(0).contains("category: Nature"));
        for (int i = 0; i < 4; i++) {
            press(EmulatorHarness.DOWN);
        }
        h.waitFor("the second page", () -> grid.getComponentCount() == 14, 20000);
        assertTrue(calls("GetWallpaper2.jsp").toString(), calls("GetWallpaper2.jsp").get(1).contains("offset: 12"));
    }

    /** FIRE on the first cell previews wp1 full screen; "Download" into c/ saves the stand-in's image as wp1.jpg. */
    @Test
    public void wallpaperPreviewsAndSavesIntoAFolder() throws Exception {
        openNature();
        press(EmulatorHarness.FIRE);
        h.waitFor("the preview", () -> h.showing(BatchDownloader.class), 20000);
        Object preview = h.screen();
        h.waitFor("the full-size image", () -> field(preview, "photoImage") != null, 20000);
        h.waitFor("the photo painted, not the black background", () -> (h.screenshot().getRGB(120, 160) & 0xFFFFFF) != 0, 5000);
        assertTrue(h.texts().contains("1st Photo"));
        Hashtable labels = (Hashtable) EmulatorHarness.field(EmulatorHarness.field(preview, "parentPage"), "labels");
        h.command(labels.get("download").toString());
        h.waitFor("the folder picker", () -> h.showing(FileBrowser2.class), 10000);
        Object browser = h.screen();
        Hashtable strings = (Hashtable) EmulatorHarness.field(browser, "strings");
        ListBox folders = (ListBox) EmulatorHarness.field(browser, "fileList");
        for (int i = 0; i < 5 && !"c/".equals(folders.getSelectedItem()); i++) {
            press(EmulatorHarness.DOWN);
        }
        press(EmulatorHarness.FIRE);
        h.waitFor("the folder c/", () -> "/c/".equals(field(browser, "currentPath")), 10000);
        h.command(strings.get("download").toString());
        File saved = new File(h.fsRoot(), "c/wp1.jpg");
        h.waitFor("the saved wallpaper and the folder again", () -> saved.length() > 0 && h.showing(FileBrowser2.class), 30000);
        List<String> images = calls("GetImage");
        String save = images.get(images.size() - 1);
        assertTrue(save, save.contains("imageid: wp1"));
        assertArrayEquals(image("wp1", header(save, "width"), header(save, "height")), Files.readAllBytes(saved.toPath()));
    }

    /** Opens the wallpapers (busy: the UI thread then sleeps 2 s) and waits for the first page of categories. */
    private ListBox openCategories(boolean busy) throws Exception {
        reachMenu();
        if (busy) {
            openEntryBusy(2);
        } else {
            openEntry(2);
        }
        h.waitFor("the categories", () -> h.showing(WallpaperScreen2.class), 30000);
        ListBox categories = (ListBox) EmulatorHarness.field(h.screen(), "imageList");
        h.waitFor("the first page", () -> categories.size() == 5, 30000);
        assertEquals("Nature", ((StringPair3) categories.getItems().get(0)).getFirst());
        return categories;
    }

    /** Opens Nature (the first category) with FIRE and waits for the first page of its grid. */
    private Container openNature() throws Exception {
        ListBox categories = openCategories(false);
        h.onEdt(() -> categories.requestFocus());
        press(EmulatorHarness.FIRE);
        h.waitFor("the grid", () -> h.showing(WallpaperScreen.class), 20000);
        Container grid = (Container) EmulatorHarness.field(h.screen(), "gallery");
        h.waitFor("the first page of the grid", () -> grid.getComponentCount() == 12, 20000);
        return grid;
    }

    private static String header(String logLine, String name) {
        for (String part : logLine.split("\t")) {
            if (part.startsWith(name + ": ")) {
                return part.substring(name.length() + 2);
            }
        }
        throw new AssertionError("no " + name + " in " + logLine);
    }

    /** What the stand-in's GetImage answers for an image id at a size. */
    private static byte[] image(String id, String width, String height) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://fe.sample.example/BrowserWebTier/GetImage").openConnection();
        c.setRequestProperty("imageid", id);
        c.setRequestProperty("width", width);
        c.setRequestProperty("height", height);
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        } finally {
            c.disconnect();
        }
    }
}
