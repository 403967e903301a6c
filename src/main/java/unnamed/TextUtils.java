package unnamed;

import java.util.Calendar;

/**
 * Text helpers for URL encoding, tweet timestamps and tag stripping.
 */
public final class TextUtils {
	/**
	 * Percent-encodes every character that is not a letter or digit
	 */
	public static String urlEncode(String s) {
		if (s==null)
			return null;
		else {
			// A null input returns null and an empty string returns "".
			StringBuffer b=new StringBuffer();
			
			char c;
			int i=0;
			
			try {
				// runs until charAt goes past the end of the string
				for (; ;) {
					// 0-9 A-Z a-z
					c=s.charAt(i++);
					
					if (((c>='0') && (c<='9')) ||
						((c>='A') && (c<='Z')) ||
						((c>='a') && (c<='z')))
						b.append((char) c);
					else {
						// url encode
						byte[] bytes;
						
						if (c>255) {
							// a surrogate pair is encoded together as one character
							String chunk=String.valueOf(c);
							
							if ((c>=0xD800) && (c<=0xDBFF) && (i<s.length()) &&
								(s.charAt(i)>=0xDC00) && (s.charAt(i)<=0xDFFF)) {
								chunk=s.substring(i-1, i+1);
								i++;
							}
							
							bytes=chunk.getBytes("UTF-8");
						} else
							bytes=new byte[] {(byte) c};
						
						// Pads single-digit codes to two lowercase hex digits: '\n' gives "%0a"
						// and a space gives "%20". Codes above 255 are sent as their UTF-8
						// bytes, as U+20AC gives "%e2%82%ac".
						for (int j=0; j<bytes.length; j++) {
							int v=bytes[j] & 0xff;
							
							b.append("%");
							
							if (v<=15)
								b.append("0");
							
							b.append(Integer.toHexString(v));
						}
					}
				}
			} catch (Exception e) {
				// end of string reached
			}
			
			return b.toString();
		}
	}
	
	/**
	 * Make the time into something user friendly. This assumes UTC being passed in
	 */
	public static String relativeTime(String updated) {
		// Null or empty input is returned unchanged. A comma selects the "weekday, day month year
		// time zone" layout; anything else is parsed as a timestamp.
		String relativeTime=updated;
		
		if ((updated!=null) && (updated.length()>0)) {
			// formats without a comma are handled separately
			if (updated.indexOf(",")<0)
				relativeTime=TextUtils.relativeTimeFromTimestamp(updated);
			else {
				// weekday, day month year time timezone
				String weekday, month, day, year, time, timezone, hour, minute, second;

				int s, spc;
				
				// Fields must be separated by single spaces. A missing separator makes indexOf
				// return -1 and substring throw.
				spc=updated.indexOf(" ");
				
				weekday=updated.substring(0, spc);
				
				s=spc+1;
				spc=updated.indexOf(" ", s);
				
				day=updated.substring(s, spc);
				
				s=spc+1;
				spc=updated.indexOf(" ", s);
				
				month=updated.substring(s, spc);
				
				s=spc+1;
				spc=updated.indexOf(" ", s);
				
				year=updated.substring(s, spc);
				
				s=spc+1;
				spc=updated.indexOf(" ", s);
				
				time=updated.substring(s, spc);
				
				s=spc+1;
				timezone=updated.substring(s);
				
				// extract the time
				int c;
				
				c=time.indexOf(":");
				hour=time.substring(0,c);
				
				s=c+1;
				c=time.indexOf(":", s);
				
				minute=time.substring(s, c);
				second=time.substring(c+1);
				
				Calendar nowTime, postedTime;
				
				nowTime=ResultHandler.gmtNow();
				// The posted time uses the default-zone calendar, while now comes from the
				// adjusted GMT calendar.
				postedTime=Calendar.getInstance();

				// set the date
				postedTime.set(Calendar.DATE, Integer.parseInt(day));
				
				// Months match three-letter abbreviations in any case; an unknown name leaves the
				// calendar's current month.
				if (month.toUpperCase().equals("JAN"))
					postedTime.set(Calendar.MONTH, Calendar.JANUARY);
				
				if (month.toUpperCase().equals("FEB"))
					postedTime.set(Calendar.MONTH, Calendar.FEBRUARY);
				
				if (month.toUpperCase().equals("MAR"))
					postedTime.set(Calendar.MONTH, Calendar.MARCH);
				
				if (month.toUpperCase().equals("APR"))
					postedTime.set(Calendar.MONTH, Calendar.APRIL);				

				if (month.toUpperCase().equals("MAY"))
					postedTime.set(Calendar.MONTH, Calendar.MAY);		
				
				if (month.toUpperCase().equals("JUN"))
					postedTime.set(Calendar.MONTH, Calendar.JUNE);		
				
				if (month.toUpperCase().equals("JUL"))
					postedTime.set(Calendar.MONTH, Calendar.JULY);
				
				if (month.toUpperCase().equals("AUG"))
					postedTime.set(Calendar.MONTH, Calendar.AUGUST);
				
				if (month.toUpperCase().equals("SEP"))
					postedTime.set(Calendar.MONTH, Calendar.SEPTEMBER);
				
				if (month.toUpperCase().equals("OCT"))
					postedTime.set(Calendar.MONTH, Calendar.OCTOBER);
				
				if (month.toUpperCase().equals("NOV"))
					postedTime.set(Calendar.MONTH, Calendar.NOVEMBER);
				
				if (month.toUpperCase().equals("DEC"))
					postedTime.set(Calendar.MONTH, Calendar.DECEMBER);
				
				postedTime.set(Calendar.YEAR, Integer.parseInt(year));
				
				postedTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
				postedTime.set(Calendar.MINUTE, Integer.parseInt(minute));
				postedTime.set(Calendar.SECOND, Integer.parseInt(second));
				
				long nowMillis, postedMillis, delta=0;

				// compute time delta
				
				nowMillis=nowTime.getTime().getTime();
				postedMillis=postedTime.getTime().getTime();
				
				delta=nowMillis-postedMillis;
				
				// ignore milliseconds
				delta/=1000;
				
				long days, hours, minutes, seconds;
				
				// 86400 seconds per day. For example, a delta of 7200 s gives 0 days and 2 hours,
				// so the result reads "about 2 hours ago".
				days=delta/(24*60*60);
				
				delta=delta%(24*60*60);

				hours=delta/(60*60);
				
				delta=delta%(24*60*60);
				
				minutes=delta/(60);
				
				delta=delta%(24*60*60);

				seconds=delta%60;
				
				relativeTime=null;
				
				// Only the largest nonzero unit is reported. A posted time in the future yields no
				// positive unit and ends as "about 0 seconds ago".
				if (days>0)
					relativeTime="about "+days+" days ago";
				else if (hours>0)
					relativeTime="about "+hours+" hours ago";
				else if (minutes>0)
					relativeTime="about "+minutes+" minutes ago";
				else
					relativeTime="about "+(seconds>0 ? seconds : 0)+" seconds ago";
			}
		}
		return relativeTime;
	}
	
	/**
	 * The month comes before the day and the year is last. The fields must be separated by single
	 * spaces.
	 */
	public static String relativeTimeFromTimestamp(String src) {
		String relativeTime;

		// Fri May 22 20:33:15 GMT-00:00 2009
		String weekday, month, day, year, time, timezone, hour, minute, second;

		int s, spc;
		
		spc=src.indexOf(" ");
		
		weekday=src.substring(0, spc);
		
		s=spc+1;
		spc=src.indexOf(" ", s);
		
		month=src.substring(s, spc);
		
		s=spc+1;
		spc=src.indexOf(" ", s);
		
		day=src.substring(s, spc);
		
		s=spc+1;
		spc=src.indexOf(" ", s);
		
		time=src.substring(s, spc);
		
		s=spc+1;
		spc=src.indexOf(" ", s);
		
		timezone=src.substring(s, spc);
		
		s=spc+1;
		year=src.substring(s);
		
		// extract the time
		int c;
		
		c=time.indexOf(":");
		hour=time.substring(0,c);
		
		s=c+1;
		c=time.indexOf(":", s);
		
		minute=time.substring(s, c);
		second=time.substring(c+1);
		
		Calendar nowTime, postedTime;
		
		nowTime=ResultHandler.gmtNow();
		postedTime=Calendar.getInstance();

		// set the date
		postedTime.set(Calendar.DATE, Integer.parseInt(day));
		
		if (month.toUpperCase().equals("JAN"))
			postedTime.set(Calendar.MONTH, Calendar.JANUARY);
		
		if (month.toUpperCase().equals("FEB"))
			postedTime.set(Calendar.MONTH, Calendar.FEBRUARY);
		
		if (month.toUpperCase().equals("MAR"))
			postedTime.set(Calendar.MONTH, Calendar.MARCH);
		
		if (month.toUpperCase().equals("APR"))
			postedTime.set(Calendar.MONTH, Calendar.APRIL);				

		if (month.toUpperCase().equals("MAY"))
			postedTime.set(Calendar.MONTH, Calendar.MAY);		
		
		if (month.toUpperCase().equals("JUN"))
			postedTime.set(Calendar.MONTH, Calendar.JUNE);		
		
		if (month.toUpperCase().equals("JUL"))
			postedTime.set(Calendar.MONTH, Calendar.JULY);
		
		if (month.toUpperCase().equals("AUG"))
			postedTime.set(Calendar.MONTH, Calendar.AUGUST);
		
		if (month.toUpperCase().equals("SEP"))
			postedTime.set(Calendar.MONTH, Calendar.SEPTEMBER);
		
		if (month.toUpperCase().equals("OCT"))
			postedTime.set(Calendar.MONTH, Calendar.OCTOBER);
		
		if (month.toUpperCase().equals("NOV"))
			postedTime.set(Calendar.MONTH, Calendar.NOVEMBER);
		
		if (month.toUpperCase().equals("DEC"))
			postedTime.set(Calendar.MONTH, Calendar.DECEMBER);
		
		postedTime.set(Calendar.YEAR, Integer.parseInt(year));
		
		postedTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
		postedTime.set(Calendar.MINUTE, Integer.parseInt(minute));
		postedTime.set(Calendar.SECOND, Integer.parseInt(second));
		
		long nowMillis, postedMillis, delta=0;

		// compute time delta
		
		nowMillis=nowTime.getTime().getTime();
		postedMillis=postedTime.getTime().getTime();
		
		delta=nowMillis-postedMillis;
		
		// ignore milliseconds
		delta/=1000;
		
		long days, hours, minutes, seconds;
		
		days=delta/(24*60*60);
		
		delta=delta%(24*60*60);

		hours=delta/(60*60);
		
		delta=delta%(24*60*60);
		
		minutes=delta/(60);
		
		delta=delta%(24*60*60);

		seconds=delta%60;
		
		relativeTime=null;
		
		if (days>0)
			relativeTime="about "+days+" days ago";
		else if (hours>0)
			relativeTime="about "+hours+" hours ago";
		else if (minutes>0)
			relativeTime="about "+minutes+" minutes ago";
		else
			relativeTime="about "+(seconds>0 ? seconds : 0)+" seconds ago";
		return relativeTime;
	}

	/**
	 * Returns the text between the first tag end and the following tag start
	 */
	public static String stripTags(String src) {
		// Source without '>' or "&gt;" is returned unchanged. Raw tags are tried first:
		// "<b>hi</b>" gives "hi", and "&lt;b&gt;hi&lt;/b&gt;" also gives "hi".
		String returnValue=src;
		
		// grab <tag>stuff</tag> or escaped tags
		int c;
		
		c=src.indexOf(">");
		
		int d;
		
		if (c>=0) {
			// look for a terminating <
			d=src.indexOf("<", c+1);
			
			if (d>=0)
				returnValue=src.substring(c+1, d);
		} else {
			// look for escaped tags
			c=src.indexOf("&gt;");
			
			if (c>=0) {
				// 4 is the length of "&gt;" and "&lt;", so the search and the cut start right
				// after the escaped marker.
				d=src.indexOf("&lt;", c+4);
				
				if (d>=0)
					returnValue=src.substring(c+4, d);
			}
		}
		
		return returnValue;
	}
	
}
