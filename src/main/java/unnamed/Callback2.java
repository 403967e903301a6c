/*
 * Two-outcome callback: a result object on success, or an exception and a message on error.
 */
package unnamed;

public interface Callback2 {
   void onSuccess(Object result);
   void onError(Exception e, String message);
}
