package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The no-argument constructor leaves target null, and both callbacks dereference it.
 */
public class ResultHandler implements Callback2 {
    private TwitterNavigator target;
    ResultHandler(TwitterNavigator tn) {
           target=tn;
    }

    public final void onSuccess(Object result) {
        // The result is handed to the followers view first, then loading is hidden, then the view
        // is refreshed to show it.
        target.runInBackground(TwitterNavigator.getFollowers(target), result);
        target.hideLoading();
        TwitterNavigator.getFollowers(target).onEnter();
    }

    public final void onError(Exception o, String s) {
        // Show the failure
        s=(o!=null?o.toString()+" : ":"")+s;
        // With an exception the text becomes "<exception> : <s>"; with none it is s alone.
        TwitterNavigator.showMessage(s);
        target.hideLoading();
    }

    public ResultHandler() {
    }


    /**
     * Encodes a string suitable for URLs.
     *
     * @param s string to encode
     * @return encoded url
     */
    public static String urlEncode(String s) {
        // Null input returns null and empty input returns "". Only ASCII letters and digits pass
        // through unchanged.
        if (s == null) {
            return null;
        }

        StringBuffer out = new StringBuffer();
        char ch;
        int count = 0;
        try {
            // The loop ends when charAt runs past the end and throws, and the catch returns the
            // result.
            while (true) {
                ch = s.charAt(count++);
                if ((ch >= '0' && ch <= '9') ||  //is it numeric?
                    (ch >= 'A' && ch <= 'Z') ||  //is it upper case alphabetic?
                    (ch >= 'a' && ch <= 'z'))    //is it lowercase alphabetic?
                {
                    out.append((char) ch);
                } else {
                    out.append("%");
                    // Hex is lowercase and unpadded, so a tab (0x09) becomes "%09" and a space
                    // becomes "%20". Each char is escaped once, so a char above 0xFF yields more
                    // than two hex digits.
                    if (ch <= 0x0F) {  //single hex digit: prepend a 0
                        out.append("0");
                    }

                    out.append(Integer.toHexString(ch));
                }
            }
        } catch (Exception e) {
            // Reached the end of the string
            return out.toString();
        }
    }

    /**
     * Parses a http date (like Twitter's) and returns a user-friendly
     * time.
     * @param fmt date string
     * @return relative time, or fmt if it is null or empty
     */
    public static String timeAgoFromHttpDate(String fmt) {
        if (fmt==null || fmt.length()==0)
            return fmt;
        // A comma selects the HTTP-style layout; anything else is treated as asctime.
        if (fmt.indexOf(",")>=0) {
            // This format is in http format
            String formatted=fmt;

            // Parse it out: format is weekday, day month year hour:minute:second timezone
            int i1 = formatted.indexOf(" ");
            // Fields must be separated by exactly one space. A missing space makes indexOf return
            // -1, and substring then throws. The weekday keeps its comma, and tmz is read but
            // never used.
            String weekday=formatted.substring(0, i1);

            int i2 = formatted.indexOf(" ", i1+1);
            String day=formatted.substring(i1+1, i2);

            int i3 = formatted.indexOf(" ", i2+1);
            String month=formatted.substring(i2+1, i3);

            int i4 = formatted.indexOf(" ", i3+1);
            String year=formatted.substring(i3+1, i4);

            int i5 = formatted.indexOf(" ", i4+1);
            String time=formatted.substring(i4+1, i5);
            String tmz=formatted.substring(i5+1);

            int t1 = time.indexOf(":");
            String hour=time.substring(0, t1);

            int t2 = time.indexOf(":", t1+1);
            String min=time.substring(t1+1, t2);

            String sec=time.substring(t2+1);

            // created uses the default zone. Its milliseconds and any month that matches none of
            // the names below keep the current values.
            Calendar then=gmtNow();

            // Extract details and populate a calendar instance
            Calendar created=Calendar.getInstance();
            created.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
            // Month January (0) is first
            if (month.toUpperCase().equals("JAN"))
                created.set(Calendar.MONTH, 0);
            if (month.toUpperCase().equals("FEB"))
                created.set(Calendar.MONTH, 1);
            if (month.toUpperCase().equals("MAR"))
                created.set(Calendar.MONTH, 2);
            if (month.toUpperCase().equals("APR"))
                created.set(Calendar.MONTH, 3);
            if (month.toUpperCase().equals("MAY"))
                created.set(Calendar.MONTH, 4);
            if (month.toUpperCase().equals("JUN"))
                created.set(Calendar.MONTH, 5);
            if (month.toUpperCase().equals("JUL"))
                created.set(Calendar.MONTH, 6);
            if (month.toUpperCase().equals("AUG"))
                created.set(Calendar.MONTH, 7);
            if (month.toUpperCase().equals("SEP"))
                created.set(Calendar.MONTH, 8);
            if (month.toUpperCase().equals("OCT"))
                created.set(Calendar.MONTH, 9);
            if (month.toUpperCase().equals("NOV"))
                created.set(Calendar.MONTH, 10);
            if (month.toUpperCase().equals("DEC"))
                created.set(Calendar.MONTH, 11);

            created.set(Calendar.YEAR, Integer.parseInt(year));
            created.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
            created.set(Calendar.MINUTE, Integer.parseInt(min));
            created.set(Calendar.SECOND, Integer.parseInt(sec));

            // Work out difference
            long diffInSeconds = (then.getTime().getTime()-created.getTime().getTime()) / 1000;
            // Worked example: 90061 s gives 1 s, then 1501 min gives 1 min, then 25 h gives 1 h
            // and 1 day.
            long diff[] = new long[] { 0, 0, 0, 0 };
            /* sec */ diff[3] = (diffInSeconds >= 60 ? diffInSeconds % 60 : diffInSeconds);
            /* min */ diff[2] = (diffInSeconds = (diffInSeconds / 60)) >= 60 ? diffInSeconds % 60 : diffInSeconds;
            /* hours */ diff[1] = (diffInSeconds = (diffInSeconds / 60)) >= 24 ? diffInSeconds % 24 : diffInSeconds;
            /* days */ diff[0] = (diffInSeconds = (diffInSeconds / 24));

            // Only the largest non-zero unit is shown, so 90061 s gives "about 1 days ago". A
            // created time in the future makes every unit non-positive, which gives "about 0
            // seconds ago".
            formatted=(diff[0]>0)?"about "+diff[0]+" days ago":((diff[1]>0)?"about "+diff[1]+" hours ago":((diff[2]>0)?"about "+diff[2]+" minutes ago":"about "+((diff[3]>0)?diff[3]:0)+" seconds ago"));

            return formatted;
        } else {
            return timeAgoFromAsctime(fmt);
        }
    }

    /**
    * Returns current time as GMT
    */
    public static Calendar gmtNow() {
        // From Current system time, work out offset
        Calendar now=Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // Now get system default offset to GMT
        String dft=TimeZone.getDefault().getID();
        // Zone IDs with a sign followed by "hh:mm" are adjusted from the ID. For "GMT+05:30", 5
        // hours and 30 minutes are subtracted. IDs without a colon use the zone's own offset.
        if (dft.indexOf(":")<0) {
            int ms=now.get(Calendar.MILLISECOND)+1000*(now.get(Calendar.SECOND)+60*(now.get(Calendar.MINUTE)+60*now.get(Calendar.HOUR_OF_DAY)));
            int off=TimeZone.getDefault().getOffset(1, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_WEEK), ms);
            now.setTime(new Date(now.getTime().getTime()-off));
            return now;
        }
        int p1=dft.indexOf("+");
        if (p1>=0) {
            // This time is ahead of GMT
            String part=dft.substring(p1+1);
            p1=part.indexOf(":");
            if (p1>=0) {
                String hrs=part.substring(0, p1);
                String mins=part.substring(p1+1);

                int hrs_now=now.get(Calendar.HOUR_OF_DAY);
                int mins_now=now.get(Calendar.MINUTE);

                mins_now=mins_now-Integer.parseInt(mins);
                hrs_now=hrs_now-Integer.parseInt(hrs);

                now.set(Calendar.HOUR_OF_DAY, hrs_now);
                now.set(Calendar.MINUTE, mins_now);
            }
        }
        else {
            p1=dft.indexOf("-");
            if (p1>=0) {
                // This time is behind of GMT
                String part=dft.substring(p1+1);
                p1=part.indexOf(":");
                if (p1>=0) {
                    String hrs=part.substring(0, p1);
                    String mins=part.substring(p1+1);

                    int hrs_now=now.get(Calendar.HOUR_OF_DAY);
                    int mins_now=now.get(Calendar.MINUTE);

                    // The offset is added here because the zone is behind GMT.
                    mins_now=mins_now+Integer.parseInt(mins);
                    hrs_now=hrs_now+Integer.parseInt(hrs);

                    now.set(Calendar.HOUR_OF_DAY, hrs_now);
                    now.set(Calendar.MINUTE, mins_now);
                }
            }
        }

        return now;
    }
    
    /**
     * Parses an asctime formatted date
     * @param fmt date string
     * @return relative time
     */
    public static String timeAgoFromAsctime(String fmt) {
        // Same single-space field rules as the HTTP format. The year is last and the zone, read
        // into tmz, is not used.
        String formatted=fmt;

        // Parse it out: format is Day_Abbr Mon Date hr:min:sec Zone Year
        int i1 = formatted.indexOf(" ");
        String day=formatted.substring(0, i1);

        int i2 = formatted.indexOf(" ", i1+1);
        String month=formatted.substring(i1+1, i2);

        int i3 = formatted.indexOf(" ", i2+1);
        String date=formatted.substring(i2+1, i3);

        int i4 = formatted.indexOf(" ", i3+1);
        String time=formatted.substring(i3+1, i4);

        int i5 = formatted.indexOf(" ", i4+1);
        String tmz=formatted.substring(i4+1, i5);

        String year=formatted.substring(i5+1);

        int t1 = time.indexOf(":");
        String hour=time.substring(0, t1);

        int t2 = time.indexOf(":", t1+1);
        String min=time.substring(t1+1, t2);

        String sec=time.substring(t2+1);

        Calendar then=gmtNow();

        // Extract details and populate a calendar instance
        Calendar created=Calendar.getInstance();
        created.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date));
        // Month January (0) is first
        if (month.toUpperCase().equals("JAN"))
            created.set(Calendar.MONTH, 0);
        if (month.toUpperCase().equals("FEB"))
            created.set(Calendar.MONTH, 1);
        if (month.toUpperCase().equals("MAR"))
            created.set(Calendar.MONTH, 2);
        if (month.toUpperCase().equals("APR"))
            created.set(Calendar.MONTH, 3);
        if (month.toUpperCase().equals("MAY"))
            created.set(Calendar.MONTH, 4);
        if (month.toUpperCase().equals("JUN"))
            created.set(Calendar.MONTH, 5);
        if (month.toUpperCase().equals("JUL"))
            created.set(Calendar.MONTH, 6);
        if (month.toUpperCase().equals("AUG"))
            created.set(Calendar.MONTH, 7);
        if (month.toUpperCase().equals("SEP"))
            created.set(Calendar.MONTH, 8);
        if (month.toUpperCase().equals("OCT"))
            created.set(Calendar.MONTH, 9);
        if (month.toUpperCase().equals("NOV"))
            created.set(Calendar.MONTH, 10);
        if (month.toUpperCase().equals("DEC"))
            created.set(Calendar.MONTH, 11);

        created.set(Calendar.YEAR, Integer.parseInt(year));
        created.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
        created.set(Calendar.MINUTE, Integer.parseInt(min));
        created.set(Calendar.SECOND, Integer.parseInt(sec));

        // Work out difference
        long diffInSeconds = (then.getTime().getTime()-created.getTime().getTime()) / 1000;
        long diff[] = new long[] { 0, 0, 0, 0 };
        /* sec */ diff[3] = (diffInSeconds >= 60 ? diffInSeconds % 60 : diffInSeconds);
        /* min */ diff[2] = (diffInSeconds = (diffInSeconds / 60)) >= 60 ? diffInSeconds % 60 : diffInSeconds;
        /* hours */ diff[1] = (diffInSeconds = (diffInSeconds / 60)) >= 24 ? diffInSeconds % 24 : diffInSeconds;
        /* days */ diff[0] = (diffInSeconds = (diffInSeconds / 24));

        formatted=(diff[0]>0)?"about "+diff[0]+" days ago":((diff[1]>0)?"about "+diff[1]+" hours ago":((diff[2]>0)?"about "+diff[2]+" minutes ago":"about "+((diff[3]>0)?diff[3]:0)+" seconds ago"));

        return formatted;
    }

    /**
     * Extracts the text of a 'node' XML string
     * @param fmt node string
     * @return text between the first tag and the next one, or fmt if none is found
     */
    public static String extractText(String fmt) {
        // "<b>hi</b>" and "&gt;hi&lt;" both give "hi". The entity form is tried only when no
        // literal ">" occurs. If no closing marker follows, the input comes back unchanged, and
        // null input throws.
        String formatted=fmt;

        // Parse it out: look for text after first >
        int i1 = formatted.indexOf(">");
        int i2 = 0;
        if (i1>=0) {
            i2 = formatted.indexOf("<", i1+1);
            if (i2>=0)
                formatted=formatted.substring(i1+1, i2);
        }
        else {
            // Look for encoded entities
            i1 = formatted.indexOf("&gt;");
            if (i1>=0) {
                i2=formatted.indexOf("&lt;", i1+4);
                if (i2>=0)
                    formatted=formatted.substring(i1+4, i2);
            }
        }

        return formatted;
    }
}
