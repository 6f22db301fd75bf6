/*
 * Shows one movie's details from the launching intent's extras and loads its thumbnail on a
 * background task. onCreate fills the text views and the star image, restores the Facebook
 * session, starts the download and wires two clicks. The icon passes the thumbnail URL to
 * MovieImage. The more button first fills the static fbmoviecomments through fetchComments and
 * only then starts MovieComments, so the array is already filled when that screen is created.
 */
package com.ixnovan.moviecorn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.android.Facebook;
import com.facebook.android.SessionStore;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A movie's details from the extras param1 to param5 and the user's values paramx1 to paramx3.
 * The thumbnail opens MovieImage; Comments fetches the movie's Facebook comments into
 * fbmoviecomments and opens MovieComments.
 */
public class MovieDescription extends Activity {
	/**
	 * Shared statically. Each fetchComments call empties it first, so a failed fetch leaves an
	 * empty array rather than the previous movie's comments.
	 */
	public static String[] fbmoviecomments = new String[0];
	/**
	 * Star images indexed by the rating 0 to 5; a rating of 4 picks img4.
	 */
	static final int[] stars = { R.drawable.img0, R.drawable.img1, R.drawable.img2, R.drawable.img3,
			R.drawable.img4, R.drawable.img5 };
	String movie_title, movie_thunb;
	Facebook mFacebook;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.moviedesc);
		Bundle b = getIntent().getExtras();
		movie_title = b.getString("param2");
		movie_thunb = b.getString("param3");
		((TextView) findViewById(R.id.MovieTitle)).setText(movie_title);
		((TextView) findViewById(R.id.MovieDesc)).setText(b.getString("param4"));
		int rating = Integer.parseInt(b.getString("param5"));
		// A rating outside 0 to 5 leaves the star view's background untouched instead of indexing
		// past the array.
		if (rating >= 0 && rating < stars.length) {
			findViewById(R.id.starrating).setBackgroundDrawable(getResources().getDrawable(stars[rating]));
		}
		((TextView) findViewById(R.id.favourite)).setText("Favourite: " + b.getString("paramx1"));
		((TextView) findViewById(R.id.friendrating)).setText("Your rating: " + b.getString("paramx2"));
		((TextView) findViewById(R.id.want2see)).setText("Want to see: " + b.getString("paramx3"));

		// Restores any saved session into the new Facebook object before fetchComments sends
		// requests through it.
		mFacebook = new Facebook();
		SessionStore.restore(mFacebook, this);

		// The download runs off the UI thread. onPostExecute then sets the icon, or sets it to
		// null when the download failed.
		new LongOperation().execute(movie_thunb);
		findViewById(R.id.MovieIcon).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(MovieDescription.this, MovieImage.class);
				in.putExtra("movie_thumb", movie_thunb);
				startActivity(in);
			}
		});
		findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// mFacebook.request returns the response itself, so this call finishes before the
				// intent is built.
				fetchComments();
				Intent in = new Intent(MovieDescription.this, MovieComments.class);
				in.putExtra("movie_name", movie_title);
				in.putExtra("movie_thumb", movie_thunb);
				startActivity(in);
			}
		});
	}

	/**
	 * Comments are keyed by the title without whitespace, as LatestMovieIndex adds them. Any
	 * failure leaves no comments.
	 */
	void fetchComments() {
		Bundle b = new Bundle();
		b.putString("method", "comments.get");
		// The xid drops every whitespace character, so The Extraordinary Voyage Home becomes
		// TheExtraordinaryVoyageHome.
		b.putString("xid", movie_title.replaceAll("\\s", ""));
		fbmoviecomments = new String[0];
		try {
			JSONArray comments = new JSONArray(mFacebook.request(b));
			// Sized to the response, so zero comments give an empty array. A JSONException partway
			// through leaves the earlier entries set and the later ones null.
			fbmoviecomments = new String[comments.length()];
			for (int i = 0; i < comments.length(); i++) {
				fbmoviecomments[i] = comments.getJSONObject(i).getString("text");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public class LongOperation extends AsyncTask<String, Void, Drawable> {

		protected Drawable doInBackground(String... params) {
			try {
				InputStream is = new URL(params[0]).openStream();
				// The drawable reaches onPostExecute on the UI thread; the URL string is also
				// passed as the drawable's source name.
				return Drawable.createFromStream(is, params[0]);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		protected void onPostExecute(Drawable result) {
			((ImageView) findViewById(R.id.MovieIcon)).setImageDrawable(result);
		}
	}
}
