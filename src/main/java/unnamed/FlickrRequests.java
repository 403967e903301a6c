/*
 * Builds Flickr REST calls and parses their replies. Each request method gathers parameters as
 * RequestParam entries and lets ApiRequestBuilder turn them into a query. It appends the query to
 * the REST endpoint and starts an HttpRequestThread tagged with a numeric code and the caller's
 * TextSink, returning right after the thread starts without waiting for a reply. parseResponse
 * maps the same codes to ResponseParser2 parsers, and dispatchResponse forwards the parsed value
 * or a label text to a sink; handleError forwards only the message. fetchFullToken differs: it
 * assembles and signs its query by hand.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

// this class handles the flickr specific bits of the request pipeline
public final class FlickrRequests
{
	/**
	 * Created on the first getInstance call and returned on each call after that.
	 */
	private static FlickrRequests instance = null;
	
	private FlickrRequests() {
	}
	
	public static FlickrRequests getInstance() {
		if (instance == null) {
			instance = new FlickrRequests();
		}
		return instance;
	}
	
	/**
	 * Unlike the other calls, it builds and signs the query itself and returns nothing, so the
	 * started thread is not handed back.
	 */
	public static void fetchFullToken(String miniToken, TextSink sink)
	{
		String baseUrl = "https://api.flickr.com/services/rest/";
		StringBuffer urlBuffer = (new StringBuffer()).append(baseUrl);
		String method = "flickr.auth.getFullToken";
		String prefix = "";
		// Each step copies the query so far and appends one field: method, then api_key, then
		// mini_token. The base URL is joined only at the final append to urlBuffer.
		String withMethod = (new StringBuffer()).append(prefix).append("?method=").append(method).toString();
		String withKey = (new StringBuffer()).append(withMethod).append("&api_key=").append(ApiConfig.apiKey).toString();
		String withToken = (new StringBuffer()).append(withKey).append("&mini_token=").append(miniToken).toString();
	
		// The signature covers method, api_key, mini_token and format, but not api_sig itself. Any
		// field added to the URL must also be added here so the two lists stay in step.
		Hashtable params = new Hashtable();
		params.put("method", method);
		params.put("api_key", ApiConfig.apiKey);
		params.put("mini_token", miniToken);
		params.put("format", "json");
		String signature = ApiRequestBuilder.signParams(params);
		String withSignature = (new StringBuffer()).append(withToken).append("&api_sig=").append(signature).toString();
		String query = (new StringBuffer()).append(withSignature).append("&format=json").toString();
		String url = urlBuffer.append(query).toString();
		// Code 0 is the one parseResponse routes to parseFullToken.
		HttpRequestThread request = new HttpRequestThread(0, url, null, "POST", null, sink);
		request.start();
	}

	/**
	 * Sends filter only when it is non-empty, so a null filter throws NullPointerException.
	 * per_page and page are always sent, even as 0. Code 5 selects parseContacts.
	 */
	public static Thread getContacts(String filter, int perPage, int page, TextSink sink) {
		String baseUrl = "https://api.flickr.com/services/rest/";
		Vector params = (new Vector());
		if (filter.length() > 0) {
			RequestParam filterParam = (new RequestParam("filter", filter));
			params.addElement(filterParam);
		}

		RequestParam param = new RequestParam("per_page", String.valueOf(perPage));
		params.addElement(param);
		param = new RequestParam("page", String.valueOf(page));
		params.addElement(param);

		String query = ApiRequestBuilder.buildUrl("flickr.contacts.getList", params);
		String url = (new StringBuffer()).append(baseUrl).append(query).toString();
		HttpRequestThread request = new HttpRequestThread(5, url, null, "POST", null, sink);
		request.start();
		return request;
	}

	/**
	 * Code 8 has no case in parseResponse, so a parsed reply for it comes back null.
	 */
	public static Thread addFavorite(String photoId, TextSink sink) {
		String baseUrl = "https://api.flickr.com/services/rest/";
		Vector params = (new Vector());
		RequestParam param = new RequestParam("photo_id", photoId);
		params.addElement(param);
		String query = ApiRequestBuilder.buildUrl("flickr.favorites.add", params);
		String url = (new StringBuffer()).append(baseUrl).append(query).toString();
		HttpRequestThread request = new HttpRequestThread(8, url, null, "POST", null, sink);
		request.start();
		return request;
	}

	/**
	 * user_id, per_page and page are always sent; code 9 is parsed as a photo list.
	 */
	public static Thread getFavorites(String userId, int perPage, int page, TextSink sink) {
		String baseUrl = "https://api.flickr.com/services/rest/";
		Vector params = (new Vector());
		RequestParam param = new RequestParam("user_id", userId);
		params.addElement(param);
		param = new RequestParam("per_page", String.valueOf(perPage));
		params.addElement(param);
		param = new RequestParam("page", String.valueOf(page));
		params.addElement(param);
		String query = ApiRequestBuilder.buildUrl("flickr.favorites.getList", params);
		String url = (new StringBuffer()).append(baseUrl).append(query).toString();
		HttpRequestThread request = new HttpRequestThread(9, url, null, "POST", null, sink);
		request.start();
		return request;
	}

	/**
	 * Omits user_id when it is null or empty; code 18 selects parsePersonInfo.
	 */
	public static Thread getPersonInfo(String userId, TextSink sink) {
		String baseUrl = "https://api.flickr.com/services/rest/";
		Vector params = (new Vector());
		if (userId != null && userId.length() > 0) {
			RequestParam userParam = (new RequestParam("user_id", userId));
			params.addElement(userParam);
		}

		String query = ApiRequestBuilder.buildUrl("flickr.people.getInfo", params);
		String url = (new StringBuffer()).append(baseUrl).append(query).toString();
		HttpRequestThread request = new HttpRequestThread(18, url, null, "POST", null, sink);
		request.start();
		return request;
	}

	/**
	 * The four int flags are always sent as decimal text; for example, justFriends 1 becomes
	 * just_friends=1. extras must be non-null and is sent only when non-empty.
	 */
	public static Thread getContactsPhotos(int count, int justFriends, int singlePhoto, int includeSelf, String extras, TextSink sink) {
		String baseUrl = "https://api.flickr.com/services/rest/";
		Vector params = (new Vector());
		RequestParam param = new RequestParam("count", String.valueOf(count));
		params.addElement(param);
		param = new RequestParam("just_friends", String.valueOf(justFriends));
		params.addElement(param);
		param = new RequestParam("single_photo", String.valueOf(singlePhoto));
		params.addElement(param);
		param = new RequestParam("include_self", String.valueOf(includeSelf));
		params.addElement(param);
		if (extras.length() > 0) {
			param = (new RequestParam("extras", extras));
			params.addElement(param);
		}

		String query = ApiRequestBuilder.buildUrl("flickr.photos.getContactsPhotos", params);
		String url = (new StringBuffer()).append(baseUrl).append(query).toString();
		HttpRequestThread request = new HttpRequestThread(25, url, null, "POST", null, sink);
		request.start();
		return request;
	}

	/**
	 * Code 30 selects parsePhotoInfo.
	 */
	public static Thread getPhotoInfo(String photoId, TextSink sink) {
		String baseUrl = "https://api.flickr.com/services/rest/";
		Vector params = (new Vector());
		RequestParam param = new RequestParam("photo_id", photoId);
		params.addElement(param);
		String query = ApiRequestBuilder.buildUrl("flickr.photos.getInfo", params);
		String url = (new StringBuffer()).append(baseUrl).append(query).toString();
		HttpRequestThread request = new HttpRequestThread(30, url, null, "POST", null, sink);
		request.start();
		return request;
	}

	/**
	 * Like getContacts, but with optional extras, which must be non-null. Code 31 is parsed as a
	 * photo list.
	 */
	public static Thread getRecentPhotos(String extras, int perPage, int page, TextSink sink) {
		String baseUrl = "https://api.flickr.com/services/rest/";
		Vector params = (new Vector());
		if (extras.length() > 0) {
			RequestParam extrasParam = (new RequestParam("extras", extras));
			params.addElement(extrasParam);
		}

		RequestParam param = new RequestParam("per_page", String.valueOf(perPage));
		params.addElement(param);
		param = new RequestParam("page", String.valueOf(page));
		params.addElement(param);
		String query = ApiRequestBuilder.buildUrl("flickr.photos.getRecent", params);
		String url = (new StringBuffer()).append(baseUrl).append(query).toString();
		HttpRequestThread request = new HttpRequestThread(31, url, null, "POST", null, sink);

		request.start();
		return request;
	}

	/**
	 * Code 38, like 8 and 51, has no parser case, so its parsed reply is null.
	 */
	public static Thread addComment(String photoId, String commentText, TextSink sink) {
		String baseUrl = "https://api.flickr.com/services/rest/";
		Vector params = (new Vector());
		RequestParam param = new RequestParam("photo_id", photoId);
		params.addElement(param);
		param = new RequestParam("comment_text", commentText);
		params.addElement(param);
		String query = ApiRequestBuilder.buildUrl("flickr.photos.comments.addComment", params);
		String url = (new StringBuffer()).append(baseUrl).append(query).toString();
		HttpRequestThread request = new HttpRequestThread(38, url, null, "POST", null, sink);
		request.start();
		return request;
	}

	/**
	 * Code 41 selects parseComments.
	 */
	public static Thread getComments(String photoId, TextSink sink) {
		String baseUrl = "https://api.flickr.com/services/rest/";
		Vector params = (new Vector());
		RequestParam param = new RequestParam("photo_id", photoId);
		params.addElement(param);
		String query = ApiRequestBuilder.buildUrl("flickr.photos.comments.getList", params);
		String url = (new StringBuffer()).append(baseUrl).append(query).toString();
		HttpRequestThread request = new HttpRequestThread(41, url, null, "POST", null, sink);
		request.start();
		return request;
	}

	/**
	 * title and description are always sent, even when empty; code 51 has no parser case.
	 */
	public static Thread setPhotoMeta(String photoId, String title, String description, TextSink sink) {
		String baseUrl = "https://api.flickr.com/services/rest/";
		Vector params = (new Vector());
		RequestParam param = new RequestParam("photo_id", photoId);
		params.addElement(param);
		param = new RequestParam("title", title);
		params.addElement(param);
		param = new RequestParam("description", description);
		params.addElement(param);
		String query = ApiRequestBuilder.buildUrl("flickr.photos.setMeta", params);
		String url = (new StringBuffer()).append(baseUrl).append(query).toString();

		HttpRequestThread request = new HttpRequestThread(51, url, null, "POST", null, sink);
		request.start();
		return request;
	}

	/**
	 * Every parameter is optional. userId and text may be null, but tags, tagMode, sort and
	 * groupId are dereferenced and must be non-null. Parameters are added in code order, and that
	 * is the order handed to buildUrl.
	 */
	public static Thread searchPhotos(String userId, String tags, String tagMode, String text, long minUploadDate, long maxUploadDate, String sort, int privacyFilter, int perPage, int page, String groupId, TextSink sink) {
		String baseUrl = "https://api.flickr.com/services/rest/";
		Vector params = (new Vector());
		if (userId != null && userId.length() > 0) {
			RequestParam userParam = (new RequestParam("user_id", userId));
			params.addElement(userParam);
		}

		if (tags.length() > 0) {
			RequestParam tagsParam = (new RequestParam("tags", tags));
			params.addElement(tagsParam);
		}

		if (tagMode.length() > 0) {
			RequestParam tagModeParam = (new RequestParam("tag_mode", tagMode));
			params.addElement(tagModeParam);
		}

		if (text != null && text.length() > 0) {
			RequestParam textParam = (new RequestParam("text", text));
			params.addElement(textParam);
		}

		if (sort.length() > 0) {
			RequestParam sortParam = (new RequestParam("sort", sort));
			params.addElement(sortParam);
		}

		// Numbers count as set only when above zero: a minUploadDate of 0 or -1 sends no
		// min_upload_date, while 5 sends min_upload_date=5.
		if (minUploadDate > 0) {
			RequestParam minDateParam = (new RequestParam("min_upload_date", String.valueOf(minUploadDate)));
			params.addElement(minDateParam);
		}

		if (maxUploadDate > 0) {
			RequestParam maxDateParam = (new RequestParam("max_upload_date", String.valueOf(maxUploadDate)));
			params.addElement(maxDateParam);
		}

		// The same rule covers privacy_filter, per_page and page. Unlike the other list calls, a
		// page of 0 is left out here rather than sent.
		if (privacyFilter > 0) {
			RequestParam privacyParam = (new RequestParam("privacy_filter", String.valueOf(privacyFilter)));
			params.addElement(privacyParam);
		}

		if (perPage > 0) {
			RequestParam perPageParam = (new RequestParam("per_page", String.valueOf(perPage)));
			params.addElement(perPageParam);
		}

		if (page > 0) {
			RequestParam pageParam = (new RequestParam("page", String.valueOf(page)));
			params.addElement(pageParam);
		}

		if (groupId.length() > 0) {
			RequestParam groupParam = (new RequestParam("group_id", groupId));
			params.addElement(groupParam);
		}

		String query = ApiRequestBuilder.buildUrl("flickr.photos.search", params);
		String url = (new StringBuffer()).append(baseUrl).append(query).toString();
		// Code 36 is parsed as a photo list.
		HttpRequestThread request = new HttpRequestThread(36, url, null, "POST", null, sink);
		request.start();
		return request;
	}

	/**
	 * Omits user_id when it is null or empty; code 48 selects parsePhotosets.
	 */
	public static Thread getPhotosets(String userId, TextSink sink) {
		String baseUrl = "https://api.flickr.com/services/rest/";
		Vector params = (new Vector());
		if (userId != null && userId.length() > 0) {
			RequestParam userParam = (new RequestParam("user_id", userId));
			params.addElement(userParam);
		}

		String query = ApiRequestBuilder.buildUrl("flickr.photosets.getList", params);
		String url = (new StringBuffer()).append(baseUrl).append(query).toString();
		HttpRequestThread request = new HttpRequestThread(48, url, null, "POST", null, sink);
		request.start();
		return request;
	}

	/**
	 * photoset_id, per_page and page are always sent. extras, privacyFilter and media must be
	 * non-null and are sent only when non-empty. privacyFilter is a String here, unlike the int in
	 * searchPhotos.
	 */
	public static Thread getPhotosetPhotos(String photosetId, String extras, String privacyFilter, int perPage, int page, String media, TextSink sink) {
		String baseUrl = "https://api.flickr.com/services/rest/";
		Vector params = (new Vector());
		RequestParam param = new RequestParam("photoset_id", photosetId);
		params.addElement(param);
		if (extras.length() > 0) {
			param = (new RequestParam("extras", extras));
			params.addElement(param);
		}

		if (privacyFilter.length() > 0) {
			param = (new RequestParam("privacy_filter", privacyFilter));
			params.addElement(param);
		}

		if (media.length() > 0) {
			param = (new RequestParam("media", media));
			params.addElement(param);
		}

		param = new RequestParam("per_page", String.valueOf(perPage));
		params.addElement(param);
		param = new RequestParam("page", String.valueOf(page));
		params.addElement(param);
		String query = ApiRequestBuilder.buildUrl("flickr.photosets.getPhotos", params);

		String url = (new StringBuffer()).append(baseUrl).append(query).toString();
		// Code 49 selects parsePhotosetPhotos.
		HttpRequestThread request = new HttpRequestThread(49, url, null, "POST", null, sink);
		request.start();

		return request;
	}

	/**
	 * Runs preprocess on the raw text once, whatever the code, then picks a parser by request
	 * code. Codes 9, 25, 31 and 36 share parsePhotos. Codes with no case, such as 8, 38 and 51,
	 * return null.
	 */
	public static Object parseResponse(int type, String response) {
		ApiResult result = null;
		String cleaned = ResponseParser2.preprocess(response);

		switch (type) {
			case 0:
				result = ResponseParser2.parseFullToken(cleaned);
				return result;
			case 5:
				result = ResponseParser2.parseContacts(cleaned);
				return result;
			case 9:
				result = ResponseParser2.parsePhotos(cleaned);
				return result;
			case 18:
				result = ResponseParser2.parsePersonInfo(cleaned);
				return result;
			case 25:
				result = ResponseParser2.parsePhotos(cleaned);
				return result;
			case 30:
				result = ResponseParser2.parsePhotoInfo(cleaned);
				return result;
			case 31:
				result = ResponseParser2.parsePhotos(cleaned);
				return result;
			case 36:
				result = ResponseParser2.parsePhotos(cleaned);
				return result;
			case 41:
				result = ResponseParser2.parseComments(cleaned);
				return result;
			case 48:
				result = ResponseParser2.parsePhotosets(cleaned);
				return result;
			case 49:
				result = ResponseParser2.parsePhotosetPhotos(cleaned);
				return result;
			// result is still null here, so an unknown code yields null and the cleaned text is
			// discarded.
			default:
				return result;
		}
	}

	/**
	 * Parses first, then picks the sink method by result type. A LabelItem sends only its label
	 * through writeText; anything else, including null from a code with no parser, goes to write.
	 * With a null sink the reply is still parsed but nothing is delivered.
	 */
	public static void dispatchResponse(int type, String response, TextSink sink) {
		Object result = parseResponse(type, response);
		if (sink != null) {
			if (result instanceof LabelItem) {
				String label = ((LabelItem)result).label;
				sink.writeText(label);
			} else {
				sink.write(result);
			}
		}
	}

	/**
	 * The exception is ignored: only the message text reaches the sink, and nothing happens when
	 * the sink is null.
	 */
	public static void handleError(Exception error, String message, TextSink sink) {
		if (sink != null) {
			sink.writeText(message);
		}
	}
}
