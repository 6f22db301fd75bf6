/*
 * Shows one movie image full screen. The image URL comes from the movie_thumb extra, and
 * LongOperation downloads and decodes it on a background thread. It then places the bitmap in the
 * movieimage view on the UI thread. There is no other state and no navigation; the screen closes
 * only through normal back handling.
 */
package com.ixnovan.moviecorn;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MovieImage extends Activity {
	String movie_thunb;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.movieimage);
		Bundle bundle = this.getIntent().getExtras();
		// The launching intent must carry this extra; the same string is also passed to execute.
		movie_thunb = bundle.getString("movie_thumb");
		new LongOperation().execute(movie_thunb);
	}

	public class LongOperation extends AsyncTask<String, Void, Bitmap> {

		Bitmap bmImg;

		/**
		 * Reads the movie_thunb field, not params. Returns null when the URL is missing or malformed,
		 * the connection fails or the data cannot be decoded.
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
			return bmImg;

		}

		/**
		 * Runs on the UI thread after the download, and a null bitmap leaves the view blank.
		 * Unlike the comments screen, the click listener here only plays the img_click animation
		 * and does not close the activity.
		 */
		protected void onPostExecute(Bitmap result) {

			ImageView button = (ImageView) findViewById(R.id.movieimage);

			button.setImageBitmap(bmImg);
			button.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					v.startAnimation(AnimationUtils.loadAnimation(
							MovieImage.this, R.anim.img_click));

				}
			});
		}
	}

}
