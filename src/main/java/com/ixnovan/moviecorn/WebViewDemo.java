/*
 * Shows nearby theater listings by loading a remote page into a WebView, passing a latitude and
 * longitude in the query string. At startup it reads the last known network location into the
 * latitude and langitude fields and loads the page with them. A progress dialog stays up until the
 * first page finishes. Typing a city and pressing Enter or the button geocodes the name and
 * reloads the same page with that place's coordinates. The WebViewClient keeps link clicks inside
 * the view and reports load errors with a toast and a dialog.
 */
package com.ixnovan.moviecorn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewDemo extends Activity {
	private WebView webview;
	private static final String TAG = "Main";
	private WebView webView;
	private Button goButton;
	private EditText urlField;
	LocationManager	locationManager;
	TextView		myLocationText;
	String latLongString;
	Context			context;
	private ProgressDialog progressBar;
	/**
	 * Set only by updateWithNewLocation; they keep their 0.0 defaults when no location is known,
	 * and those zeros then go into the startup URL.
	 */
	double latitude,langitude;
	private EditText searchloc;
	private Button latlngsearch;
	

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        setContentView(R.layout.showtimings);
        searchloc=(EditText)findViewById(R.id.searchlocation);
        latlngsearch=(Button) findViewById(R.id.cityclick);
        latlngsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	citysearch();
            
            }
        });
        
        searchloc.setOnKeyListener(new View.OnKeyListener() {
           @Override
           public boolean onKey(View v, int keyCode, KeyEvent event) {
               // If the event is a key-down event on the "enter" button
               if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
            		       (keyCode == KeyEvent.KEYCODE_ENTER)) {
            	 citysearch();
               }
               // Returning false leaves the key event unconsumed, so the field still handles Enter
               // after the search runs.
               return false;
               }
        });

        webView = (WebView) findViewById(R.string.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

        // Returns null when the network provider has no cached fix; updateWithNewLocation handles
        // that case.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        try {
			updateWithNewLocation(location);
		
        	// Callback for errors and redirecting the webpage
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
           
            // Shown before the client is attached and dismissed in onPageFinished.
            progressBar = ProgressDialog.show(this, "searching for nearest theaters", "Loading...");      
            // overriding shouldOverrideUrlLoading() method  
            webView.setWebViewClient(new WebViewClient() {  
                // Loading each clicked URL here and returning true keeps navigation in this view
                // instead of handing it to a browser.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                  Log.i(TAG, "Processing webview url click...");
                  view.loadUrl(url);
                  return true;          
                }
                 
                 public void onPageFinished(WebView view, String url) {
                  Log.i(TAG, "Finished loading URL: " +url);
                  // onPageFinished can fire for each page load, so the dialog is dismissed only
                  // while it is still showing.
                  if (progressBar.isShowing()) {
                    progressBar.dismiss();
                  }
                 }
  
                 // The single AlertDialog is reused; each error overwrites its title, message and
                 // button before showing it again.
                 public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                  Log.e(TAG, "Error: " + description);
                  Toast.makeText(WebViewDemo.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
                  alertDialog.setTitle("Error");
                  alertDialog.setMessage(description);
                  alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                 });
                 alertDialog.show(); 
                }   
            });  
           // For example, latitude 12.5 and langitude 77.5 give a query of
           // latitude=12.5&langitude=77.5.
           webView.loadUrl("http://theaters.example/api/googlemaps_android.php?latitude="+latitude+"&langitude="+langitude);
  		  } catch (IOException e) {
			e.printStackTrace();
		}
   }
    
    /**
     * Validates the typed city, geocodes it and reloads the web view with the first match's
     * coordinates.
     */
    public void citysearch(){
    	String s=searchloc.getText().toString();
        // All whitespace is removed before validation and geocoding, so the letters-only pattern
        // is checked against the joined text.
        s=s.replaceAll("\\s", "");
        System.out.println("city name in the "+s);
        String ValidComp = "^[a-zA-Z ]+$";
        Pattern ps = Pattern.compile(ValidComp);
        Matcher ms = ps.matcher(s);
        boolean bs = ms.matches();
        // Empty input does nothing; non-empty input with any non-letter, such as "Paris2", gets
        // the toast below.
        if(s.length()>0){
        	if(bs){
        		 InputMethodManager inputManager = (InputMethodManager)
        		 this.getSystemService(Context.INPUT_METHOD_SERVICE); 
        		 // Hides the soft keyboard so the reloaded page is visible.
        		 inputManager.hideSoftInputFromWindow(latlngsearch.getWindowToken(),0);

      	        Geocoder myLocation = new Geocoder(getApplicationContext(), Locale.getDefault());
			try {
				// Asks for at most one match; the geocoder throws IOException when its service
				// cannot be reached, which is caught below.
				List<Address> addresses = myLocation.getFromLocationName(s, 1);
				// No match for the entered city
				if (addresses == null || addresses.isEmpty()) {
					return;
				}
				Address address = addresses.get(0);

      	      String url="http://theaters.example/api/googlemaps_android.php?latitude="+address.getLatitude()+"&langitude="+address.getLongitude();

  	           webView.loadUrl(url);
  	          // Moves focus from the search box to the page.
  	          webView.requestFocus();

			} catch (IOException e) {
				e.printStackTrace();
			}
         }
         else
           Toast.makeText(this, "please enter city name for theaters", 2000).show();

       }
    }

	/**
	 * Copies the fix into the coordinate fields; on null it only sets the message string, leaving
	 * the coordinates unchanged.
	 */
	private void updateWithNewLocation(Location location) throws IOException {
	 	 if (location != null) {
			 latitude = location.getLatitude();
			 langitude = location.getLongitude();
	 	   }
	 	 else
	 		 latLongString = "Sorry Location not found";
	}


	
}
