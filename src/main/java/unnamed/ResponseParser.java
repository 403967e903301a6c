/*
 * Turns XML response strings into lists of item objects. Each method encodes the string as UTF-8,
 * reads it back through an XmlReader, and pulls events until next() returns 1. A type-2 event
 * named with the record key starts a new object. Child type-2 events whose names match AppConfig
 * keys set its fields from nextText(), and the object is added when a type-3 event with the record
 * key is reached. A parse or I/O error ends the method and returns the items collected so far.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ResponseParser
{
    /**
     * Builds a Credentials for each songKey element from its name, artist, tokenSecret and total
     * children. s must not be null, because getBytes is called on it directly; only parseRecord
     * checks for null.
     */
    public static ImageList parseEntries(final String s) {
        final ImageList list = new ImageList();
        final XmlReader xmlReader = new XmlReader();
        try {
            // UTF-8 is named on both sides, so the text of s reaches the parser without depending
            // on the platform's default encoding.
            xmlReader.setInput(new InputStreamReader(new ByteArrayInputStream(s.getBytes("UTF-8")), "UTF-8"));
            // The inner loop leaves the reader on the record's close tag, and this next() steps
            // past it.
            while (xmlReader.next() != 1) {
                if (xmlReader.getEventType() == 2 && xmlReader.getName().equals(AppConfig.songKey)) {
                    final Credentials credentials2 = new Credentials();
                    // Starts on the record's opening tag and advances one event per pass, through
                    // the next() at the bottom, until the matching close tag.
                    while (xmlReader.getEventType() != 3 || !xmlReader.getName().equals(AppConfig.songKey)) {
                        if (xmlReader.getEventType() == 2) {
                            if (xmlReader.getName().equals(AppConfig.nameKey)) {
                                // The name tests are separate ifs, not else-if. After nextText()
                                // moves the reader, each later test checks the name of the event
                                // the reader is now on.
                                credentials2.setName(xmlReader.nextText());
                            }
                            if (xmlReader.getName().equals(AppConfig.artistKey)) {
                                credentials2.setArtist(xmlReader.nextText());
                            }
                            if (xmlReader.getName().equals(AppConfig.downloadKey)) {
                                // The download element's text is read and discarded, which moves
                                // the reader past it.
                                xmlReader.nextText();
                            }
                            if (xmlReader.getName().equals(AppConfig.tokenSecretKey)) {
                                credentials2.setTokenSecret(xmlReader.nextText());
                            }
                            if (xmlReader.getName().equals(AppConfig.totalKey)) {
                                final String text = xmlReader.nextText();
                                try {
                                    credentials2.setTotal(Integer.parseInt(text));
                                }
                                catch (NumberFormatException ex) {
                                    // continue skips the next() at the end of the pass, so the
                                    // next pass re-tests the current event before advancing. The
                                    // record is still kept, without setTotal being called.
                                    continue;
                                }
                            }
                        }
                        xmlReader.next();
                    }
                    // The record is added even when some children were missing; fields that were
                    // not set keep whatever the Credentials constructor gave them.
                    list.add(credentials2);
                }
            }
            return list;
        }
        catch (XmlParseException ex2) {
            return list;
        }
        catch (IOException ex3) {
            return list;
        }
    }
    
    /**
     * Builds a PhotoInfo for each newsKey element from its title, body, image path and total; date
     * and size elements are read and skipped.
     */
    public static ImageList parseGroups(final String s) {
        final ImageList list = new ImageList();
        final XmlReader xmlReader = new XmlReader();
        try {
            xmlReader.setInput(new InputStreamReader(new ByteArrayInputStream(s.getBytes("UTF-8")), "UTF-8"));
            while (xmlReader.next() != 1) {
                if (xmlReader.getEventType() == 2 && xmlReader.getName().equals(AppConfig.newsKey)) {
                    final PhotoInfo photoInfo2 = new PhotoInfo();
                    while (xmlReader.getEventType() != 3 || !xmlReader.getName().equals(AppConfig.newsKey)) {
                        if (xmlReader.getEventType() == 2) {
                            if (xmlReader.getName().equals(AppConfig.titleKey)) {
                                photoInfo2.setTitle(xmlReader.nextText());
                            }
                            if (xmlReader.getName().equals(AppConfig.bodyKey)) {
                                photoInfo2.setBody(xmlReader.nextText());
                            }
                            if (xmlReader.getName().equals(AppConfig.dateKey)) {
                                xmlReader.nextText();
                            }
                            if (xmlReader.getName().equals(AppConfig.imagePathKey)) {
                                photoInfo2.setImagePath(xmlReader.nextText());
                            }
                            if (xmlReader.getName().equals(AppConfig.sizeKey)) {
                                xmlReader.nextText();
                            }
                            if (xmlReader.getName().equals(AppConfig.totalKey)) {
                                // A non-numeric total leaves the total unset.
                                final String text = xmlReader.nextText();
                                try {
                                    photoInfo2.setTotal(Integer.parseInt(text));
                                }
                                catch (NumberFormatException ex) {
                                    continue;
                                }
                            }
                        }
                        xmlReader.next();
                    }
                    list.add(photoInfo2);
                }
            }
            return list;
        }
        catch (XmlParseException ex) {
            return list;
        }
        catch (IOException ex2) {
            return list;
        }
    }
    
    /**
     * Builds a KeyValue for each videoListKey element from its name and thumbnail link, and reads
     * and skips size. There is no total child here, so no number parsing can fail.
     */
    public static ImageList parseAlbums(final String s) {
        final ImageList list = new ImageList();
        final XmlReader xmlReader = new XmlReader();
        try {
            xmlReader.setInput(new InputStreamReader(new ByteArrayInputStream(s.getBytes("UTF-8")), "UTF-8"));
            while (xmlReader.next() != 1) {
                if (xmlReader.getEventType() == 2 && xmlReader.getName().equals(AppConfig.videoListKey)) {
                    final KeyValue keyValue = new KeyValue();
                    while (xmlReader.getEventType() != 3 || !xmlReader.getName().equals(AppConfig.videoListKey)) {
                        if (xmlReader.getEventType() == 2) {
                            if (xmlReader.getName().equals(AppConfig.nameKey)) {
                                keyValue.setName(xmlReader.nextText());
                            }
                            if (xmlReader.getName().equals(AppConfig.thumbLinkKey)) {
                                keyValue.setThumbLink(xmlReader.nextText());
                            }
                            if (xmlReader.getName().equals(AppConfig.sizeKey)) {
                                xmlReader.nextText();
                            }
                        }
                        xmlReader.next();
                    }
                    // Each videoListKey element yields exactly one KeyValue, whether or not a name
                    // or link was present.
                    list.add(keyValue);
                }
            }
            return list;
        }
        catch (XmlParseException ex) {
            return list;
        }
        catch (IOException ex2) {
            return list;
        }
    }
    
    /**
     * Builds a Track for each storeKey element from its title, link, image, description and total.
     */
    public static ImageList parseTracks(final String s) {
        final ImageList list = new ImageList();
        final XmlReader xmlReader = new XmlReader();
        try {
            xmlReader.setInput(new InputStreamReader(new ByteArrayInputStream(s.getBytes("UTF-8")), "UTF-8"));
            while (xmlReader.next() != 1) {
                if (xmlReader.getEventType() == 2 && xmlReader.getName().equals(AppConfig.storeKey)) {
                    final Track track2 = new Track();
                    while (xmlReader.getEventType() != 3 || !xmlReader.getName().equals(AppConfig.storeKey)) {
                        if (xmlReader.getEventType() == 2) {
                            if (xmlReader.getName().equals(AppConfig.titleKey)) {
                                track2.setTitle(xmlReader.nextText());
                            }
                            if (xmlReader.getName().equals(AppConfig.linkKey)) {
                                track2.setLink(xmlReader.nextText());
                            }
                            if (xmlReader.getName().equals(AppConfig.imageKey)) {
                                track2.setImage(xmlReader.nextText());
                            }
                            if (xmlReader.getName().equals(AppConfig.descriptionKey)) {
                                track2.setDescription(xmlReader.nextText());
                            }
                            if (xmlReader.getName().equals(AppConfig.totalKey)) {
                                // As in parseGroups, an unparsable total leaves the total unset.
                                final String text = xmlReader.nextText();
                                try {
                                    track2.setTotal(Integer.parseInt(text));
                                }
                                catch (NumberFormatException ex) {
                                    continue;
                                }
                            }
                        }
                        xmlReader.next();
                    }
                    list.add(track2);
                }
            }
            return list;
        }
        catch (XmlParseException ex) {
            return list;
        }
        catch (IOException ex2) {
            return list;
        }
    }
    
    /**
     * Builds an IndexedName for each categoryKey element. Unlike the other methods it has no inner
     * loop and returns an empty list for null input. It also prints the stack trace of a parse or
     * I/O error before returning the partial list.
     */
    public static ImageList parseRecord(final String s) {
        final ImageList list = new ImageList();
        if (s == null) {
            return list;
        }
        final XmlReader xmlReader = new XmlReader();
        try {
            // The null check above is what keeps this getBytes call from throwing
            // NullPointerException.
            xmlReader.setInput(new InputStreamReader(new ByteArrayInputStream(s.getBytes("UTF-8")), "UTF-8"));
            while (xmlReader.next() != 1) {
                if (xmlReader.getEventType() == 2 && xmlReader.getName().equals(AppConfig.categoryKey)) {
                    final IndexedName namedPart = new IndexedName();
                    // the name and total elements are expected directly after the opening tag
                    if (xmlReader.next() == 2 && xmlReader.getName().equals(AppConfig.nameKey)) {
                        namedPart.setName(xmlReader.nextText());
                    }
                    // Each test calls next() once, so the reader advances even when the event is
                    // not the expected tag, and a failed test leaves that field unset.
                    if (xmlReader.next() == 2 && xmlReader.getName().equals(AppConfig.totalKey)) {
                        final String text = xmlReader.nextText();
                        int value;
                        try {
                            value = Integer.parseInt(text);
                        }
                        catch (NumberFormatException ex) {
                            // A non-numeric total stops the parse: the current record is dropped
                            // and only earlier records are returned.
                            return list;
                        }
                        namedPart.setTotal(value);
                    }
                    // The record is added even when neither expected child followed its opening
                    // tag.
                    list.add(namedPart);
                }
            }
            return list;
        }
        catch (XmlParseException ex2) {
            ex2.printStackTrace();
            return list;
        }
        catch (IOException ex3) {
            ex3.printStackTrace();
            return list;
        }
    }
    
    /**
     * Builds a RoomInfo for each roomKey element from its name, link, image and total. A bad total
     * keeps the record, with setTotal not called.
     */
    public static ImageList parseEvents(final String s) {
        final ImageList list = new ImageList();
        final XmlReader xmlReader = new XmlReader();
        try {
            xmlReader.setInput(new InputStreamReader(new ByteArrayInputStream(s.getBytes("UTF-8")), "UTF-8"));
            while (xmlReader.next() != 1) {
                if (xmlReader.getEventType() == 2 && xmlReader.getName().equals(AppConfig.roomKey)) {
                    final RoomInfo roomInfo2 = new RoomInfo();
                    while (xmlReader.getEventType() != 3 || !xmlReader.getName().equals(AppConfig.roomKey)) {
                        if (xmlReader.getEventType() == 2) {
                            if (xmlReader.getName().equals(AppConfig.nameKey)) {
                                roomInfo2.setName(xmlReader.nextText());
                            }
                            if (xmlReader.getName().equals(AppConfig.linkKey)) {
                                roomInfo2.setLink(xmlReader.nextText());
                            }
                            if (xmlReader.getName().equals(AppConfig.imageKey)) {
                                roomInfo2.setImage(xmlReader.nextText());
                            }
                            if (xmlReader.getName().equals(AppConfig.totalKey)) {
                                final String text = xmlReader.nextText();
                                try {
                                    roomInfo2.setTotal(Integer.parseInt(text));
                                }
                                catch (NumberFormatException ex) {
                                    continue;
                                }
                            }
                        }
                        xmlReader.next();
                    }
                    list.add(roomInfo2);
                }
            }
            return list;
        }
        catch (XmlParseException ex2) {
            return list;
        }
        catch (IOException ex3) {
            return list;
        }
    }
    
    /**
     * Builds a Setting for each categoryKey element from its title, content and total. It reads
     * the same record element as parseRecord but walks all children instead of expecting a fixed
     * order.
     */
    public static ImageList parseLinks(final String s) {
        final ImageList list = new ImageList();
        final XmlReader xmlReader = new XmlReader();
        try {
            xmlReader.setInput(new InputStreamReader(new ByteArrayInputStream(s.getBytes("UTF-8")), "UTF-8"));
            while (xmlReader.next() != 1) {
                if (xmlReader.getEventType() == 2 && xmlReader.getName().equals(AppConfig.categoryKey)) {
                    final Setting setting = new Setting();
                    while (xmlReader.getEventType() != 3 || !xmlReader.getName().equals(AppConfig.categoryKey)) {
                        if (xmlReader.getEventType() == 2) {
                            if (xmlReader.getName().equals(AppConfig.titleKey)) {
                                setting.setTitle(xmlReader.nextText());
                            }
                            if (xmlReader.getName().equals(AppConfig.contentKey)) {
                                setting.setContent(xmlReader.nextText());
                            }
                            if (xmlReader.getName().equals(AppConfig.totalKey)) {
                                final String text = xmlReader.nextText();
                                try {
                                    setting.setTotal(Integer.parseInt(text));
                                }
                                catch (NumberFormatException ex) {
                                    // Unlike the other looping parsers, a non-numeric total ends
                                    // the whole parse, dropping this setting and every record
                                    // after it.
                                    return list;
                                }
                            }
                        }
                        xmlReader.next();
                    }
                    // A setting is added only when its close tag is reached without a bad total.
                    list.add(setting);
                }
            }
            return list;
        }
        catch (XmlParseException ex2) {
            return list;
        }
        catch (IOException ex3) {
            return list;
        }
    }
}
