/*
 * Static parsers that each turn an XML string into app objects by driving a PullReader. The string
 * is encoded as UTF-8, read back through an InputStreamReader, and start tags are matched by name
 * until the end-of-document event. Nested parsers open a record on an outer start tag and fill it
 * from child tags until that tag's end event. Flat parsers build records from consecutive sibling
 * tags. ParseException and IOException are caught inside each method; parseSettings and
 * parseColors then return null, and the rest return whatever they built before the failure.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

// Parser event types: 1 = end of document, 2 = start tag, 3 = end tag.
public final class ResourceParser
{
    private static ResourceParser instance;
    
    public static ResourceParser getInstance() {
        // The instance is created on the first call, and later calls return that same object; the
        // parse methods are static and do not use it.
        if (instance == null) {
            instance = new ResourceParser();
        }
        return ResourceParser.instance;
    }
    
    private ResourceParser() {
        super();
    }
    
    /**
     * Returns null when reading or parsing fails. Otherwise it returns a VideoInfo, even when
     * no "l" or "e" tag was found. A null xml throws NullPointerException at getBytes, while
     * parseSprites and parseObjects return an empty set for null.
     */
    public static VideoInfo parseSettings(final String xml) {
        final PullReader xpp = new PullReader();
        try {
            final VideoInfo ws = new VideoInfo();
            final InputStream sis = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            xpp.setInput(new InputStreamReader(sis, "UTF-8"));
            // Only start tags named l and e are used; each one's text goes to addLabel or addEntry
            // in document order.
            while (xpp.next() != 1) {
                if (xpp.getEventType() != 2) {
                    continue;
                }
                if (xpp.getName().equals("l")) {
                    ws.addLabel(xpp.getText());
                }
                else {
                    if (!xpp.getName().equals("e")) {
                        continue;
                    }
                    ws.addEntry(xpp.getText());
                }
            }
            return ws;
        }
        catch (ParseException e2) {
            e2.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Builds one PhotoMeta per SONG_KEY element: NAME_KEY sets the id, ARTIST_KEY the title,
     * DEMO_PATH_KEY the url and TOTAL_KEY the size. If a parse or IO error occurs, the records
     * completed so far are returned.
     */
    public static PhotoSet parseItems(final String xml) {
        final PhotoSet sets = new PhotoSet();
        final PullReader xpp = new PullReader();
        try {
            final InputStream sis = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            xpp.setInput(new InputStreamReader(sis, "UTF-8"));
            while (xpp.next() != 1) {
                if (xpp.getEventType() == 2 && xpp.getName().equals(AppConfig.SONG_KEY)) {
                    final PhotoMeta s = new PhotoMeta();
                    // The inner loop begins on the SONG_KEY start tag itself and advances one
                    // event per pass until the end tag named SONG_KEY, so only tags inside that
                    // element fill this record.
                    while (xpp.getEventType() != 3 || !xpp.getName().equals(AppConfig.SONG_KEY)) {
                        if (xpp.getEventType() == 2) {
                            if (xpp.getName().equals(AppConfig.NAME_KEY)) {
                                s.setId(xpp.getText());
                            }
                            if (xpp.getName().equals(AppConfig.ARTIST_KEY)) {
                                s.setTitle(xpp.getText());
                            }
                            if (xpp.getName().equals(AppConfig.DOWNLOAD_KEY)) {
                                // the value is not used; reading it moves past the element
                                xpp.getText();
                            }
                            if (xpp.getName().equals(AppConfig.DEMO_PATH_KEY)) {
                                s.setUrl(xpp.getText());
                            }
                            if (xpp.getName().equals(AppConfig.TOTAL_KEY)) {
                                final String val = xpp.getText();
                                try {
                                    s.setSize(Integer.parseInt(val));
                                }
                                catch (NumberFormatException ex) {
                                    // A non-numeric total leaves the size unset and jumps straight
                                    // back to the loop test, skipping the xpp.next() call below.
                                    continue;
                                }
                            }
                        }
                        xpp.next();
                    }
                    // Added once its end tag is reached, even if no child tag set any field.
                    sets.add(s);
                }
            }
        }
        catch (ParseException ex2) {}
        catch (IOException ex3) {}
        return sets;
    }
    
    /**
     * Flat pairing: an n tag starts a new StringPair3 holding its text as first, and each
     * following i tag sets second and adds the pair. An i tag before any n leaves td null, so
     * setSecond throws NullPointerException, which is not caught here. Two i tags after one n add
     * the same object twice, and both entries hold the later text.
     */
    public static PhotoSet parseTexts(final String xml) {
        PhotoSet boards = new PhotoSet();
        final PullReader xpp = new PullReader();
        try {
            final InputStream sis = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            xpp.setInput(new InputStreamReader(sis, "UTF-8"));
            StringPair3 td = null;
            while (xpp.next() != 1) {
                if (xpp.getEventType() == 2) {
                    if (xpp.getName().equals("n")) {
                        td = new StringPair3();
                        td.setFirst(xpp.getText());
                    }
                    else {
                        if (!xpp.getName().equals("i")) {
                            continue;
                        }
                        td.setSecond(xpp.getText());
                        boards.add(td);
                    }
                }
            }
        }
        catch (ParseException ex) {}
        catch (IOException ex2) {}
        return boards;
    }
    
    /**
     * One ItemInfo per n element: ti sets the author, b the url, i the title, t the count and id
     * the kind. Only parse and IO errors are caught, so a non-integer t or id throws
     * NumberFormatException out of this method.
     */
    public static PhotoSet parseRecords(final String xml) {
        final PhotoSet infos = new PhotoSet();
        final PullReader xpp = new PullReader();
        try {
            final InputStream sis = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            xpp.setInput(new InputStreamReader(sis, "UTF-8"));
            while (xpp.next() != 1) {
                if (xpp.getEventType() == 2 && xpp.getName().equals("n")) {
                    final ItemInfo info = new ItemInfo();
                    while (xpp.getEventType() != 3 || !xpp.getName().equals("n")) {
                        if (xpp.getEventType() == 2) {
                            if (xpp.getName().equals("ti")) {
                                info.setAuthor(xpp.getText());
                            }
                            if (xpp.getName().equals("b")) {
                                info.setUrl(xpp.getText());
                            }
                            if (xpp.getName().equals("i")) {
                                info.setTitle(xpp.getText());
                            }
                            if (xpp.getName().equals("t")) {
                                info.setCount(Integer.parseInt(xpp.getText()));
                            }
                            if (xpp.getName().equals("id")) {
                                info.setKind(Integer.parseInt(xpp.getText()));
                            }
                        }
                        xpp.next();
                    }
                    infos.add(info);
                }
            }
        }
        catch (ParseException ex) {}
        catch (IOException ex2) {}
        return infos;
    }
    
    /**
     * Returns a single NameValue, never null. Inside each s element, d sets the name and l sets
     * the value. Later tags overwrite earlier ones, so with two s elements the last one's values
     * win. With no s element the object comes back unfilled.
     */
    public static NameValue parseSounds(final String xml) {
        final PullReader xpp = new PullReader();
        final NameValue pr = new NameValue();
        try {
            final InputStream sis = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            xpp.setInput(new InputStreamReader(sis, "UTF-8"));
            while (xpp.next() != 1) {
                if (xpp.getEventType() == 2 && xpp.getName().equals("s")) {
                    while (xpp.getEventType() != 3 || !xpp.getName().equals("s")) {
                        if (xpp.getEventType() == 2) {
                            if (xpp.getName().equals("d")) {
                                pr.setName(xpp.getText());
                            }
                            if (xpp.getName().equals("l")) {
                                pr.setValue(xpp.getText());
                            }
                        }
                        xpp.next();
                    }
                }
            }
        }
        catch (ParseException ex) {}
        catch (IOException ex2) {}
        return pr;
    }
    
    /**
     * Keeps only the text of the last b tag found inside any n element; tags outside n are
     * ignored.
     */
    public static TextHolder parseNames(final String xml) {
        final PullReader xpp = new PullReader();
        final TextHolder pr = new TextHolder();
        try {
            final InputStream sis = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            xpp.setInput(new InputStreamReader(sis, "UTF-8"));
            while (xpp.next() != 1) {
                if (xpp.getEventType() == 2 && xpp.getName().equals("n")) {
                    while (xpp.getEventType() != 3 || !xpp.getName().equals("n")) {
                        if (xpp.getEventType() == 2 && xpp.getName().equals("b")) {
                            pr.setValue(xpp.getText());
                        }
                        xpp.next();
                    }
                }
            }
        }
        catch (ParseException ex) {}
        catch (IOException ex2) {}
        return pr;
    }
    
    /**
     * A Photo is created for every start tag, but only w tags set its url and add it to the
     * result, one entry per w.
     */
    public static PhotoSet parseWords(final String xml) {
        final PhotoSet pr = new PhotoSet();
        final PullReader xpp = new PullReader();
        try {
            final InputStream sis = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            xpp.setInput(new InputStreamReader(sis, "UTF-8"));
            while (xpp.next() != 1) {
                if (xpp.getEventType() == 2) {
                    final Photo p = new Photo();
                    if (xpp.getName().equals("w")) {
                        p.setUrl(xpp.getText());
                        pr.add(p);
                    }
                }
            }
        }
        catch (ParseException ex) {}
        catch (IOException ex2) {}
        return pr;
    }
    
    /**
     * One PhotoAlbum per s element: ti sets the title, i the url, t the index and id the page
     * count. A non-integer t or id throws NumberFormatException out of this method, because only
     * parse and IO errors are caught.
     */
    public static PhotoSet parseStages(final String xml) {
        final PhotoSet albums = new PhotoSet();
        final PullReader xpp = new PullReader();
        try {
            final InputStream sis = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            xpp.setInput(new InputStreamReader(sis, "UTF-8"));
            while (xpp.next() != 1) {
                if (xpp.getEventType() == 2 && xpp.getName().equals("s")) {
                    final PhotoAlbum album = new PhotoAlbum();
                    while (xpp.getEventType() != 3 || !xpp.getName().equals("s")) {
                        if (xpp.getEventType() == 2) {
                            if (xpp.getName().equals("ti")) {
                                album.setTitle(xpp.getText());
                            }
                            if (xpp.getName().equals("i")) {
                                album.setUrl(xpp.getText());
                            }
                            if (xpp.getName().equals("t")) {
                                album.setIndex(Integer.parseInt(xpp.getText()));
                            }
                            if (xpp.getName().equals("id")) {
                                album.setPageCount(Integer.parseInt(xpp.getText()));
                            }
                        }
                        xpp.next();
                    }
                    albums.add(album);
                }
            }
        }
        catch (ParseException ex) {}
        catch (IOException ex2) {}
        return albums;
    }
    
    /**
     * Flat parser in which fields gather on one CommandInfo across sibling tags: ti gives the
     * label, t the id and i the type. For example, ti="Open", t="3", i="5" completes the item
     * after the third tag, so it is added and a fresh one started. An item still incomplete at the
     * end is dropped. A non-numeric t or i stops parsing and returns only the items already added.
     */
    public static PhotoSet parseSprites(final String xml) {
        final PhotoSet items = new PhotoSet();
        if (xml == null) {
            return items;
        }
        final PullReader xpp = new PullReader();
        try {
            final InputStream sis = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            xpp.setInput(new InputStreamReader(sis, "UTF-8"));
            CommandInfo item = new CommandInfo();
            while (xpp.next() != 1) {
                if (xpp.getEventType() == 2) {
                    if (xpp.getName().equals("ti")) {
                        item.setLabel(xpp.getText());
                    }
                    if (xpp.getName().equals("t")) {
                        final String si = xpp.getText();
                        try {
                            item.setId(Integer.parseInt(si));
                        }
                        catch (NumberFormatException e) {
                            return items;
                        }
                    }
                    if (xpp.getName().equals("i")) {
                        final String si = xpp.getText();
                        try {
                            item.setType(Integer.parseInt(si));
                        }
                        catch (NumberFormatException e) {
                            return items;
                        }
                    }
                    // an entry is complete once label, type and id are all set
                    if (item.getLabel() == null || item.getType() == -1 || item.getId() == -1) {
                        continue;
                    }
                    items.add(item);
                    item = new CommandInfo();
                }
            }
        }
        catch (ParseException e2) {
            e2.printStackTrace();
        }
        catch (IOException e3) {
            e3.printStackTrace();
        }
        return items;
    }
    
    /**
     * For each CATEGORY_KEY start tag, the next two events are read directly. The first is used as
     * the name only if it is a NAME_KEY start tag, and the second as the total only if it is a
     * TOTAL_KEY start tag. If another event comes between them, that field stays unset, but the
     * entry is still added. A non-numeric total returns the earlier entries without the current
     * one.
     */
    public static PhotoSet parseObjects(final String xml) {
        final PhotoSet objects = new PhotoSet();
        if (xml == null) {
            return objects;
        }
        final PullReader xpp = new PullReader();
        try {
            ObjectEntry op = null;
            final InputStream sis = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            xpp.setInput(new InputStreamReader(sis, "UTF-8"));
            while (xpp.next() != 1) {
                if (xpp.getEventType() == 2) {
                    if (xpp.getName().equals(AppConfig.CATEGORY_KEY)) {
                        op = new ObjectEntry();
                        // These next() calls consume events, so the outer loop resumes after the
                        // tags read here.
                        if (xpp.next() == 2 && xpp.getName().equals(AppConfig.NAME_KEY)) {
                            op.setName(xpp.getText());
                        }
                        if (xpp.next() == 2 && xpp.getName().equals(AppConfig.TOTAL_KEY)) {
                            final String si = xpp.getText();
                            try {
                                op.setTotal(Integer.parseInt(si));
                            }
                            catch (NumberFormatException e) {
                                return objects;
                            }
                        }
                        objects.add(op);
                    }
                }
            }
        }
        catch (ParseException e2) {
            e2.printStackTrace();
        }
        catch (IOException e3) {
            e3.printStackTrace();
        }
        return objects;
    }
    
    /**
     * One UploadInfo per VIDEO_LIST_KEY element: NAME_KEY sets the title, LINK_KEY the author,
     * IMAGE_KEY the summary and TOTAL_KEY the rank. It follows the same inner-loop pattern as
     * parseItems.
     */
    public static PhotoSet parseBlocks(final String xml) {
        final PhotoSet items = new PhotoSet();
        final PullReader xpp = new PullReader();
        try {
            final InputStream sis = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            xpp.setInput(new InputStreamReader(sis, "UTF-8"));
            while (xpp.next() != 1) {
                if (xpp.getEventType() == 2 && xpp.getName().equals(AppConfig.VIDEO_LIST_KEY)) {
                    final UploadInfo item = new UploadInfo();
                    while (xpp.getEventType() != 3 || !xpp.getName().equals(AppConfig.VIDEO_LIST_KEY)) {
                        if (xpp.getEventType() == 2) {
                            if (xpp.getName().equals(AppConfig.NAME_KEY)) {
                                item.setTitle(xpp.getText());
                            }
                            if (xpp.getName().equals(AppConfig.LINK_KEY)) {
                                item.setAuthor(xpp.getText());
                            }
                            if (xpp.getName().equals(AppConfig.IMAGE_KEY)) {
                                item.setSummary(xpp.getText());
                            }
                            if (xpp.getName().equals(AppConfig.TOTAL_KEY)) {
                                final String si = xpp.getText();
                                try {
                                    item.setRank(Integer.parseInt(si));
                                }
                                catch (NumberFormatException ex) {
                                    // A non-numeric total leaves the rank unset and returns to the
                                    // loop test without the xpp.next() call below.
                                    continue;
                                }
                            }
                        }
                        xpp.next();
                    }
                    items.add(item);
                }
            }
        }
        catch (ParseException ex2) {}
        catch (IOException ex3) {}
        return items;
    }
    
    /**
     * Returns null if no c tag appears or if parsing fails before one. Each c replaces the pair
     * with a new one, so only the last c and the i tags after it count. An i tag before any c
     * throws NullPointerException, which is not caught here.
     */
    public static StringPair parseCursor(final String xml) {
        final PullReader xpp = new PullReader();
        StringPair p = null;
        try {
            final InputStream sis = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            xpp.setInput(new InputStreamReader(sis, "UTF-8"));
            while (xpp.next() != 1) {
                if (xpp.getEventType() == 2) {
                    if (xpp.getName().equals("c")) {
                        p = new StringPair();
                        p.setFirst(xpp.getText());
                    }
                    else {
                        if (!xpp.getName().equals("i")) {
                            continue;
                        }
                        p.setSecond(xpp.getText());
                    }
                }
            }
        }
        catch (ParseException ex) {}
        catch (IOException ex2) {}
        return p;
    }
    
    /**
     * Flat parser: a MediaItem is created on the first start tag after the previous one was added.
     * n sets the url, i the label, t the id and l the value, and the item is added once all four
     * are set, with -1 counting as an unset id. A non-integer t throws NumberFormatException out
     * of this method. An incomplete trailing item is dropped.
     */
    public static PhotoSet parseCharacters(final String xml) {
        final PhotoSet items = new PhotoSet();
        final PullReader xpp = new PullReader();
        try {
            final InputStream sis = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            xpp.setInput(new InputStreamReader(sis, "UTF-8"));
            MediaItem item = null;
            while (xpp.next() != 1) {
                if (xpp.getEventType() == 2) {
                    if (item == null) {
                        item = new MediaItem();
                    }
                    if (xpp.getName().equals("n")) {
                        item.setUrl(xpp.getText());
                    }
                    else if (xpp.getName().equals("i")) {
                        item.setLabel(xpp.getText());
                    }
                    else if (xpp.getName().equals("t")) {
                        item.setId(Integer.parseInt(xpp.getText()));
                    }
                    else if (xpp.getName().equals("l")) {
                        item.setValue(xpp.getText());
                    }
                    if (item.getValue() == null || item.getLabel() == null || item.getUrl() == null || item.getId() == -1) {
                        continue;
                    }
                    items.add(item);
                    item = null;
                }
            }
        }
        catch (ParseException ex) {}
        catch (IOException ex2) {}
        return items;
    }
    
    /**
     * Returns a CachedPage built from the last l tag (title) and the last i tag (content), or null
     * if a parse or IO error occurs.
     */
    public static CachedPage parseColors(final String xml) {
        final PullReader xpp = new PullReader();
        try {
            final InputStream sis = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            xpp.setInput(new InputStreamReader(sis, "UTF-8"));
            final CachedPage result = new CachedPage();
            while (xpp.next() != 1) {
                if (xpp.getEventType() == 2) {
                    if (xpp.getName().equals("l")) {
                        result.setTitle(xpp.getText());
                    }
                    else {
                        if (!xpp.getName().equals("i")) {
                            continue;
                        }
                        result.setContent(xpp.getText());
                    }
                }
            }
            return result;
        }
        catch (ParseException e) {
            return null;
        }
        catch (IOException e2) {
            return null;
        }
    }
}
