/*
 * A record with public start and end times and an entries Vector that starts empty.
 */
package unnamed;

import java.util.Vector;

//Session object
public final class SessionRecord extends Record {
    public long startTime;
    public long endTime;
    public Vector entries;
    
    public SessionRecord() {
        this.entries = new Vector();
    }
}
