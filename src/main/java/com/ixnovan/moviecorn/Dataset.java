/*
 * Fetches movie lists from a catalog web service and stores each movie's fields in parallel
 * fixed-size arrays, which callers read by index using the entry count that the public calls
 * return. changeLanguage picks a category listing address and searchble picks a search address,
 * storing either one in url. connectRemote or searchRemote then runs a blocking HTTP GET, reads
 * the whole body as a JSON array and copies each entry, up to a cap, into slot i of every array.
 * The fb flag that is passed along adds each movie's favourite, own-rating and want-to-see fields.
 * Without the flag, those slots get fixed defaults.
 */
package com.ixnovan.moviecorn;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dataset  extends Activity{
	/**
	 * Scratch copies of the latest movie's fields, overwritten on every loop pass; the arrays
	 * below keep the per-index values.
	 */
	String movie_id;
	String movie_desc;
	String movie_title;
	String movie_thumbnail;
	String movie_rate;
	String pub_date;
	Button english,hindi,tamil,telugu,changecountry;
	/**
	 * Number of valid slots from the last fetch; the public calls return it. Slots at and beyond
	 * it may still hold data from an earlier, longer fetch.
	 */
	int jsonobjectlength;
	/**
	 * Current request address. changeLanguage and searchble overwrite it, and a state that
	 * changeLanguage does not recognise refetches whatever is stored here.
	 */
	String url="http://catalog.example/api/moviesperpagearray.php?movie_category=1&perpage=10&pageno=1";
	String[] fbmstring= new String[100];
	String[] fbfriendname = new String[100];
	public static int PageCount=0;
	/**
	 * Parallel arrays indexed by list position, so slot i of each describes the same movie. Their
	 * length of 100 is the cap that connectRemote applies.
	 */
	String[] movie_rating = new String [100];
	String[] twittermovie_rating = new String [100];
	String[] movie_ids = new String [100];
	String[] movie_titles = new String [100]; 
	String[] movie_descarray=new String[100];
	String[] movie_thumbnailarray=new String[100];
	String[] movie_fav=new String[100];
	String[] movie_user_rating=new String[100];
	String[] movie_want2see=new String[100];
	String[] pub_datearray=new String[100];
	

	public String[] mStrings1;
	/**
	 * Thumbnail address per position, mirroring movie_thumbnailarray slot for slot.
	 */
	public String[] mStrings=new String[100];
	public Dataset(){
		
	}
    /**
     * Copies only the names; fbuserthumb supplies just the loop count. fbfriendname must have at
     * least as many entries as fbuserthumb, and neither may exceed 100, or the copy throws
     * ArrayIndexOutOfBoundsException.
     */
    public Dataset(String[] fbuserthumb,String[] fbfriendname){
		for(int i = 0;i<fbuserthumb.length;i++){
			
			this.fbfriendname[i] = fbfriendname[i];
			}
	}
	public Dataset(Array array){
		
	}
	/**
	 * A Dataset is made with new, not started, so it shows its toasts through the given context.
	 */
	public Dataset(Context context){
		attachBaseContext(context);
	}
	public void connectRemote(String url)
	{
		  // Plain catalog fetch, so the per-user fields are filled with defaults.
		  connectRemote(url,false);
	}
public void connectRemote(String url,boolean bFb)
{       
	System.out.println("facebook url for the api @@@@@@@@@@@"+url);
		// Blocks the calling thread until the full response has been read and parsed.
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(url);
		HttpResponse response;
		try {
			
		response = httpclient.execute(httpget);
			StatusLine status = response.getStatusLine();
		    int statusCode = status.getStatusCode();

		   // Any other status leaves every array and jsonobjectlength as they were and shows a
		   // toast.
		   if (statusCode == HttpStatus.SC_OK) { // 200 status
		  HttpEntity entity = response.getEntity();
		  if (entity != null){

		  InputStream instream = entity.getContent();
		  JSONObject jsonobject;
		  // The whole body must be a top-level JSON array; an object or other text throws
		  // JSONException.
		  String result = convertStreamToString(instream);
		  JSONArray movieinfo = new JSONArray(result);
		  jsonobjectlength = movieinfo.length();
		  // Caps the count at the array length of 100, so a response of 130 movies fills slots 0
		  // to 99 and returns 100.
		  if(jsonobjectlength > movie_ids.length){
			  jsonobjectlength = movie_ids.length;
		  }
		  for(int i=0;i<jsonobjectlength;i++){
			  jsonobject = movieinfo.getJSONObject(i);
			  // getString throws JSONException when a key is missing, so every entry must carry
			  // all five of these keys. searchRemote substitutes defaults instead.
			  movie_id =jsonobject.getString("record_id");
			  movie_ids[i]	= movie_id;
			  movie_title =jsonobject.getString("movie_title");
			  movie_titles[i] = movie_title;
			  movie_desc=jsonobject.getString("movie_desc");
			  movie_descarray[i] = movie_desc;
			  movie_thumbnail  =jsonobject.getString("movie_img");
			  movie_thumbnailarray[i] = movie_thumbnail;
			  pub_date =jsonobject.getString("pub_date");
			  pub_datearray[i] = pub_date;
			  mStrings[i] = movie_thumbnail.toString();
				  // A missing or JSON-null rating becomes "0", so filled rating slots never hold
				  // null.
				  if (!(jsonobject.isNull("overallrating"))) {
							System.out.println("in else condition%%%%%%%%%% ");
							movie_rate =jsonobject.getString("overallrating");
								movie_rating[i] = jsonobject.getString("overallrating");
								System.out.println("6666666666666 "+movie_rate);
							}
							else{
								movie_rating[i] = "0";
							}
						
				  // The user fields are read only when asked for. Keys are matched exactly as
				  // spelled, including "Favortie" and "Want to see".
				  if(bFb){
					  if((jsonobject.isNull("Favortie"))){
						  movie_fav[i] = "False";
						  
					  }
					  else{
						  movie_fav[i] = jsonobject.getString("Favortie");
					  }
					  if(!(jsonobject.isNull("userrating"))){
					  movie_user_rating[i] = jsonobject.getString("userrating");
					  }
					  else{
						  movie_user_rating[i]="0";
					  }
					  if((jsonobject.isNull("Want to see"))){
						  movie_want2see[i] = "False";
					  }
					  else{
						  movie_want2see[i] = jsonobject.getString("Want to see");
					  }
					  
				  }
				  else{
					  // These defaults are the same ones used when the keys are null, so readers
					  // can treat both cases alike.
					  movie_fav[i] = "False";
					  movie_user_rating[i]="0";
					  movie_want2see[i] = "False";
				  }
				  
		  }
			instream.close();
		  }
		} else {
			String error = "Unable to load page - " + String.valueOf(status);
			Toast.makeText(this, "Single Choice Selected clickeditem= "+error, Toast.LENGTH_LONG).show();
		}
		}catch (IOException ioe) {
			String error = "Connection failed; " + ioe.getMessage();
			Toast.makeText(this, "Single Choice Selected clickeditem= ---2"+error, Toast.LENGTH_LONG).show();
		} catch (JSONException je) {
			String error = "JSON failed; " + je.getMessage();
			// The count was set before the entries were read: show none rather than incomplete ones.
			jsonobjectlength = 0;
		}
	          
 }
	public void searchRemote(String url)
	{
		  // Search without the per-user fields.
		  searchRemote(url,false);
	}
	public void searchRemote(String url,boolean fb)
 {       
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(url);
			HttpResponse response;
			try {
				
			response = httpclient.execute(httpget);
				StatusLine status = response.getStatusLine();
			    int statusCode = status.getStatusCode();

			   if (statusCode == HttpStatus.SC_OK) { // 200 status
			  HttpEntity entity = response.getEntity();
			  if (entity != null){

			  InputStream instream = entity.getContent();
			  JSONObject jsonobject;
			  String result = convertStreamToString(instream);
			  JSONArray movieinfo = new JSONArray(result);
			  jsonobjectlength = movieinfo.length();
			  // Search results are capped at 15, well below the 100 slots; for example, 40 matches
			  // fill slots 0 to 14 and return 15.
			  if(jsonobjectlength>15){
				  jsonobjectlength = 15;
			  }
			  for(int i=0;i<jsonobjectlength;i++){
				  jsonobject = movieinfo.getJSONObject(i);
				  // Unlike connectRemote, each missing or null field gets a fixed fallback value
				  // instead of ending the parse.
				  if (!(jsonobject.isNull("record_id"))) {
					  movie_id =jsonobject.getString("record_id");
					  movie_ids[i]	= movie_id;
				  }
				  else {
					  movie_ids[i]	= "111";
				  }
				  
					  if (!(jsonobject.isNull("movie_title"))) {
						  movie_title =jsonobject.getString("movie_title");
						  movie_titles[i] = movie_title;
						}
						else {
							movie_titles[i] ="Title Unavailable";
						}
				  
					  if (!(jsonobject.isNull("movie_desc"))) {
						  movie_desc=jsonobject.getString("movie_desc");
						  movie_descarray[i] = movie_desc;
						}
						else {
							movie_descarray[i] ="movie description is not available for this movie";
						}
					  
					  if ((jsonobject.isNull("movie_img"))) {
						  movie_thumbnailarray[i] = "http://catalog.example/Hollywood/127_hours.jpg";
						}
						else {
							movie_thumbnail  =jsonobject.getString("movie_img");
							  movie_thumbnailarray[i] = movie_thumbnail;
						}
				 
					  if ((jsonobject.isNull("pub_date"))) {
						  pub_datearray[i] = "02-27-2011";
						}
						else {
							pub_date =jsonobject.getString("pub_date");
							  pub_datearray[i] = pub_date;
						}
				  
				  
				  // Copied from the array rather than the scratch field, so it also picks up the
				  // fallback image.
				  mStrings[i] = movie_thumbnailarray[i];
					  if (!(jsonobject.isNull("overallrating"))) {
						  movie_rate =jsonobject.getString("overallrating");
								movie_rating[i] = jsonobject.getString("overallrating");
								
								}
								else{
									movie_rating[i] = "0";
								}
							
							  if(fb){
								  if((jsonobject.isNull("Favortie"))){
									  movie_fav[i] = "False";
									  
								  }
								  else{
									  movie_fav[i] = jsonobject.getString("Favortie");
								  }
								  if(!(jsonobject.isNull("userrating"))){
								  movie_user_rating[i] = jsonobject.getString("userrating");
								  }
								  else{
									  movie_user_rating[i]="0";
								  }
								  if((jsonobject.isNull("Want to see"))){
									  movie_want2see[i] = "False";
								  }
								  else{
									  movie_want2see[i] = jsonobject.getString("Want to see");
								  }
								  
							  }
							  else{
								  movie_fav[i] = "False";
								  movie_user_rating[i]="0";
								  movie_want2see[i] = "False";
							  }
			  }
			  instream.close();
			  }
		} else {
			// Errors here are built into strings but neither shown nor logged, and the arrays and
			// count keep whatever they held when the failure occurred.
			String error = "Unable to load page - " + String.valueOf(status);
		 }
		} catch (IOException ioe) {
			String error = "Connection failed; " + ioe.getMessage();
		} catch (JSONException je) {
		String error = "JSON failed; " + je.getMessage();
		}
		          
	 }
	

	/**
	 * Maps a selector state to a category listing (first page, ten per page), fetches it and
	 * returns the count. States 1, 2, 3 and 5 use the same category number, state 4 uses category
	 * 6, and state 6 uses category 4. Any other state fetches the current url again.
	 */
	public int changeLanguage( 
			int state 
			){
		if(state == 1 ){

			url = "http://catalog.example/api/moviesperpagearray.php?movie_category=1&perpage=10&pageno=1";
		}
		if(state == 2 ){

			url="http://catalog.example/api/moviesperpagearray.php?movie_category=2&perpage=10&pageno=1";
		}
		if(state == 3 ){

			url ="http://catalog.example/api/moviesperpagearray.php?movie_category=3&perpage=10&pageno=1";
		}
		if(state == 4 ){

			url = "http://catalog.example/api/moviesperpagearray.php?movie_category=6&perpage=10&pageno=1";
		}
		if(state == 5 ){

			url = "http://catalog.example/api/moviesperpagearray.php?movie_category=5&perpage=10&pageno=1";
		}
		if(state == 6 ){

			url = "http://catalog.example/api/moviesperpagearray.php?movie_category=4&perpage=10&pageno=1";
		}
		connectRemote(url);
		return jsonobjectlength;
	}
	/**
	 * Uses the same state-to-category mapping as the one-argument form. With fb set, it uses the
	 * per-user listing for fbId and asks connectRemote to read the user fields.
	 */
	public int changeLanguage( 
			int state,boolean fb,String fbId 
			){
		if(state == 1 ){
			if(!fb){
		        url = "http://catalog.example/api/moviesperpagearray.php?movie_category=1&perpage=10&pageno=1";
			}
			else{
		        url = "http://catalog.example/api/userallmoviesinfoarray.php?fb_id="+fbId+"&movie_category=1&perpage=10&pageno=1";
			}
		}
		if(state == 2 ){
			if(!fb){
				url="http://catalog.example/api/moviesperpagearray.php?movie_category=2&perpage=10&pageno=1";
			}
			else{
			    url="http://catalog.example/api/userallmoviesinfoarray.php?fb_id="+fbId+"&movie_category=2&perpage=10&pageno=1";
			}
		}
		if(state == 3 ){
			if(!fb){
			    url ="http://catalog.example/api/moviesperpagearray.php?movie_category=3&perpage=10&pageno=1";
			}
			else{
			    url = "http://catalog.example/api/userallmoviesinfoarray.php?fb_id="+fbId+"&movie_category=3&perpage=10&pageno=1";
			}
		}
		if(state == 4 ){
			if(!fb){
			    url = "http://catalog.example/api/moviesperpagearray.php?movie_category=6&perpage=10&pageno=1";
			}
			else{
		    url = "http://catalog.example/api/userallmoviesinfoarray.php?fb_id="+fbId+"&movie_category=6&perpage=10&pageno=1";
			}
		}
		if(state == 5 ){
			if(!fb){
			    url = "http://catalog.example/api/moviesperpagearray.php?movie_category=5&perpage=10&pageno=1";
			}
			else{
			    url = "http://catalog.example/api/userallmoviesinfoarray.php?fb_id="+fbId+"&movie_category=5&perpage=10&pageno=1";
			}
		}
		if(state == 6 ){
			if(!fb){
			    url = "http://catalog.example/api/moviesperpagearray.php?movie_category=4&perpage=10&pageno=1";
			}
			else{
		        url = "http://catalog.example/api/userallmoviesinfoarray.php?fb_id="+fbId+"&movie_category=4&perpage=10&pageno=1";
			}
		}
		connectRemote(url,fb);
		return jsonobjectlength;
	}

	/**
	 * Reads the stream line by line and rejoins the lines with "\n", so line breaks are normalised
	 * and a trailing newline is added, which JSON parsing ignores. A read error returns what was
	 * read so far, and the finally block closes the stream in every case.
	 */
	private static String convertStreamToString(InputStream is) {
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();
	    String line = null;
	    try {
	        while ((line = reader.readLine()) != null) {
	            sb.append(line + "\n");
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        try {
	            is.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    return sb.toString();
	}
	/**
	 * Builds the search address from the movie name; the fb branch uses the logged-in search for
	 * fbid and reads the user fields. Returns whatever count searchRemote leaves in
	 * jsonobjectlength.
	 */
	public int searchble(String moviename,boolean fb,String fbid){
	
		if (!fb){
			 url="http://catalog.example/api/moviesearcharray.php?search_text="+moviename;
			
				    searchRemote(url,fb);
	    return jsonobjectlength;
		}
		else{
			url="http://catalog.example/api/loginusersearchinfo.php?fb_id="+fbid+"&search_text="+moviename;
			
		    searchRemote(url,fb);
          return jsonobjectlength;
		}
	}

		
	}
