/*
 * Picks soft-key codes for the running device by probing for device-specific classes with
 * Class.forName, in a fixed order. The first class that is found sets the codes and ends the
 * constructor. getInstance lazily creates one shared instance, and the getters return the two
 * arrays as stored.
 */
package unnamed;

public final class PlatformDetector {

	private static PlatformDetector instance;
	
	/**
	 * Each side starts with one code, and these defaults stay if no probe matches.
	 */
	private int[] leftSoftKeys = new int[] {-7};
	private int[] rightSoftKeys = new int[] {-6};
	
	public static PlatformDetector getInstance() {
		if (instance == null)
			instance = new PlatformDetector ();
		return instance;
	}
	
	public PlatformDetector() {
		try
        {
          Class.forName ("com.siemens.mp.game.Light");
          leftSoftKeys[0] = -1;
          rightSoftKeys[0] = -4;
          return;
        }
        catch (ClassNotFoundException e)
        {
          try
          {
            Class.forName("com.motorola.phonebook.PhoneBookRecord");
            leftSoftKeys[0] = -21;
            rightSoftKeys[0] = -22;
            return;
          }
          catch (ClassNotFoundException e1)
          {
            // This probe catches Throwable, so any failure inside it falls through to the next
            // probe, not only a missing class.
            try
            {
              Class.forName("com.nokia.mid.ui.FullCanvas");
              leftSoftKeys[0] = -6;
              rightSoftKeys[0] = -7;

              String str = System.getProperty("microedition.platform");
              if (str != null) {
                str = str.toUpperCase();
                int i = str.indexOf("NOKIA");
              }

              return;
            }
            catch (Throwable e2) {
            }
            try {
              Class.forName("net.rim.device.api.system.Application");
              leftSoftKeys[0] = 113; 
              // This branch replaces the right array with two codes, so the length of the right
              // array varies by device.
              rightSoftKeys = new int[] {112, 111};
              return;
            } catch (ClassNotFoundException e3) {
              try {
                Class.forName("com.mot.iden.util.Base64");
                leftSoftKeys[0] = -20;
                rightSoftKeys[0] = -21;
                return;
              } catch (Throwable e4) { 
                // A match here leaves the default codes unchanged.
                try {
                	Class.forName("mmpp.media.MediaPlayer");
                }
                catch (ClassNotFoundException e5) {}
              }
            }
          }
        }
    
	}

	public final int[] getLeftSoftKeys() {
		return leftSoftKeys;
	}
	public final int[] getRightSoftKeys() {
		return rightSoftKeys;
	}
	
	
}
