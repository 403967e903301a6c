package com.zenrivo.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.ListBox;
import unnamed.LiveTvScreen;
import unnamed.UploadInfo;
import unnamed.VideoScreen;

/** Main menu entries 7 (the video list from GetVideos.jsp, paged; open) and 8 (live TV from GetLiveTV.jsp). */
public class VideoTvTest extends PortalMenuTest {

    @Test
    public void videoListPagesAndOpensAVideo() throws Exception {
        reachMenu();
        openEntry(7);
        h.waitFor("the first page of videos", () -> h.showing(VideoScreen.class) && rows() == 5, 30000);
        ListBox list = (ListBox) EmulatorHarness.field(h.screen(), "videoList");
        assertEquals("Clip 1", ((UploadInfo) list.getItemAt(0)).getTitle());

        press(EmulatorHarness.DOWN, EmulatorHarness.DOWN); // from the ad banner to the list, then Clip 2
        h.command("Open");
        h.waitFor("the video's link", () -> !h.platformRequests().isEmpty(), 10000);
        assertEquals("http://fe.sample.example/files/video.3gp?clip=2", h.platformRequests().get(0));
        press(EmulatorHarness.FIRE); // FIRE on the selected clip opens it too
        h.waitFor("the link again", () -> h.platformRequests().size() == 2, 10000);
        assertEquals(h.platformRequests().get(0), h.platformRequests().get(1));

        press(EmulatorHarness.DOWN, EmulatorHarness.DOWN, EmulatorHarness.DOWN); // the last row asks for the next page
        h.waitFor("the second page", () -> rows() == 6, 30000);
        String second = calls("GetVideos.jsp").get(1);
        assertTrue(second, second.contains("offset: 5") && second.contains("limit: 5"));
    }

    @Test
    public void liveTvShowsTheMessageWithoutStreamAndStartsTheStream() throws Exception {
        reachMenu();
        EmulatorHarness.stubSet("portal.livetv.stream", "");
        openEntry(8);
        h.waitFor("the stand-in's message", () -> h.showing(LiveTvScreen.class) && shows("Live TV is off the air."), 30000);
        // the title stands on the header image top_bg (5b8bd9), not on the white page
        h.waitFor("the header image", () -> (h.screenshot().getRGB(200, 10) & 0xFFFFFF) == 0x5b8bd9, 5000);
        assertTrue(calls("GetLiveTV.jsp").get(0).contains("formats: 3gp"));
        h.command("Back");
        h.waitFor("the main menu", () -> h.showing(unnamed.MainMenuScreen.class), 10000);
        h.waitFor("the end of the transition", this::settled, 5000);

        // With a stream the reply's URL goes to the player, which fetches it and starts.
        EmulatorHarness.stubControl("reset");
        openEntry(8);
        h.waitFor("the live TV screen's outcome", () -> h.showing(LiveTvScreen.class) && !label().equals("Loading..."), 30000);
        assertEquals("Playing", label()); // the "Started" string
        assertTrue(calls("GetLiveTV.jsp").get(0).contains("formats: 3gp"));
        assertTrue(logged("\tfe.sample.example\t/files/live.3gp"));
    }

    /** The live TV screen's status label text ("" while it is not there). */
    private String label() {
        try {
            return String.valueOf(((unnamed.Label) EmulatorHarness.field(h.screen(), "loadingLabel")).getText());
        } catch (Exception e) {
            return "";
        }
    }

    /** Rows of the video list (0 while it is not there). */
    private int rows() {
        try {
            return ((ListBox) EmulatorHarness.field(h.screen(), "videoList")).size();
        } catch (Exception e) {
            return 0;
        }
    }
}
