package unnamed;

/** Animator helper. Used to create eye-candy movements. */
public final class Tween {

    /** Start timestamp. */
    private long startTime; 

    /** Duration of animation in millisecond. */
    private int duration;

    /** Start value. */
    private int from;

    /** End value. */
    private int to;

    /** Listener mode. This can be one of: linear, easein and flick. */
    private int mode;

    /** Slide speed. */
    private float speed;

    /** Speed slow down in flick mode. */
    private float dest; 

    /**
     * Create new anim between two integers with given duration.
     * 
     * @param f
     *            From value.
     * @param t
     *            To value.
     * @param d
     *            Duration in milli seconds.
     */
    private Tween(final int f, final int t, final int d) {
 	from = f;
	to = t;
	duration = d;
    }

    /**
     * Create new anim between one integer value.
     * 
     * @param f
     *            From value.
     * @param s
     *            Speed.
     * @param d
     *            Slow down.
     */
    private Tween(final int f, final float s, final float d) {
	from = f;
	speed = s;
 	dest = d;
	// Time for the speed to fall to zero under the fixed slow down: speed 0.8 px/ms with 0.0004
	// gives 2000 ms.
	duration = (int) (Math.abs(speed) / dest); 
    }

    /**
     * Build anim with linear progression.
     * 
     * @param f
     *            From.
     * @param t
     *            To.
     * @param d
     *            Duration.
     * @return Anim as described.
     */
    public static Tween linear(
            final int f, final int t, final int d) {
        Tween a = new Tween(f, t, d);
        a.mode = 0;
        return a;
    }

    /**
     * Build anim with ease in progression.
     * 
     * @param f
     *            From.
     * @param t
     *            To.
     * @param d
     *            Duration.
     * @return Anim as described.
     */
    public static Tween easeIn(
            final int f, final int t, final int d) {

        Tween a = new Tween(f, t, d);
        a.mode = 1;
        return a;
    }

    /**
     * Build anim with flick progression.
     * 
     * @param f
     *            From.
     * @param s
     *            Pixel speed. The sign gives the direction of the slide.
     * @param d
     *            Not used; a fixed slow down is applied.
     * @return Anim as described.
     */
    public static Tween flick(
            final int f, final float s, final float d) {

        // The d argument is ignored; the slow down is always 0.0004 pixels per ms squared.
        Tween a = new Tween(f, s, 0.0004F);
        a.mode = 2;
        return a;
    }

    /**
     * Start animating. This saves the timestamp for the moment this function is
     * called to be used as start time.
     */
    public final void start() {
 	startTime = System.currentTimeMillis();
    }

    /**
     * Get state. Called to check whether an animation has ended so that the
     * final view state can be saved.
     * 
     * @return true if the anim has ended, false otherwise.
     */
    public final boolean isFinished() {

	// Strictly greater, so at exactly startTime + duration the anim still counts as running.
	return System.currentTimeMillis() > startTime + duration;
    }

    /**
     * Get the current step value. The value is calculated at time of calling.
     * 
     * @return The value.
     */
    public final int value() {
        int tween;

        if (mode == 1) { // Ease in.
            // Linear acceleration, linear deceleration.

            if (isFinished()) {
                return to;
            }

            // Calculate tweened position.
            float durationFloat = (float) duration;
            // Clamped to duration so the curve never overshoots.
            float timePassed = Math.min((int) (System.currentTimeMillis()
                    - startTime), durationFloat);

            int distance = Math.abs(to - from); 
            float halfTimePassed = durationFloat / 2;

            // Chosen so half the distance is covered in half the time: distance 100 over 1000 ms
            // gives a = 0.0004, 50 px at 500 ms and 100 px at 1000 ms.
            float a = (float) distance
            / (halfTimePassed * halfTimePassed);

            if (from < to) {
                if (timePassed > halfTimePassed) {
                    tween = from + (int) (a * (-halfTimePassed
                            * halfTimePassed + (2 * halfTimePassed * timePassed) 
                            - ((timePassed * timePassed) / 2)));
                } else {
                    tween = from + (int) (a * timePassed * timePassed / 2);
                }
            } else {
                // Running backwards from to mirrors the curve, so at time 0 the value equals from.
                timePassed = durationFloat - timePassed;

                if (timePassed > halfTimePassed) {
                    tween = to + (int) (a * (-halfTimePassed * halfTimePassed 
                            + (2 * halfTimePassed * timePassed) 
                            - ((timePassed * timePassed) / 2)));
                } else {
                    tween = to + (int) (a * timePassed * timePassed / 2);
                }
            }
        } else if (mode == 2) { // Flick.
            // Not clamped: the displacement peaks at t = duration; with speed 0.8 that is 800 px
            // after 2000 ms.
            int t = (int) (System.currentTimeMillis() - startTime);

            // s = s0 + vT - 1/2aT<sup>2</sup> 
            // (displacement = position + speed*time - 1/2*acceleration*time^2). 
            tween =
                (int) ((Math.abs(speed) * t) 
                        - (dest * ((float) t * t / 2)));

            if (speed < 0) {
                tween = -tween;
            }

            tween += from;
        } else { // Linear.
            if (isFinished()) {
                return to;
            }

            int timePassed = (int) (System.currentTimeMillis() - startTime);
            int distance = to - from; 
            // Float division keeps precision: from 0 to 200 over 1000 ms gives 50 at 250 ms.
            int step = (int) (from + (((float) timePassed / duration) 
                    * distance));

            // Clamp so the value never passes to in either direction.
            if (to < from) { // Up.
                tween = Math.max(to, step);
            } else { // Down.
                tween = Math.min(to, step);
            }
        }

        return tween;
    }
}
