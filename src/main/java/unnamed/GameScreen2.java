/*
 * Holds shared application state, such as the main screens, resources, an image cache and the
 * display, along with helpers that switch screens, show errors and build a header image. It also
 * validates groups of values for the game board: isSevenCardSet checks seven two-value groups and
 * isRunSequence checks runs or same-value sets, both treating the board's joker value as a
 * wildcard. Values above 52 are reduced by 52 before any comparison, so v and v+52 count as the
 * same. currentScreen changes only through showScreen and setCurrentScreen.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Display;

import com.zenrivo.controller.BrowserController;

public final class GameScreen2 {

    BrowserController controller;
    public ProtocolSender mainForm;
    public PageBrowserPanel storage;
    public TableScreen settings;
    public TileGameCanvas board;
    public NickScreen previousScreen;
    private ListListener currentScreen;
    private String title = null;
    private String message = null;
    private String tag = "";
    public ResourceFile resources;
    public Hashtable imageCache;
    public Display display;
    AppScreen midlet;

    public GameScreen2(BrowserController controller, AppScreen app) {
        this.controller = controller;
        this.midlet = app;
    }

    public final void showConnectionError() {
        DialogBox.confirm("Hata", "Internet ba\u011flant\u0131n\u0131z\u0131 kontrol ediniz", "Tamam", "");
        controller.showScreen((Screen) null);
    }

    public final void goBack() {
        controller.showScreen(previousScreen);
    }

    public final ListListener getCurrentScreen() {
        return currentScreen;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String t) {
        title = t;
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String m) {
        message = m;
    }

    public final Image createHeader(String t) {
        Image img = resources.getImage(UiConstants.HEADER_IMAGE);
        // The blank image takes the header image's size and is filled with HEADER_COLOR; the
        // header image is then drawn over it at the origin before the text.
        Image ret = Image.createBlank(img.getWidth(), img.getHeight(), UiConstants.HEADER_COLOR);
        GraphicsCanvas g = ret.getGraphics();
        Font f = resources.getFont(UiConstants.HEADER_FONT);
        g.drawLabel(img, 0, 0);
        g.setPaint(f);
        g.setColor(0xFFFFFF);
        // The text starts 65 pixels from the left and is centered vertically; for a 40-pixel image
        // and a 16-pixel font it is drawn at y = (40 - 16) / 2 = 12.
        g.drawString(t, 65, (img.getHeight() - f.getHeight()) / 2);
        return ret;
    }

    public final void setCurrentScreen(ListListener screen) {
        currentScreen = screen;
    }

    /**
     * The transition is set before show so the form is shown with it. currentScreen changes only
     * after show returns.
     */
    public final void showScreen(Screen form, boolean f) {
        form.setTransition(Transitions.createSlide(0, f, 400));
        form.show();
        // Every form passed here must also implement ListListener; otherwise this cast throws
        // ClassCastException after the form is already shown.
        currentScreen = (ListListener) form;
    }
    
    public final void refreshForm() {
        // Does nothing until mainForm is set. The board loop is stopped first, then the stored
        // message and title are sent if non-null, and only then is the session flushed and connect
        // called.
        if (mainForm != null) {
            if (board != null) {
                board.stopGameLoop();
            }
            if (message != null) {
                mainForm.sendMessage(message);
            }
            if (title != null) {
                mainForm.sendLogin(title);
            }
            mainForm.flushSession();
            mainForm.connect();
        }
    }

    public final String getTag() {
        return tag;
    }

    public final void setTag(String s) {
        tag = s;
    }

    public final boolean isSevenCardSet(Vector ret, Vector count) {
        // ret only contributes its size; the groups are read from count, whose first seven
        // elements must each be a Vector of exactly two Integers.
        if (ret.size() != 7) {
            return false;
        }
        int joker = board.getJokerValue();
        // The joker is reduced the same way as the group values, so both copies of it match.
        joker = (joker > 52) ? joker - 52 : joker;
        for (int i = 0; i < ret.size(); i++) {
            Vector quad = (Vector) count.elementAt(i);
            if (quad.size() != 2) {
                return false;
            }
            int a = ((Integer) quad.elementAt(0)).intValue();
            int b = ((Integer) quad.elementAt(1)).intValue();
            a = (a > 52) ? a - 52 : a;
            b = (b > 52) ? b - 52 : b;
            // A group passes when its two reduced values are equal or either one is the joker. For
            // example, with joker 5, the group (58, 12) reduces to (5, 12) and passes, while (7,
            // 12) fails.
            if ((b != joker) && (a != joker) && (a != b)) {
                return false;
            }
        }
        return true;
    }

    /**
     * ret holds groups of values, and colors holds a parallel entry for each position; those
     * entries are reduced and compared with the joker to find wildcard positions. Every group
     * needs at least three values, and an empty ret returns false.
     */
    public final boolean isRunSequence(Vector ret, Vector colors) {
        boolean valid = false;
        int joker = board.getJokerValue();
        joker = (joker > 52) ? joker - 52 : joker;
        // Running sum of the sizes of the groups checked so far, used by the minimum-total test at
        // the end of each pass.
        int count = 0;
        for (int i = 0; i < ret.size(); i++) {
            valid = false;
            try {
                Vector current = (Vector) ret.elementAt(i), quad = (Vector) colors.elementAt(i);
                if (current.size() < 3) {
                    return false;
                }
                count += current.size();
                for (int j = 0; j < current.size() - 1; j++) {
                    int first = ((Integer) current.elementAt(j)).intValue();
                    int second = ((Integer) current.elementAt(j + 1)).intValue();
                    int fColor = ((Integer) quad.elementAt(j)).intValue();
                    int sColor = ((Integer) quad.elementAt(j + 1)).intValue();
                    fColor = (fColor > 52) ? fColor - 52 : fColor;
                    sColor = (sColor > 52) ? sColor - 52 : sColor;
                    // A joker in the first position of a step gets a value derived from its
                    // neighbor: one less in an ascending group, one more in a descending one. A
                    // group counts as ascending when its last value exceeds its first or it ends
                    // with 13 then 1, unless it starts with 1 then 13.
                    if (joker == fColor) {
                        int start = ((Integer) current.elementAt(0)).intValue(), last = ((Integer) current.elementAt(current.size() - 1)).intValue(), before = ((Integer) current.elementAt(current.size() - 2)).intValue(), after = ((Integer) current.elementAt(1)).intValue();
                        if (last > start || (last == 1 && before == 13)) {
                            if (start != 1 || after != 13) {
                                first = second - 1;
                            } else {
                                first = second + 1;
                            }
                        } else {
                            first = second + 1;
                        }
                    }
                    if (joker == sColor) {
                        int start = ((Integer) current.elementAt(0)).intValue(), last = ((Integer) current.elementAt(current.size() - 1)).intValue(), before = ((Integer) current.elementAt(current.size() - 2)).intValue(), after = ((Integer) current.elementAt(1)).intValue();
                        if (last > start || (last == 1 && before == 13)) {
                            if (start != 1 || after != 13) {
                                second = first + 1;
                            } else {
                                second = first - 1;
                            }
                        } else {
                            second = first - 1;
                        }
                    }
                    // Neighbors differing by one mark the step valid. A 13 next to a 1, in either
                    // order, is let through without changing valid. Any other gap ends the run
                    // check with valid false.
                    if ((second == first + 1) || (first == second + 1)) {
                        valid = true;
                    } else if ((first != 13 || second != 1) && (first != 1 || second != 13)) {
                        valid = false;
                        break;
                    }
                }
                // A group that fails as a run is tried as a set. Each step must pair equal values
                // whose reduced colors entries differ, in a group of at most four, or involve the
                // joker. A step involving the joker is accepted only in groups of at most four.
                if (!valid) {
                    for (int j = 0; j < current.size() - 1; j++) {
                        int first = ((Integer) current.elementAt(j)).intValue();
                        int second = ((Integer) current.elementAt(j + 1)).intValue();
                        int fColor = ((Integer) quad.elementAt(j)).intValue();
                        int sColor = ((Integer) quad.elementAt(j + 1)).intValue();
                        fColor = (fColor > 52) ? fColor - 52 : fColor;
                        sColor = (sColor > 52) ? sColor - 52 : sColor;
                        if (((first == second) && (fColor != sColor) && (current.size() <= 4)) || (fColor == joker) || (sColor == joker)) {
                            if ((fColor != joker && sColor != joker) || (current.size() <= 4)) {
                                valid = true;
                                continue;
                            }
                            valid = false;
                            break;
                        }
                        valid = false;
                        break;
                    }
                }
                if (!valid) {
                    return false;
                }
            } catch (ClassCastException e) {
                return false;
            }
            // valid is forced false while the running total is below 14, so only a final group
            // that brings the total to 14 or more can return true. For example, groups of 3, 4 and
            // 7 values reach 14 and pass.
            if (count < 14) {
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Delegates to showAlert, so errors and alerts look the same.
     */
    public final void showError(String me) { showAlert(me); }

    public final void showAlert(String me) {
        DialogBox.confirm("Error", me, "ok", "");
        if (board != null && board.isShown()) {
            controller.showScreen((Screen) null);
        }
        controller.showScreen((Screen) null);
    }
}
