/*
 * Shows a scrollable list of movies for a chosen language page or a search term, with per-row
 * actions that open a detail screen, share a rating, recommend a movie to friends or post a
 * comment through the Facebook SDK. Each load replaces the list adapter. StudentListAdapter asks
 * its loader's data source for the rows and stores the row count in the activity field moviecount,
 * which getCount and getView then read. The activity keeps the current page code in pagevalue, so
 * leaving a search and later refreshes rebuild the same page. A self-restarting CountDownTimer
 * polls the static fbcount flag to reload the Malayalam page on request. Whether a Facebook
 * session is valid decides if the user id goes with list queries and if per-user fields go to the
 * detail screen.
 */
package com.ixnovan.moviecorn;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings.Secure;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.BaseDialogListener;
import com.facebook.android.BaseRequestListener;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.LoginButton;
import com.facebook.android.SessionEvents;
import com.facebook.android.SessionStore;
import com.facebook.android.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestMovieIndex extends ListActivity {
	/**
	 * Static flag shared with fbrefreshs: 1 means a reload of the Malayalam page is pending, and
	 * the timer's onFinish checks it.
	 */
	public static int fbcount=0;
	Handler handler;
	/**
	 * Page code of the list on screen: 1 English, 2 Hindi, 3 Telugu, 4 Malayalam, 6 Tamil. A
	 * search (code 7) leaves it unchanged, so leaving a search or refreshing rebuilds this page.
	 */
	int pagevalue=1;
	/**
	 * Set to 1 while search results are shown and back to 0 when Back leaves them; onKeyDown
	 * decides from it whether to take over the key.
	 */
	int is_search=0;	
	int count=0;
	Thread t;
	Button showtimings,changecountry,search,clearsearch,english,telugu,hindi,tamil,malayalam,kannada,bookticket;
	TextView searchformovie;EditText searchedit;
	/**
	 * Static flag; while it is 1, the next click on a row's image, body or title first rebuilds
	 * the current page with fbrefree and then resets it to 0.
	 */
	public static int  pagecount=0;
	String moviename=null;
	
	String twittermovie_title;
	String searchmoviename;
	Context context=null;
	/**
	 * rating only carries the parsed star value from one getView call into its if-chain for that
	 * row.
	 */
	int rating,moviecount;
	String inputalertvalue;
	int fbcommnt;

	/**
	 * Thirty labels, the same five choices repeated six times, shown by the recommend chooser; the
	 * index picked also indexes mids, so it has to stay below the 100 slots of mids.
	 */
	public static CharSequence[] cs =new CharSequence[] { "Excellent", "Interesting", "Good","Bad","Worst",  "Excellent",
        "Interesting", "Good","Bad","Worst","Excellent",
        "Interesting", "Good","Bad","Worst", "Excellent",
        "Interesting", "Good","Bad","Worst", "Excellent",
        "Interesting", "Good","Bad","Worst","Excellent",
        "Interesting", "Good","Bad","Worst" }; 
	

	 
	public String fbmovithumb,fbmovietitle,fbmvdec;
	public String fbmoviedesc;

	  /**
	   * Asks the list on screen to load the Malayalam page: its timer (MyCount) sees fbcount within
	   * 3 seconds and calls fbrefresh.
	   */
	  public  static void fbrefreshs()
	    { 
	    	fbcount=1;
	    }
 public AsyncFacebookRunner mAsyncRunner;
 
 /**
  * Recipient ids for the recommend chooser, indexed by the chosen position in cs; any slot never
  * filled stays null.
  */
 public String[] mids = new String[100];
 private TextView mText;
 private Button mRequestButton;
 private Button mPostButton;
 private Button mDeleteButton;
 private Button mUploadButton;
 
 
 
 private LoginButton mLoginButton;
 public Facebook mFacebook;
 public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
 /**
  * The two dialog ids handled by onCreateDialog, 1 for the login prompt and 2 for the recommend
  * chooser.
  */
 private static final int STUDENT_SP_DIALOG = 1;
 private static final String[] PERMISSIONS =new String[] {"publish_stream", "read_stream", "offline_access"};
 private static final int DIALOG_SINGLE_CHOICE = 2; 

 String fbstatus;
 String fbuserid;
 String fbusername;
 ListView lv;

	int position;

	ProgressDialog dialog;
	MyCount counter;
	String twittertotl_rating;
	String twitteroverall_rating;
	String device_id;

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	
	
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		 if (APP_ID == null) {
	            Util.showAlert(this, "Warning", "Facebook Applicaton ID must be " +
	                "specified before running this example: see Example.java");
	        }
	        setContentView(R.layout.main);
			// Stable per-device id read from the Secure settings.
			device_id=Secure.getString(getContentResolver(), Secure.ANDROID_ID);

	       
	        // t1 and searchedit are looked up by the same view id, so both refer to the search
	        // field.
	        final TextView t1=(TextView)findViewById(R.id.movie_name);
	        t1.setFocusable(true);
	        // 3 seconds in total with 1-second ticks; MyCount restarts itself when it runs out, until
	        // onDestroy cancels it.
	        counter=new MyCount(3000, 1000);

	        counter.start();
	        // A tap makes the field focusable again, in touch mode too, so it can take typed
	        // input.
	        t1.setOnClickListener( new OnClickListener() {
	            public void onClick(View v) {
	                t1.dispatchWindowFocusChanged(true);
	                t1.setFocusable(true);
	                t1.setFocusableInTouchMode(true);
	            }
	    });

	        mLoginButton = (LoginButton)findViewById(R.id.login);

	        mFacebook = new Facebook();
	        mAsyncRunner = new AsyncFacebookRunner(mFacebook);

	        // The saved session is restored before the listeners are registered and the login
	        // button is set up, so isSessionValid below already reflects an earlier login.
	        SessionStore.restore(mFacebook, this);
	        SessionEvents.addAuthListener(new SampleAuthListener());
	        SessionEvents.addLogoutListener(new SampleLogoutListener());

	        mLoginButton.init(mFacebook, PERMISSIONS);
	            
	        // With a live session the user's name and id are fetched synchronously from the "me"
	        // object before the first adapter is built, because that adapter sends fbuserid with
	        // its query. Any failure only prints a stack trace, and both fields stay null.
	        if(mFacebook.isSessionValid()){
	        JSONObject fbuserdetails;
			try {
				fbuserdetails = new JSONObject(mFacebook.request("me"));
				fbusername=fbuserdetails.getString("name");
				fbuserid =fbuserdetails.getString("id");

			} catch (MalformedURLException e) {
			e.printStackTrace();
			} catch (IOException e) {
			e.printStackTrace();
			} catch (JSONException e) {
			e.printStackTrace();
			}
			
		}
			// The no-argument adapter loads page 1, which matches the initial pagevalue of 1.
			setListAdapter(new StudentListAdapter(this));
    	    
    
    english=(Button)findViewById(R.id.english);
    telugu=(Button)findViewById(R.id.Telugu);
    hindi=(Button)findViewById(R.id.hindi);
    tamil=(Button)findViewById(R.id.tamil);
    kannada=(Button)findViewById(R.id.kannada);
    malayalam=(Button)findViewById(R.id.malayalam);  
    searchedit=(EditText)findViewById(R.id.movie_name);
    searchformovie=(TextView)findViewById(R.id.searchformovie);

    // Enter starts a search. The handler returns true only when a search starts, so any other key,
    // or Enter on empty text, falls through to the field's normal handling.
    searchedit.setOnKeyListener(new OnKeyListener() {
       
		public boolean onKey(View v, int keyCode, KeyEvent event) {
            // If the event is a key-down event on the "enter" button
            if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                (keyCode == KeyEvent.KEYCODE_ENTER)) {
              // Perform action on key press
              is_search=1;
              Toast.makeText(LatestMovieIndex.this, searchedit.getText(), Toast.LENGTH_SHORT).show();
              moviename=searchedit.getText().toString();
              
				// Keeps the text as typed for the "Results for" header, while moviename is then
				// replaced by its encoded form for the query.
				searchmoviename=moviename;
			
              
               // The name is encoded (a space becomes %20, a % becomes %25, and so on) so it can go
               // into a request URL. An empty input stays empty after this, so the check below still
               // catches it.
               moviename=Uri.encode(moviename);
           System.out.println("seared text here is"+moviename);
               if( moviename.length()==0){
               
            	   Toast toast=Toast.makeText(LatestMovieIndex.this,"Please enter movie name which you are looking for",2000);
               	toast.setGravity(Gravity.CENTER, 0, 0);
               	toast.show();
               
               	
               }
               else{
            	   // Every language button is hidden while results are shown; onKeyDown brings
            	   // back the right ones according to pagevalue.
            	   telugu.setVisibility(View.GONE);
            		hindi.setVisibility(View.GONE);
            		tamil.setVisibility(View.GONE);
            	    kannada.setVisibility(View.GONE);
            		malayalam.setVisibility(View.GONE);
            		english.setVisibility(View.GONE);
            		searchformovie.setVisibility(View.VISIBLE);
            		 searchformovie.setText("Results for:  " +searchmoviename);
    	              // The field is cleared only after the header text was built from
    	              // searchmoviename, so the header still shows the query.
    	              searchedit.setText("");
              
				searchablefunction();
            
              return true;
              
               }
            }
            return false;
          }
      });
      
    
    
    changecountry=(Button)findViewById(R.id.changecountry);
    
    
    
    // Each of the four Indian-language buttons switches its own background to the on image and the
    // other three to off, then loads its page. The Kannada and English buttons are not touched
    // here.
    hindi.setOnClickListener(new OnClickListener(){

		public void onClick(View v) {
  hindi.setBackgroundDrawable(getResources().getDrawable(R.drawable.hindi_on));
telugu.setBackgroundDrawable(getResources().getDrawable(R.drawable.telugu_off));
    malayalam.setBackgroundDrawable(getResources().getDrawable(R.drawable.malayalam_off));
        tamil.setBackgroundDrawable(getResources().getDrawable(R.drawable.tamil_off));
    		 
			hindifunction();
		}
    	
    });
    telugu.setOnClickListener(new OnClickListener(){

		public void onClick(View v) {
			 hindi.setBackgroundDrawable(getResources().getDrawable(R.drawable.hindi_off));
				telugu.setBackgroundDrawable(getResources().getDrawable(R.drawable.telugu_on));
			    malayalam.setBackgroundDrawable(getResources().getDrawable(R.drawable.malayalam_off));
			        tamil.setBackgroundDrawable(getResources().getDrawable(R.drawable.tamil_off));
			  telugufunction();
		}
    });
   
    
    malayalam.setOnClickListener(new OnClickListener(){

		public void onClick(View v) {
			 hindi.setBackgroundDrawable(getResources().getDrawable(R.drawable.hindi_off));
				telugu.setBackgroundDrawable(getResources().getDrawable(R.drawable.telugu_off));
			    malayalam.setBackgroundDrawable(getResources().getDrawable(R.drawable.malayalam_on));
			        tamil.setBackgroundDrawable(getResources().getDrawable(R.drawable.tamil_off));
			  
			  malayalamfunction();
		}
    	
    });
    
    tamil.setOnClickListener(new OnClickListener(){

		public void onClick(View v) {
			 hindi.setBackgroundDrawable(getResources().getDrawable(R.drawable.hindi_off));
				telugu.setBackgroundDrawable(getResources().getDrawable(R.drawable.telugu_off));
			    malayalam.setBackgroundDrawable(getResources().getDrawable(R.drawable.malayalam_off));
			        tamil.setBackgroundDrawable(getResources().getDrawable(R.drawable.tamil_on));
			    tamilfunction();
		}
    	
    });
  

    // This button only opens the options menu, where the two group items switch between regions.
    changecountry.setOnClickListener(new OnClickListener(){

		public void onClick(View v) 
		{
			openOptionsMenu();
      }
    	
    });
	
}
    
    
    @Override
    protected void onDestroy() {
        // Stops the self-restarting timer; without this its onFinish would keep calling start
        // after the activity is gone.
        counter.cancel();
        super.onDestroy();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
       getMenuInflater().inflate(R.menu.menu, menu);
       return true;
    }

 
/**
 * Returns true for every item, including ids not matched below, so the menu event always counts as
 * handled.
 */
public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
	
    switch (item.getItemId()) {
		    // English region: only the English button stays visible, the search header is hidden,
		    // the country button shows the dashboard image, and page 1 loads.
		    case R.id.group_item1:
		   
		    	telugu.setVisibility(View.GONE);
				tamil.setVisibility(View.GONE);
				hindi.setVisibility(View.GONE);
				malayalam.setVisibility(View.GONE);
				searchformovie.setVisibility(View.GONE);
		      	english.setVisibility(View.VISIBLE);
		      	changecountry.setBackgroundDrawable(getResources().getDrawable(R.drawable.dashboard));
		      	 englishfunction();				
		      break;
		    // India region: the four language buttons come back with Hindi highlighted, English is
		    // hidden, and hindifunction loads page 2 and sets pagevalue.
		    case R.id.group_item2:
		      	hindi.setBackgroundDrawable(getResources().getDrawable(R.drawable.hindi_on));
				telugu.setBackgroundDrawable(getResources().getDrawable(R.drawable.telugu_off));
			    malayalam.setBackgroundDrawable(getResources().getDrawable(R.drawable.malayalam_off));
			        tamil.setBackgroundDrawable(getResources().getDrawable(R.drawable.tamil_off));
			        searchformovie.setVisibility(View.GONE);
 
			        telugu.setVisibility(View.VISIBLE);
					tamil.setVisibility(View.VISIBLE);
					hindi.setVisibility(View.VISIBLE);
					malayalam.setVisibility(View.VISIBLE);
					english.setVisibility(View.GONE);
							      
				    	changecountry.setBackgroundDrawable(getResources().getDrawable(R.drawable.india));

				    	hindifunction();
		      break;
		   
    }
    
	return true;
}


/**
 * Page 4; reached from the Malayalam button and from the timer's fbrefresh.
 */
public void malayalamfunction() {
	pagevalue=4;
	  setListAdapter(new StudentListAdapter(this,4));
}

/**
 * Rebuilds whichever page pagevalue names; Back calls it when leaving search results.
 */
public void clearsearchfunction()
{
	  setListAdapter(new StudentListAdapter(this,pagevalue));
}
/**
 * The same reload as clearsearchfunction, triggered from row clicks while pagecount is 1.
 */
public void fbrefree()
{	 	
	  setListAdapter(new StudentListAdapter(this,pagevalue) );
}

/**
 * Reloads the page that pagevalue names; this method sets no page code of its own.
 */
protected void kannadafunction() {
	Toast.makeText(this, "Loading...", Toast.LENGTH_LONG).show();
	setListAdapter(new StudentListAdapter(this,pagevalue));
}

/**
 * Hides the soft keyboard for the search field, then builds an adapter with code 7 and the encoded
 * moviename that the key handler set. pagevalue is left as it was.
 */
protected void searchablefunction() {
	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
imm.hideSoftInputFromWindow(searchedit.getWindowToken(), 0);

	setListAdapter(new StudentListAdapter(this, 7,moviename));
}


/**
 * English, Telugu, Hindi, Tamil and Malayalam each set pagevalue before building their adapter, so
 * a later refresh rebuilds the same page.
 */
protected void englishfunction() {
	 pagevalue=1;
	 
	Toast.makeText(this, "Loading...", Toast.LENGTH_SHORT).show();
	setListAdapter(new StudentListAdapter(this,1));	
}


public void telugufunction() {
	Toast.makeText(this, "Loading...", Toast.LENGTH_SHORT).show();
	pagevalue=3;

setListAdapter(new StudentListAdapter(this,3));
	}


public void hindifunction() {
pagevalue=2;
Toast.makeText(this, "Loading...", Toast.LENGTH_SHORT).show();
setListAdapter(new StudentListAdapter(this,2));
	}


public void tamilfunction() {
Toast.makeText(this, "Loading...", Toast.LENGTH_SHORT).show();
pagevalue=6;


 setListAdapter(new StudentListAdapter(this,6));
	}



/**
 * Synchronous GET of one movie's rating record. On a 200 reply with a body it reads the first
 * element of the JSON array into twittermovie_title, twittertotl_rating and twitteroverall_rating.
 * On any other status, an IO error or a JSON error, those fields keep their previous values, and
 * the caller reads them right after this returns.
 */
public void twitterconnecturl(String url)
{
	HttpClient httpclient = new DefaultHttpClient();
	// Prepare a request object
	HttpGet httpget = new HttpGet(url);

	// Execute the request
	HttpResponse response;

	      try {
	        response = httpclient.execute(httpget);
	        
	        // Examine the response status
	        if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK)
	        {
	        HttpEntity entity = response.getEntity();
	       
	       if (entity != null) {
	    	      
	    	   InputStream instream = entity.getContent();
				JSONArray json1 = new JSONArray(convertStreamToString(instream));
				// Only element 0 is read; an empty array throws JSONException, which leaves the
				// three fields unchanged.
				JSONObject twitterobject = json1.getJSONObject(0);
				 twittermovie_title=twitterobject.getString("Movie Title");
				twittertotl_rating =twitterobject.getString("Total_Ratings");
				 twitteroverall_rating=twitterobject.getString("overallrating");
	    	        
	              instream.close();
	       } // end if
	        }
	        else
	        {
	        	String error="Unable to load page - " + response.getStatusLine();
	        }  
	      } // end try
	      catch (IOException ex) 
	      { String error="Connection failed; " + ex.getMessage();

	      } 
	      catch (JSONException ex1)
	      {
	    	  String error="JSON failed; " + ex1.getMessage();

	      } 
}
/**
 * Reads the whole stream line by line and rejoins the lines with "\n", so "a\r\nb" becomes
 * "a\nb\n". The finally block closes the stream. A read error is printed, and the text read up to
 * that point is returned.
 */
public static String convertStreamToString(InputStream is) 
{
	BufferedReader reader = new BufferedReader(new InputStreamReader(is));

	StringBuilder sb = new StringBuilder();
	String line = null;

	try 
	{
		while ((line = reader.readLine()) != null)
		{
			sb.append(line + "\n");
		}
	}
	catch (IOException e) 
	{
		e.printStackTrace();

	} 
	finally 
	{
		try 
		{
			is.close();
		} 
		catch (IOException e) 

		{
			e.printStackTrace();
		}
	}
	return sb.toString();
}


		       
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) 
{
	
  // Back is taken over only while search results are shown; in every other case the default
  // handling runs, which finishes the activity.
  if (keyCode == KeyEvent.KEYCODE_BACK && is_search==1) 
  {
  	if(is_search==1)
  	{

  		Toast toast=Toast.makeText(LatestMovieIndex.this,"Please enter movie name which you are looking for",2000);
    	toast.setGravity(Gravity.CENTER, 0, 0);
    	toast.show();
  	
  		
  	}
  	
  	 if(is_search==1)
     {
    	 // Leaving a search clears the flag and hides the header. It then shows the buttons that
    	 // fit pagevalue: English alone for page 1, or the four Indian languages for any other
    	 // code. Last, it reloads that page.
    	 is_search=0;
    	 searchformovie.setVisibility(View.GONE);

   if(pagevalue==1)
    {
 		english.setVisibility(View.VISIBLE);

     }
     else
     {
    	 telugu.setVisibility(View.VISIBLE);
    	 hindi.setVisibility(View.VISIBLE);
    	 tamil.setVisibility(View.VISIBLE);
    	 malayalam.setVisibility(View.VISIBLE);

     }
     clearsearchfunction();
         }
          else
           {
           finish();
           }
	  // Returning true consumes the key, so the activity stays open after leaving the search.
	  return true;
      }
  return super.onKeyDown(keyCode, event);
      }
@Override
public Dialog onCreateDialog(int id) {
    Dialog dialog1 = null;
    LayoutInflater inflater = null;
   
    switch(id) 
    {
	    case STUDENT_SP_DIALOG:
	    inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
	    View layout = inflater.inflate(R.layout.custom_dialog,(ViewGroup) findViewById(R.id.layout_root));
	    // The message comes from the "subjectssel" preference in "SUBJECTS" and falls back to a
	    // login prompt when that preference is unset.
	    SharedPreferences settings = getSharedPreferences("SUBJECTS",MODE_PRIVATE);
		String subs = settings.getString("subjectssel", "You Have not Logged in.Please Login to FaceBook");								
		TextView text1 = (TextView) layout.findViewById(R.id.text);
        text1.setText(subs);
        ImageView image1 = (ImageView) layout.findViewById(R.id.image);
        image1.setImageResource(R.drawable.login);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setView(layout);
        builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() 
        {
    public void onClick(DialogInterface dialog, int which) 
    {
    	Toast toast = Toast.makeText(getApplicationContext(),"Please SignIn here", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP, 0,0);
		toast.show();
        }
    });
        dialog1 = builder1.create();
        break;
    case DIALOG_SINGLE_CHOICE:
     	AlertDialog.Builder ab3 = new AlertDialog.Builder(this);
		ab3.setTitle("Recommend your friend");
		ab3.setCancelable(true);
		// Item 1 starts selected; tapping an item runs mSingleListener at once with its index.
		ab3.setSingleChoiceItems(cs, 1, mSingleListener);
	  	ab3.setIcon(R.drawable.icon);
		AlertDialog ad3 = ab3.create();
		dialog1 = ad3;
		break;
    default:
	    dialog1 = null;
    }
    return dialog1;
}	
	public class MyCount extends CountDownTimer{

       public MyCount(long millisInFuture, long countDownInterval) {
               super(millisInFuture, countDownInterval);
       }
		   /**
		    * Clears the flag before loading, so one fbrefreshs call causes one reload rather than
		    * one on every cycle.
		    */
		   public void fbrefresh(){
			   fbcount=0;
			   malayalamfunction();
               }

       // restarts itself every time it runs out
       @Override
       public void onFinish() 
       {
    		   if(fbcount==1){
          		
           		fbrefresh();
           		
         		}
    		   // start is called whether or not a reload happened, so polling goes on until
    		   // onDestroy cancels it.
    		   start();
       		   }

       /**
        * Ticks do nothing; only the end of each 3-second run matters.
        */
       @Override
       public void onTick(long millisUntilFinished) {

       }
   }

/**
 * Builds the movie list for one page code or search term. Each constructor starts loading through
 * ImageLoader, and the row count comes from the shared moviecount.
 */
public class StudentListAdapter extends BaseAdapter {
    /**
     * Passed to loadImage as the first row.
     */
    public static final int       FIRST_ROW = 0;
    public String[] mStudents = {"SAMPLE APPS","ALEX SMITH", "JORDAN", "TAYLOR", "MORGAN",
                        "CASEY","RILEY"};
    public Context mContext;
    ImageLoader mLoader = null;
   
	
	/**
	 * Loads page 1 and sends the user id only while the session is valid; the count that comes
	 * back is stored in the activity's moviecount.
	 */
	public StudentListAdapter(Context context) 
	{
    	 mContext = context;
         mLoader = new ImageLoader(this);
         if(mFacebook.isSessionValid())
         {
        	 moviecount=mLoader.ds1.changeLanguage(1,true,fbuserid);

         }
         else
         {
        	 moviecount=mLoader.ds1.changeLanguage(1,false,"");

         }
           
         mLoader.loadImage(FIRST_ROW,moviecount);
	}
	
	/**
	 * Works like the default constructor but for the given page code.
	 */
	public StudentListAdapter(Context context,int language) 
    {
        mContext = context;
        mLoader = new ImageLoader(this);
        
          if(mFacebook.isSessionValid())
        {
      	  moviecount=mLoader.ds1.changeLanguage(language,true,fbuserid);

       }
       
       else
       {
     	  moviecount=mLoader.ds1.changeLanguage(language,false,"");
       }
       
      
      mLoader.loadImage(FIRST_ROW,moviecount);
   }

	
	/**
	 * Queries by the already-encoded name passed in, sending the user id only while the session is
	 * valid; the returned count goes into moviecount.
	 */
	public StudentListAdapter(Context context, int i, String moviename)
	{
        mContext = context;
        mLoader = new ImageLoader(this);
        
          if(mFacebook.isSessionValid())
        {
      	  moviecount=mLoader.ds1.searchble(moviename,true,fbuserid);

       }
       
       else
       {
     	  moviecount=mLoader.ds1.searchble(moviename,false,"");
       }
       
      
      mLoader.loadImage(FIRST_ROW,moviecount);
	}
	@Override
    public int getCount() {
        // moviecount is a field of the activity, not of the adapter, so every adapter built later
        // overwrites the count this one reports. The count is whatever changeLanguage or searchble
        // returned last.
        return moviecount;
    }

    @Override
    public Object getItem(int position) {

        // Items are identified by position alone; getView reads the row data from the loader's
        // arrays at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {  
        // Each call inflates a new row view and ignores convertView, so the listeners set below
        // belong to this position only.
        LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.movielistdesign, null);
        
        ImageView iv = (ImageView)v.findViewById(R.id.icon);
        iv.setImageDrawable(mLoader.getDrawble(position));
        iv.setPadding(1, 1, 1, 1);
        final ImageView star = (ImageView)v.findViewById(R.id.starrating);

        final LinearLayout totalonclick = (LinearLayout)v.findViewById(R.id.totalonclick);
        
  
        // The rating string has to parse as an int, otherwise parseInt throws
        // NumberFormatException. Values 0 to 5 pick img0 to img5, and any other number keeps the
        // layout's default background.
        rating=Integer.parseInt(mLoader.ds1.movie_rating[position]);

        if(rating==0)
        {
            star.setBackgroundDrawable(getResources().getDrawable(R.drawable.img0));

        }
        else if(rating==1)
        {
            star.setBackgroundDrawable(getResources().getDrawable(R.drawable.img1));

        }
        else if(rating==2)
        {
            star.setBackgroundDrawable(getResources().getDrawable(R.drawable.img2));

        }
        else if(rating==3)
        {
            star.setBackgroundDrawable(getResources().getDrawable(R.drawable.img3));

        }
        else if(rating==4)
        {
            star.setBackgroundDrawable(getResources().getDrawable(R.drawable.img4));

        }
        else if(rating==5)
        {
            star.setBackgroundDrawable(getResources().getDrawable(R.drawable.img5));

        }
        

        // The star opens the detail screen without the transition animation, leaves out param0 and
        // skips the pagecount check. param1 to param5 hold id, title, thumbnail, description and
        // rating. paramx1 to paramx3 hold the per-user values, or "False", "0" and "False" when
        // logged out.
        star.setOnClickListener(new OnClickListener(){
        	
        	
        public void onClick(View v)
        {
        	Bundle b = new Bundle();
        	
        		 b.putString("param1",mLoader.ds1.movie_ids[position]);    
        		
       			  b.putString("param2", mLoader.ds1.movie_titles[position]);
       			  
       			  b.putString("param3", mLoader.ds1.movie_thumbnailarray[position]);  		  
       			  b.putString("param4", mLoader.ds1.movie_descarray[position]);
       			  b.putString("param5",mLoader.ds1.movie_rating[position]);
       			         			  
       			if(mFacebook.isSessionValid()){
       				b.putString("paramx1",mLoader.ds1.movie_fav[position]);
       			    b.putString("paramx2", mLoader.ds1.movie_user_rating[position]);
       			  b.putString("paramx3",mLoader.ds1.movie_want2see[position]);
              }
              
              else
              {
            		b.putString("paramx1","False");
            		b.putString("paramx2","0");
            		b.putString("paramx3","False");          		  
       			}
       			
       			 Intent myIntent = new Intent(LatestMovieIndex.this, MovieDescription.class);
       			 myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

			              myIntent.putExtras(b);

			              startActivityForResult(myIntent, 0);
			        
        }
    });

 
 // event handler for the entire row 
    totalonclick.setOnClickListener(new OnClickListener(){

        public void onClick(View v) {
        	// A pending refresh rebuilds the list first, but the extras still come from this row's
        	// own loader, which the listener keeps hold of.
        	if(pagecount==1){
          	  fbrefree();
          	  pagecount=0;
            }
        	Bundle b = new Bundle();
        	// param0 passes the activity's fbstatus; only the row handler and the image handler
        	// send it.
        	b.putString("param0",fbstatus);
        	b.putString("param1",mLoader.ds1.movie_ids[position]);    
        		
       			  b.putString("param2", mLoader.ds1.movie_titles[position]);
       			  
       			  b.putString("param3", mLoader.ds1.movie_thumbnailarray[position]);  		  
       			  b.putString("param4", mLoader.ds1.movie_descarray[position]);
       			  b.putString("param5",mLoader.ds1.movie_rating[position]);
       			         			  
       			if(mFacebook.isSessionValid()){
       				b.putString("paramx1",mLoader.ds1.movie_fav[position]);
       			    b.putString("paramx2", mLoader.ds1.movie_user_rating[position]);
       			  b.putString("paramx3",mLoader.ds1.movie_want2see[position]);
              }
              
              else
              {
            		b.putString("paramx1","False");
            		b.putString("paramx2","0");
            		b.putString("paramx3","False");          		  
       			}
       			
       			 Intent myIntent = new Intent(LatestMovieIndex.this, MovieDescription.class);
	              myIntent.putExtras(b);

	              startActivityForResult(myIntent, 0);

        }
    });
    
    // event handler for the image row 
    iv.setOnClickListener(new OnClickListener(){

        public void onClick(View v) { 
        	
        	// Plays the click animation on the thumbnail, then follows the same steps as the row
        	// handler.
        	v.startAnimation(AnimationUtils.loadAnimation(LatestMovieIndex.this,R.anim.img_click));
       	
        	if(pagecount==1){
          	  fbrefree();
          	  pagecount=0;
            }

        	Bundle b = new Bundle();
        	b.putString("param0",fbstatus);
        	b.putString("param1",mLoader.ds1.movie_ids[position]);    
        		
       			  b.putString("param2", mLoader.ds1.movie_titles[position]);
       			  
       			  b.putString("param3", mLoader.ds1.movie_thumbnailarray[position]);  		  
       			  b.putString("param4", mLoader.ds1.movie_descarray[position]);
       			  b.putString("param5",mLoader.ds1.movie_rating[position]);
       			         			  
       			if(mFacebook.isSessionValid()){
       				b.putString("paramx1",mLoader.ds1.movie_fav[position]);
       			    b.putString("paramx2", mLoader.ds1.movie_user_rating[position]);
       			  b.putString("paramx3",mLoader.ds1.movie_want2see[position]);
              }
              
              else
              {
            		b.putString("paramx1","False");
            		b.putString("paramx2","0");
            		b.putString("paramx3","False");          		  
       			}
       			
       			 Intent myIntent = new Intent(LatestMovieIndex.this, MovieDescription.class);

			              myIntent.putExtras(b);

			              startActivityForResult(myIntent, 0);
        }
    });
        
    // Titles longer than 20 characters are cut to 19 characters plus "..", so a 25-character title
    // shows as 21 characters. A title of exactly 20 is shown whole.
    TextView tvname = (TextView)v.findViewById(R.id.stuname);
    String g=mLoader.ds1.movie_titles[position];
	if (g.length() > 20) {
		g = g.substring(0, 19);
		tvname.setText(g + "..");
		} else {
		tvname.setText(g);
		}
	          
	 // event handler for the movie name text view 
	 tvname.setOnClickListener(new OnClickListener(){
	
	     public void onClick(View v) { 
	     	Bundle b = new Bundle();
	     	b.putString("param1",mLoader.ds1.movie_ids[position]);    
	     		
	    			  b.putString("param2", mLoader.ds1.movie_titles[position]);
	    			  
	    			  b.putString("param3", mLoader.ds1.movie_thumbnailarray[position]);  		  
	    			  b.putString("param4", mLoader.ds1.movie_descarray[position]);
	    			  b.putString("param5",mLoader.ds1.movie_rating[position]);
	    	    
	    	// This handler reads the movie values before the pagecount refresh; they come from
	    	// this row's loader either way.
	    	if(pagecount==1){
	          	  fbrefree();
	          	  pagecount=0;
	            }
	    		  
	    		  if(mFacebook.isSessionValid()){
	    				b.putString("paramx1",mLoader.ds1.movie_fav[position]);
	    			    b.putString("paramx2", mLoader.ds1.movie_user_rating[position]);
	    			  b.putString("paramx3",mLoader.ds1.movie_want2see[position]);
	           }
	           
	           else
	           {
	         		b.putString("paramx1","False");
	         		b.putString("paramx2","0");
	         		b.putString("paramx3","False");          		  
	    			}

	    			 Intent myIntent = new Intent(LatestMovieIndex.this, MovieDescription.class);
			             myIntent.putExtras(b);

	    		             startActivityForResult(myIntent, 0);
	     }
	 });
     
	 Button tweet=(Button)v.findViewById(R.id.Button01);
	
		// twitterconnecturl finishes before the bundle is built, so param222 and param333 hold the
		// fetched overall and total ratings for TwitterOAuth, or earlier values if the fetch
		// failed.
		tweet.setOnClickListener(new OnClickListener(){

		public void onClick(View v) {
			String furl="http://api.filmsite.example/api/ratingpermoviearray.php?record_id=";
			String furl1=furl+mLoader.ds1.movie_ids[position];
			twitterconnecturl(furl1);
			Bundle abundle = new Bundle();

			abundle.putString("param111",mLoader.ds1.movie_titles[position]);
			abundle.putString("param222",twitteroverall_rating);
			abundle.putString("param333",twittertotl_rating);
		  Intent myIntent = new Intent(LatestMovieIndex.this, TwitterOAuth.class);
		 myIntent.putExtras(abundle);

        startActivityForResult(myIntent, 0);
		}
	});
	 
	 
	    Button recomnd=(Button)v.findViewById(R.id.Button02);
		
		// With a session, the friend list screen gets the title, description and thumbnail;
		// without one, the login prompt dialog is shown instead.
		recomnd.setOnClickListener(new OnClickListener(){

		public void onClick(View v) {
			if(mFacebook.isSessionValid()){
				Bundle parameters = new Bundle();
					
				parameters.putString("param1",mLoader.ds1.movie_titles[position]);
				parameters.putString("param2",mLoader.ds1.movie_descarray[position]);
				parameters.putString("param3",mLoader.ds1.movie_thumbnailarray[position]);
				
				Intent in=new Intent(LatestMovieIndex.this,FacebookFriendsListActivity.class);
				in.putExtras(parameters);
				startActivity(in);
			}
			
			
			else
			{
				showDialog(STUDENT_SP_DIALOG);
			}
		}
	});
	 
		mPostButton = (Button)v.findViewById(R.id.Button03);

    	
    	// The instance initializer copies thumbnail, title and description when the row view is
    	// built, so a later click posts this row's values.
    	mPostButton.setOnClickListener(new OnClickListener(){
   		 final String fmovietitle;
	     String fbthumbnail;
	     String fbmoviedesc;
		{
			fbthumbnail=mLoader.ds1.movie_thumbnailarray[position];
			 fmovietitle=mLoader.ds1.movie_titles[position];
			fbmoviedesc=mLoader.ds1.movie_descarray[position];
		}
    		
    	public void onClick(View v) {
		// Without a session only the login prompt appears; with one, a text dialog asks for a
		// comment.
		if(mFacebook.isSessionValid()){				 
			fbcommnt=0;
			AlertDialog.Builder alert = new AlertDialog.Builder(LatestMovieIndex.this);
			final EditText input = new EditText(LatestMovieIndex.this);
			// Never consumes a key, so typing in the comment field works as usual.
			input.setOnKeyListener(new OnKeyListener() {
			    
				public boolean onKey(View v, int keyCode, KeyEvent event) {
		                if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
		                }
		                return false;
		              }
		          });
			
			
				  alert.setTitle("comment");
			
				  alert.setView(input);
			
				  alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int whichButton)
			  {
				  // The comment is trimmed, and the request is sent even when the text is empty.
				  inputalertvalue = input.getText().toString().trim(); 

				  // adds the comment, keyed by the movie title without whitespace
				  Bundle b = new Bundle();
				  b.putString("text", inputalertvalue);
				  // Strips all whitespace, so "The Dark Knight" gives the xid "TheDarkKnight", and
				  // titles that differ only in spacing get the same xid.
				  String fbcmnttitle = fmovietitle.replaceAll("\\s", "");
				  b.putString("xid", fbcmnttitle);
				  b.putString("method", "comments.add");
				  // The call is asynchronous, and SampleRequestListener handles the reply on a
				  // background thread.
				  mAsyncRunner.request(b, new SampleRequestListener());
				
				fbcommnt=1;	  
				Bundle parameters=new Bundle();
		  	        parameters.putString("message", "");
	                JSONObject fbuserdetails;
	                  try {
	                  // Refreshes name and id synchronously before the story text is built; if the
	                  // fetch fails, the earlier values are used.
	                  fbuserdetails = new JSONObject(mFacebook.request("me"));
	                  
	                  fbusername=fbuserdetails.getString("name");
	                  fbuserid =fbuserdetails.getString("id");
	                 
	                  } catch (MalformedURLException e) {
	                  e.printStackTrace();
	                  } catch (IOException e) {
	                  e.printStackTrace();
	                  } catch (JSONException e) {
	                  e.printStackTrace();
	                  }
	                String storyname=fbusername+"  Commented On  '"+fmovietitle+"'  Movie";
	                // The attachment is a JSON string built by concatenation. The title, name,
	                // description and thumbnail are JSON-quoted, so quotes or backslashes in them keep
	                // it valid.
	                parameters.putString("attachment", 
	                "{\"caption\":" +JSONObject.quote(fmovietitle) + "," 
	                + "\"href\":\"http://apps.facebook.com/filmapp/Ratemovie.php\","     
	                + "\"name\":" + JSONObject.quote(storyname) + "," 
	                + "\"description\":" + JSONObject.quote(fbmoviedesc) + "," 
	                + "\"media\":[{\"type\":\"image\"," 
	                + "\"src\":"+ JSONObject.quote(fbthumbnail)+ "," 
	                + "\"href\":\"http://apps.facebook.com/filmapp/Ratemovie.php\"}]}");                       
	                // Opens the stream.publish dialog; when the user finishes it,
	                // SampleDialogListener gets the result.
	                mFacebook.dialog(LatestMovieIndex.this, "stream.publish", parameters, 
	                new SampleDialogListener());    
			  }
			  });	
					alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton) {
			  dialog.cancel();
			  fbcommnt=1;		
		  }
			});
			
				  // show returns at once, so the next statement runs before the user picks OK or
				  // Cancel.
				  alert.show();
				  fbcommnt=1;		
				 }//close(if)
				 
				 else
				 {
				 showDialog(STUDENT_SP_DIALOG);
	    		  }
 }
    });	

		return v;
    }
}
		

public class SampleDialogListener extends BaseDialogListener {
	        public void onComplete(Bundle values) {
	            // If post_id is absent, only a log line is written; if it is present, that post is
	            // requested asynchronously and WallPostRequestListener gets the reply.
	            final String postId = values.getString("post_id");
	            if (postId != null) {
	                Log.d("Facebook-Example", "Dialog Success! post_id=" + postId);                
	                mAsyncRunner.request(postId, new WallPostRequestListener());
	            } else {
	                   Log.d("Facebook-Example", "No wall post made");
	            }
	        }
	}

public class SampleRequestListener extends BaseRequestListener {
		       
  /**
   * Runs on a background thread, so any view change is posted through runOnUiThread. A JSON or
   * Facebook error in the reply is only logged.
   */
  public void onComplete(final String response) {
                   try {
                         // process the response here: (executed in background thread)
                         Log.d("Facebook-Example", "Response: " + response.toString());
                         JSONObject json = Util.parseJson(response);
                         final String name = json.getString("name");
                         LatestMovieIndex.this.runOnUiThread(new Runnable() {
                             public void run() {
                                 // No view is bound to mText on this screen.
                                 if (mText != null) {
                                     mText.setText("Hello there, " + name + "!");
                                 }
                             }
                         });
                   } catch (JSONException e) {
                         Log.w("Facebook-Example", "JSON Error in response");
                   } catch (FacebookError e) {
                         Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
                   }
             }
       }
		       
public class WallPostDeleteListener extends  BaseRequestListener {
	       
       public void onComplete(final String response) {
                   // Only the exact reply "true" counts as a deletion; anything else is just
                   // logged.
                   if (response.equals("true")) {
                       Log.d("Facebook-Example", "Successfully deleted wall post");
                    
                       LatestMovieIndex.this.runOnUiThread(new Runnable() {
                           public void run() {
                               mDeleteButton.setVisibility(Button.INVISIBLE);
                               mText.setText("Deleted Wall Post");
                           }
                       });
                   }
                   else {
                       Log.d("Facebook-Example", "Could not delete wall post");
                   }
             }
       }
 public class WallPostRequestListener extends BaseRequestListener {
	       
       public void onComplete(final String response) {
                   Log.d("Facebook-Example", "Got response: " + response);
                   // The message stays "<empty>" when parsing fails or the reply is an error, and
                   // text is built from it either way.
                   String message = "<empty>";
                   try {
                         JSONObject json = Util.parseJson(response);
                         message = json.getString("message");
                   } catch (JSONException e) {
                         Log.w("Facebook-Example", "JSON Error in response");
                   } catch (FacebookError e) {
                         Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
                   }
                   final String text = "Your Wall Post: " + message;
                   LatestMovieIndex.this.runOnUiThread(new Runnable() {
                       public void run() {
                       }
                   });
             }
       }
	
 		
 	 /**
 	  * Handles a tap in the recommend chooser: which is the tapped index in cs and also the index
 	  * into mids for target_id. It fetches the user's name synchronously, builds the story text
 	  * and opens the stream.publish dialog with SampleDialogListener.
 	  */
 	 DialogInterface.OnClickListener mSingleListener =
         new DialogInterface.OnClickListener() {
     public void onClick(DialogInterface dialog, int which) 
     {
     	Bundle parameters = new Bundle();
     	 parameters.putString("message","");
     
            JSONObject fbuserdetails;
             try {
             fbuserdetails = new JSONObject(mFacebook.request("me"));
             fbusername=fbuserdetails.getString("name");
          
             } catch (MalformedURLException e) 
             {
             e.printStackTrace();
             } 
             catch (IOException e)
             {
             e.printStackTrace();
             } 
             catch (JSONException e)
             {
             e.printStackTrace();
             }
        
	  // Title, description and thumbnail come from the public fields fbmovietitle, fbmvdec and
	  // fbmovithumb, not from a list row.
	  String storyname=fbusername+" recommended "+fbmovietitle+" ";
          parameters.putString("target_id",(mids[which]));
	parameters.putString("attachment", 
		      "{\"caption\":\"" +fbmovietitle+ "\"," 
 					  + "\"href\":\"http://apps.facebook.com/filmapp/Ratemovie.php\"," 
		            		  + "\"name\":\"" +storyname+ "\"," 
			  + "\"description\":\"" +fbmvdec+ "\"," 
					  + "\"media\":[{\"type\":\"image\"," 
					  + "\"src\":\"" + fbmovithumb + "\","
					  + "\"href\":\"http://apps.facebook.com/filmapp/Ratemovie.php\"}]}");
	 
	  mFacebook.dialog(LatestMovieIndex.this, "stream.publish", parameters, 
	       new SampleDialogListener());    
     }
  };
 
 /**
  * Registered in onCreate; after a login it refreshes fbusername and fbuserid, so later list
  * queries and stories use that account.
  */
 public class SampleAuthListener implements SessionEvents.AuthListener {

     public void onAuthSucceed() 
     {
         // Stays empty if the fetch fails, so the lookups below fail as JSONException and leave
         // both fields as they were.
         JSONObject fbuserdetails = new JSONObject();
		try {
			fbuserdetails = new JSONObject(mFacebook.request("me"));
		} catch (MalformedURLException e) {

			e.printStackTrace();
		} catch (JSONException e) {
		e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
     // Name and id are read in separate try blocks, so a missing name does not stop the id from
     // being read.
     try {
			fbusername=fbuserdetails.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			fbuserid =fbuserdetails.getString("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}		


		if(mFacebook.isSessionValid()){}
     }
     public void onAuthFail(String error) {
       
     }
 }

 /**
  * Registered in onCreate; on logout fbusername and fbuserid keep their values.
  */
 public class SampleLogoutListener implements SessionEvents.LogoutListener {
     public void onLogoutBegin() {
         
     }
     
     public void onLogoutFinish() {
         
     }
 }
}
