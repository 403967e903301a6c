/*
 * Turns a Vector payload into an ItemGroup for the target UserProfile2: a non-empty result
 * refreshes that screen, hides loading, re-lays it out and pushes it; an empty one only hides
 * loading, and an error shows an alert, exception text first when non-null, and hides loading.
 */
package unnamed;

import java.util.Vector;

final class PhotoSetCallback implements ResponseCallback {
  private final PageInfo2 template;
  private final UserProfile2 resultSink;
  private final TwitterUiController owner;

  PhotoSetCallback(TwitterUiController controller, PageInfo2 source,
      UserProfile2 target) {
    owner = controller;
    template = source;
    resultSink = target;
  }

	public final void onSuccess(Object payload) {
	    Vector payloads = (Vector) payload;
	    if (payloads.size() > 0) {
	      ItemGroup group = new ItemGroup();
	      // Without a cursor on the template, the first result becomes the owner
	      if (template.cursor == 0) {
	        group.owner = (PageInfo2) payloads.elementAt(0);
	      } else {
	        group.owner = template;
	      }
	      // The received Vector itself becomes the group's items, with no copy.
	      group.items = (Vector) payload;
	      resultSink.refresh(group);
	      owner.hideLoading();
	      UserProfile2 nextPage = resultSink;
	      nextPage.relayout();
	      TwitterUiController.getInstance().pushScreen(nextPage, true);
	    } else {
	      owner.hideLoading();
	    }
	  }

	public final void onError(Exception exception, String message) {
	    String errorText = (exception != null) ? exception.toString() + " : " : "";
	    TwitterUiController.showAlert(errorText + message);
	    owner.hideLoading();
	  }
	}
