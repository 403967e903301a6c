package unnamed;

import java.util.Hashtable;

public final class Twitter 
{
    
    // The parameter key for the API values
    private static final String SCREEN_NAME_PARAM = "screen_name";
    private static final String PAGER_PARAM = "page";
    private static final String COUNT_PARAM = "count";
    private static final String CURSOR_PARAM = "cursor";
    private static final String MAX_ID_PARAM ="max_id";
    private static final String TARGET_SCREEN_NAME_PARAM = "target_screen_name";
    private static final String STATUS_PARAM ="status";
    private static final String IN_REPLY_TO_STATUS_ID = "in_reply_to_status_id";
    private static final String SINCE_ID_PARAM = "since_id";
    private static final String APP_NAME = "Sample Client";
    private static final String QUERY_PARAM = "q";
    private static Twitter instance = null;
   
    
    private Twitter()
    {
    	
    }
    
    public static Twitter getInstance()
    {
        if(instance == null)
        {
            instance = new Twitter();
        }
        return instance;
    }
    
    
    public static Thread searchTweets(String query, Callback2 callback)
    {
    	String url = new StringBuffer().append("http://search.twitter.com/search.json")
      	  .append("?")
      	  .append(QUERY_PARAM)
           .append("=")
            .append(ResultHandler.urlEncode(query))
           .toString();

    	HttpRequestThread2 htrt = new HttpRequestThread2(0,
    			url,
    			null,
    			"POST",
    			null,
    			callback);
    	htrt.start();
    	
    	
            return htrt;
        
    }
    
    public static Thread shortenUrl(String longUrl, Callback2 callback)
    {
    	
    	String url = new StringBuffer()
        .append("http://api.bit.ly/shorten?version=2.0.1&login=sampleclient&apiKey=YOUR_BITLY_API_KEY")
        .append("&longUrl=")
        .append(ResultHandler.urlEncode(longUrl))
        .toString();
    	
    	HttpRequestThread2 t = new HttpRequestThread2(23,
                url,
                null,
                "GET",
                null,
                callback);
        t.start();
        
        return t;
        
    	
    	
    }
    
    
    /**
     * Gets the currently trending topics
     * 
     * @param callback callback to return result to
     * @return the started request thread
     */
    public static Thread getCurrentTrends(Callback2 callback)
    {
    	
    	HttpRequestThread2 t = new HttpRequestThread2(1,
                "http://search.twitter.com/trends/current.json",
                null,
                "POST",
                null,
                callback);
        t.start();
        
        return t;
       
    }

    /**
     * Gets the trending topics for the current day
     * 
     * @param callback callback to return result to
     * @return the started request thread
     */
    public static Thread getDailyTrends(Callback2 callback)
    {
    	HttpRequestThread2 t = new HttpRequestThread2(2,
                "http://search.twitter.com/trends/daily.json",
                null,
                "POST",
                null,
                callback);
        t.start();
        
        return t;
    	
    }
    
    /**
     * Gets the trending topics for the current week
     * 
     * @param callback callback to return result to
     * @return the started request thread
     */
    public static Thread getWeeklyTrends(Callback2 callback)
    {
    	HttpRequestThread2 t = new HttpRequestThread2(3,
                "http://search.twitter.com/trends/weekly.json",
                null,
                "POST",
                null,
                callback);
        t.start();
        return t;
    	
    }
    
    //http://twitter.com/account/verify_credentials.json
    public static Thread verifyCredentials(String username, String password,
            Callback2 callback)
    {
    	String url = new StringBuffer()
    		.append("https://twitter.com/account/verify_credentials.json")
    		.toString();
    	Hashtable size = new Hashtable();
        size.put("Content-type", "text/html");
        size.put("Authorization", new StringBuffer()
                .append("Basic ")
                .append(String.valueOf(Base64.encode(new StringBuffer()
                        .append(username)
                        .append(":")
                        .append(password).toString()
                        .getBytes())))
                .toString());
    	
    	HttpRequestThread2 htrt = new HttpRequestThread2(21,
                url,
                size,
                "GET",
                null,
                callback);
        htrt.start();
        return htrt;
    }
    
    


    public static Thread showFriendship(String username, String password, String otherUsername,
    	            Callback2 callback)
    {
    	
    	String url = new StringBuffer().append("https://twitter.com/friendships/show.json")
    	  .append("?")
    	  .append(TARGET_SCREEN_NAME_PARAM)
         .append("=")
         .append(otherUsername)
         .toString();
    	
    	 Hashtable size = new Hashtable();
         size.put("Content-type", "text/html");
         size.put("Authorization", new StringBuffer()
                 .append("Basic ")
                 .append(String.valueOf(Base64.encode(new StringBuffer()
                         .append(username)
                         .append(":")
                         .append(password).toString()
                         .getBytes())))
                 .toString());
    	
    	
    	HttpRequestThread2 htrt = new HttpRequestThread2(22,
                url,
                size,
                "GET",
                null,
                callback);
        htrt.start();
        return htrt;
    }
    
    
    public final Thread getHomeTimeline(String username, String password, int page, int count,
            Callback2 callback)
    {
    	return getHomeTimeline(username,password,page,count,0,0,callback);
    }
    
    
    
    /**
     * Gets the currently logged in username's home timeline
     * 
     * @param page page to get
     * @param count count
     * @param sinceId if non-zero, sent as since_id
     * @param maxId if non-zero, sent as max_id
     * @param callback where to return result
     * @return the started request thread
     */
    public static Thread getHomeTimeline(String username, String password,
    								int page, int count, long sinceId, long maxId, Callback2 callback)
            
    {
    	
    	String url = new StringBuffer().append("https://twitter.com/statuses/home_timeline.json")
      	  .append("?")
           .append(PAGER_PARAM)
           .append("=")
           .append(page)
           .append("&")
           .append(COUNT_PARAM)
           .append("=")
           .append(count)
           .toString();
    		
    	if(sinceId != 0)
     	{
     		url = new StringBuffer().append(url)
     			.append("&")
     			.append(SINCE_ID_PARAM)
     			.append("=")
     			.append(sinceId)
     			.toString();
     	}
    	
    	if(maxId != 0)
      	{
      		url = new StringBuffer().append(url)
      			.append("&")
      			.append(MAX_ID_PARAM)
      			.append("=")
      			.append(maxId)
      			.toString();
      	}
    	
    	 Hashtable size = new Hashtable();
         size.put("Content-type", "text/html");
         size.put("Authorization", new StringBuffer()
                 .append("Basic ")
                 .append(String.valueOf(Base64.encode(new StringBuffer()
                         .append(username)
                         .append(":")
                         .append(password).toString()
                         .getBytes())))
                 .toString());
    	

    	HttpRequestThread2 htrt = new HttpRequestThread2(4,
                url,
                size,
                "GET",
                null,
                callback);
        htrt.start();
        return htrt;
    }
    
    
    /**
     * Search for users
     * 
     * @param username username to use to authenticate against twitter
     * @param password password to use to authenticate against twitter
     * @param query query to search users with
     * @param callback callback to return the result to
     * @return the started request thread
     */
    public static Thread searchUsers(String username, String password,
                                     String query, Callback2 callback)
    {
       
    	String url = new StringBuffer().append("https://api.twitter.com/1/users/search.json")
      	  .append("?")
      	  .append(QUERY_PARAM)
           .append("=")
            .append(ResultHandler.urlEncode(query))
           .toString();
    	
    	Hashtable size = new Hashtable();
         size.put("Content-type", "text/html");
         size.put("Authorization", new StringBuffer()
                 .append("Basic ")
                 .append(String.valueOf(Base64.encode(new StringBuffer()
                         .append(username)
                         .append(":")
                         .append(password).toString()
                         .getBytes())))
                 .toString());
		 HttpRequestThread2 htrt = new HttpRequestThread2(25,
		                    url,
		                    size,
		                    "GET",
		                    null,
		                    callback);
		htrt.start();
		return htrt;
    }

    
    public final Thread getFriendsTimeline(String username, String password, int page, int count,
            Callback2 callback)
    {
    	return getFriendsTimeline(username,password,page,count,0,0,callback);
    }
    
    /**
     * Gets the currently logged in user's friends timeline
     * 
     * @param page page to get
     * @param count how many tweets to return
     * @param sinceId if non-zero, sent as since_id
     * @param maxId if non-zero, sent as max_id
     * @param callback where to return result
     * @return the started request thread
     */
    public static Thread getFriendsTimeline(String username, String password, int page, int count, long sinceId, long maxId,
            Callback2 callback)
    {
    	String url = new StringBuffer().append("https://twitter.com/statuses/friends_timeline.json")
		  .append("?")
		   .append(PAGER_PARAM)
		   .append("=")
		   .append(page)
		   .append("&")
		   .append(COUNT_PARAM)
		   .append("=")
		   .append(count)
		   .toString();
    	
    	 if(sinceId != 0)
  	     {
  	     	url = new StringBuffer().append(url)
  	      		.append("&")
  	      		.append(SINCE_ID_PARAM)
  	      		.append("=")
  	      		.append(sinceId)
  	      		.toString();
  	     }
    	
    	if(maxId != 0)
     	{
     		url = new StringBuffer().append(url)
     			.append("&")
     			.append(MAX_ID_PARAM)
     			.append("=")
     			.append(maxId)
     			.toString();
     	}
    	
    	 Hashtable size = new Hashtable();
	     size.put("Content-type", "text/html");
	     size.put("Authorization", new StringBuffer()
	             .append("Basic ")
	             .append(String.valueOf(Base64.encode(new StringBuffer()
	                     .append(username)
	                     .append(":")
	                     .append(password).toString()
	                     .getBytes())))
	             .toString());
	     
    	HttpRequestThread2 htrt = new HttpRequestThread2(5,
                url,
                size,
                "GET",
                null,
                callback);
        htrt.start();
        return htrt;
    }

   
    /**
     * Gets the timeline of the user with the given screen name
     * 
     * @param screenName screen name of the user
     * @param callback where to return result
     * @return the started request thread
     */
    public final Thread getUserTimeline(String screenName, Callback2 callback)
    {
    	long sinceId = 0;
    	long maxId = 0;
    	String url = new StringBuffer().append("http://twitter.com/statuses/user_timeline.json")
		  .append("?")
		  .append(SCREEN_NAME_PARAM)
		  .append("=")
		  .append(screenName)
		   .toString();
	
    	//if we have a sinceId to return tweets for
	 	if(sinceId != 0)
	 	{
	 		url = new StringBuffer().append(url)
	  			.append("&")
	  			.append(SINCE_ID_PARAM)
	  			.append("=")
	  			.append(sinceId)
	  			.toString();
   		 }
	 	
    	//if we have a maxId to return tweets for
   		 if(maxId != 0)
   		{
   			url = new StringBuffer().append(url)
   				.append("&")
   				.append(MAX_ID_PARAM)
   				.append("=")
   				.append(maxId)
   				.toString();
   		}
   		HttpRequestThread2	t = new HttpRequestThread2(6,
                url,
                null,
                "GET",
                null,
                callback);
        t.start();
        
        return t;
    }
   
    
    public static Thread getPublicTimeline(Callback2 callback)
    {
    	
    	 HttpRequestThread2 t = new HttpRequestThread2(8,
                 "http://twitter.com/statuses/public_timeline.json",
                 null,
                 "GET",
                 null,
                 callback);
    	 t.start();
    	 
    	 return t;
    }
   
    
    /**
     * Gets the first page of the currently logged in user's friend list, 20 users at a time
     * 
     * @param username username to use to authenticate
     * @param password password to use to authenticate
     * @param callback where to return result
     * @return the started request thread
     */
    public final Thread getFriends(String username, String password, int count, int pageSize,
            Callback2 callback)
    {
    	return getFriends(username,password,pageSize,-1L,callback);
    }
    
    /**
     * Gets a page of the currently logged in user's friend list
     * 
     * @param username username to use to authenticate
     * @param password password to use to authenticate
     * @param count number of users to get
     * @param cursor cursor of the page to get
     * @param callback where to return result
     * @return the started request thread
     */
    public static Thread getFriends(String username, String password, int count, long cursor,
            Callback2 callback)
    {
	    	String url = new StringBuffer().append("https://twitter.com/statuses/friends.json")
	    							 .append("?")
	    							 .append(CURSOR_PARAM)
	    							 .append("=")
	    							 .append(cursor)
	    							 .toString();



	    	 url = new StringBuffer().append(url)
	      	  .append("&")
	           .append(COUNT_PARAM)
	           .append("=")
	           .append(count)
	           .toString();
	    	
	     	 Hashtable size = new Hashtable();
	          size.put("Content-type", "text/html");
	          size.put("Authorization", new StringBuffer()
	                  .append("Basic ")
	                  .append(String.valueOf(Base64.encode(new StringBuffer()
	                          .append(username)
	                          .append(":")
	                          .append(password).toString()
	                          .getBytes())))
	                  .toString());
	          
	    	HttpRequestThread2 threadTmp = new HttpRequestThread2(9,
	                url,
	               size,
	                "GET",
	                null,
	                callback);
	    	threadTmp.start();
	    	return threadTmp;
   
    }
    
    /**
     * Gets the first page of the currently logged in user's followers, 20 users at a time
     * 
     * @param username username to use to authenticate
     * @param password password to use to authenticate
     * @param callback where to return result
     * @return the started request thread
     */
    public final Thread getFollowers(String username, String password, int count, int pageSize,
            Callback2 callback)
    {
    	return getFollowers(username,password,pageSize,-1L,callback);
    }
    
    /**
     * Gets a page of the currently logged in user's followers
     * 
     * @param username username to use to authenticate
     * @param password password to use to authenticate
     * @param count number of users to return
     * @param cursor cursor of the page to get
     * @param callback where to return result
     * @return the started request thread
     */
    public static Thread getFollowers(String username, String password, int count, long cursor,
            Callback2 callback)
    {
    	
    	String url = new StringBuffer().append("https://twitter.com/statuses/followers.json")
		   .append("?")
		   .append(CURSOR_PARAM)
		   .append("=")
		   .append(cursor)
		   .toString();
    	
    	 url = new StringBuffer().append(url)
	      	  .append("&")
	           .append(COUNT_PARAM)
	           .append("=")
	           .append(count)
	           .toString();
    	 
      	 Hashtable size = new Hashtable();
         size.put("Content-type", "text/html");
         size.put("Authorization", new StringBuffer()
                 .append("Basic ")
                 .append(String.valueOf(Base64.encode(new StringBuffer()
                         .append(username)
                         .append(":")
                         .append(password).toString()
                         .getBytes())))
                 .toString());
    	
    	HttpRequestThread2 htrt = new HttpRequestThread2(10,
                url,
                size,
                "GET",
                null,
                callback);
    	htrt.start();
        return htrt;
        
    }
    
   
    public final Thread getDirectMessages(String username, String password, int page, int count,
            Callback2 callback)
    {
    	return getDirectMessages(username,password,page,count,0,0,callback);
    }
    
    /**
     * Gets the messages the currently logged in user has received
     * 
     * @param username username to use to authenticate against twitter
     * @param password password to use to authenticate against twitter
     * @param page page to get
     * @param count number of messages to return per page
     * @param sinceId if non-zero, sent as since_id
     * @param maxId if non-zero, sent as max_id
     * @param callback where to return result
     * @return the started request thread
     */
    public static Thread getDirectMessages(String username, String password, int page, int count, long sinceId, long maxId,
            Callback2 callback)
    {
    	
    	String url = new StringBuffer().append("https://twitter.com/direct_messages.json")
		   .append("?")
		   .append(PAGER_PARAM)
		   .append("=")
		   .append(page)
		   .toString();
    	
    	url = new StringBuffer().append(url)
  	      	  .append("&")
  	           .append(COUNT_PARAM)
  	           .append("=")
  	           .append(count)
  	           .toString();
    	
    	if(sinceId != 0)
     	{
     		url = new StringBuffer().append(url)
     			.append("&")
     			.append(SINCE_ID_PARAM)
     			.append("=")
     			.append(sinceId)
     			.toString();
     	}
    	
    	if(maxId != 0)
      	{
      		url = new StringBuffer().append(url)
      			.append("&")
      			.append(MAX_ID_PARAM)
      			.append("=")
      			.append(maxId)
      			.toString();
      	}
    	 

     	 Hashtable size = new Hashtable();
         size.put("Content-type", "text/html");
         size.put("Authorization", new StringBuffer()
                 .append("Basic ")
                 .append(String.valueOf(Base64.encode(new StringBuffer()
                         .append(username)
                         .append(":")
                         .append(password).toString()
                         .getBytes())))
                 .toString());
         
   	HttpRequestThread2 htrt = new HttpRequestThread2(11,
                url,
                size,
                "GET",
                null,
                callback);
   	htrt.start();
     return htrt;
        
    }
   
    
    public final Thread getBlocking(String username, String password, int page,
            Callback2 callback)
    {
    	return getBlocking(username,password,page,0,0,callback);
    }
    
    /**
     * Gets the users blocked by the currently logged in user
     * 
     * @param username username to user to authenticate against twitter
     * @param password password to use to authenticate against twitter
     * @param page page to get
     * @param sinceId if non-zero, sent as since_id
     * @param maxId if non-zero, sent as max_id
     * @param callback where to return result
     * @return the started request thread
     */
    public static Thread getBlocking(String username, String password, int page,long sinceId, long maxId, 
            Callback2 callback)
    {
       
    	String url = new StringBuffer().append("https://twitter.com/blocks/blocking.json")
		   .append("?")
		   .append(PAGER_PARAM)
		   .append("=")
		   .append(page)
		   .toString();
    	
    	if(sinceId != 0)
     	{
     		url = new StringBuffer().append(url)
     			.append("&")
     			.append(SINCE_ID_PARAM)
     			.append("=")
     			.append(sinceId)
     			.toString();
     	}
    	
    	if(maxId != 0)
      	{
      		url = new StringBuffer().append(url)
      			.append("&")
      			.append(MAX_ID_PARAM)
      			.append("=")
      			.append(maxId)
      			.toString();
      	}
    	 Hashtable size = new Hashtable();
         size.put("Content-type", "text/html");
         size.put("Authorization", new StringBuffer()
                 .append("Basic ")
                 .append(String.valueOf(Base64.encode(new StringBuffer()
                         .append(username)
                         .append(":")
                         .append(password).toString()
                         .getBytes())))
                 .toString());
    	
    	HttpRequestThread2 htrt = new HttpRequestThread2(12,
                url,
                size,
                "GET",
                null,
                callback);
    	htrt.start();
    	return htrt;
        
    }
   
    
    public static Thread postStatus(String username, String password, String statusUpdate, long inReplyToStatusId,String latitude, String longitude,
                                    Callback2 callback)
    	{
    		String url = null;
    		String tmpstatusString = statusUpdate;
    		String statusString = tmpstatusString.substring(0, tmpstatusString.length() > 140? 139
                    : tmpstatusString.length());
    			url = new StringBuffer().append("https://api.twitter.com/1/statuses/update.json")
    					  .append("?")
    					  .append(STATUS_PARAM)
    					  .append("=")
    					  .append(ResultHandler.urlEncode(statusString))
    					  .append("&")
    					  .append("source")
    					  .append("=")
    					  .append(ResultHandler.urlEncode(APP_NAME))
    					  .toString();
    		System.out.println(url);
    		
    		// the reply id is sent only when non-zero
    		if(inReplyToStatusId != 0L)
    	     	{
    	     		url = new StringBuffer().append(url)
    	     			.append("&")
    	     			.append(IN_REPLY_TO_STATUS_ID)
    	     			.append("=")
    	     			.append(inReplyToStatusId)
    	     			.toString();
    	     	}
    		
    		if(latitude != null && longitude != null)
    	     	{
    	     		url = new StringBuffer().append(url)
    	     			.append("&lat=")
    	     			.append(latitude)
    	     			.append("&long=")
    	     			.append(longitude)
    	     			.toString();
    	     	}
    		
    				
    		 Hashtable size = new Hashtable();
	         size.put("Content-type", "text/html");
	         size.put("Authorization", new StringBuffer()
	                 .append("Basic ")
	                 .append(String.valueOf(Base64.encode(new StringBuffer()
	                         .append(username)
	                         .append(":")
	                         .append(password).toString()
	                         .getBytes())))
	                 .toString());
	         
	    	HttpRequestThread2 htrt = new HttpRequestThread2(13,
	                url,
	                size,
	               "POST",
	                null,
	                callback);
	    	htrt.start();
	    	return htrt;
     
    	}
    
    
    public final Thread getSentMessages(String username, String password, int page, int count, 
            Callback2 callback)
    {
    	return getSentMessages(username,password,page,count,0,0,callback);
    }
    /**
     * Gets the messages the currently logged in user has sent
     * 
     * @param username username to use to authenticate against twitter
     * @param password password to use to authenticate against twitter
     * @param page page to get
     * @param count number of messages to return per page
     * @param sinceId if non-zero, sent as since_id
     * @param maxId if non-zero, sent as max_id
     * @param callback where to return result
     * @return the started request thread
     */
    public static Thread getSentMessages(String username, String password, int page, int count, long sinceId, long maxId,
            Callback2 callback)
    {
    	
    	String url = new StringBuffer().append("https://twitter.com/direct_messages/sent.json")
    	  .append("?")
    	  .append(PAGER_PARAM)
    	  .append("=")
    	  .append(page)
   	  .toString();
       
       url = new StringBuffer().append(url)
     	  .append("&")
     	  .append(COUNT_PARAM)
     	  .append("=")
     	  .append(count)
     	  .toString();

    	if(sinceId != 0)
     	{
     		url = new StringBuffer().append(url)
     			.append("&")
     			.append(SINCE_ID_PARAM)
     			.append("=")
     			.append(sinceId)
     			.toString();
     	}
    	
    	if(maxId != 0)
      	{
      		url = new StringBuffer().append(url)
      			.append("&")
      			.append(MAX_ID_PARAM)
      			.append("=")
      			.append(maxId)
      			.toString();
      	}
    	
    	Hashtable size = new Hashtable();
         size.put("Content-type", "text/html");
         size.put("Authorization", new StringBuffer()
                 .append("Basic ")
                 .append(String.valueOf(Base64.encode(new StringBuffer()
                         .append(username)
                         .append(":")
                         .append(password).toString()
                         .getBytes())))
                 .toString());
    	

       	HttpRequestThread2 htrt = new HttpRequestThread2(15,
                url,
                size,
               "GET",
                null,
                callback);
       	htrt.start();
    	return htrt;
       
    }
    
    public static Thread blockUser(String username, String password, String otherUsername,
            Callback2 callback)
    {
        
    	String url = new StringBuffer()
        .append("https://twitter.com/blocks/create.json")
        .append("?")
        .append(SCREEN_NAME_PARAM)
        .append("=")
        .append(otherUsername)
        .toString();
    
    	 Hashtable size = new Hashtable();
         size.put("Content-type", "text/html");
         size.put("Authorization", new StringBuffer()
                 .append("Basic ")
                 .append(String.valueOf(Base64.encode(new StringBuffer()
                         .append(username)
                         .append(":")
                         .append(password).toString()
                         .getBytes())))
                 .toString());
         
    	HttpRequestThread2 htrt = new HttpRequestThread2(16,
                url,
                size,
               "POST",
                null,
                callback);
    	htrt.start();
    	return htrt;
      
    }
    
    public static Thread destroyStatus(String username, String password, long statusId,
            Callback2 callback)
    	{
    		String url = new StringBuffer()
    		.append("https://twitter.com/statuses/destroy/")
    		.append(statusId)
    		.append(".json")
    		.toString();
	    	
    		Hashtable size = new Hashtable();
	        size.put("Content-type", "text/html");
	        size.put("Authorization", new StringBuffer()
	                .append("Basic ")
	                .append(String.valueOf(Base64.encode(new StringBuffer()
	                        .append(username)
	                        .append(":")
	                        .append(password).toString()
	                        .getBytes())))
	                .toString());
	        
	    	HttpRequestThread2 htrt = new HttpRequestThread2(18,
	                url,
	               size,
	               "POST",
	                null,
	                callback);
	    	htrt.start();
	    	return htrt;
	      
    	}
    

    /**
     * Unblocks a blocked user
     * 
     * @param username username to user to authenticate against twitter
     * @param password password to user to authenticate against twitter
     * @param otherUsername username of user to unblock
     * @param callback where to return result
     * @return the started request thread
     */
    public static Thread unblockUser(String username, String password, String otherUsername,
                                Callback2 callback)
    {
        
    	String url = new StringBuffer()
        .append("https://twitter.com/blocks/destroy.json")
        .append("?")
        .append(SCREEN_NAME_PARAM)
        .append("=")
        .append(otherUsername)
        .toString();
    	
    	Hashtable size = new Hashtable();
        size.put("Content-type", "text/html");
        size.put("Authorization", new StringBuffer()
                .append("Basic ")
                .append(String.valueOf(Base64.encode(new StringBuffer()
                        .append(username)
                        .append(":")
                        .append(password).toString()
                        .getBytes())))
                .toString());
    	
    	
    	HttpRequestThread2 htrt = new HttpRequestThread2(17,
                url,
                size,
               "POST",
                null,
                callback);
    	htrt.start();
    	return htrt;
       
    }
   
    
    /**
     * Adds another user to the list of users that the currently logged in user is following
     * 
     * @param username username to user to authenticate against twitter
     * @param password password to user to authenticate against twitter
     * @param otherUsername username of user to follow
     * @param callback where to return result
     * @return the started request thread
     */
    public static Thread followUser(String username, String password, String otherUsername,
            Callback2 callback)
    {
    	
        
    	String url = new StringBuffer()
        .append("https://twitter.com/friendships/create.json")
        .append("?")
        .append(SCREEN_NAME_PARAM)
        .append("=")
        .append(otherUsername)
        .toString();
        
        Hashtable size = new Hashtable();
        size.put("Content-type", "text/html");
        size.put("Authorization", new StringBuffer()
                .append("Basic ")
                .append(String.valueOf(Base64.encode(new StringBuffer()
                        .append(username)
                        .append(":")
                        .append(password).toString()
                        .getBytes())))
                .toString());
        
        
        HttpRequestThread2 htrt = new HttpRequestThread2(19,
                url,
                size,
               "POST",
                null,
                callback);
    	htrt.start();
    	return htrt;
        
    }
    
    /**
     * Removes another user from the list of users that the currently logged in user is following
     * 
     * @param username username to user to authenticate against twitter
     * @param password password to user to authenticate against twitter
     * @param otherUsername username of user to unfollow
     * @param callback where to return result
     * @return the started request thread
     */
    public static Thread unfollowUser(String username, String password, String otherUsername,
            Callback2 callback)
    {
        
    	String url = new StringBuffer()
        .append("https://twitter.com/friendships/destroy.json")
        .append("?")
        .append(SCREEN_NAME_PARAM)
        .append("=")
        .append(otherUsername)
        .toString();
    	
    	Hashtable size = new Hashtable();
         size.put("Content-type", "text/html");
         size.put("Authorization", new StringBuffer()
                 .append("Basic ")
                 .append(String.valueOf(Base64.encode(new StringBuffer()
                         .append(username)
                         .append(":")
                         .append(password).toString()
                         .getBytes())))
                 .toString());
        
    	HttpRequestThread2 htrt = new HttpRequestThread2(20,
                url,
                size,
               "POST",
                null,
                callback);
    	htrt.start();
    	return htrt;
       
    }

    
    
    

	/**
	 * Parses a response; the request types are the ids passed to HttpRequestThread2 above.
	 */
	public static Object parseResponse(int requestType, String response)
    {
        Object o = null;
        switch (requestType)
        {
        	
        	case 0: // tweet search
        		o = TwitterParser.parseSearchResults(response);
        		break;
        		
        	case 25: // user search
        		o = TwitterParser.parseUsers(response);
        		break;
        		
        	case 1: // current trends
        		o = TwitterParser.parseTrends(response);
        		break;
        	case 2: // daily trends
        		o = TwitterParser.parseTrends(response);
        		break;
        	case 3: // weekly trends
        		o = TwitterParser.parseTrends(response);
        		break;
        		
        	case 5: // friends timeline
                o = TwitterParser.parseTimeline(response);
                break;
            case 4: // home timeline
                o = TwitterParser.parseTimeline(response);
                break;
            case 8: // public timeline
                o = TwitterParser.parseTimeline(response);
                break;
            case 6: // user timeline
                o = TwitterParser.parseTimeline(response);
                break;
            case 7:
                o = TwitterParser.parseTimeline(response);
                break;
            case 9: // friends
                o = TwitterParser.parseUserPage(response);
                break;
            case 10: // followers
                o = TwitterParser.parseUserPage(response);
                break;
            case 11: // received direct messages
                o = TwitterParser.parseDirectMessages(response);
                break;
            case 12: // blocked users
                o = TwitterParser.parseUsers(response);
                break;
            case 13: // status update
            	System.out.println(response);
                o = TwitterParser.parseTweet(response);
                break;
            case 14:
            	o = "Success !!!";
                break;
            case 15: // sent direct messages
                o = TwitterParser.parseDirectMessages(response);
                break;
            case 16: // block user
            	o = "Success !!!";
                break;
            case 17: // unblock user
            	o = "Success !!!";
                break;
            case 18: // destroy status
            	o = "Success !!!";
                break;
            case 19: // follow user
            	o = "Success !!!";
                break;
            case 20: // unfollow user
            	o = "Success !!!";
            	System.out.println("Success !!!");
                break;
                
            case 21: // verify credentials
            	o = TwitterParser.parseUser(response);
            	break;
            
            case 22: // show friendship
            	o = TwitterParser.parseFriendship(response);
            	break;
            	
            case 23: // shorten url
            	o = TwitterParser.parseShortUrl(response);
            	break;
            
        }

        return o;
    }
    
    public static void deliverResponse(int requestType, String response, Callback2 callback)
    {
        Object o = parseResponse(requestType, response);
        if (callback != null)
        {
            callback.onSuccess(o);
        }
    }


    public static void deliverError(Exception e, String methodType, Callback2 callback)
    {
        if (callback != null)
        {
            callback.onError(e, methodType);
        }
    }
    
 
    // Names the screens call for the requests above.
    public final Thread getFollowing(String username, String password, int count, int pageSize, Callback2 callback) { return getFriends(username, password, count, pageSize, callback); }
    public final Thread getBlocks(String username, String password, int page, Callback2 callback) { return getBlocking(username, password, page, callback); }
    public final Thread getInbox(String username, String password, int page, int count, Callback2 callback) { return getDirectMessages(username, password, page, count, callback); }
    public final Thread getOutbox(String username, String password, int page, int count, Callback2 callback) { return getSentMessages(username, password, page, count, callback); }
    public static Thread search(String query, Callback2 callback) { return searchTweets(query, callback); }
    public static Thread checkRelationship(String username, String password, String otherUsername, Callback2 callback) { return showFriendship(username, password, otherUsername, callback); }
}
