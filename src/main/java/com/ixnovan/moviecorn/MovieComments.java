/*
 * Lists the comments of one movie, read from the static array MovieDescription.fbmoviecomments,
 * under the movie's name and a count. Each comment becomes a horizontal row with an icon and the
 * text, followed by a grey dashed separator, or a single "No Comments" line when the array is
 * empty. Meanwhile LongOperation downloads the thumbnail on a background thread and sets it on the
 * UI thread. Tapping either the title or the image closes the screen.
 */
package com.ixnovan.moviecorn;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MovieComments extends Activity {
    String movie_thunb, movie_name;
    TextView tv_movie_name, tv_movie_comments;
    String comment;

    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	this.setContentView(R.layout.moviecomments);

	AdView adView;
	// Create the adView
	adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
	LinearLayout ll = (LinearLayout) findViewById(R.id.Bottombar);
	ll.addView(adView);
	AdRequest re = new AdRequest();
	adView.loadAd(re);

	tv_movie_name = (TextView) findViewById(R.id.MovieName);
	tv_movie_comments = (TextView) findViewById(R.id.MovieComments);
	// The launching intent must carry the movie_name and movie_thumb extras.
	Bundle bundle = this.getIntent().getExtras();
	movie_name = bundle.getString("movie_name");
	movie_thunb = bundle.getString("movie_thumb");
	tv_movie_name.setText(movie_name);
	// The array is dereferenced here, so it must be filled before this activity starts.
	tv_movie_comments.setText(MovieDescription.fbmoviecomments.length + " Comments");
	// The download runs in parallel with the row building below, and the image appears whenever it
	// finishes.
	new LongOperation().execute(movie_thunb);

	System.out.println(MovieDescription.fbmoviecomments.length);
	if (MovieDescription.fbmoviecomments.length != 0) {
	    for (int i = 0; i < MovieDescription.fbmoviecomments.length; i++) {
		// This assigns the field; the local TextView declared below with the same name shadows it
		// for the rest of the iteration.
		comment = MovieDescription.fbmoviecomments[i];

		LinearLayout lin1 = new LinearLayout(this);
		lin1.setLayoutParams(new LayoutParams(
			LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT));
		lin1.setOrientation(LinearLayout.HORIZONTAL);
		TextView comment = new TextView(this);
		ImageView commentimage = new ImageView(this);
		commentimage.setLayoutParams(new LayoutParams(
			LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT));

		// Each comment view gets its index as its id, so three comments get ids 0, 1 and 2.
		comment.setId(i);
		comment.setText(MovieDescription.fbmoviecomments[i]);
		comment.setPadding(10, 0, 0, 0);
		comment.setTextSize(14);
		comment.setTextColor(Color.BLACK);
		commentimage.setBackgroundDrawable(getResources().getDrawable(
			R.drawable.fbcomment));
		lin1.setPadding(10, 3, 0, 0);
		lin1.addView(commentimage);
		lin1.addView(comment);

		// Each row is followed by a separator, so n comments add 2n children to displaycomments.
		LinearLayout l1 = (LinearLayout) findViewById(R.id.displaycomments);
		l1.addView(lin1);
		TextView line = new TextView(this);
		line.setLayoutParams(new LayoutParams(
			LayoutParams.FILL_PARENT,
			LayoutParams.WRAP_CONTENT));
		line.setText("----------------------------------------------------------");
		line.setTextColor(Color.LTGRAY);
		l1.addView(line);

	    }
	} else {
	    LinearLayout displaycomments = (LinearLayout) findViewById(R.id.displaycomments);
	    TextView nocomments = new TextView(this);
	    nocomments.setLayoutParams(new LayoutParams(
		    LayoutParams.FILL_PARENT,
		    LayoutParams.WRAP_CONTENT));
	    nocomments.setText("No Comments");
	    displaycomments.addView(nocomments);
	}

	tv_movie_name.setOnClickListener(new View.OnClickListener() {

	    public void onClick(View v) {
		finish();

	    }
	});
    }

    public class LongOperation extends AsyncTask<String, Void, Bitmap> {

	Bitmap bmImg;

	/**
	 * Downloads and decodes the image from the movie_thunb field and ignores params, which carries
	 * the same value. BitmapFactory.decodeStream yields null for data it cannot decode.
	 */
	protected Bitmap doInBackground(String... params) {

	    URL myFileUrl = null;
	    try {
		myFileUrl = new URL(movie_thunb);
	    } catch (MalformedURLException e) {
		e.printStackTrace();
		return null;
	    }
	    try {
		HttpURLConnection conn = (HttpURLConnection) myFileUrl
			.openConnection();
		conn.setDoInput(true);
		conn.connect();
		conn.getContentLength();
		InputStream is = conn.getInputStream();

		bmImg = BitmapFactory.decodeStream(is);
		is.close();

	    } catch (IOException e) {
		e.printStackTrace();
	    }
	    // After a malformed URL or an IOException this is null, and so is the image set later.
	    return bmImg;

	}

	/**
	 * Uses the bmImg field rather than result, though both hold the same bitmap. A tap on the
	 * image plays the img_click animation and then finishes the activity.
	 */
	protected void onPostExecute(Bitmap result) {

	    ImageView button = (ImageView) findViewById(R.id.MovieImage);

	    button.setImageBitmap(bmImg);
	    button.setOnClickListener(new View.OnClickListener() {

		public void onClick(View v) {
		    v.startAnimation(AnimationUtils.loadAnimation(
			    MovieComments.this, R.anim.img_click));

		    finish();

		}
	    });
	}
    }

}
