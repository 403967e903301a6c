/*
 * Builds the query string for a signed API call and computes its signature. buildUrl writes
 * method, api_key and auth_token, then each RequestParam from the vector with its value
 * URL-encoded. It puts the same pairs, plus format=json, into a table. signParams sorts that
 * table's keys, joins the shared secret with every key and value, hashes the result and returns it
 * as hex. buildUrl appends that hex as api_sig, followed by format=json.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class ApiRequestBuilder
{
    public static String buildUrl(final String s, final Vector vector) {
        // The result begins with "?method=" and carries no host or path.
        String url = new StringBuffer().append("").append("?method=").append(s).toString();
        url = new StringBuffer().append(url).append("&api_key=").append(ApiConfig.apiKey).toString();
        url = new StringBuffer().append(url).append("&auth_token=").append(ApiConfig.authToken).toString();
        final Hashtable hashtable = new Hashtable();
        hashtable.put("method", s);
        hashtable.put("api_key", ApiConfig.apiKey);
        hashtable.put("auth_token", ApiConfig.authToken);
        // format is signed here even though it is written to the URL only after api_sig, so the
        // signature and the URL cover the same pairs.
        hashtable.put("format", "json");
        for (int n = 0; n < vector.size(); ++n) {
            final Object elementAt = vector.elementAt(n);
            // Elements that are not RequestParam are skipped. A repeated key appears twice in the
            // URL, but only its last value reaches the table and the signature.
            if (elementAt instanceof RequestParam) {
                final RequestParam requestParam = (RequestParam)elementAt;
                url = new StringBuffer().append(url).append("&").append(requestParam.key).append("=").append(FlickrUrls.urlEncode(requestParam.value)).toString();
                hashtable.put(requestParam.key, requestParam.value);
            }
        }
        final String signature = signParams(hashtable);
        url = new StringBuffer().append(url).append("&api_sig=").append(signature).toString();
        return new StringBuffer().append(url).append("&format=json").toString();
    }
    
    public static String signParams(final Hashtable hashtable) {
        String base = ApiConfig.sharedSecret;
        // collect the keys in ascending order, dropping duplicates
        final Enumeration enumeration = hashtable.keys();
        final Vector sortedKeys = new Vector();
        while (enumeration.hasMoreElements()) {
            final String key = (String)enumeration.nextElement();
            // Insertion sort by String.compareTo, which orders by UTF-16 code unit, so uppercase
            // keys come before lowercase ones; for example api_key, auth_token, format, method.
            int i;
            for (i = 0; i < sortedKeys.size(); ++i) {
                final int compareTo;
                if ((compareTo = key.compareTo((String)sortedKeys.elementAt(i))) < 0) {
                    sortedKeys.insertElementAt(key, i);
                    break;
                }
                if (compareTo == 0) {
                    break;
                }
            }
            if (i >= sortedKeys.size()) {
                sortedKeys.addElement(key);
            }
        }
        // secret followed by key/value pairs, then hashed
        final Enumeration keys = sortedKeys.elements();
        while (keys.hasMoreElements()) {
            final String key = (String)keys.nextElement();
            final String value;
            if ((value = (String)hashtable.get(key)) != null) {
                base = new StringBuffer().append(base).append(key).append(value).toString();
            }
        }
        return SignatureDigest.toHex(new SignatureDigest(base.getBytes()).digest());
    }
}
