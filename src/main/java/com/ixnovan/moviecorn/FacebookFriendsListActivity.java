/*
 * Shows the signed-in Facebook user's friends in a list and lets the user post a movie
 * recommendation to a chosen friend. onCreate reads the movie title, description and thumbnail
 * from the launching intent and restores the saved session. It then synchronously requests the
 * user and the friend list and fills parallel arrays of names, ids and picture addresses.
 * StudentListAdapter draws one row per friend, and tapping a name opens a stream.publish dialog
 * whose attachment carries the movie. SampleDialogListener then fetches the created post through
 * the asynchronous runner, and WallPostRequestListener logs the post's message.
 */
package com.ixnovan.moviecorn;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.BaseDialogListener;
import com.facebook.android.BaseRequestListener;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.LoginButton;
import com.facebook.android.SessionEvents;
import com.facebook.android.SessionStore;
import com.facebook.android.Util;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookFriendsListActivity extends ListActivity {
	public static final String APP_ID = "YOUR_APP_ID";
	/**
	 * Movie fields from the launching intent, used in the posted attachment.
	 */
	String fbmvdec= "";
	String fbmovithumb="";
	String fbmovietitle = "";
	String fbstarrateparam1;
	private LoginButton mLoginButton;
	private TextView mText;
	Button fblistclose;
	private Button mRequestButton;
	private Button mPostButton;
	private Button mDeleteButton;
	private Button mUploadButton;
	private Facebook mFacebook;
	String fbmovie_title;
	private AsyncFacebookRunner mAsyncRunner; 
	/**
	 * Row count for the adapter; it stays 0 when the friend fetch fails before it is set.
	 */
	int listlength;
	String fbusername;
	JSONObject fbuserdetails;
	String name,id;
	String[] namearray;
/**
 * Replaced in onCreate by arrays sized to the friend count, where index i in mStudents, mids,
 * mStrings and drawicons is the same friend.
 */
public String[] mStudents=new String[100];
public String[] mStrings=new String[100];
public String[] mids = new String[100];
public String[] drawicons = new String[100];
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
			
		if (APP_ID == null) {
            Util.showAlert(this, "Warning", "Facebook Applicaton ID must be " +
                    "specified before running this example: see Example.java");
        }
        setContentView(R.layout.facebookfriendslistdesign);
        // Callers must pass extras param1 (title), param2 (description) and param3 (thumbnail
        // address); with no extras, b is null and the next line throws.
        Bundle b = this.getIntent().getExtras();
        fbmovietitle = b.getString("param1");
        fbmvdec = b.getString("param2");
        fbmovithumb = b.getString("param3");
        System.out.println("facebook movie thumb"+fbmovithumb);
        fblistclose = (Button) findViewById(R.id.fbclose);
        fblistclose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Returns RESULT_OK with an empty intent, so the caller receives no data back.
				Intent i = new Intent();
				setResult(RESULT_OK, i);
				finish();
				
			}
		});
        
        mLoginButton = (LoginButton) findViewById(R.id.login);
        
        // Create the Facebook object.
        mFacebook = new Facebook();
            
        // Instantiate the asynrunner object for asynchronous api calls.
        mAsyncRunner = new AsyncFacebookRunner(mFacebook);
        
        // restore session if one exists
        SessionStore.restore(mFacebook, this);
        SessionEvents.addAuthListener(new SampleAuthListener());
        SessionEvents.addLogoutListener(new SampleLogoutListener());
        mLoginButton.init(mFacebook, PERMISSIONS);
        
        try {
        	
            // Both requests run synchronously on the thread running onCreate, so the screen waits
            // for both responses.
            fbuserdetails=new JSONObject(mFacebook.request("me"));
           JSONObject json = new JSONObject(mFacebook.request("me/friends"));
           // The friends reply wraps the list in a "data" field that holds the array.
           JSONArray fbusersdetails = new JSONArray(json.getString("data"));
           String[] fbuserthumb = new String[fbusersdetails.length()];
           String[] fbfriendname = new String[fbusersdetails.length()];
           mStudents = new String[fbusersdetails.length()];
           mStrings = new String[fbusersdetails.length()];
           mids = new String[fbusersdetails.length()];
           drawicons = new String[fbusersdetails.length()];
           // listlength is set before the loop, so a failure part-way leaves the later rows with
           // null names and ids.
           listlength = fbfriendname.length;
           for(int i=0;i<fbusersdetails.length();i++){
        	   JSONObject fbfriendinfo = fbusersdetails.getJSONObject(i);
        	   name = fbfriendinfo.getString("name");
        	   id = fbfriendinfo.getString("id");
        	   mStudents[i] = name;
        	   mids[i] = id;
        	   // Picture address built from the friend id; fbuserthumb is local and not read after
        	   // the loop.
        	   fbuserthumb[i] = "https://graph.facebook.com/"+id+"/picture";
        	   mStrings[i] ="https://graph.facebook.com/"+id+"/picture";
        	   drawicons[i] = "https://graph.facebook.com/"+id+"/picture";
           }
            
        } catch (Exception e) {
        }
        
       // Set the array of student names as list adapter
        setListAdapter(new StudentListAdapter(this));
			
		}
    
  /**
   * An inner class, so rows can read the activity's friend arrays and its Facebook object
   * directly.
   */
  public class StudentListAdapter extends BaseAdapter{
    	
    	public Context mContext;

    	/**
    	 * Leaves mContext null; getView does not use mContext and calls the activity's
    	 * getSystemService instead.
    	 */
    	public StudentListAdapter(String[] fbfriendname) {
		}
		public StudentListAdapter(Context ctx) {
			mContext = ctx;
		}
    	
		
    	
		@Override
		public int getCount() {
			
			return listlength;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the friend data, so callers index the arrays with
			// it.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewgroup) {
			
			 // A fresh row is inflated on every call, and convertView is ignored.
			 LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = vi.inflate(R.layout.fblist, null);
			TextView tvname = (TextView)v.findViewById(R.id.stuname);
			String s = mStudents[position];
			
			tvname.setText(s);
			tvname.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
						
						// The id is looked up in mids at click time, so the click uses the array
						// as it is when tapped.
						String ids = mids[position];
						
						fbuserdialog(ids);
						
					}
				
			});
			return v;
		}
		/**
		 * Fetches the user's own name again synchronously, then builds the feed attachment and
		 * opens the publish dialog aimed at the friend id.
		 */
		protected void fbuserdialog(String fbparam1){
			Bundle parameters = new Bundle();
			parameters.putString("message", "                               ");
			try {
				JSONObject fbuserdetails = new JSONObject(mFacebook.request("me"));
				 // On failure, fbusername keeps its previous value (null on first use), which
				 // string concatenation then writes as "null" in the description.
				 fbusername = fbuserdetails.getString("name");
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			String f_descrptn = fbusername+" recommended "+fbmovietitle+" ";
			 
			
			// Directs the post at the chosen friend.
			parameters.putString("target_id", fbparam1);
			// Values are JSON-quoted so that quotes or line breaks in them keep the attachment valid
			parameters.putString("attachment", "{\"caption\":"+JSONObject.quote(fbmovietitle)+","+
			"\"href\":\"http://apps.facebook.com/sampleapp/Ratemovie.php\","+
			"\"name\":"+JSONObject.quote(f_descrptn)+","+
			"\"description\":"+JSONObject.quote(fbmvdec)+","+
			"\"media\":"+"[{\"type\":\"image\",\"src\":"+JSONObject.quote(fbmovithumb)+",\"href\":\"http://apps.facebook.com/sampleapp/Ratemovie.php\"}]}");
            // The dialog's result goes to SampleDialogListener.
            mFacebook.dialog(FacebookFriendsListActivity.this, "stream.publish", parameters, new SampleDialogListener());
            
		}
		
        
        }
      
 /**
  * Registered in onCreate; both callbacks are empty, so login results change nothing on this
  * screen.
  */
 public class SampleAuthListener implements SessionEvents.AuthListener {
         
         @Override
         public void onAuthSucceed() {
         }

         @Override
         public void onAuthFail(String error) {
         }
     } 
 /**
  * Registered in onCreate; both callbacks are empty.
  */
 public class SampleLogoutListener implements SessionEvents.LogoutListener {
     @Override
     public void onLogoutBegin() {
       
     }
     
     @Override
     public void onLogoutFinish() {
        
     }
 }
// BaseDialogListener
 public class SampleDialogListener extends BaseDialogListener {

     @Override
     public void onComplete(Bundle values) {
         // post_id is present only when a post was made and absent otherwise.
         final String postId = values.getString("post_id");
         if (postId != null) {
             Log.d("Facebook-Example", "Dialog Success! post_id=" + postId);
             // Reads back the new post asynchronously, and WallPostRequestListener handles the
             // reply.
             mAsyncRunner.request(postId, new WallPostRequestListener());
            
         } else {
             Log.d("Facebook-Example", "No wall post made");
         }
     }
     
 }
 // BaseRequestListener
 public class WallPostRequestListener extends BaseRequestListener {

     @Override
     public void onComplete(final String response) {
         Log.d("Facebook-Example", "Got response: " + response);
         // Kept when the reply lacks a message or fails to parse.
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
         FacebookFriendsListActivity.this.runOnUiThread(new Runnable() {
             @Override
             public void run() {
             }
         });
     }
 }
 
 public class WallPostDeleteListener extends BaseRequestListener {

     @Override
     public void onComplete(final String response) {
         // Deletion counts as successful only for the exact reply "true".
         if (response.equals("true")) {
             Log.d("Facebook-Example", "Successfully deleted wall post");
             FacebookFriendsListActivity.this.runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                 }
             });
         } else {
             Log.d("Facebook-Example", "Could not delete wall post");
         }
     }
 }
 
 /**
  * Default Permissions
  */
 private static final String[] PERMISSIONS =
     new String[] {"publish_stream", "read_stream", "offline_access"};

}
