/*
 * Label that shows a running hh:mm:ss clock, counted by a background thread that ticks once per
 * second. start resets every counter and launches a fresh thread, and elapsedSeconds keeps the raw
 * total alongside the rolled-over display fields.
 */
package unnamed;

public final class GameTimer extends Label implements Runnable {
    //~ Instance/static variables ..............................................

    private int seconds;
    private int minutes;
    private int hours;
    private boolean stopped;
    private Thread thread;
    private int elapsedSeconds;

    //~ Constructor ............................................................

    public GameTimer(GameController gameCon) {
        // Styling is fixed here: the font comes from the controller's resources under the
        // sudoku_font key, drawn as white text on a bordered background.
        getStyle().setFont(gameCon.resources.getFont("sudoku_font"));
        getStyle().setForeground(0xFFFFFF);
        getStyle().setBackground(0x880D64);
        getStyle().setBorder(ColorUtil.createBorder(7, 7, 0x54013C));
        setText("00:00:00");
    }
    //~ Methods ................................................................

    public final int getElapsedSeconds() {
        return elapsedSeconds;
    }

    /** The elapsed time in milliseconds (whole seconds counted by the timer thread). */
    public final int getElapsedTime() { return elapsedSeconds * 1000; }

    public final void start() {
        // An interrupt makes a sleeping old thread leave run through its catch, so only the new
        // thread keeps counting.
        if (thread != null && thread.isAlive()) {
            thread.interrupt();
        }

        stopped = false;
        seconds = 0;
        minutes = 0;
        hours = 0;
        elapsedSeconds = 0;

        thread = new Thread(this, "Time Thread");
        thread.start();
    }

    public final void run() {

        while (!stopped) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                return;
            }
            seconds++;
            elapsedSeconds++;
            // Seconds roll into minutes and minutes into hours; after 3725 ticks the fields hold
            // 1, 2 and 5, and the label reads 01:02:05.
            if (seconds >= 60) {
                minutes++;
                seconds = 0;
            }

            if (minutes >= 60) {
                hours++;
                minutes = 0;
            }

            // Values below ten get a leading zero; hours are not capped, so 100 hours shows as
            // three digits.
            String h = hours < 10 ? "0" + hours : hours + "";
            String m = minutes < 10 ? "0" + minutes : minutes + "";
            String s = seconds < 10 ? "0" + seconds : seconds + "";

            setText(h + ":" + m + ":" + s);
        }
    }
}
//~ End of file.
