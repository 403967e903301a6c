/*
 * Turns JSON response strings into Record objects. Each public parse method builds a JsonObject
 * from the body and checks its top-level "stat" value. On "ok" it copies chosen fields into a
 * model object; any other status is handed to parseError, which builds an ErrorResponse from
 * "code" and "message". Only parseAuth removes the jsonFlickrApi( wrapper through stripCallback,
 * so the other methods expect a bare JSON body. A JsonException is caught and its stack trace
 * printed: parseAuth and parseError then return null, while the others return whatever they had
 * built so far, possibly null.
 */
package unnamed;

import java.util.Vector;

/**
 * Parses the JSON responses of the Flickr API.
 */
public final class FlickrJsonParser {
	/**
	 * Matched only at index 0 of a body; its length, 14 characters, is how many characters are cut
	 * from the front.
	 */
	private static String callbackPrefix = "jsonFlickrApi(";
	
	/**
	 * Strips the jsonFlickrApi( callback wrapper.
	 * @param jsonBody Response body.
	 * @return Body without the wrapper.
	 */
	public static String stripCallback(String jsonBody) {
		// A body that does not start with the prefix is returned unchanged; a null body throws
		// NullPointerException at the indexOf call.
		String modifiedBody = jsonBody;
		
		// Drop the prefix and the last character.
		if(jsonBody.indexOf(callbackPrefix) == 0) {
			// Example: "jsonFlickrApi({})" has length 17, so substring(14, 16) yields "{}". The
			// last character is removed whatever it is, without checking that it is a closing
			// parenthesis.
			modifiedBody = 
				jsonBody.substring(callbackPrefix.length(), jsonBody.length() - 1);
		}		
		return modifiedBody;
	}
	
    /**
     * parseError.
     * @param jsonBody Response body.
     * @return Record.
     */
    private static Record parseError(final String jsonBody) {
        // Stays null if any JsonException is thrown, because the ErrorResponse is built only after
        // both values are read, so callers can receive null instead of an error record.
        ErrorResponse error = null;

        try {
            // Reads code and message from the top level of the same body whose stat was not "ok".
            JsonObject errorObj = new JsonObject(jsonBody);

            int code = errorObj.getInt("code");
            
            String message = errorObj.getString("message");
    
            error = new ErrorResponse(code, message);
        } catch (JsonException jsonError) {
            jsonError.printStackTrace();
        }
        
        return error;
    }
    
	/**
	 * parseAuth.
	 * @param jsonBody Response body.
	 * @return Account data or an error.
	 */
	public static Record parseAuth(String jsonBody) {
	    
		// Reassigning the parameter means the parseError call below also receives the unwrapped
		// body.
		jsonBody = stripCallback(jsonBody);
	    
	    // Created before parsing; a JsonException returns null rather than a partly filled
	    // ProfileData.
	    ProfileData account = new ProfileData();
	    
	    try {
            JsonObject rspObj = new JsonObject(jsonBody);
            
            String status = rspObj.getString("stat");
            
            // Any stat value other than "ok" is treated as an error response.
            if(status.equals("ok")) {
                JsonObject authObj = rspObj.getJsonObject("auth");

                JsonObject tokenObj = authObj.getJsonObject("token");

                // The token string goes into url, the user's nsid into name and the username into
                // description; fullname is read and discarded.
                account.url = tokenObj.getString("_content");
                
                JsonObject userObj = authObj.getJsonObject("user");            
                
                account.name = 
                    userObj.getString("nsid");
                
                account.description = 
                    userObj.getString("username");
                
                userObj.getString("fullname");
	        } else {
                // parseError can itself return null, so parseAuth may return null for an error
                // response as well as for a parse failure.
                return parseError(jsonBody);
            }
        } catch (JsonException jsonError) {
            jsonError.printStackTrace();
            account = null;
        }
        
        return account; 
	}
	
	/**
	 * parsePhotoList.
	 * @param jsonBody Response body.
	 * @return Result.
	 */
	public static Record parsePhotoList(final String jsonBody) {
	    // Created before the try, so a JsonException yields this list with the photos added before
	    // the failure, possibly none, rather than null.
	    ItemList2 photoList = new ItemList2();
	    
	    try {
	        JsonObject rspObj = new JsonObject(jsonBody);
	        
	        String status = rspObj.getString("stat");
	        
	        if(status.equals("ok")) {
	            JsonObject photosObj = rspObj.getJsonObject("photos");
	            
	            // Paging values are read but not used.
	            if(photosObj.has("page")) {
	                photosObj.getInt("page");
	            }
	            
	            if(photosObj.has("pages")) {
	                photosObj.getInt("pages");
	            }
	            
	            if(photosObj.has("perpage")) {
	                photosObj.getInt("perpage");
	            }
	            
	            if(photosObj.has("total")) {
	                photosObj.getInt("total");
	            }
	            
	            // Each array entry becomes one PhotoData, added in array order; an empty array
	            // gives an empty list.
	            JsonArray photoArray = photosObj.getJsonArray("photo");
	            
	            int photoArraySize = photoArray.length();
	            
	            for (int i = 0; i < photoArraySize; i++) {
	                JsonObject photoObj = photoArray.getJsonObject(i);
	                
	                PhotoData picture = new PhotoData();
	                
	                picture.photoId = photoObj.getString("id");
	                
	                // API fields go into differently named PhotoData fields: owner into title,
	                // server into owner, farm into pageNumber and title into url. parsePhotoInfo
	                // and parsePhotoset use the same mapping for secret, server and farm.
	                picture.title = 
	                    photoObj.getString("owner");
	                
	                picture.secret = 
	                    photoObj.getString("secret");
	                
	                picture.owner = 
	                    photoObj.getString("server");
	                
	                picture.pageNumber = 
	                    photoObj.getInt("farm");
	                
	                picture.url = 
	                    photoObj.getString("title");
	                
	                // Read but not used.
	                photoObj.getInt("isfamily");
	                photoObj.getInt("ispublic");
	                photoObj.getInt("isfriend");
	                
	                photoList.items.addElement(picture);
	            }
	            return photoList;
	        } else {
	            return parseError(jsonBody);
	        } 
	    } catch (JsonException jsonError) {
	        jsonError.printStackTrace();
	    }
	    
	    return photoList;
	}
    
	/**
	 * parsePhotoInfo.
	 * @param jsonBody Response body.
	 * @return Photo or an error.
	 */
	public static Record parsePhotoInfo(final String jsonBody) {
		// Parse input
		PhotoData photo = null;
		
		try {
		    JsonObject rspObj = new JsonObject(jsonBody);
		    
		    String status = rspObj.getString("stat");
		    
		    if(status.equals("ok")) {
    			JsonObject photoObj = rspObj.getJsonObject("photo");
    			
    			// Created only after stat is "ok". A JsonException thrown while reading later
    			// fields returns this object partly filled, while one thrown earlier returns null.
    			photo = new PhotoData();
    			
    			photo.photoId =
    			    photoObj.getString("id");
    			
                photo.secret =
                    photoObj.getString("secret");
                
                photo.owner =
                    photoObj.getString("server");
                
                photo.pageNumber = photoObj.getInt("farm");
                
                // Read but not used.
                photoObj.getString("dateuploaded");
                photoObj.getInt("isfavorite");
                photoObj.getString("license");
    			
    			// p.owner
    			JsonObject o = photoObj.getJsonObject("owner");
    			
    			// thumbnail holds only the owner's nsid.
    			photo.thumbnail = new TextItem();
    			photo.thumbnail.text =
    			    o.getString("nsid");

    			o.getString("username");
    			o.getString("realname");
    			o.getString("location");
    			
    			// p.title
    			JsonObject t = photoObj.getJsonObject("title");
    			// The title text is stored in url and the description text in thumbUrl.
    			photo.url = t.getString("_content");
    			
    			// p.description
    			JsonObject d = photoObj.getJsonObject("description");
    			photo.thumbUrl = d.getString("_content");
    			
    			// p.visibility
    			JsonObject v = photoObj.getJsonObject("visibility");
    			v.getInt("isfamily");
    			v.getInt("isfriend");
    			v.getInt("ispublic");
    			
    			// p.dates
    			JsonObject dates = photoObj.getJsonObject("dates");
    			dates.getString("posted");
    			dates.getString("taken");
    			dates.getString("lastupdate");
    			
    			photoObj.getString("views");
    			
    			// p.editability
    			JsonObject editability = photoObj.getJsonObject("editability");
    			editability.getInt("cancomment");
    			editability.getInt("canaddmeta");
    			
    			// p.usage
    			JsonObject usage = photoObj.getJsonObject("usage");
    			usage.getInt("canblog");
    			usage.getInt("candownload");
    			usage.getInt("canprint");
    			
    			// notes
    			JsonObject comments = photoObj.getJsonObject("notes");
    			
    			// Each note entry adds one Note in array order; its id, author, authorname and
    			// content strings are read but not stored in it.
    			photo.comments = new Vector();

    			JsonArray comment = comments.getJsonArray("note");
    			
    			for (int i = 0; i < comment.length(); i++) {
    				JsonObject c = comment.getJsonObject(i);
    				
    				Note cmt = new Note();
    				
    				c.getString("id");
    				c.getString("author");
    				c.getString("authorname");
    				c.getString("_content");
    				
    				photo.comments.addElement(cmt);
    			}
    			
    			// tags
                JsonObject tags = photoObj.getJsonObject("tags");
                
                // One Tag per tag entry, in array order; as with notes, the entry's strings are
                // only read.
                photo.tags = new Vector();

                JsonArray tag = tags.getJsonArray("tag");
                
                for (int i = 0; i < tag.length(); i++) {
                    JsonObject t1 = tag.getJsonObject(i);
                    
                    Tag tg = new Tag();
                    
                    t1.getString("id");
                    t1.getString("author");
                    t1.getString("raw");
                    t1.getString("_content");
                    
                    photo.tags.addElement(tg);
                }
                
                // urls
                JsonObject urls = photoObj.getJsonObject("urls");
                JsonArray urlArr = urls.getJsonArray("url");
                
                // One PlainButton per url entry; the type and content strings are read but not put
                // into it.
                photo.photos = new Vector();
                
                for (int i = 0; i < urlArr.length(); i++) {
                    JsonObject url = urlArr.getJsonObject(i);

                    PlainButton u = new PlainButton();
                    
                    url.getString("type");
                    url.getString("_content");
                    
                    photo.photos.addElement(u);
                }
            } else {
                return parseError(jsonBody);
            }
        } catch (JsonException jsonError) {
            jsonError.printStackTrace();
        }
        
        return photo;
	}
	
	/**
	 * parseContacts.
	 * @param jsonBody Response body.
	 * @return Contacts or an error.
	 */
	public static Record parseContacts(String jsonBody) {
		// Null until stat is "ok"; a JsonException after that returns the list holding the
		// contacts added so far.
		TweetList friends = null;
		
		try {
		    JsonObject rspObj = new JsonObject(jsonBody);
		    
		    String status = rspObj.getString("stat");
		    
		    if(status.equals("ok")) {
    			JsonObject contacts = rspObj.getJsonObject("contacts");
    			
    			friends = new TweetList();
    			
    			// Paging values are read but not used.
    			contacts.getInt("page");
    			contacts.getInt("pages");
    			contacts.getInt("perpage");
    			contacts.getInt("total");
                
                // Replaces any items list the TweetList already had, so the result holds only the
                // contacts parsed here.
                friends.items = new Vector();

                JsonArray contact = contacts.getJsonArray("contact");
    			
    			for (int i = 0; i < contact.length(); i++) {
    				JsonObject ct = contact.getJsonObject(i);
    				
    				PageInfo friend = new PageInfo();
    
    				// nsid goes to title, username to url, iconserver (read as a string) to
    				// description and iconfarm to pageId.
    				friend.title = ct.getString("nsid");
    				
    				friend.url = ct.getString("username");

    				friend.description = ct.getString("iconserver");

    				ct.getString("family");
    				ct.getString("friend");
    				
                    friend.pageId = ct.getInt("iconfarm");
                    
                    ct.getInt("ignored");
                    ct.getString("location");
                    ct.getString("realname");
                    
                    friends.items.addElement(friend);
                }
            } else {
                return parseError(jsonBody);
            }
        } catch (JsonException jsonError) {
            jsonError.printStackTrace();
        }
        
        return friends;
	}
	
	/**
	 * parsePhotosets.
	 * @param jsonBody Response body.
	 * @return Photo sets or an error.
	 */
	public static Record parsePhotosets(String jsonBody) {
	    ItemList3 videos = null;
	    
	    try {
	        JsonObject rspObj = new JsonObject(jsonBody);
	        
	        String status = rspObj.getString("stat");
	        
	        if(status.equals("ok")) {
	            JsonObject photoSets = rspObj.getJsonObject("photosets");
	            
	            videos = new ItemList3();
                // cancreate is read and discarded.
                photoSets.getInt("cancreate");
                
                JsonArray photoSet = 
                    photoSets.getJsonArray("photoset");
                
                videos.items = new Vector();

                for (int i = 0; i < photoSet.length(); i++) {
                    JsonObject ps = photoSet.getJsonObject(i);
    
                    ResourceItem v = new ResourceItem();
                    
                    // id goes to title, farm to width, server to description, secret to thumbnail,
                    // primary to url and the title text to mimeType.
                    v.title = ps.getString("id");
                    
                    v.width = ps.getInt("farm");
                    
                    // The photo count arrives as a string and is converted with Integer.parseInt.
                    // A non-numeric value throws NumberFormatException, which the JsonException
                    // handler does not catch, so it reaches the caller.
                    v.height = 
                        Integer.parseInt(
                            ps.getString("photos"));
                    
                    ps.getInt("videos");
                    
                    v.description = 
                        ps.getString("server");
                    
                    v.thumbnail = ps.getString("secret");
                    
                    v.url = 
                        ps.getString("primary");
                    
                    v.mimeType = ps.getJsonObject("title").getString("_content");
                    
                    JsonObject desc = ps.getJsonObject("description");
                    
                    desc.getString("_content");

                    videos.items.addElement(v);
                    
    			}
    		} else {
                return parseError(jsonBody);
            }
        } catch (JsonException jsonError) {
            jsonError.printStackTrace();
        }
        
        return videos;
	}
	
	/**
	 * Parse comments.
	 * @param jsonBody Response body.
	 * @return Parsed comments.
	 */
	public static Record parseComments(final String jsonBody) {
	    ItemList comments = null;
	    
	    try {
	        JsonObject rspObj = new JsonObject(jsonBody);
	        
	        String status = rspObj.getString("stat");
	        
	        if(status.equals("ok")) {
	            JsonObject comms = rspObj.getJsonObject("comments");
	            
	            comments = new ItemList();
                
                comments.items = new Vector();

                comms.getString("photo_id");
                
                // A comments object with no comment array yields an empty list rather than an
                // error or null.
                if(comms.has("comment")) {
                    JsonArray comment = 
                        comms.getJsonArray("comment");
                
                    for (int i = 0; i < comment.length(); i++) {
                        JsonObject c = comment.getJsonObject(i);
        
                        StringPair2 cmt = 
                            new StringPair2();
                        
                        c.getString("id");
                        
                        String text = c.getString("_content");
                        
                        // datecreate must parse as a long even though the value is discarded;
                        // otherwise NumberFormatException escapes the JsonException handler.
                        Long.parseLong(
                                c.getString("datecreate"));
                        
                        c.getString("author");
                        
                        String authorname = 
                            c.getString("authorname");
                        
                        // Each pair holds the author name first and the comment text second.
                        cmt.first = authorname;
                        
                        cmt.second = text;
                        
                        comments.items.addElement(cmt);
                    }
                }
            } else {
                return parseError(jsonBody);
            }
        } catch (JsonException jsonError) {
            jsonError.printStackTrace();
        }
        
        return comments;
	}
	
	/**
	 * parsePhotoset.
	 * @param jsonBody Response body.
	 * @return Photo set or an error.
	 */
	public static Record parsePhotoset(String jsonBody) {
	    PhotosetData photoSet = null;
	    
	    try {
            JsonObject rspObj = new JsonObject(jsonBody);
            
            String status = rspObj.getString("stat");
            
            if(status.equals("ok")) {
	    
    			JsonObject ps = rspObj.getJsonObject("photoset");
    			
    			photoSet = new PhotosetData();
    			
    			// Set-level fields are only read; the result keeps just the list of photos.
    			ps.getString("id");
    			ps.getString("primary");
    			ps.getString("owner");
    			ps.getString("ownername");
                
                photoSet.photos = new Vector();
    
                JsonArray photo = ps.getJsonArray("photo");
                for (int i = 0; i < photo.length(); i++) {
                    JsonObject p = photo.getJsonObject(i);
                    
                    PhotoData ph = new PhotoData();
                    
                    ph.photoId = p.getString("id");
                    
                    ph.secret = 
                        p.getString("secret");
                    
                    ph.owner = 
                        p.getString("server");
                    
                    ph.pageNumber = p.getInt("farm");
                    
                    // As in parsePhotoList, the photo's title is stored in url.
                    ph.url = p.getString("title");
                    
                            
                    photoSet.photos.addElement(ph);
                }
            } else {
                return parseError(jsonBody);
            }
        } catch (JsonException jsonError) {
            jsonError.printStackTrace();
        }
        
        return photoSet;
	}
	
	/**
	 * Parse user info.
	 * @param jsonBody Response body.
	 * @return Parsed user info.
	 */
	public static Record parseUserInfo(String jsonBody) {
	    FlickrPerson user = null;
	    
	    try {
            JsonObject rspObj = new JsonObject(jsonBody);
            
            String status = rspObj.getString("stat");
            
            if(status.equals("ok")) {
                // FlickrPerson fields are reused: id to title, iconserver to width, ispro to
                // duration, iconfarm to height, location to author, username to url, realname to
                // thumbnailUrl, photo count to size, views to rating.
                user = new FlickrPerson();
                
                JsonObject pr = rspObj.getJsonObject("person");
                
                String id = pr.getString("id");
                user.title = id;

                int ib = pr.getInt("iconserver");
    			user.width = ib;
    			
    			int ispro = pr.getInt("ispro");
    			user.duration = ispro;
    			
    			pr.getString("nsid");
    			
    			int iconfarm = pr.getInt("iconfarm");
    			user.height = iconfarm;
    			
    			pr.getString("path_alias");
    			
    			JsonObject loc = pr.getJsonObject("location");
    			
    			user.author = loc.getString("_content");
    			
    			JsonObject un = pr.getJsonObject("username");
    			
    			user.url = un.getString("_content");
    			
    			JsonObject rn = pr.getJsonObject("realname");
    			user.thumbnailUrl = rn.getString("_content");
    			
    			JsonObject photosUrl = pr.getJsonObject("photosurl");
    			
    			photosUrl.getString("_content");
    			
    			JsonObject profileUrl = pr.getJsonObject("profileurl");
    			
    			profileUrl.getString("_content");
    			
    			JsonObject mobileUrl = pr.getJsonObject("mobileurl");
    			
                mobileUrl.getString("_content");
                
                JsonObject photos = pr.getJsonObject("photos");
                
                JsonObject count = photos.getJsonObject("count");
                // count is read as an int, but views is read as a string and converted with
                // Integer.parseInt, whose NumberFormatException is not caught here.
                user.size = count.getInt("_content");
                JsonObject views = photos.getJsonObject("views");
                user.rating = Integer.parseInt(
                        views.getString("_content"));
            } else {
                return parseError(jsonBody);
            }
        } catch (JsonException jsonError) {
            jsonError.printStackTrace();
        }
        
        // Null only when the exception comes before stat is found to be "ok"; after that the
        // FlickrPerson exists and may be partly filled.
        return user;
	}
	
}
