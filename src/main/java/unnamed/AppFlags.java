/*
 * Three global mutable switches shared through static fields, all initially false.
 */
package unnamed;

public final class AppFlags
{
	public static boolean soundOn = false;
	public static boolean musicOn = false;
	public static boolean vibrateOn = false;
}
