package com.ixnovan.moviecorn;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Holds the list's Dataset and downloads its thumbnails off the UI thread, telling the adapter as
 * each one arrives.
 */
public class ImageLoader {
	public Dataset ds1;
	BaseAdapter adapter;
	Drawable[] drawables = new Drawable[100];

	public ImageLoader(LatestMovieIndex.StudentListAdapter adapter) {
		this.adapter = adapter;
		ds1 = new Dataset(adapter.mContext);
	}

	/**
	 * Downloads the thumbnails of rows first to count - 1.
	 */
	public void loadImage(int first, int count) {
		new LongOperation().execute(first, count);
	}

	/**
	 * The row's thumbnail, or null until it has arrived.
	 */
	public Drawable getDrawble(int position) {
		return drawables[position];
	}

	public class LongOperation extends AsyncTask<Integer, Integer, Void> {

		protected Void doInBackground(Integer... params) {
			for (int i = params[0]; i < params[1]; i++) {
				try {
					InputStream is = new URL(ds1.movie_thumbnailarray[i]).openStream();
					drawables[i] = Drawable.createFromStream(is, ds1.movie_thumbnailarray[i]);
					is.close();
					publishProgress(i);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		protected void onProgressUpdate(Integer... values) {
			adapter.notifyDataSetChanged();
		}
	}
}
