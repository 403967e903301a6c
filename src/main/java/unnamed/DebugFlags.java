package unnamed;

/**
 * Switches for optional behaviour; all off.
 */
public final class DebugFlags {
	public static boolean enabled = false;
}
