/*
 * Callback pair: onSuccess receives a result, onError an exception plus message.
 */
package unnamed;

public interface ResponseCallback {
	  void onSuccess(Object result);
	  void onError(Exception exception, String msg);
}
