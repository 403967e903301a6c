package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Parses command messages into vectors.
 *
 * Parser event codes used below: 1 end of document, 2 start tag, 3 end tag.
 */
public final class CommandParser {

    public CommandParser() {
        // No operation
    }

    /**
     * This is the central command dispatcher.
     *
     * It takes one argument which is the data of the control message.
     * It is composed of a numeric key, and optionally a pipe character followed
     * by the data, which is a plain string where necessary, otherwise XML.
     *
     * @param data the raw command message
     * @return the type as a string followed by the parsed data, or null if the
     * message has no pipe, an unknown type or lacks required data.
     */
    public final Vector parseCommand(final String data) {
        // Only the first pipe splits, so the data may hold further pipes. A null message throws
        // NullPointerException.
        int pipeIndex = data.indexOf('|');

        if (pipeIndex == -1) {
            return null;
        }
        final String typeString = data.substring(0, pipeIndex);
        // If there are be no other params, set it to null.
        final String value;
        // A trailing pipe gives a null value: "20|" returns null, while "15|" returns a vector
        // holding only "15". A message with no pipe returns null.
        if(pipeIndex == data.length() - 1) {
            value = null;
        } else {
            value = data.substring(pipeIndex + 1);
        }
        final Vector result;
        try {
            // A type that is not a decimal integer throws UnresolvedMessageTypeException instead
            // of returning null. A NumberFormatException from a number inside the XML, raised by
            // the parsers below, is caught here too and becomes the same exception.
            final int type = Integer.parseInt(typeString);
            switch (type) {
                // Types 20, 30, 26, 22, 32, 34 and 33 need data and return null without it; 49 and
                // 51 store a null element instead.
                case 20:
                        result = new Vector();
                        result.addElement("20");
                        if (value == null) {
                            return null;
                        }
                        result.addElement(value);
                        break;
                case 50:
                        // parseSettings returns an empty vector for null data, so "50|" yields a
                        // vector holding only "50".
                        result = parseSettings(value);
                        // The type string goes in at index 0, ahead of the parsed items.
                        result.insertElementAt("50", 0);
                        break;
                case 49:
                        result = new Vector();
                        result.addElement("49");
                        result.addElement(value);
                        break;
                case 17:
                        result = parseEntries(value);
                        result.insertElementAt("17", 0);
                        break;
                case 30:
                        result = new Vector();
                        result.addElement("30");
                        if (value == null) {
                            return null;
                        }
                        result.addElement(value);
                        break;
                case 23:
                        result = splitSemicolons(value);
                        result.insertElementAt("23", 0);
                        break;
                case 26:
                        result = new Vector();
                        result.addElement("26");
                        if (value == null) {
                            return null;
                        }
                        result.addElement(value);
                        break;
                case 10:
                        result = parseEntries(value);
                        result.insertElementAt("10", 0);
                        break;
                case 22:
                        result = new Vector();
                        result.addElement("22");
                        if (value == null) {
                            return null;
                        }
                        result.addElement(value);
                        break;
                case 35:
                        result = parseNamedItems(value);
                        result.insertElementAt("35", 0);
                        break;
                case 32:
                        result = new Vector();
                        result.addElement("32");
                        if (value == null) {
                            return null;
                        }
                        result.addElement(value);
                        break;
                case 34:
                        result = new Vector();
                        result.addElement("34");
                        if (value == null) {
                            return null;
                        }
                        result.addElement(value);
                        break;
                case 33:
                        result = new Vector();
                        result.addElement("33");
                        if (value == null) {
                            return null;
                        }
                        result.addElement(value);
                        break;
                case 51:
                        result = new Vector();
                        result.addElement("51");
                        result.addElement(value);
                        break;
                case 28:
                        result = parseBounds(value);
                        result.insertElementAt("28", 0);
                        break;
                case 8:
                        result = parseNamedItems(value);
                        result.insertElementAt("8", 0);
                        break;
                case 47:
                        if (value == null) {
                            return null;
                        }
                        result = parseCrewList(value);
                        if (result == null) {
                            return null;
                        }
                        result.insertElementAt("47", 0);
                        break;
                case 15:
                        result = new Vector();
                        result.addElement("15");
                        break;
                case 38:
                        result = parseUsers(value);
                        result.insertElementAt("38", 0);
                        break;
                default:
                    // Unknown numeric types return null rather than throwing.
                    return null;
            }
            return result;
        } catch (NumberFormatException e) {
            throw new UnresolvedMessageTypeException();
        }
    }

    /**
     * Parses the content portion of a type=50 command and returns it in a vector.
     *
     * @param commandData raw XML data of the command
     * @return a PersonSet being the single element in the result vector.
     */
    private static Vector parseSettings(final String commandData) {
        // Null data gives an empty vector, so the caller's result holds only the type.
        Vector personSet = new Vector();
        if (commandData == null) {
            return personSet;
        }
        XmlReader attParser;
        PersonSet newPersonSet;

        int eventType;
        InputStreamReader isReader;
        String value;
        // getBytes and InputStreamReader both use the platform default encoding.
        ByteArrayInputStream bais = new ByteArrayInputStream(commandData.getBytes());

        attParser = new XmlReader();
        isReader = new InputStreamReader(bais);

        try {
            attParser.parse(isReader);

            newPersonSet = new PersonSet();

            // Event 1 ends the document and 2 is a start tag. p1 to p4 are matched at any depth
            // and other tags are skipped; a repeated tag overwrites the earlier value.
            while ((eventType = attParser.nextEvent()) != 1) {
                if (attParser.getEventType() == 2) {
                    if (attParser.getName().equals("p1")) {
                        value = attParser.nextText();
                        // Non-numeric text throws NumberFormatException, which is not caught in
                        // this method.
                        newPersonSet.setPerson1(Integer.parseInt(value));
                    }
                    if (attParser.getName().equals("p2")) {
                        value = attParser.nextText();
                        newPersonSet.setPerson2(Integer.parseInt(value));
                    }
                    if (attParser.getName().equals("p3")) {
                        value = attParser.nextText();
                        newPersonSet.setPerson3(Integer.parseInt(value));
                    }
                    if (attParser.getName().equals("p4")) {
                        value = attParser.nextText();
                        newPersonSet.setPerson4(Integer.parseInt(value));
                    }
                }
            }

            // The PersonSet is added only after the whole document is read; on a parse or read
            // error the vector stays empty.
            personSet.addElement(newPersonSet);
        } catch (XmlParseException e) {
            e.printStackTrace();
        } catch(IOException ioe) {
            // the vector is returned without a PersonSet
        }
        return personSet;
    }

    /**
     * Parses the content portion of a type=47 command (crew) and returns it in a vector.
     *
     * @param commandData The character data of the command message.
     * @return a vector whose only element is the CodedValue read from the cid
     * and cn tags, or null if the XML can't be read.
     */
    private static Vector parseCrewList(final String commandData){
        Vector setState;
        Vector crewMembers;
        Vector loopVec;
        XmlReader xmlParser;
        CodedValue personGameConfig;
        String value;

        // The CodedValue goes in before parsing and is filled through the same reference, so it is
        // returned even when cid and cn are absent.
        setState = new Vector();
        personGameConfig = new CodedValue();
        setState.addElement(personGameConfig);
        // Collects the values of each <per> element; not part of the result.
        crewMembers = new Vector();

        try {
            xmlParser = new XmlReader();
            ByteArrayInputStream bais = new ByteArrayInputStream(commandData.getBytes());
            xmlParser.parse(new InputStreamReader(bais));

            documentLoop:
            while (xmlParser.nextEvent() != 1) {

                if (xmlParser.getEventType() == 2) {
                    if (xmlParser.getName().equals("pers")) {
                        // read <per> elements until the closing pers tag
                        while (true) {
                            // Event 3 is an end tag. The closing pers tag resumes the outer loop,
                            // which skips the throw, cid and cn checks for it.
                            if (xmlParser.nextEvent() == 3 && xmlParser.getName().equals("pers")) {
                                continue documentLoop;
                            }
                            if (xmlParser.getEventType() == 2 && xmlParser.getName().equals("per")) {
                                loopVec = new Vector();
                                // there is a loop that terminates once the corresponding end tag has been found, that is per.
                                while (xmlParser.nextEvent() != 3 || ! xmlParser.getName().equals("per")) {
                                    if (xmlParser.getEventType() == 2 && xmlParser.getName().equals("v")) {
                                        value = xmlParser.nextText();
                                        loopVec.addElement(new Integer(Integer.parseInt(value)));
                                    }
                                }
                                crewMembers.addElement(loopVec);
                            }
                        }
                    }
                    if (xmlParser.getName().equals("throw")) {
                        // the value is only checked to be a number
                        value = xmlParser.nextText();
                        // The result is discarded; non-numeric text throws NumberFormatException.
                        Integer.parseInt(value);
                        continue;
                    }
                    if (xmlParser.getName().equals("cid")) {
                        value = xmlParser.nextText();
                        personGameConfig.setCode(Integer.parseInt(value));
                        continue;
                    }
                    if (xmlParser.getName().equals("cn")) {
                        value = xmlParser.nextText();
                        personGameConfig.setText(value);
                    }
                }
            }

            // Unlike the other parsers, a parse or read error here returns null instead of a
            // vector.
            return setState;
        } catch (XmlParseException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Parses the content portion of a type=38 command and returns it in a vector.
     *
     * @param commandData the raw XML data of the command.
     * @return a vector of SelectionState objects, one per user element.
     */
    private static Vector parseUsers(final String commandData) {
        Vector playerInfos = new Vector();
        if (commandData == null) {
            return playerInfos;
        }
        XmlReader attParser;
        SelectionState newSelState;

        int eventType;
        InputStreamReader isReader;
        String value;

        ByteArrayInputStream bais = new ByteArrayInputStream(commandData.getBytes());

        attParser = new XmlReader();
        isReader = new InputStreamReader(bais);

        try {
            attParser.parse(isReader);

            // the message is a list of user elements, so we continue until we
            // hit the end of the document.
            while ((eventType = attParser.nextEvent()) != 1) {
                // Every start tag at this level, the enclosing list tag included, begins a new
                // SelectionState. The inner loop stops at the first end tag of any name, or at an
                // event named user.
                if (attParser.getEventType() == 2) {
                    // inside a users list, we have a user tag...
                    newSelState = new SelectionState();
                    // inside this is an n element that has the name...
                    while((eventType = attParser.nextEvent()) != 3 && ! attParser.getName().equals("user")) {
                        if (attParser.getEventType() == 2) {
                            if (attParser.getName().equals("n")) {
                                value = attParser.nextText();
                                // A later n or id inside the same user overwrites the earlier
                                // value.
                                newSelState.setLabel(value);
                            }
                            if (attParser.getName().equals("id")) {
                                value = attParser.nextText();
                                newSelState.setIndex(Integer.parseInt(value));
                            }
                        }
                    }
                    // Added even when n or id is missing, leaving the SelectionState defaults.
                    playerInfos.addElement(newSelState);
                }
            }
        } catch (XmlParseException e) {
            // On a parse error the users read so far are returned.
            e.printStackTrace();
        } catch(IOException ioe) {
            // the users parsed so far are returned
        }
        return playerInfos;
    }

    /**
     * Parses the content portion of a type=28 command and returns it in a vector.
     *
     * @param commandData the raw XML data of the command.
     * @return a vector whose single element is the parsed Margins object.
     */
    private static Vector parseBounds(final String commandData) {
        Vector playerBounds = new Vector();
        if (commandData == null) {
            return playerBounds;
        }
        XmlReader attParser;
        int eventType;
        InputStreamReader isReader;
        String value;

        ByteArrayInputStream bais = new ByteArrayInputStream(commandData.getBytes());

        attParser = new XmlReader();
        isReader = new InputStreamReader(bais);
        Margins margin = new Margins();

        try {
            attParser.parse(isReader);

            // The current event is tested before advancing, so the end-of-document event passes
            // through the body once before the loop exits.
            while (attParser.getEventType() != 1) {
                eventType = attParser.nextEvent();
                if (eventType == 2) {
                    // player1 maps to left, player2 to top, player3 to right and player4 to
                    // bottom, with names from GameConstants.
                    if (attParser.getName().equals(GameConstants.player1Key)) {
                        value = attParser.nextText();
                        margin.setLeft(Integer.parseInt(value));
                    }
                    if (attParser.getName().equals(GameConstants.player2Key)) {
                        value = attParser.nextText();
                        margin.setTop(Integer.parseInt(value));
                    }
                    if (attParser.getName().equals(GameConstants.player3Key)) {
                        value = attParser.nextText();
                        margin.setRight(Integer.parseInt(value));
                    }
                    if (attParser.getName().equals(GameConstants.player4Key)) {
                        value = attParser.nextText();
                        margin.setBottom(Integer.parseInt(value));
                    }
                }
            }
            // Margins is added only after a full parse; on error the vector stays empty.
            playerBounds.addElement(margin);
        } catch (XmlParseException e) {
            e.printStackTrace();
        } catch(IOException ioe) {
            // the vector is returned without the Margins object
        }
        return playerBounds;
    }

    /**
     * Parses a text delimited by semicolons into a vector.
     *
     * @param commandData Text that contains semicolons to support multiple values.
     * @return a vector of values
     */
    private static Vector splitSemicolons(final String commandData) {
        Vector type23Vec = new Vector();
        if (commandData == null) {
            return type23Vec;
        }
        int pos;
        // For "a;;b;c" the result is "a", "", "b", so empty values are kept.
        String remainder = commandData;

        // Each value ends with a semicolon; text after the last semicolon is dropped.
        while ((pos = remainder.indexOf(';')) != -1) {
            type23Vec.addElement(remainder.substring(0, pos));
            remainder = remainder.substring(pos + 1);
        }

        return type23Vec;
    }

    /**
     * Parses the content portion of a type=8 or type=35 command and returns it in a vector.
     *
     * @param commandData the raw data of the XML message
     * @return a vector of TableEntry objects, one per room element.
     */
    private static Vector parseNamedItems(final String commandData){
        Vector gameVector = new Vector();
        if (commandData == null) {
            return gameVector;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(commandData.getBytes());
        InputStreamReader isReader = new InputStreamReader(bais);

        XmlReader attParser = new XmlReader();
        // This first item is never added, because each start tag replaces it.
        TableEntry newTableInfo = new TableEntry();

        try {
            attParser.parse(isReader);

            String value;
            // a list of room elements, so we continue until we hit the end of the document.
            while (attParser.nextEvent() != 1) {
                // Any start tag here begins a new TableEntry. The inner loop ends at the first end
                // tag of any name, or at an event named by GameConstants.roomKey.
                if (attParser.getEventType() == 2) {
                    // inside a room tag, there are attributes for each element.
                    newTableInfo = new TableEntry();

                    // until the terminating condition is reached, there are
                    // attributes inside for each room.
                    while (attParser.nextEvent() != 3 && ! attParser.getName().equals(GameConstants.roomKey)) {
                        if (attParser.getEventType() == 2) {
                            if (attParser.getName().equals(GameConstants.nameKey)) {
                                value = attParser.nextText();
                                newTableInfo.setName(value);
                            }
                            if (attParser.getName().equals(GameConstants.sizeKey)) {
                                value = attParser.nextText();
                                // Non-numeric size text throws NumberFormatException, which passes
                                // out of this method.
                                newTableInfo.setSize(Integer.parseInt(value));
                            }
                        }
                    }
                    // whenever the wrapping room element is over, add the new item to the game vector.
                    gameVector.addElement(newTableInfo);
                }


            }

        } catch (XmlParseException e1) {
            // On a parse or read error the items read so far are returned.
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return gameVector;
    }


    /**
     * Parses the content portion of a type=10 or type=17 command and returns it in a vector.
     *
     * @param commandData the raw data of the XML message
     * @return a vector of TableEntry objects, one per table element.
     */
    private static Vector parseEntries(final String commandData){
        Vector gameVector = new Vector();
        if (commandData == null) {
            return gameVector;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(commandData.getBytes());
        InputStreamReader isReader = new InputStreamReader(bais);

        XmlReader attParser = new XmlReader();
        TableEntry newTableInfo;

        try {
            attParser.parse(isReader);

            String value;
            // a list of table elements, so we continue until we hit the end of the document.
            while (attParser.nextEvent() != 1) {
                // This uses the same scheme as parseNamedItems, with GameConstants.tableKey ending
                // the inner loop and TableEntry objects collected.
                if (attParser.getEventType() == 2) {
                    // inside a table tag, there are attributes for each element.
                    newTableInfo = new TableEntry();

                    // until the terminating condition is reached, there are
                    // attributes inside for each table.
                    while (attParser.nextEvent() != 3 && ! attParser.getName().equals(GameConstants.tableKey)) {
                        if (attParser.getEventType() == 2) {
                            if (attParser.getName().equals(GameConstants.nameKey)) {
                                value = attParser.nextText();
                                newTableInfo.setName(value);
                            }
                            if (attParser.getName().equals(GameConstants.sizeKey)) {
                                value = attParser.nextText();
                                newTableInfo.setSize(Integer.parseInt(value));
                            }
                        }
                    }
                    // whenever the wrapping table element is over, add the new entry to the game vector.
                    gameVector.addElement(newTableInfo);
                }


            }

        } catch (XmlParseException e1) {
            // On error the entries read so far are returned.
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return gameVector;
    }

}
